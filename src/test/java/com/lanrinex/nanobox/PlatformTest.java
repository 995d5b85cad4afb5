/*
 * Tests later starts, where consent is already stored, and each call the game makes through the
 * host SDK. These cover permission retries, the settings dialog, login, payment, extra data,
 * logout, exit and the supported method names. Every test begins with Host.start and checks its
 * results through the log tags and the dialogs shown.
 */
package com.lanrinex.nanobox;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.fenledor.mobile.net.ZwSdkServer;
import com.fenledor.mobile.utils.PermissionsUtils;
import com.fenledor.mobile.utils.ZwUtils;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static com.lanrinex.nanobox.Host.answer;
import static com.lanrinex.nanobox.Host.clickDialog;
import static com.lanrinex.nanobox.Host.game;
import static com.lanrinex.nanobox.Host.start;
import static com.lanrinex.nanobox.Host.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Later starts and what the game calls through the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    private static PayParams order(int price) {
        PayParams order = new PayParams();
        // The price is given as 650 and reaches the server as 6.5 in the pay log.
        order.setPrice(price);
        order.setOrderNo("NO1001");
        order.setProductName("60元宝");
        return order;
    }

    @Test
    public void laterStartRefusedAsksAgainWith300ThenInits() throws Exception {
        start(true, false);
        // Request code 100 comes from ZwPlatform.init.
        assertEquals(100, shadowOf(game).getLastRequestedPermission().requestCode);
        answer(game, PERMISSION_DENIED);
        assertEquals("如您不同意，可能会影响您相关游戏体验。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(told("NaNoSDK").contains(Host.INITED));
        // Agreeing asks again, this time with request code 300, and a second denial no longer
        // blocks init.
        clickDialog(BUTTON_POSITIVE);
        assertEquals(300, shadowOf(game).getLastRequestedPermission().requestCode);
        answer(game, PERMISSION_DENIED);
        assertTrue(told("NaNoSDK").contains(Host.INITED));
    }

    @Test
    public void laterStartRefusedThenDeclineStillInits() throws Exception {
        start(true, false);
        answer(game, PERMISSION_DENIED);
        // Declining keeps the game running: the consent flag is stored and init reports success.
        clickDialog(BUTTON_NEGATIVE);
        assertTrue(told("NaNoSDK").contains(Host.INITED));
        assertFalse(game.isFinishing());
    }

    @Test
    public void settingsDialogOpensSettingsOrGivesUp() throws Exception {
        start(true, false);
        PermissionsUtils permissions = PermissionsUtils.getInstance();
        permissions.showSystemPermissionsSettingDialog(game);
        // The positive button opens the app's details page in system settings and finishes the
        // activity.
        clickDialog(BUTTON_POSITIVE);
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
        assertTrue(game.isFinishing());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        permissions.showSystemPermissionsSettingDialog(other);
        // The negative button finishes the activity and still reports a login result to the game.
        clickDialog(BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
        assertTrue(told("NaNoSDK").contains("onLoginResult: "));

        shadowOf(other.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // lacksPermissions is true as soon as any one of the listed permissions is missing.
        assertFalse(permissions.lacksPermissions(other, new String[]{Manifest.permission.READ_PHONE_STATE}));
        assertTrue(permissions.lacksPermissions(other, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}));
    }

    @Test
    public void loginGivesTheGameTheGuestAccount() throws Exception {
        ZongYouUser user = start(true, true);
        assertTrue(told("NaNoSDK").contains(Host.INITED));
        user.login();
        // The login line must carry a positive user ID and a 36-character token made of hex digits
        // and dashes.
        assertTrue(told("NaNoSDK").matches("(?s).*onLoginResult: [1-9][0-9]*, [0-9a-f-]{36}\n.*"));
    }

    @Test
    public void loginAndPayNeedInitAndNetwork() throws Exception {
        ZongYouUser user = start(false, false);
        user.login();
        ZongYouSDK.getInstance().pay(game, order(650));
        // Without consent, the whole log must be exactly the init trace plus two not-inited
        // results with code 2, one for login and one for pay.
        assertEquals("执行了初始化\nonResult: 2, The sdk is not inited.\nonResult: 2, The sdk is not inited.\n", told("NaNoSDK"));

        user = start(true, true);
        // With no active network info, login and pay each report code 0, and the server log stays
        // empty.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        user.login();
        ZongYouSDK.getInstance().pay(game, order(650));
        assertEquals("执行了初始化\n" + Host.INITED + "\nonResult: 0, The network now is unavailable\nonResult: 0, The network now is unavailable\n", told("NaNoSDK"));
        assertEquals("", told("ZwSdkServer"));
    }

    @Test
    public void logoutTellsTheGame() throws Exception {
        start(true, true).logout();
        assertTrue(told("NaNoSDK").contains("onLogout"));
    }

    @Test
    public void payReachesBillingInYuanAndAnswersUnpaid() throws Exception {
        start(true, true);
        ZongYouSDK.getInstance().pay(game, order(650));
        // 650 reaches the server as 6.5, and an unpaid answer comes back to the game as the fail
        // message carrying the order text built in ZwPlatform.pay.
        assertTrue(told("ZwSdkServer").contains("pay: NO1001, 60元宝, 6.5"));
        assertTrue(told("TAG").contains("fail msg: 订单 NO1001：60元宝 6.5元 未支付"));

        ZwSdkServer.paid = true;
        ZongYouSDK.getInstance().pay(game, order(650));
        assertTrue(told("TAG").contains("success msg: 订单 NO1001"));

        // A null order never reaches the server, so its log still holds only the two earlier pay
        // lines.
        ZongYouSDK.getInstance().pay(game, null);
        assertEquals(2, told("ZwSdkServer").split("\n").length);
    }

    @Test
    public void roleDataOfKnownTypesReachesTheServer() throws Exception {
        ZongYouUser user = start(true, true);
        UserExtraData data = new UserExtraData();
        data.setDataType(3);
        data.setServerID(7);
        data.setRoleName("赵云");
        data.setRoleLevel("12");
        user.submitExtraData(data);
        // Host type 3 arrives as entergame, and the role ID and server name, which were never set,
        // print as null.
        assertTrue(told("ZwSdkServer").contains("submitExtraData: entergame, server 7 null, role null 赵云 level 12"));
        data.setDataType(5);
        user.submitExtraData(data);
        // Type 5 is not forwarded, so the server log still has only one line.
        assertEquals(1, told("ZwSdkServer").split("\n").length);
    }

    @Test
    public void exitAsksAndPlayGoesOn() throws Exception {
        start(true, true).exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        assertEquals("一会再玩", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The positive button only closes the dialog, and the game keeps running.
        clickDialog(BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void supportsOnlyItsFourMethods() throws Exception {
        ZongYouUser user = start(true, true);
        for (String method : new String[]{"login", "logout", "exit", "submitExtraData"}) {
            assertTrue(user.isSupportMethod(method));
        }
        assertFalse(user.isSupportMethod("pay"));
        // Method names are matched case-sensitively, and pay is reported as unsupported.
        assertFalse(user.isSupportMethod("Login"));
    }
}
