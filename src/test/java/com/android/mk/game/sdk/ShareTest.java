/*
 * Tests the share flow from the game call through the share menu to the social share action,
 * covering image, text and video modes. ShareAction keeps two static values here: the SHARED list
 * records every share attempt, and answer picks the outcome the share reports ("result", "error"
 * or "cancel"). Both are reset after each test so that one test's shares and outcome cannot reach
 * the next. The game listener's callbacks land in game.heard, which the tests read to check start,
 * success, failure and cancel.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.android.mk.game.sdk.ui.MKShareActivity;
import com.u8.sdk.MKSDK;
import com.u8.sdk.ad.ShareInfo;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import game.ExampleGame;
import game.GameTest;
import game.Screens;

public class ShareTest extends GameTest {

    @After
    public void answerAgain() {
        ShareAction.SHARED.clear();
        ShareAction.answer = "result";
    }

    /**
     * Reads the count from the adapter of the grid named mk_gridview on the current screen, so
     * call it only while the share menu is shown.
     */
    private int platforms() {
        return ((GridView) screens.view("mk_gridview")).getAdapter().getCount();
    }

    @Test
    public void imageShareKeepsTheMenuForAMissingAppAndSharesOnceItIsInstalled() {
        initialised();
        call("share");
        assertEquals(3, platforms()); // weixin, pengyouquan, qq from the settings
        call("share-to:weixin");
        assertEquals("您还未安装此应用，请安装之后重试", Screens.toast());
        assertNotNull(screens.find(MKShareActivity.class));
        assertTrue(ShareAction.SHARED.isEmpty());

        // Registering a package with this name in the shadow package manager makes the app count
        // as installed, so the same tap now shares.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(wx);
        call("share-to:weixin");
        assertTrue(heard("shareSuccess(WEIXIN)"));
        // The failed first tap added nothing to heard: the game hears only init, then start and
        // success, in this order.
        assertEquals(List.of("onResult(1, initSuccess)", "shareStart(WEIXIN)", "shareSuccess(WEIXIN)"), game.heard);
        assertNull(screens.find(MKShareActivity.class));
        // One record per share, built from the platform, the text and the media. The image comes
        // from the share settings, not from the test.
        assertEquals(List.of("WEIXIN 一起来玩 UMImage(https://www.game-platform.example/share/banner.png)"), ShareAction.SHARED);
    }

    @Test
    public void textAndVideoModesListTheirPlatformsAndFailuresAndCancelsReachTheGame() {
        initialised();
        ShareInfo text = new ShareInfo();
        text.setShareMode(1);
        text.setShareText("文字");
        // With answer "error" the share fails, and the game listener gets shareFail with the
        // platform and the message.
        ShareAction.answer = "error";
        MKSDK.getInstance().share(text, new ExampleGame.Heard());
        // share() opens the menu asynchronously, so the test waits for it to be on top before
        // counting platforms.
        screens.until(() -> screens.top() instanceof MKShareActivity);
        assertEquals(2, platforms()); // no QQ for text
        call("share-to:pengyouquan");
        assertTrue(heard("shareFail(WEIXIN_CIRCLE, share failed)"));

        ShareInfo video = new ShareInfo();
        video.setShareMode(2);
        video.setShareVideourl("https://www.game-platform.example/share/trailer.mp4");
        video.setShareTitle("预告");
        ShareAction.answer = "cancel";
        MKSDK.getInstance().share(video, new ExampleGame.Heard());
        screens.until(() -> screens.top() instanceof MKShareActivity);
        assertEquals(3, platforms());
        call("share-to:pengyouquan");
        assertTrue(heard("shareCancel(WEIXIN_CIRCLE)"));
        // SHARED also keeps attempts that failed or were cancelled. The text share carries no
        // media (null), and the video share carries no text but wraps the URL and title.
        assertEquals(List.of("WEIXIN_CIRCLE 文字 null",
                "WEIXIN_CIRCLE null UMVideo(https://www.game-platform.example/share/trailer.mp4, 预告)"), ShareAction.SHARED);
    }
}
