/*
 * Holds the one Context on which every resource lookup by name depends.
 */
package com.fenledor.mobile.base;

import android.content.Context;

public class ZwBaseInfo {
    // 游戏的Activity，由ZwPlatform.onLauncherCreate与init设置
    public static Context gContext;
}
