/*
 * Checks the consent flow. The first init opens the privacy screen, agreeing to it finishes the
 * init and stores UserPolicyActivate, and a later init skips the screen because of that stored
 * flag. initMKAgreement is tested on its own: the user link opens a page with the URL that was
 * passed in, the exit button reports only a failure, and the separate privacy page loads the URL
 * from the game's parameters and opens a tip when closed.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.mk.game.sdk.api.OnInitAgreementListener;
import com.android.mk.game.sdk.ui.MKPrivacyActivity;
import com.android.mk.game.sdk.ui.MKPrivacyNewActivity;
import com.android.mk.game.sdk.ui.MKPrivacyTipActivity;
import com.android.mk.game.sdk.ui.MKUserCenterPrivacyActivity;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import game.GameActivity;
import game.GameTest;

public class ConsentTest extends GameTest {

    @Test
    public void firstStartAsksConsentThenInitGoesOnAndNextStartSkipsIt() {
        call("init");
        assertTrue(screens.until(() -> screens.find(MKPrivacyNewActivity.class) != null));
        call("agree");
        assertTrue(heard("onResult(1, initSuccess)"));
        // This stored flag is what lets the second init skip the consent screen.
        assertEquals(true, MKSharedPreferencesUtil.getParam(game, "UserPolicyActivate", false));

        call("init");
        // Two entries means the initSuccess from the first run plus one from the second, with
        // nothing in between.
        assertTrue(screens.until(() -> game.heard.size() == 2));
        assertEquals("onResult(1, initSuccess)", game.heard.get(1));
        // No start request is waiting, so the second init opened no screen.
        assertNull(shadowOf(game.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void exitReportsFailAndLinksOpenTheAgreements() {
        List<String> said = new ArrayList<>();
        MKCommplatformSDK.getInstance().initMKAgreement(game, 0, "https://u.example/user", "https://u.example/privacy",
                new OnInitAgreementListener() {
                    public void initAgreemenSuccess() { said.add("success"); }
                    public void initAgreemenFail() { said.add("fail"); }
                });
        screens.run(200);
        screens.click("mk_privacy_user");
        screens.run(200);
        MKUserCenterPrivacyActivity page = screens.find(MKUserCenterPrivacyActivity.class);
        assertNotNull(page);
        WebView web = page.findViewById(page.getResources().getIdentifier("mk_privacy_mv", "id", page.getPackageName()));
        assertEquals("https://u.example/user", shadowOf(web).getLastLoadedUrl());
        // The agreement page must be closed before the exit button underneath it can be clicked.
        page.finish();
        screens.run(600);
        screens.click("btn_exit_game");
        // Only the failure callback runs, and the success callback never does.
        assertEquals(List.of("fail"), said);
    }

    @Test
    public void privacyPageShowsTheUrlAndItsCloseOpensTheTip() {
        // A null listener is accepted when no agreement result is needed.
        MKCommplatformSDK.getInstance().initMKAgreement(game, 0, "u", "p", null);
        call("privacy-page");
        assertTrue(screens.until(() -> screens.find(MKPrivacyActivity.class) != null));
        WebView web = (WebView) screens.view("mk_privacy_mv");
        // The page loads MK_PRIVACY_AGREEMENT_URL from the game's parameters, not the "p" passed
        // to initMKAgreement just before.
        assertEquals(GameActivity.params().getString("MK_PRIVACY_AGREEMENT_URL"), shadowOf(web).getLastLoadedUrl());
        screens.click("mk_close_img");
        assertTrue(screens.until(() -> screens.find(MKPrivacyTipActivity.class) != null));
    }
}
