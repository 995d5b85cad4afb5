/*
 * Forwards to Log.d.
 */
package com.lanrinex.nanobox.log;

import android.util.Log;

/**
 * Stand-in for the NaNo framework's log.
 */
public class NaNoLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
