/*
 * A plug-in overriding the permission hook must use onRequestPermissionResult, singular
 * Permission, unlike Activity's method.
 */
package com.lanrinex.nanobox;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Stand-in for the NaNo framework's activity callback: the host's activity calls these on each
 * event; they do nothing until a plug-in overrides them.
 */
public class ActivityCallbackAdapter {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onPause() {}

    public void onResume() {}

    public void onNewIntent(Intent newIntent) {}

    public void onStop() {}

    public void onDestroy() {}

    public void onRestart() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onWindowFocusChanged(boolean hasFocus) {}

    public void onBackPressed() {}

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}
}
