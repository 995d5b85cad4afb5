/*
 * Runs the runtime-permission flow for the SDK through a single shared instance. requestPermission
 * stores the result callback and the init listener, then either reports a pass at once or asks the
 * system, and the host Activity must forward its onRequestPermissionsResult here. A denial under
 * request code 100 shows a dialog whose agree action requests again under code 300 with a new
 * callback. Codes 300 and 400 always report a pass, saving flags when something was denied.
 * Because each call to requestPermission replaces mPermissionsResult, the code 300 result goes to
 * the callback created in the dialog, not to the first caller's.
 */
package com.fenledor.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.fenledor.mobile.dialog.ZwNoAgreeServicePrivacyDialog;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.platform.ZwInitListener;
import com.fenledor.mobile.platform.ZwPlatform;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
    private static PermissionsUtils permissionsUtils;
    // 请求权限权限码
    private final int mRequestCode = 100;
    public static boolean showSystemSetting = true;
    /**
     * Callback for the latest request; onRequestPermissionsResult and the settings dialog's
     * negative button report to it.
     */
    private IPermissionsResult mPermissionsResult;
    /**
     * Cached settings dialog; cancelPermissionDialog clears it so the next show builds a new one
     * for the current Activity.
     */
    AlertDialog mPermissionDialog;
    private ZwInitListener zwInitListener;
    public interface IPermissionsResult {
        void passPermissons();
        void forbitPermissons();
    }

    public static PermissionsUtils getInstance(){
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }
    //检查是否有相应权限
    public boolean lacksPermissions(Context mContexts,String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(mContexts,permission)) {
                return true;
            }
        }
        return false;
    }
    // 判断是否缺少权限
    private static boolean lacksPermission(Context mContexts,String permission) {
        Log.d("fenledor","permission: "+permission);
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 动态权限申请
     * @param mPermissionList 需要申请的权限
     * @param mRequestCode 申请的请求码
     * @param permissionsResult 返回的结果
     */
    public void requestPermission(final Activity context, String[] mPermissionList , IPermissionsResult permissionsResult, int mRequestCode, ZwInitListener zwInitListener){
        this.zwInitListener = zwInitListener;
        this.mPermissionsResult = permissionsResult;
        // Before Android 6.0 permissions are granted at install, so success is reported
        // synchronously and no system callback follows.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            permissionsResult.passPermissons();
        }else {
            //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPermissionList中
            List<String> mPermission_List = new ArrayList<>();
            for(int i=0;i<mPermissionList.length;i++){
                if(ContextCompat.checkSelfPermission(context,mPermissionList[i])!=PackageManager.PERMISSION_GRANTED){
                    mPermission_List.add(mPermissionList[i]);
                }
            }
            // 判断是否为空时候需要向系统发出权限请求
            if(mPermission_List.size()>0){
                //有权限没有通过，需要申请
                ActivityCompat.requestPermissions(context, mPermissionList, mRequestCode);
            }else{
                //接口回调方法
                permissionsResult.passPermissons();
            }
        }
    }

    public void onRequestPermissionsResult(final Activity context, int mRequestCode, final String[] permissions, int[] grantResults) {
        //回调结果：permissions请求权限名，grantResults请求权限结果
        boolean hasPermissionDismiss = false;
        if (100 == mRequestCode) {
            // A single denial marks the whole request as denied. An empty grantResults, which
            // Android gives when the request is interrupted, finds no denial and falls through to
            // a pass.
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {
                ZwNoAgreeServicePrivacyDialog.showDialog(context, false, new ZwNoAgreeServicePrivacyDialog.AgreeCallBackListener() {
                    @Override
                    public void agree() {
                        // Requesting again under code 300 replaces mPermissionsResult with this
                        // callback, so the code 300 branch below calls this passPermissons, which
                        // saves the agreement flag and starts SDK init.
                        requestPermission(context, permissions, new IPermissionsResult() {
                            @Override
                            public void passPermissons() {
                                ZwUtils.setSharePreferences(context,"isAgreeServiceAndPrivacy",true);
                                Log.d("fenledor","fenledor sdk passPermissons success");
                                ZwConnectSDK.getInstance().initSDK(context, zwInitListener);
                            }

                            @Override
                            public void forbitPermissons() {
                                ZwUtils.setSharePreferences(context,"isAgreeServiceAndPrivacy",true);
                                ZwPlatform.getInstance().login(context);
                            }
                        }, 300 ,zwInitListener);
                    }
                },zwInitListener);
            } else {
                //权限已经都通过了，可以将程序继续打开了
                mPermissionsResult.passPermissons();
            }
        }else  if (300== mRequestCode){
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //权限申请失败将不影响登录功能
                    hasPermissionDismiss = true;
                }
            }
            // Denials here do not block. The flags record that the user agreed but refused some
            // permissions, and the pass callback runs either way.
            if (hasPermissionDismiss) {
                ZwUtils.setSharePreferences(context,"isAgreeServiceAndPrivacy",true);
                ZwUtils.setSharePreferences(context,"userIsFiledPermissions",true);
                mPermissionsResult.passPermissons();
            } else {
                mPermissionsResult.passPermissons();
            }
        }else if (400==mRequestCode){
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //权限申请失败将不影响登录功能
                    hasPermissionDismiss = true;
                }
            }
            // Handled the same way as code 300.
            if (hasPermissionDismiss) {
                ZwUtils.setSharePreferences(context,"isAgreeServiceAndPrivacy",true);
                ZwUtils.setSharePreferences(context,"userIsFiledPermissions",true);
                mPermissionsResult.passPermissons();
            } else {
                mPermissionsResult.passPermissons();
            }
        }
    }

    public void showSystemPermissionsSettingDialog(final Activity context) {
        final String mPackName = context.getPackageName();
        // Built only once while cached, so the listeners keep the Activity from the first call
        // after the last cancel.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(context)
                    .setMessage("点击【允许】前往设置，手动授予权限。\n\n若不开启，游戏将无法正常运行。")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            // Opens this app's details page in system settings, then finishes the
                            // current Activity.
                            Uri packageURI = Uri.parse("package:" + mPackName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            context.startActivity(intent);
                            context.finish();
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            context.finish();
                            // Calls the stored callback after finishing, so requestPermission must
                            // have run first.
                            mPermissionsResult.forbitPermissons();
                        }
                    }).create();
        }

        mPermissionDialog.show();
        // Set after show, so Back and outside taps cannot close the dialog and the user must
        // choose a button.
        mPermissionDialog.setCancelable(false);
    }

    private void cancelPermissionDialog() {
        if (mPermissionDialog != null) {
            mPermissionDialog.cancel();
            mPermissionDialog = null;
        }
    }

}
