/*
 * Application class that builds the app's AppContainer in onCreate and wraps the base context
 * through AppSupport before attaching it. getContainer hands out that container and throws if it
 * is read before onCreate has set it.
 */
package com.ixvevio.javchess;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppContainer;
import unnamed.AppSupport;

public final class JavchessApp extends Application {

    public AppContainer container;

    public final AppContainer getContainer() {
        AppContainer container = this.container;
        if (container == null) {
            // Not yet initialised in onCreate
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
        return container;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(AppSupport.wrapContext(base));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        container = new AppContainer(this);
    }
}
