/*
 * Keeps one connectionState and one resumedCount for anything that reaches the Application object.
 * onCreate first creates the notification channels through AppUtils. It then registers a
 * NetworkChangeCallback, which receives this Application, with ConnectivityManager for
 * default-network changes.
 */
package com.jalrenix.yggdrasil;

import android.app.Application;
import android.net.ConnectivityManager;

import unnamed.AppUtils;
import unnamed.ConnectionState;
import unnamed.NetworkChangeCallback;

/**
 * The application: holds the state the VPN service publishes and the count of resumed
 * activities, creates the notification channels and watches network changes.
 */
public final class GlobalApplication extends Application {
    public ConnectionState connectionState = new ConnectionState(31, false);
    public int resumedCount;

    @Override
    public final void onCreate() {
        // super.onCreate() runs first so the Application is set up before it is used as a Context
        // below.
        super.onCreate();
        AppUtils.createNotificationChannels(this);
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(new NetworkChangeCallback(this));
    }
}
