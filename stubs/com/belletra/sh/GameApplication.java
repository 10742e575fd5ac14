package com.belletra.sh;

import android.app.Application;

import com.xxx.sdk.service.SdkManager;

/** Stand-in for the game's Application (host): starts and ends the xxx SDK with the process. */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        SdkManager.getInstance().onApplicationTerminate();
        super.onTerminate();
    }
}
