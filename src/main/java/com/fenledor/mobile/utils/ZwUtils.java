/*
 * Looks up resources by name and keeps boolean flags in the private preferences file fenledor_sdk.
 */
package com.fenledor.mobile.utils;

import android.content.Context;

import com.fenledor.mobile.base.ZwBaseInfo;

public class ZwUtils {
    private static final String SHARE_PREFERENCES_NAME = "fenledor_sdk";

    /**
     * 按名称取资源id，资源随游戏包名一起打包
     */
    public static int addRInfo(String type, String name) {
        // Returns 0 when no resource of that type and name exists, and throws NullPointerException
        // if gContext is not yet set.
        return ZwBaseInfo.gContext.getResources().getIdentifier(name, type, ZwBaseInfo.gContext.getPackageName());
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharePreferences(Context context, String key) {
        // A key that was never written reads as false.
        return context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
