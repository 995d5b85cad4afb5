/*
 * Singleton whose initSDK ignores the activity and reports success at once, on the caller's
 * thread, by calling onInitResult(1, "init success").
 */
package com.fenledor.mobile.platform;

import android.app.Activity;

public class ZwConnectSDK {
    private static ZwConnectSDK instance;

    public static ZwConnectSDK getInstance() {
        if (instance == null) {
            instance = new ZwConnectSDK();
        }
        return instance;
    }

    public void initSDK(Activity activity, ZwInitListener zwInitListener) {
        zwInitListener.onInitResult(1, "init success");
    }
}
