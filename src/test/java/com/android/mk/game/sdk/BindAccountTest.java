/*
 * Covers binding the logged-in account to a phone, QQ or WeChat. loggedIn() and atBindScreen()
 * must run in that order: the bind screen needs a logged-in account, and the terms must be ticked
 * before a method can be picked. binds() counts exact bindSuccess reports, so a refused bind shows
 * up as a count that does not rise. The last test switches to another account and binds the same
 * QQ again to check the refusal.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.mk.game.sdk.api.MKQQBaseUiListener;
import com.android.mk.game.sdk.ui.MKBindAccountActivity;
import com.android.mk.game.sdk.ui.MKBindAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKOneKeyBindLoadingActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTipActivity;
import com.tencent.tauth.UiError;
import com.u8.sdk.U8SDK;

import org.junit.Test;

import game.GameTest;
import game.Screens;

public class BindAccountTest extends GameTest {

    /** The bind screen open with the terms ticked. */
    private void atBindScreen() {
        call("bind");
        assertTrue(screens.until(() -> screens.top() instanceof MKBindAccountActivity));
        // The privacy checkbox must be ticked before a bind method is picked.
        call("click:mk_privacy_checkbox");
    }

    private void loggedIn() {
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
    }

    private long binds() {
        // Uses exact equality rather than a prefix, so only successful bind reports are counted.
        return game.heard.stream().filter(h -> h.equals("onResult(36, bindSuccess)")).count();
    }

    @Test
    public void oneKeyBindBindsThePhone() {
        loggedIn();
        atBindScreen();
        call("pick:手机");
        assertTrue(heard("onResult(36, bindSuccess)"));
        // Both MKCommplatformSDK and U8SDK must record the bound phone.
        assertTrue(MKCommplatformSDK.getInstance().getBindedPhone());
        assertTrue(U8SDK.getInstance().getBindedPhone());
    }

    @Test
    public void phoneAndCodeBindShowsAFailedBindsMessageThenBinds() {
        loggedIn();
        atBindScreen();
        // Choosing the other-phone route makes picking the phone open the phone-and-code screen
        // instead of a one-key bind.
        call("auth-tap:其他手机绑定");
        call("pick:手机");
        assertTrue(screens.until(() -> screens.top() instanceof MKBindAccountPhoneActivity));
        call("phone-code:13800000002");
        // Submitting with code 0 is rejected with the wrong-code toast, and the bound flag stays
        // false until the second, accepted submission.
        call("phone-login:0");
        assertEquals("验证码错误", Screens.toast());
        assertFalse(MKCommplatformSDK.getInstance().getBindedPhone());
        call("phone-login");
        assertTrue(heard("onResult(36, bindSuccess)"));
        assertTrue(MKCommplatformSDK.getInstance().getBindedPhone());
    }

    /** QQ refusing the authorisation on the bind loading screen is told as a failed bind. */
    @Test
    public void failedQqAuthorisationWhileBindingIsAFailedBind() {
        loggedIn();
        // The loading screen is started directly, so the QQ error reaches it without a bind having
        // been started from the bind screen.
        game.startActivity(new Intent(game, MKOneKeyBindLoadingActivity.class));
        assertTrue(screens.until(() -> screens.top() instanceof MKOneKeyBindLoadingActivity));
        new MKQQBaseUiListener(game).onError(new UiError(-1, "refused", ""));
        // Uses endsWith because the toast may put text before the failure message.
        assertTrue(Screens.toast().endsWith(game.getString(game.getResources().getIdentifier("mk_bind_account_fail", "string", game.getPackageName()))));
    }

    @Test
    public void qqAndWeChatBindAndAQqHeldByAnotherAccountIsRefused() {
        loggedIn();
        atBindScreen();
        call("pick:qq");
        assertTrue(heard("onResult(36, bindSuccess)"));
        atBindScreen();
        call("pick:微信");
        assertEquals("未安装微信", Screens.toast());
        // With no WeChat installed, the authorisation code is delivered directly, and the WeChat
        // bind completes as the second success.
        call("wx-auth:wx-code-2");
        assertTrue(screens.until(() -> binds() == 2));
        // The test pins the values that getBindQQ and getBindWeixin return after both binds.
        assertEquals(3, MKCommplatformSDK.getInstance().getBindQQ());
        assertEquals(2, MKCommplatformSDK.getInstance().getBindWeixin());

        // another account (one-key phone) tries the same QQ
        call("switch");
        assertTrue(screens.until(() -> screens.top() instanceof MKSwitchAccountActivity));
        call("click:mk_privacy_checkbox");
        call("pick:手机");
        // The one-key phone switch produces a different account, which must be confirmed on the
        // tip screen before onSwitchAccount is reported.
        assertTrue(screens.until(() -> screens.top() instanceof MKSwitchAccountTipActivity));
        call("click:mk_switch_account_tip_btn");
        assertTrue(heard("onSwitchAccount("));
        atBindScreen();
        call("pick:qq");
        assertEquals("该QQ已被其他账号绑定", Screens.toast());
        // The refused QQ bind adds no bindSuccess report, so the count stays at the two from the
        // first account.
        assertEquals(2, binds());
    }
}
