/*
 * Builds EditSelectorPresenter objects for dependency injection from seven providers, one for each
 * constructor argument. Each get call asks every provider for a value and passes the values to
 * newInstance, which calls the constructor in the same order. create is a static way to build the
 * factory itself. The presenter constructor subscribes to network events, so each get call adds a
 * new subscription.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class EditSelectorPresenter_Factory implements Factory<EditSelectorPresenter> {
  /**
   * The factory stores providers, not values, so every dependency is fetched again on each get
   * call.
   */
  private final Provider<BaseEditSelectorView> viewProvider;

  private final Provider<List<SelectorItem>> dataSetProvider;

  private final Provider<BaseEditSelectorModel> modelProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public EditSelectorPresenter_Factory(Provider<BaseEditSelectorView> viewProvider,
      Provider<List<SelectorItem>> dataSetProvider,
      Provider<BaseEditSelectorModel> modelProvider, Provider<EventBusHelper> eventBusHelperProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.viewProvider = viewProvider;
    this.dataSetProvider = dataSetProvider;
    this.modelProvider = modelProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public EditSelectorPresenter get() {
    // The argument order must match the constructor: view, item list, model, event bus, network,
    // Rx helper, preferences.
    return newInstance(viewProvider.get(), dataSetProvider.get(), modelProvider.get(), eventBusHelperProvider.get(), networkHelperProvider.get(), rxJavaHelperProvider.get(), appPreferencesProvider.get());
  }

  public static EditSelectorPresenter_Factory create(
      Provider<BaseEditSelectorView> viewProvider,
      Provider<List<SelectorItem>> dataSetProvider,
      Provider<BaseEditSelectorModel> modelProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new EditSelectorPresenter_Factory(viewProvider, dataSetProvider, modelProvider, eventBusHelperProvider, networkHelperProvider, rxJavaHelperProvider, appPreferencesProvider);
  }

  /**
   * Lets code that already holds the dependencies build a presenter without providers. Being in
   * the same package, it can reach the package-private constructor.
   */
  public static EditSelectorPresenter newInstance(BaseEditSelectorView view,
      List<SelectorItem> dataSet, BaseEditSelectorModel model, EventBusHelper eventBusHelper,
      NetworkHelper networkHelper, RxJavaHelper rxJavaHelper, AppPreferences appPreferences) {
    return new EditSelectorPresenter(view, dataSet, model, eventBusHelper, networkHelper, rxJavaHelper, appPreferences);
  }
}
