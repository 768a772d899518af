/*
 * Wires the login screen's types into a Dagger graph. LoginActivity fills both the Activity and
 * BaseLoginView roles, LoginModel and LoginPresenter back their base types, and ActivityModule's
 * bindings are pulled in. A Context request resolves in two hops, Context to Activity to
 * LoginActivity, so the component must be able to supply a LoginActivity.
 */
package com.sellezo.android.mobile.trackor.di.modules.login;

import android.app.Activity;
import android.content.Context;

import com.sellezo.android.mobile.trackor.di.modules.ActivityModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.login.LoginScope;
import com.sellezo.android.mobile.trackor.gui.login.BaseLoginModel;
import com.sellezo.android.mobile.trackor.gui.login.BaseLoginPresenter;
import com.sellezo.android.mobile.trackor.gui.login.BaseLoginView;
import com.sellezo.android.mobile.trackor.gui.login.LoginActivity;
import com.sellezo.android.mobile.trackor.gui.login.LoginModel;
import com.sellezo.android.mobile.trackor.gui.login.LoginPresenter;

import dagger.Binds;
import dagger.Module;

@Module(includes = ActivityModule.class)
public abstract class LoginModule {

    @ActivityScope
    @Binds
    abstract Activity provideActivity(LoginActivity activity);

    @LoginScope
    @Binds
    abstract BaseLoginModel provideLoginModel(LoginModel presenter);

    @LoginScope
    @Binds
    abstract BaseLoginPresenter provideLoginPresenter(LoginPresenter presenter);

    @LoginScope
    @Binds
    abstract BaseLoginView provideLoginView(LoginActivity loginActivity);

    /**
     * Context is bound to the Activity binding above rather than to LoginActivity directly. It
     * follows whatever Activity resolves to and is cached under ContextScope.
     */
    @ContextScope
    @Binds
    abstract Context provideContext(Activity activity);



}
