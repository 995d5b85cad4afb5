/*
 * Only logs each call, arrays shown element by element.
 */
package com.baidu.mobads.action;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for Baidu's ad-action SDK, an ad service not rebuilt here: it logs what it is told.
 */
public class BaiduAction {
    public static void setPrivacyStatus(int status) {
        Log.d("BaiduAction", "setPrivacyStatus: " + status);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("BaiduAction", "onRequestPermissionsResult: " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
