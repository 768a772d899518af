/*
 * Groups the nine collaborators the tab-list presenter needs into one injectable object, so
 * TabListPresenter is constructed from just a view and this builder. Dagger fills the fields
 * through the annotated constructor, and the scope annotation asks the component to hand out one
 * shared builder within a TabListScope.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabListScope;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import javax.inject.Inject;

@TabListScope
public class TabListPresenterBuilder {
    /**
     * The fields are final and package-private: each is set once in the constructor and read
     * directly by classes in this package rather than through getters.
     */
    final BaseTabListModel model;
    final LocationHelper locationHelper;
    final Activity activity;
    final EventBusHelper eventBusHelper;
    final StepNavigationInfo navigationInfo;
    final RxJavaHelper rxJavaHelper;
    final NetworkHelper networkHelper;
    final NotificationHelper notificationHelper;
    final StepChangeHelper stepChangeHelper;

    /**
     * The constructor is package-private, so outside injection only code in this package can call
     * it, such as TabListPresenterBuilder_Factory.newInstance.
     */
    @Inject
    TabListPresenterBuilder(BaseTabListModel model,
                            LocationHelper locationHelper,
                            Activity activity,
                            EventBusHelper eventBusHelper,
                            StepNavigationInfo navigationInfo,
                            RxJavaHelper rxJavaHelper,
                            NetworkHelper networkHelper,
                            NotificationHelper notificationHelper,
                            StepChangeHelper stepChangeHelper) {
        this.model = model;
        this.locationHelper = locationHelper;
        this.activity = activity;
        this.eventBusHelper = eventBusHelper;
        this.navigationInfo = navigationInfo;
        this.rxJavaHelper = rxJavaHelper;
        this.networkHelper = networkHelper;
        this.notificationHelper = notificationHelper;
        this.stepChangeHelper = stepChangeHelper;
    }
}
