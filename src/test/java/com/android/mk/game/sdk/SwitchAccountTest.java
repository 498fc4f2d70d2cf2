/*
 * Tests switching account starting from a logged-in tourist. The tourist tip leads to the switch
 * screen. The user then picks a method (one-key phone, phone and code, QQ or WeChat), and the game
 * hears onSwitchAccount only after the confirming tip's button. Picking the account already in use
 * gives a different tip text and no new switch. A limited device gets the limitation tip instead.
 * The pic_code_open setting puts an image check page before the code is sent. The helpers chain:
 * atSwitchScreen logs in and ends in ticked, tip checks and dismisses the tip screen, and switches
 * counts switch callbacks.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.android.mk.game.sdk.ui.MKCodeVerifyWeb;
import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTipActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTouristTipActivity;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.junit.Test;

import game.GameTest;
import game.Screens;
import standin.PlatformServer;

public class SwitchAccountTest extends GameTest {

    /** A tourist logged in, then at the switch screen (through the tourist tip) with the terms ticked. */
    private void atSwitchScreen() {
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
        call("switch");
        // For a tourist the switch request shows the tourist tip first; its verify button leads on
        // to the switch screen.
        assertTrue(screens.until(() -> screens.top() instanceof MKSwitchAccountTouristTipActivity));
        call("click:mk_go_verify_btn");
        ticked();
    }

    private void ticked() {
        assertTrue(screens.until(() -> screens.top() instanceof MKSwitchAccountActivity));
        // Every pick in these tests follows this wait and tick.
        call("click:mk_privacy_checkbox");
    }

    /** The tip screen opens with this text; its button is pressed. */
    private void tip(String text) {
        assertTrue(screens.until(() -> screens.top() instanceof MKSwitchAccountTipActivity));
        // Compares with the string resource's current text, looked up by name, so the check
        // follows the resources rather than a copied literal.
        assertEquals(string(text), ((TextView) screens.view("mk_switch_account_text")).getText().toString());
        call("click:mk_switch_account_tip_btn");
    }

    private long switches() {
        // Counts every onSwitchAccount callback heard so far, so tests can compare totals across
        // several switches.
        return game.heard.stream().filter(h -> h.startsWith("onSwitchAccount(")).count();
    }

    private String string(String name) {
        return game.getString(game.getResources().getIdentifier(name, "string", game.getPackageName()));
    }

    @Test
    public void touristSwitchesByOneKeyToANewAccountOnlyAfterTheTip() {
        atSwitchScreen();
        call("pick:手机");
        assertTrue(screens.until(() -> screens.top() instanceof MKSwitchAccountTipActivity));
        // The tip is open but nothing has switched yet; the switch waits for the tip's button.
        assertEquals(0, switches());
        tip("mk_switch_account_tip_text1");
        assertTrue(heard("onSwitchAccount({\"platformUserName\":\"170****"));
    }

    @Test
    public void theSameAccountChosenAgainOnlyGetsTheTip() {
        atSwitchScreen();
        call("pick:手机");
        tip("mk_switch_account_tip_text1");
        assertTrue(heard("onSwitchAccount("));
        call("switch");
        ticked();
        call("pick:手机");
        // Picking the phone account already in use shows the other tip resource. Half a second
        // later the switch count is still one.
        tip("mk_switch_account_tip_text");
        screens.run(500);
        assertEquals(1, switches());
    }

    @Test
    public void phoneAndCodeShowTheCodesMessagesThenSwitch() {
        atSwitchScreen();
        call("auth-tap:其他手机登录");
        call("pick:手机");
        assertTrue(screens.until(() -> screens.top() instanceof MKSwitchAccountPhoneActivity));
        // An empty number only gives the phone-number toast.
        call("phone-code:");
        assertEquals(string("mk_edit_phone_number_tip"), Screens.toast());
        call("phone-code:13800000001");
        assertNotNull(PlatformServer.lastCode("13800000001"));
        // A code of "0" is refused with the code-error toast. phone-login without an argument then
        // gets through to the tip.
        call("phone-login:0");
        assertEquals("验证码错误", Screens.toast());
        call("phone-login");
        tip("mk_switch_account_tip_text1");
        // The name comes back masked: 13800000001 is reported as 138****0001, keeping the first
        // three and last four digits.
        assertTrue(heard("onSwitchAccount({\"platformUserName\":\"138****0001\"})"));
    }

    @Test
    public void withPicCodeOpenTheImageCheckPageAsksForTheCode() {
        PlatformServer.setting("pic_code_open", 1);
        atSwitchScreen();
        call("auth-tap:其他手机登录");
        call("pick:手机");
        assertTrue(screens.until(() -> screens.top() instanceof MKSwitchAccountPhoneActivity));
        call("phone-code:13800000003");
        assertTrue(screens.top() instanceof MKCodeVerifyWeb);
        // With the image check open, no code has been sent for the number yet.
        assertNull(PlatformServer.lastCode("13800000003"));
        // its own site's links stay in the page with the bridge, another site's open in the browser
        WebView page = (WebView) screens.view("mk_wv");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.game-platform.example/captcha/next");
        assertEquals("https://www.game-platform.example/captcha/next", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/page");
        // The last loaded URL has not changed, because the other site's link was not loaded in the
        // page.
        assertEquals("https://www.game-platform.example/captcha/next", shadowOf(page).getLastLoadedUrl());
        assertEquals("https://other.example/page", shadowOf(game.getApplication()).getNextStartedActivity().getDataString());
        // Once the ticket arrives the code is sent and the phone screen is back on top.
        call("pic-ticket");
        assertNotNull(PlatformServer.lastCode("13800000003"));
        assertTrue(screens.top() instanceof MKSwitchAccountPhoneActivity);
    }

    @Test
    public void qqAnswersThroughItsListenerAndAKnownAccountSwitchesAtOnce() {
        atSwitchScreen();
        // The first QQ pick is a new account and gets the tip (switch 1), then the phone account
        // follows (switch 2). Picking QQ again then switches with no tip at all (switch 3).
        call("pick:qq");
        tip("mk_switch_account_tip_text1");
        call("switch");
        ticked();
        call("pick:手机");
        tip("mk_switch_account_tip_text1");
        // Switch callbacks arrive asynchronously, so the tests wait on the count rather than read
        // it at once.
        assertTrue(screens.until(() -> switches() == 2));
        call("switch");
        ticked();
        call("pick:qq");
        assertTrue(screens.until(() -> switches() == 3));
        assertNull(screens.find(MKSwitchAccountTipActivity.class));
        // After the QQ switch the stored login type is 5; after a WeChat login it is 4.
        assertEquals(5, MKSharedPreferencesUtil.getParam(game, "third_login_type", 0));
    }

    @Test
    public void weChatIsNotInstalledButItsAnswerLogsIn() {
        atSwitchScreen();
        // With WeChat not installed the pick only shows a toast. An authorisation answer delivered
        // afterwards still completes the login through the usual tip.
        call("pick:微信");
        assertEquals(string("mk_weixin_no_install"), Screens.toast());
        call("wx-auth:wx-code-1");
        tip("mk_switch_account_tip_text1");
        assertTrue(heard("onSwitchAccount("));
        assertEquals(4, MKSharedPreferencesUtil.getParam(game, "third_login_type", 0));
    }

    @Test
    public void aLimitedDeviceGetsTheLimitationTipInsteadOfTheSwitch() {
        atSwitchScreen();
        // The device is limited after login, so only the pick meets the limit: the limitation tip
        // opens, the switch screen closes, and nothing is heard.
        PlatformServer.limitDevice("a1b2c3d4e5f60718");
        call("pick:手机");
        assertTrue(screens.until(() -> screens.find(MKFCMOneTipActivity.class) != null));
        assertNull(screens.find(MKSwitchAccountActivity.class));
        assertEquals(0, switches());
    }

    @Test
    public void aDeviceIdOfZerosLogsInThroughTheSwitchScreen() {
        // Replaces the default screens with a new Screens built with this device id, before init.
        // Login then stops at the switch screen titled for account login.
        screens = new Screens("0000012345678901");
        initialised();
        call("login");
        assertTrue(screens.until(() -> screens.top() instanceof MKSwitchAccountActivity));
        assertEquals("账号登录", ((TextView) screens.view("mk_title")).getText().toString());
    }
}
