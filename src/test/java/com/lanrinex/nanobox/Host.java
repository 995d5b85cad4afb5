/*
 * Test harness that stands in for the host app. start gives every test a fresh SDK by clearing the
 * singletons, the logs and the stored flag, then runs host init on a new game activity. The other
 * helpers act as a user would: they open the next started activity, click views, press dialog
 * buttons and answer permission requests. Each of these actions idles the main looper before
 * returning. told turns the log of one tag into text for the tests to compare.
 */
package com.lanrinex.nanobox;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenledor.mobile.net.ZwSdkServer;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.PermissionsUtils;
import com.fenledor.mobile.utils.ZwUtils;
import com.lanrinex.nanobox.param.SDKParams;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the NaNo host in tests, from a fresh start each time, and does what a user does.
 */
class Host {
    /**
     * The exact init log line, with two spaces after the comma.
     */
    static final String INITED = "onResult: 1,  sdk init success";
    static Activity game;

    static ZongYouUser start(boolean consented, boolean granted) throws Exception {
        // Robolectric keeps static fields between tests: drop the singletons.
        for (Class<?> c : new Class<?>[]{ZongYouSDK.class, ZwPlatform.class, NaNoSDK.class, PermissionsUtils.class}) {
            // PermissionsUtils keeps its single instance in a field named permissionsUtils, and
            // the other three classes use instance.
            Field instance = c.getDeclaredField(c == PermissionsUtils.class ? "permissionsUtils" : "instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ZwSdkServer.paid = false;
        ShadowLog.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Written before host init runs, because init reads this flag to choose between the
        // consent screen and the permission request.
        ZwUtils.setSharePreferences(game, "isAgreeServiceAndPrivacy", consented);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Passing IS_LANDSCAPE as true is what makes the consent screen ask for landscape in
        // ConsentTest.
        NaNoSDK.getInstance().init(game, new SDKParams(Collections.singletonMap("IS_LANDSCAPE", "true")));
        return new ZongYouUser(game);
    }

    /** What was logged under the tag, a line each. */
    static String told(String tag) {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Every message ends in a newline, so an empty log gives an empty string, and
            // splitting on newlines counts the messages.
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Consumes the next started intent, so each started activity can be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The view of the fragment on show. */
    static View screen(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first visible fragment, or null when none is showing.
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    static <T extends View> T find(View root, String id) {
        return root.findViewById(ZwUtils.addRInfo("id", id));
    }

    static void click(View root, String id) {
        find(root, id).performClick();
        // Idling the main looper runs anything the click posted before the test looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last permission request; the game's activity hands it on as the host does. */
    static void answer(Activity activity, int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] grants = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer.
        Arrays.fill(grants, grant);
        // As the system answers: this also ends the pending request, so the activity may ask again.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, result);
        if (activity == game) {
            // Only for the game activity is the result also handed to the host's activity
            // callback, as a host app does.
            NaNoSDK.getInstance().getActivityCallback().onRequestPermissionResult(request.requestCode, request.requestedPermissions, grants);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
