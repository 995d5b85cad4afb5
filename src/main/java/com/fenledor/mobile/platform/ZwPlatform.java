/*
 * Single entry point that the game calls into. init stores the activity and the listener, and the
 * consent flag in shared preferences then picks the path. When the flag is unset, the consent
 * screen opens. When it is set, the two permissions are requested, and the answer comes back
 * through onRequestPermissionResult. Login, logout, payment and exit all report through the stored
 * listener, so init must run before them.
 */
package com.fenledor.mobile.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.net.ZwSdkServer;
import com.fenledor.mobile.utils.PermissionsUtils;
import com.fenledor.mobile.utils.ZwUtils;

public class ZwPlatform {
    private static ZwPlatform instance;
    private Activity activity;
    /**
     * Set only by init; login, logout, pay and exitSDK call it directly, so calling any of them
     * first throws NullPointerException.
     */
    private ZwInitListener zwInitListener;
    // 1 横屏，0 竖屏
    private int screenOrientation;
    /**
     * Replaced by each login and set back to null by logout.
     */
    private ZwToken token;
    /**
     * Requested together under request code 100; when both are granted, initGameSdk runs.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static ZwPlatform getInstance() {
        if (instance == null) {
            instance = new ZwPlatform();
        }
        return instance;
    }

    public void onLauncherCreate(Activity activity) {
        ZwBaseInfo.gContext = activity;
    }

    /**
     * ZwSelectLoginActivity reads this value in its onCreate, so set it before init opens that
     * screen.
     */
    public void zwSetScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * 首次启动先打开协议页；已同意过则检查权限，通过后初始化
     */
    public void init(final Activity activity, ZwInitListener zwInitListener) {
        this.activity = activity;
        this.zwInitListener = zwInitListener;
        ZwBaseInfo.gContext = activity;
        // The flag defaults to false, so on a first run the consent screen opens and no permission
        // is requested here.
        if (!ZwUtils.getSharePreferences(activity, "isAgreeServiceAndPrivacy")) {
            activity.startActivity(new Intent(activity, ZwSelectLoginActivity.class));
            return;
        }
        PermissionsUtils.getInstance().requestPermission(activity, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                initGameSdk();
            }

            @Override
            public void forbitPermissons() {
                // On refusal the consent flag is stored and login runs in place of initGameSdk.
                ZwUtils.setSharePreferences(activity, "isAgreeServiceAndPrivacy", true);
                login(activity);
            }
        }, 100, zwInitListener);
    }

    public void initGameSdk() {
        ZwConnectSDK.getInstance().initSDK(activity, zwInitListener);
    }

    public void login(Activity activity) {
        token = ZwSdkServer.login(activity);
        // The login result always carries code 4, together with whatever token ZwSdkServer.login
        // returned.
        zwInitListener.onLoginResult(4, token);
    }

    public void logout(Activity activity) {
        token = null;
        zwInitListener.onLogout();
    }

    public void pay(Activity activity, ZwPayParams payParams) {
        // Example: order NO1001, product 60元宝 and price 6.5f give "订单 NO1001：60元宝 6.5元", followed
        // by code 10 with 支付成功 or code 11 with 未支付.
        String order = "订单 " + payParams.getOrderID() + "：" + payParams.getProductName() + " " + payParams.getPrice() + "元";
        if (ZwSdkServer.pay(payParams)) {
            zwInitListener.onPayResult(10, order + " 支付成功");
        } else {
            zwInitListener.onPayResult(11, order + " 未支付");
        }
    }

    public void submitExtraData(ZwUserExtraData extraData) {
        ZwSdkServer.submitExtraData(extraData);
    }

    public void exitSDK(Activity activity) {
        zwInitListener.onExitSDK(1, "exit");
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    // 其余生命周期暂无需处理
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onStart(Activity activity) {}

    public void onPause(Activity activity) {}

    public void onResume(Activity activity) {}

    public void onLauncherResume(Activity activity) {}

    public void onNewIntent(Intent intent) {}

    public void onLauncherNewIntent(Intent intent) {}

    public void onStop(Activity activity) {}

    public void onDestroy(Activity activity) {}

    public void onRestart(Activity activity) {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onWindowFocusChanged(boolean hasFocus) {}

    public void onBackPressed() {}
}
