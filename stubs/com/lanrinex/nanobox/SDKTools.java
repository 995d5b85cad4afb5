/*
 * Returns false when no network is active.
 */
package com.lanrinex.nanobox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the NaNo framework's tools: asks the system whether a network is connected.
 */
public class SDKTools {
    public static boolean isNetworkAvaiable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
