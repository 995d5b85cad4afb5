/*
 * Drives the first-run consent screens from start to end on a fresh host with no stored consent
 * and no permissions granted. Each test clicks through the agreement screen, its confirm dialog
 * and the permission answer. It then checks the log output, the stored consent flag and which
 * activities are finishing. assertInited bundles the four signs of a completed start.
 */
package com.lanrinex.nanobox;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenledor.mobile.activity.ZwCommonWebActivity;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.utils.ZwUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.lanrinex.nanobox.Host.answer;
import static com.lanrinex.nanobox.Host.click;
import static com.lanrinex.nanobox.Host.clickDialog;
import static com.lanrinex.nanobox.Host.find;
import static com.lanrinex.nanobox.Host.screen;
import static com.lanrinex.nanobox.Host.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First run: the consent screens. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private ZwSelectLoginActivity consent;

    @Before
    public void firstRun() throws Exception {
        // With no consent stored and no permissions, host init must start ZwSelectLoginActivity,
        // and open takes that intent and builds the activity.
        Host.start(false, false);
        consent = Host.open(Host.game, ZwSelectLoginActivity.class);
    }

    /**
     * Returns the clickable spans of fenledor_tv_change and checks that the i-th span covers
     * titles[i]; with no titles given it only returns the spans.
     */
    private static ClickableSpan[] links(View screen, String... titles) {
        Spanned text = (Spanned) Host.<TextView>find(screen, "fenledor_tv_change").getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
        }
        return links;
    }

    private void assertInited(String privacyStatus) {
        // The privacy status logged is "1" after a grant and "-1" when the user declined the
        // permissions but went on.
        assertTrue(told("BaiduAction").contains("setPrivacyStatus: " + privacyStatus));
        assertTrue(ZwUtils.getSharePreferences(consent, "isAgreeServiceAndPrivacy"));
        assertTrue(told("NaNoSDK").contains(Host.INITED));
        assertTrue(consent.isFinishing());
    }

    @Test
    public void firstRunShowsTheConsentScreenInTheOrientationAsked() {
        // The screen is landscape because Host.start passes IS_LANDSCAPE as true to the host init.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, consent.getRequestedOrientation());
        View screen = screen(consent);
        assertEquals("服务协议和隐私政策", Host.<TextView>find(screen, "fenledor_tv_login_title").getText().toString());
        TextPaint paint = new TextPaint();
        links(screen, "《服务协议》", "《隐私政策》")[1].updateDrawState(paint);
        assertEquals(Color.parseColor("#FE912A"), paint.getColor());
        // Nothing may reach the game before the user agrees.
        assertFalse(told("NaNoSDK").contains("onResult"));
    }

    @Test
    public void agreeThenGrantInitsTheSdk() {
        click(screen(consent), "fenledor_bt_agree");
        // The agree button raises a confirm dialog, and its positive button leads to the
        // permission request that is answered next.
        clickDialog(BUTTON_POSITIVE);
        answer(consent, PERMISSION_GRANTED);
        assertInited("1");
    }

    @Test
    public void agreeWithStorageGrantedInitsWithoutAsking() {
        // With only the storage permission granted, the test expects no permission request at all
        // and still a full init.
        shadowOf(consent.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen(consent), "fenledor_bt_agree");
        clickDialog(BUTTON_POSITIVE);
        assertNull(shadowOf(consent).getLastRequestedPermission());
        assertInited("1");
    }

    @Test
    public void refusedPermissionsThenDoNotUseStillInits() {
        click(screen(consent), "fenledor_bt_agree");
        clickDialog(BUTTON_POSITIVE);
        // A denial swaps in the sorry screen with its permission wording, and init must wait for
        // the user's choice there.
        answer(consent, PERMISSION_DENIED);
        View screen = screen(consent);
        assertEquals("如您不同意，可能会影响您相关游戏体验。", Host.<TextView>find(screen, "fenledor_tv_sorry").getText().toString());
        assertFalse(told("NaNoSDK").contains(Host.INITED));
        click(screen, "fenledor_bt_do_not_use");
        assertInited("-1");
    }

    @Test
    public void refusedPermissionsThenAgreeAsksAgainAndInits() {
        click(screen(consent), "fenledor_bt_agree");
        clickDialog(BUTTON_POSITIVE);
        answer(consent, PERMISSION_DENIED);
        // Agreeing on the sorry screen asks for the permissions again.
        click(screen(consent), "fenledor_bt_agree");
        answer(consent, PERMISSION_GRANTED);
        assertInited("1");
    }

    @Test
    public void doNotUseTwiceFinishesTheGame() {
        // Declining the agreement first shows the sorry screen with its agreement wording, still
        // carrying both links; a second decline finishes both activities and leaves the flag
        // false.
        click(screen(consent), "fenledor_bt_do_not_use");
        View screen = screen(consent);
        assertEquals("如您不同意，很遗憾我们将无法为您提供服务。", Host.<TextView>find(screen, "fenledor_tv_sorry").getText().toString());
        links(screen, "《服务协议》", "《隐私政策》");
        click(screen, "fenledor_bt_do_not_use");
        assertTrue(consent.isFinishing());
        assertTrue(Host.game.isFinishing());
        assertFalse(ZwUtils.getSharePreferences(consent, "isAgreeServiceAndPrivacy"));
    }

    @Test
    public void agreementLinksOpenTheWebPage() {
        View screen = screen(consent);
        ClickableSpan[] links = links(screen);
        // The first link opens ZwCommonWebActivity with its title and page, and the back image
        // finishes it.
        links[0].onClick(screen);
        ZwCommonWebActivity web = Host.open(consent, ZwCommonWebActivity.class);
        assertEquals("服务协议", Host.<TextView>find(web.getWindow().getDecorView(), "fenledor_tv_login_title").getText().toString());
        WebView page = find(web.getWindow().getDecorView(), "fenledor_wv_content");
        assertEquals("https://cdn.mobilegame.example/privacy/agreement.html", shadowOf(page).getLastLoadedUrl());
        click(web.getWindow().getDecorView(), "fenledor_iv_back");
        assertTrue(web.isFinishing());

        links[1].onClick(screen);
        Intent privacy = shadowOf(consent).getNextStartedActivity();
        assertEquals("https://cdn.mobilegame.example/privacy/index.html", privacy.getStringExtra("url"));
        // The second link passes the page address but no title_text extra.
        assertNull(privacy.getStringExtra("title_text"));
    }
}
