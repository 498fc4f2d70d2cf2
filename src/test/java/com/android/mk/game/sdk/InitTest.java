/*
 * Covers init: device activation stored once, failure reports for a bad game id and for an
 * unreachable platform, tolerance of optional settings that are null or empty, and a login
 * requested before consent being replayed afterwards.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Test;

import game.GameTest;
import game.Screens;
import standin.PlatformServer;

public class InitTest extends GameTest {

    @Test
    public void initActivatesTheDeviceOnceAndReportsSuccess() {
        initialised();
        assertEquals(true, MKSharedPreferencesUtil.getParam(game, "MKSDKActivate", false));
        // The only callback heard is initSuccess.
        assertEquals(1, game.heard.size());
    }

    @Test
    public void settingsErrorOrNoServerReportsInitFail() {
        // An unknown game id makes the settings reply an error, so init reports failure rather
        // than success.
        U8SDK.getInstance().getSDKParams().put("MK_GAME_ID", "9999");
        initialised_expecting("onResult(2, initFail)");

        // The platform is restarted in finally so that later tests find it running even if an
        // assertion here fails.
        PlatformServer.stop();
        try {
            // Clearing first makes the next check see only this init's result.
            game.heard.clear();
            call("init");
            assertTrue(heard("onResult(2, initFail)"));
            assertEquals(game.getString(game.getResources().getIdentifier("mk_network_error", "string", game.getPackageName())),
                    Screens.toast());
        } finally {
            PlatformServer.start();
        }
    }

    /** Sharing on without its config, no third-party login list and an empty age limit: init still succeeds. */
    @Test
    public void replyWithoutOptionalSettingsStillInits() {
        // JSONObject.NULL sends an explicit JSON null rather than leaving the field out.
        PlatformServer.setting("share_config", JSONObject.NULL);
        PlatformServer.setting("third_login", JSONObject.NULL);
        PlatformServer.setting("limit_age", "");
        initialised();
        assertTrue(MKCommplatformSDK.getInstance().getLoginTypeSetting().isEmpty());
    }

    @Test
    public void loginBeforeInitIsReplayedAfterIt() {
        // A login asked for before consent is held, then carried out after agree. Init success is
        // still reported first.
        call("init");
        call("login");
        screens.run(300);
        call("agree");
        assertTrue(heard("onLoginResult("));
        assertEquals("onResult(1, initSuccess)", game.heard.get(0));
    }

    private void initialised_expecting(String prefix) {
        call("init");
        screens.run(300);
        call("agree");
        assertTrue(heard(prefix));
    }
}
