/*
 * Sign-in keeps one guest ID, from 1 to Integer.MAX_VALUE, per installation in shared preferences
 * with a fresh token each call; pay just returns the flag.
 */
package com.fenledor.mobile.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.game.sdk.verify.ZwToken;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the SDK's servers (sign-in, billing, role data), which are not rebuilt here.
 */
public class ZwSdkServer {
    private static final String TAG = "ZwSdkServer";
    /** Billing answers unpaid; only a test's own call may set this. */
    public static boolean paid = false;

    /** Signs in this installation's guest account, made on its first sign-in, with a fresh token. */
    public static ZwToken login(Context context) {
        SharedPreferences sp = context.getSharedPreferences("fenledor_server", Context.MODE_PRIVATE);
        long userID = sp.getLong("guestUserID", 0);
        if (userID == 0) {
            userID = new Random().nextInt(Integer.MAX_VALUE) + 1L;
            sp.edit().putLong("guestUserID", userID).apply();
        }
        return new ZwToken(userID, UUID.randomUUID().toString());
    }

    public static boolean pay(ZwPayParams p) {
        Log.d(TAG, "pay: " + p.getOrderID() + ", " + p.getProductName() + ", " + p.getPrice() + ", paid " + paid);
        return paid;
    }

    public static void submitExtraData(ZwUserExtraData d) {
        Log.d(TAG, "submitExtraData: " + d.getDataType() + ", server " + d.getServerID() + " " + d.getServerName()
                + ", role " + d.getRoleID() + " " + d.getRoleName() + " level " + d.getRoleLevel() + " gender " + d.getRoleGender()
                + ", money " + d.getMoneyNum() + ", created " + d.getRoleCreateTime() + ", vip " + d.getVip() + ", power " + d.getPower()
                + ", party " + d.getPartyID() + " " + d.getPartyName() + " master " + d.getPartyMasterID() + " " + d.getPartyMasterName()
                + ", profession " + d.getProfessionID() + " " + d.getProfessionName());
    }
}
