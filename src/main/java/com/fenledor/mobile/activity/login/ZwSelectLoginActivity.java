/*
 * Hosts the first-run consent flow. It first fixes the screen orientation from ZwPlatform, then
 * stacks fragments in one container and shows only one of them at a time.
 */
package com.fenledor.mobile.activity.login;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.fenledor.mobile.activity.privacy.ZwServicePrivacyFragment;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwUtils;

/**
 * 协议页：在同一容器中叠放ZwServicePrivacyFragment与ZwNoServicePrivacyFragment
 */
public class ZwSelectLoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the value 1 gives landscape, and 0 or any other value gives portrait, so
        // zwSetScreenOrientation must be called before this activity starts.
        if (ZwPlatform.getInstance().getScreenOrientation() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(ZwUtils.addRInfo("layout", "fenledor_activity_select_login"));
        addFragment(new ZwServicePrivacyFragment());
    }

    public void addFragment(Fragment fragment) {
        // Fragments are only added here and never replaced, so earlier ones stay in the manager
        // and must be hidden through hideOthersFragment; the commit runs asynchronously.
        getSupportFragmentManager().beginTransaction()
                .add(ZwUtils.addRInfo("id", "fenledor_fl_container"), fragment).commit();
    }

    /**
     * 显示showFragment，隐藏其余的fragment
     */
    public void hideOthersFragment(Fragment showFragment, boolean isAdd) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every fragment the manager holds except showFragment, all in one transaction, so
        // exactly one stays visible.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != showFragment) {
                transaction.hide(fragment);
            }
        }
        transaction.show(showFragment).commit();
    }
}
