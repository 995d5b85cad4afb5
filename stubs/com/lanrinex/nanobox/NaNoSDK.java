/*
 * One lazily made instance holds state for all callers; before init, getActivity and getSDKParams
 * return null, and the result methods only log.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.verify.VerifyToken;

/**
 * Stand-in for the NaNo channel framework that loads this adapter: it holds the game activity and
 * its params, keeps the activity callback that the host's activity calls, and logs what the
 * adapter tells the game.
 */
public class NaNoSDK {
    private static NaNoSDK instance;
    private Activity activity;
    private SDKParams sdkParams;
    private ActivityCallbackAdapter activityCallback;

    public static NaNoSDK getInstance() {
        if (instance == null) {
            instance = new NaNoSDK();
        }
        return instance;
    }

    /** The host's side: the game activity and its configured params. */
    public void init(Activity activity, SDKParams sdkParams) {
        this.activity = activity;
        this.sdkParams = sdkParams;
    }

    public Activity getActivity() {
        return activity;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    /** The host's activity hands its events to this callback. */
    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    public void onResult(int code, String msg) {
        NaNoLog.d("NaNoSDK", "onResult: " + code + ", " + msg);
    }

    public void onLoginResult(VerifyToken token) {
        NaNoLog.d("NaNoSDK", "onLoginResult: " + token.getUserId() + ", " + token.getAccessToken());
    }

    public void onLogout() {
        NaNoLog.d("NaNoSDK", "onLogout");
    }
}
