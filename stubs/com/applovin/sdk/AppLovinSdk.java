package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK (outside code): initialises at once and calls no network. */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public void setMediationProvider(String provider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Calls back at once in this stub; the real SDK calls back after setup.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
