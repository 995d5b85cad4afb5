/*
 * Callbacks through which ZwPlatform reports the results of init, login, logout, payment and exit
 * back to the game.
 */
package com.fenledor.mobile.platform;

import com.fenledor.game.sdk.verify.ZwToken;

public interface ZwInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, ZwToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onExitSDK(int code, String msg);
}
