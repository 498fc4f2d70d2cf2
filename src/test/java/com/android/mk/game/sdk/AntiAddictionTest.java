/*
 * Exercises the anti-addiction gating that the platform setting fcm_enable switches on.
 * AntiAddictionServer.allowance sets how much play time a minor has left, and the @After hook puts
 * it back to 3600 so that a lowered value does not carry into the next test. exits() swaps in an
 * init listener that counts exit requests while still passing init results to the game's own
 * listener. logins(), text() and string() read the reported login callbacks, on-screen text and
 * string resources so that screens can be compared by resource name. The tests cover a minor's
 * session being shut after a pause, a missing server, a held payment, and the exit buttons.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.mk.game.sdk.api.OnInitListener;
import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.android.mk.game.sdk.ui.MKFCMTwoTipActivity;
import com.android.mk.game.sdk.ui.MKUserRealNameActivity;

import org.junit.After;
import org.junit.Test;

import game.GameTest;
import standin.AntiAddictionServer;
import standin.PlatformServer;

public class AntiAddictionTest extends GameTest {

    @After
    public void allowanceBack() {
        // AntiAddictionServer.allowance is static and shared between tests, so every test starts
        // from 3600 again.
        AntiAddictionServer.allowance(3600);
    }

    /** Counts the SDK's exit requests instead of letting the framework end the process. */
    private int[] exits() {
        // A one-element array lets the anonymous listener increment a count that the caller can
        // still read after the call returns.
        int[] n = {0};
        // The current listener is captured before it is replaced, so initSuccess and initFail
        // still reach the game. Call exits() before the click, because only exit requests made
        // after the swap are counted.
        OnInitListener sdk = MKCommplatformSDK.getInstance().getOnInitListener();
        MKCommplatformSDK.getInstance().setOnInitListener(new OnInitListener() {
            public void initSuccess() { sdk.initSuccess(); }
            public void initFail() { sdk.initFail(); }
            public void exitAppCallBack() { n[0]++; }
        });
        return n;
    }

    private long logins() {
        return game.heard.stream().filter(h -> h.startsWith("onLoginResult(")).count();
    }

    private String text(String id) {
        return ((TextView) screens.view(id)).getText().toString();
    }

    private String string(String name) {
        // Looks up a string resource by name so that assertions compare against whatever the
        // resources hold rather than a copied literal.
        return game.getString(game.getResources().getIdentifier(name, "string", game.getPackageName()));
    }

    /** A minor's socket: the first answer lets the minor in; back from a pause past the allowance, the window is shut. */
    @Test
    public void minorIsLetInThenToldTheWindowIsShutAfterComingBack() {
        PlatformServer.setting("fcm_enable", 1);
        initialised();
        call("login");
        assertTrue(screens.until(() -> screens.top() instanceof MKUserRealNameActivity));
        call("realname:李四:110101201503074516");
        // State 2 is what verification reports for this minor's id. RealNameTest shows state 3 for
        // an adult.
        assertTrue(heard("onResult(37, 2)"));
        assertTrue(screens.until(() -> screens.top() instanceof MKFCMOneTipActivity));
        assertEquals(string("mk_fcm_tip_enter_game_btn"), text("mk_btn"));
        call("click:mk_btn"); // 进入游戏
        assertTrue(screens.until(() -> logins() == 2));

        // An allowance of one second, followed by 1.2 s of run time, means the allowance has run
        // out by the time the pause and resume make the SDK reconnect.
        AntiAddictionServer.allowance(1);
        screens.run(1200);
        call("pause");
        call("resume");
        assertTrue(screens.until(() -> screens.top() instanceof MKFCMOneTipActivity));
        assertEquals(string("mk_fcm_two_text_2"), text("mk_fcm_two_tv"));
        int[] exits = exits();
        call("click:mk_btn");
        // The shut-window tip's button asks the game to exit exactly once.
        assertEquals(1, exits[0]);
    }

    /** No anti-addiction server: the failed connection lets the login through once more, not on every reconnect. */
    @Test
    public void failedConnectionLetsTheLoginThroughOnce() throws Exception {
        PlatformServer.setting("fcm_enable", 1);
        // With no anti-addiction server, the failed connection lets the login through. The count
        // must still be 2 after a pause, a resume and 1.5 s, so a failed reconnect does not report
        // the login again.
        AntiAddictionServer.stop();
        initialised();
        call("login");
        assertTrue(screens.until(() -> screens.top() instanceof MKUserRealNameActivity));
        call("realname:李四:110101201503074516");
        assertTrue(screens.until(() -> logins() == 2));
        call("pause");
        call("resume");
        screens.run(1500);
        assertEquals(2, logins());
    }

    /** Pay check 10001 holds the order for the form, which resumes it; the resumed check's limit shows tip one. */
    @Test
    public void heldPaymentResumesAfterTheFormAndMeetsTheMinorsLimit() {
        PlatformServer.setting("fcm_enable", 1);
        PlatformServer.setting("online_time_open", 2); // no online-time tips
        PlatformServer.setting("cp_real_verify_open", 1);
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
        // Pay check error 10001 holds the order and opens tip two, which links to the real-name
        // form.
        PlatformServer.payCheckError(10001, "请先实名");
        call("pay");
        assertTrue(screens.until(() -> screens.top() instanceof MKFCMTwoTipActivity));
        assertEquals(string("mk_fcm_text_8"), text("mk_context_tv"));
        call("click:mk_go_verify_btn");
        assertTrue(screens.until(() -> screens.top() instanceof MKUserRealNameActivity));

        // Set before the form is submitted, so the pay check that resumes after verification meets
        // 10003 and shows tip one with the server's message.
        PlatformServer.payCheckError(10003, "单笔充值超出限额");
        call("realname:李四:110101201503074516");
        assertTrue(screens.until(() -> screens.top() instanceof MKFCMOneTipActivity));
        assertEquals("单笔充值超出限额", text("mk_fcm_two_tv"));
        assertEquals(string("mk_fcm_one_text_3"), text("mk_fcm_one_tv"));
        assertEquals(2, logins());
        call("click:mk_btn");
        // Pressing tip one's button closes it.
        assertTrue(screens.until(() -> screens.find(MKFCMOneTipActivity.class) == null));
    }

    /** Error 102 on verification shows the limitation banner; its button, like tip two's exit, asks the game to exit. */
    @Test
    public void exitButtonsAskTheGameToExit() {
        PlatformServer.setting("fcm_enable", 1);
        initialised();
        call("login");
        assertTrue(screens.until(() -> screens.top() instanceof MKUserRealNameActivity));
        // The device is limited after the form opens, so it is the verification step that is
        // refused and the limitation banner replaces the form.
        PlatformServer.limitDevice("a1b2c3d4e5f60718");
        call("realname:张三:110101199003074514");
        assertTrue(screens.until(() -> screens.top() instanceof MKFCMOneTipActivity));
        assertNull(screens.find(MKUserRealNameActivity.class));
        assertEquals("该设备已被限制登录", text("mk_fcm_two_tv"));
        int[] exits = exits();
        call("click:mk_btn");
        assertEquals(1, exits[0]);

        // Opens tip two directly, and its exit button must add a second exit request. No login
        // ever reached the game.
        call("tip-two:1:1");
        assertTrue(screens.until(() -> screens.top() instanceof MKFCMTwoTipActivity));
        assertEquals(string("mk_fcm_text_6"), text("mk_context_tv"));
        call("click:mk_exit_game_btn");
        assertEquals(2, exits[0]);
        assertEquals(0, logins());
    }
}
