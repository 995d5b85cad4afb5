/*
 * Shows the refusal prompt after the user declines either the agreement or the permissions, and
 * offers one more chance or a way out.
 */
package com.fenledor.mobile.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.platform.ZwInitListener;
import com.fenledor.mobile.utils.ZwUtils;

/**
 * 用户拒绝后的提示：privacy为协议被拒，否则为权限被拒
 */
public class ZwNoAgreeServicePrivacyDialog {

    public interface AgreeCallBackListener {
        void agree();
    }

    /**
     * The dialog cannot be cancelled, so the user must press one of the two buttons; agree hands
     * control back to the caller's listener.
     */
    public static void showDialog(final Activity activity, final boolean privacy, final AgreeCallBackListener agreeCallBackListener, final ZwInitListener zwInitListener) {
        new AlertDialog.Builder(activity)
                .setMessage(privacy ? "如您不同意，很遗憾我们将无法为您提供服务。" : "如您不同意，可能会影响您相关游戏体验。")
                .setCancelable(false)
                .setPositiveButton(ZwUtils.addRInfo("string", "fenledor_agree"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreeCallBackListener.agree();
                    }
                })
                .setNegativeButton(ZwUtils.addRInfo("string", "fenledor_do_not_use"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the agreement closes the given activity. Declining permissions
                        // stores the consent flag and starts SDK init, and ZwConnectSDK then
                        // reports onInitResult(1, "init success") at once.
                        if (privacy) {
                            activity.finish();
                        } else {
                            // 拒绝权限不影响游戏：仍记下同意并初始化
                            ZwUtils.setSharePreferences(activity, "isAgreeServiceAndPrivacy", true);
                            ZwConnectSDK.getInstance().initSDK(activity, zwInitListener);
                        }
                    }
                }).show();
    }
}
