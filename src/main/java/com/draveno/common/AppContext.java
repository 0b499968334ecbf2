package com.draveno.common;

import android.app.Application;

/**
 * The app's Application; keeps the context that utils and CommonAppConfig use.
 */
public class AppContext extends Application {
    public static AppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
