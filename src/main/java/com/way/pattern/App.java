package com.way.pattern;

import android.app.Application;

import cn.alrilia.sdk.CIAService;

/**
 * The application: keeps the instance for getInstance() and starts the verification service,
 * which ForgetPassword cancels on leaving (CIAService throws unless init ran here).
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CIAService.init(this, "YOUR_CIA_APP_ID", "YOUR_CIA_APP_SECRET");
    }
}
