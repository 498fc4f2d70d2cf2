/*
 * Covers real-name verification with anti-addiction switched on. There are three routes: the SDK's
 * form, the platform's verification page (cp_real_verify_open 2), and the game's own form
 * (cp_real_verify_open 1). A login or switch is held until verification succeeds. The verify state
 * is reported as onResult(37, n). AntiAddictionServer.allowance controls whether a verified minor
 * is stopped, and the @After hook restores it to 3600 because the value is shared.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.android.mk.game.sdk.ui.MKUserRealInfoWeb;
import com.android.mk.game.sdk.ui.MKUserRealNameActivity;
import com.u8.sdk.U8SDK;

import org.junit.After;
import org.junit.Test;

import game.GameTest;
import game.Screens;
import standin.AntiAddictionServer;
import standin.PlatformServer;

public class RealNameTest extends GameTest {

    /**
     * ADULT and MINOR are the two ids used across the tests. Verification reports state 3 for
     * ADULT and 2 for MINOR.
     */
    private static final String ADULT = "110101199003074514", MINOR = "110101201503074516";

    @After
    public void allowanceBack() {
        AntiAddictionServer.allowance(3600);
    }

    private long count(String prefix) {
        // Counts the heard callbacks that start with the given prefix. The tests use it to check
        // how many times a login or switch was reported.
        return game.heard.stream().filter(h -> h.startsWith(prefix)).count();
    }

    /** Anti-addiction on, account unverified: the form holds the login until a well-formed id is verified. */
    @Test
    public void formVerifiesTheIdThenTheLoginReachesTheGame() {
        PlatformServer.setting("fcm_enable", 1);
        initialised();
        call("login");
        assertTrue(screens.until(() -> screens.top() instanceof MKUserRealNameActivity));
        // A short id is rejected on the form with a format toast, and the login stays held.
        call("realname:张三:1101");
        assertEquals("身份证号格式错误", Screens.toast());
        assertEquals(0, count("onLoginResult("));

        call("realname:张三:" + ADULT);
        assertTrue(heard("onLoginResult("));
        // Verifying the adult reports state 3 alongside the login.
        assertTrue(game.heard.contains("onResult(37, 3)"));
        assertNull(screens.find(MKUserRealNameActivity.class));
        screens.run(1500); // an adult's socket answer shows no tip
        assertNull(screens.find(MKFCMOneTipActivity.class));
    }

    /** cp_real_verify_open 2: the platform's page verifies; its script hands the account to the SDK, which logs in. */
    @Test
    public void verificationPageCompletesTheLogin() {
        PlatformServer.setting("fcm_enable", 1);
        PlatformServer.setting("cp_real_verify_open", 2);
        initialised();
        call("login");
        assertTrue(screens.until(() -> screens.top() instanceof MKUserRealInfoWeb));
        // The page's address is passed to it in the mk_url extra.
        assertTrue(screens.top().getIntent().getStringExtra("mk_url").startsWith("https://www.game-platform.example/certification?"));

        call("verify-page-close"); // closed unverified: told state 0, and the page comes back
        assertTrue(heard("onResult(37, 0)"));
        // A page that is not finishing is the newly reopened one, not the one that was just
        // closed.
        assertTrue(screens.until(() -> screens.top() instanceof MKUserRealInfoWeb && !screens.top().isFinishing()));
        assertEquals(0, count("onLoginResult("));

        // The page's script hands the name and id to the SDK, which then finishes the login and
        // closes the page.
        call("verify-page:王五:" + ADULT);
        assertTrue(heard("onLoginResult("));
        assertTrue(game.heard.contains("onResult(37, 3)"));
        assertTrue(screens.until(() -> screens.find(MKUserRealInfoWeb.class) == null));
    }

    /** The game's own form: the listener hears the refusal, then the age; a minor past the allowance is stopped. */
    @Test
    public void gameFormAnswersItsListenerAndAMinorPastTheAllowanceIsStopped() {
        PlatformServer.setting("fcm_enable", 1);
        // With the game's own form, login goes through without the SDK's form, and U8SDK marks
        // real-name as custom.
        PlatformServer.setting("cp_real_verify_open", 1);
        // With an allowance of 0, a minor is stopped as soon as verification succeeds.
        AntiAddictionServer.allowance(0);
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
        assertTrue(U8SDK.getInstance().getIsCustomRealName());

        call("cp-realname:张三:1101");
        // A malformed id is reported to the game's listener with code 1 and the format message.
        assertTrue(heard("onRealNameVerifyFail(1, 身份证号格式错误)"));
        call("cp-realname:张三:" + MINOR);
        assertTrue(heard("onRealNameVerifySuccess(2)"));
        assertTrue(screens.until(() -> screens.top() instanceof MKFCMOneTipActivity));
        // The tip shows the text for play time that has run out.
        assertEquals(game.getString(game.getResources().getIdentifier("mk_fcm_two_text_1", "string", game.getPackageName())),
                ((TextView) screens.view("mk_fcm_two_tv")).getText().toString());
    }

    /** A switch login takes loginSuccess's branches but answers with onSwitchAccount, also after the form. */
    @Test
    public void switchLoginGoesThroughTheFormToOnSwitchAccount() {
        PlatformServer.setting("fcm_enable", 1);
        PlatformServer.setting("cp_real_verify_open", 1);
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
        MKCommplatformSDK sdk = MKCommplatformSDK.getInstance();
        // With the game's own form still on, the switch completes at once, and the toast names the
        // account.
        sdk.switchLoginSuccess("mk100001", "mk100001");
        assertTrue(heard("onSwitchAccount("));
        assertTrue(Screens.toast().contains("mk100001"));

        // Setting 0 makes the next switch go through the SDK's form.
        sdk.setCp_real_verify_open(0);
        sdk.switchLoginSuccess("mk100001", "mk100001");
        assertTrue(screens.until(() -> screens.top() instanceof MKUserRealNameActivity));
        // The second onSwitchAccount is held until the form is verified.
        assertEquals(1, count("onSwitchAccount("));
        call("realname:张三:" + ADULT);
        assertTrue(screens.until(() -> count("onSwitchAccount(") == 2));
        // A switch is never reported as a login, so the login count stays at the first one.
        assertEquals(1, count("onLoginResult("));
        // Switching to the SDK's form also clears U8SDK's custom real-name flag.
        assertFalse(U8SDK.getInstance().getIsCustomRealName());
    }
}
