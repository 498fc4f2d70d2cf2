/*
 * Covers how a login ends up. A new device logs in as a tourist, and later starts log in again
 * with the stored token. A refused token logs a visitor in again but sends a third-party account
 * to the invalid-login screen. A null TA listener still allows login. A limited device gets the
 * limitation tip. A channel account id is stored under "account". The tests edit
 * MKSharedPreferencesUtil values directly to put the SDK into these states.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.android.mk.game.sdk.ui.MKLoginInvalidActivity;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.u8.sdk.MKSDK;
import com.u8.sdk.ad.DJAccountLoginListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import game.GameTest;
import game.Screens;
import standin.PlatformServer;

public class LoginTest extends GameTest {

    @Test
    public void newDeviceLogsInAsTouristThenByTokenOnTheNextStart() {
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
        // Index 1 because index 0 holds initSuccess.
        String first = game.heard.get(1);
        assertTrue(first.contains("platformUserName"));
        assertTrue(Screens.toast().endsWith(game.getString(game.getResources().getIdentifier("mk_welcome", "string", game.getPackageName()))));

        call("login");
        assertTrue(screens.until(() -> game.heard.size() == 3));
        // The token login must report exactly the same result as the tourist login before it.
        assertEquals(first, game.heard.get(2));
    }

    @Test
    public void refusedTokenLogsAVisitorInAgainButSendsOthersToTheInvalidScreen() {
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
        // The platform refuses this stored token. For a visitor, the SDK logs in again and reports
        // the same result.
        MKSharedPreferencesUtil.setParam(game, "token", "refused");
        call("login");
        assertTrue(screens.until(() -> game.heard.size() == 3));
        assertEquals(game.heard.get(1), game.heard.get(2));

        MKSharedPreferencesUtil.setParam(game, "token", "refused");
        // A stored third-party login type marks the account as not a visitor, so a refused token
        // leads to the invalid-login screen instead.
        MKSharedPreferencesUtil.setParam(game, "third_login_type", 4);
        call("login");
        assertTrue(screens.until(() -> screens.find(MKLoginInvalidActivity.class) != null));
        // a WeChat account's button, with no WeChat here: the message, and no loading dialog left up
        call("click:mk_privacy_checkbox");
        call("click:btn_gologin");
        assertEquals(game.getString(game.getResources().getIdentifier("mk_weixin_no_install", "string", game.getPackageName())), Screens.toast());
        // The loading dialog opened by the button must be dismissed again when the WeChat check
        // fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A host that hands the SDK no TA listener still logs in: a tourist, then by the stored token. */
    @Test
    public void loginWithoutATaListener() {
        initialised();
        MKCommplatformSDK sdk = MKCommplatformSDK.getInstance();
        // Initialising again reports initSuccess a second time, which is why heard reaches 2
        // before the logins. Both logins must then give the same result.
        sdk.initMKSDK(game, MKCommplatformSDK.getParamsMap(), 0, sdk.getOnInitListener(), sdk.getOnLoginStateListener(), null);
        assertTrue(screens.until(() -> game.heard.size() == 2));
        call("login");
        assertTrue(screens.until(() -> game.heard.size() == 3));
        call("login");
        assertTrue(screens.until(() -> game.heard.size() == 4));
        assertEquals(game.heard.get(2), game.heard.get(3));
    }

    @Test
    public void limitedDeviceGetsTheLimitationTip() {
        // Limiting the device before init means the first login meets the limit. Only initSuccess
        // is heard, and no login result.
        PlatformServer.limitDevice("a1b2c3d4e5f60718");
        initialised();
        call("login");
        assertTrue(screens.until(() -> screens.find(MKFCMOneTipActivity.class) != null));
        assertEquals(1, game.heard.size());
    }

    @Test
    public void channelAccountLogsThatIdInAndDjAccountLoginAnswersAnEmptyAccount() {
        initialised();
        call("dj:channel-user-7");
        assertTrue(heard("onLoginResult("));
        assertEquals("channel-user-7", MKSharedPreferencesUtil.getParam(game, "account", ""));

        List<String> said = new ArrayList<>();
        MKSDK.getInstance().djAccountLogin(new DJAccountLoginListener() {
            public void onAccountLoginSuccess(String result) { said.add(result); }
            public void onAccountLoginFail(String msg) { said.add("fail " + msg); }
        });
        // djAccountLogin answers with the account as an empty string rather than the stored
        // channel id.
        assertEquals(List.of("{\"account\":\"\"}"), said);
    }
}
