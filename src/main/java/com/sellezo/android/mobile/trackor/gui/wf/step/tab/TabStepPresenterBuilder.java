/*
 * Bundles the tab-step presenter's dependencies, each injected by Dagger through the constructor
 * within TabStepScope. The class only stores them in package-private final fields that code in
 * this package reads directly. Most values are resolved when this builder is made, except the
 * gallery, which is held as a Lazy. The Lazy defers creating the gallery until the first get()
 * call and returns that same instance afterwards.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGallery;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.BaseConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * One instance per TabStepScope component, so every injection of this type in that scope shares
 * these references.
 */
@TabStepScope
public class TabStepPresenterBuilder {
    /**
     * Typed as BaseTabStepModel, so the presenter sees only that type's members, whatever
     * implementation the scope binds.
     */
    final BaseTabStepModel model;
    final LocationHelper locationHelper;
    /**
     * The injected Activity is held for as long as this builder is referenced.
     */
    final Activity activity;
    final EventBusHelper eventBusHelper;
    final StepNavigationInfo navigationInfo;
    final BaseConfigFieldEditHelper configFieldHelper;
    final BaseConfigFieldManager configFieldManager;
    final RxJavaHelper rxJavaHelper;
    final NetworkHelper networkHelper;
    final NotificationHelper notificationHelper;
    final StepChangeHelper stepChangeHelper;
    /**
     * Read through eFileGallery.get(); nothing is built if the presenter never calls it.
     */
    final Lazy<EFileGallery> eFileGallery;

    @Inject
    TabStepPresenterBuilder(BaseTabStepModel model,
                            LocationHelper locationHelper,
                            Activity activity,
                            EventBusHelper eventBusHelper,
                            StepNavigationInfo navigationInfo,
                            BaseConfigFieldEditHelper configFieldHelper,
                            BaseConfigFieldManager configFieldManager,
                            RxJavaHelper rxJavaHelper,
                            NetworkHelper networkHelper,
                            NotificationHelper notificationHelper,
                            StepChangeHelper stepChangeHelper,
                            Lazy<EFileGallery> eFileGallery) {
        this.model = model;
        this.locationHelper = locationHelper;
        this.activity = activity;
        this.eventBusHelper = eventBusHelper;
        this.navigationInfo = navigationInfo;
        this.configFieldHelper = configFieldHelper;
        this.configFieldManager = configFieldManager;
        this.rxJavaHelper = rxJavaHelper;
        this.networkHelper = networkHelper;
        this.notificationHelper = notificationHelper;
        this.stepChangeHelper = stepChangeHelper;
        this.eFileGallery = eFileGallery;
    }
}
