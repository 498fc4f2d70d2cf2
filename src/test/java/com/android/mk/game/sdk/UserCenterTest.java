/*
 * Tests the user centre after a tourist login. It covers the shown account and its copy button,
 * the survey entry following the server switch, the landscape grid of entries, the two privacy
 * pages, and the tourist warning going away once a phone is bound. login() returns the displayName
 * saved in shared preferences, and the centre is expected to show it. ExampleGame.centreShown
 * condenses what the centre displays into one string for comparison.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.mk.game.sdk.ui.MKAccountCancelPrivacyActivity;
import com.android.mk.game.sdk.ui.MKUserCenterActivity;
import com.android.mk.game.sdk.ui.MKUserCenterGridView;
import com.android.mk.game.sdk.ui.MKUserCenterPrivacyActivity;
import com.android.mk.game.sdk.ui.MKUserCenterPrivacyNewActivity;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import game.ExampleGame;
import game.GameTest;
import standin.PlatformServer;

public class UserCenterTest extends GameTest {

    private String login() {
        initialised();
        call("login");
        assertTrue(heard("onLoginResult"));
        // Falls back to "" when nothing is saved, in which case the later checks compare against
        // an empty name.
        return (String) MKSharedPreferencesUtil.getParam(game, "displayName", "");
    }

    @Test
    public void centreShowsTheTouristAccountAndCopiesIt() {
        String name = login();
        call("center");
        assertEquals("玩家:" + name + ", tourist warning", ExampleGame.centreShown(screens));
        // The copy button puts the shown name on the system clipboard as the first item of the
        // primary clip.
        screens.click("mk_user_center_copy");
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(name, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void surveyEntryFollowsTheServerSwitchAskedOnEachOpening() {
        login();
        // The switch is changed between openings, so the row's visibility shows that the centre
        // asks the server on every opening, not only once.
        PlatformServer.setting("survey_open", 0);
        call("center");
        assertEquals(View.GONE, screens.view("mk_user_survey_rl").getVisibility());
        screens.click("mk_back_ll");
        // Lets the centre finish closing before it is opened again.
        screens.run(300);
        PlatformServer.setting("survey_open", 1);
        call("center");
        assertEquals(View.VISIBLE, screens.view("mk_user_survey_rl").getVisibility());
    }

    @Test
    public void landscapeCentreListsItsEntriesInTheGrid() {
        String name = login();
        call("center-landscape");
        assertEquals("玩家:" + name + ", tourist warning", ExampleGame.centreShown(screens));
        GridView grid = (GridView) screens.view("mk_gridview");
        assertTrue(grid instanceof MKUserCenterGridView);
        ListAdapter a = grid.getAdapter();
        int tv = grid.getResources().getIdentifier("mk_user_center_tiem_tv", "id", game.getPackageName());
        List<String> items = new ArrayList<>();
        // Each row is built fresh from the adapter with no recycled view, so the texts do not
        // depend on the grid having laid out its children.
        for (int i = 0; i < a.getCount(); i++) items.add(((TextView) a.getView(i, null, grid).findViewById(tv)).getText().toString());
        assertEquals(List.of("绑定账号", "切换账号", "用户调查", "注销账号", "隐私协议"), items);
        int rl = grid.getResources().getIdentifier("mk_user_center_tiem_rl", "id", game.getPackageName());
        // Index 3 is the cancel-account entry in the list above; clicking its row layout opens the
        // account-cancel privacy screen.
        a.getView(3, null, grid).findViewById(rl).performClick();
        assertTrue(screens.until(() -> screens.top() instanceof MKAccountCancelPrivacyActivity));
    }

    @Test
    public void privacyEntryOpensTheUserAgreementAndThePrivacyPolicy() {
        login();
        call("center");
        // The privacy entry opens the user agreement first; back leads to the privacy list, whose
        // agreement entry opens the privacy policy in the other activity.
        call("center-privacy");
        assertEquals("用户协议", ((TextView) screens.view("mk_privacy_title")).getText());
        assertEquals("https://www.game-platform.example/user-policy", shadowOf((WebView) screens.view("mk_privacy_mv")).getLastLoadedUrl());
        screens.click("mk_back_ll");
        assertTrue(screens.until(() -> screens.top() instanceof MKUserCenterPrivacyNewActivity));
        screens.click("mk_user_center_privacy_agreement");
        assertTrue(screens.until(() -> screens.top() instanceof MKUserCenterPrivacyActivity));
        assertEquals("隐私政策", ((TextView) screens.view("mk_privacy_title")).getText());
        assertEquals("https://www.game-platform.example/privacy", shadowOf((WebView) screens.view("mk_privacy_mv")).getLastLoadedUrl());
    }

    @Test
    public void touristWarningGoesOnceAPhoneIsBound() {
        String name = login();
        call("center");
        MKUserCenterActivity centre = screens.find(MKUserCenterActivity.class);
        // Requests a code for the number, waits until the server has recorded it, and then binds
        // with that code on the open centre.
        MKCommplatformSDK.getInstance().mobileSend("13800000001", "2", "", "");
        assertTrue(screens.until(() -> PlatformServer.lastCode("13800000001") != null));
        MKCommplatformSDK.getInstance().goThreadPhoneBind(centre, "13800000001", PlatformServer.lastCode("13800000001"));
        int warn = centre.getResources().getIdentifier("mk_user_center_tourist_wanring_tv", "id", game.getPackageName());
        // The warning is hidden on the centre already open, with no reopening needed.
        assertTrue(screens.until(() -> centre.findViewById(warn).getVisibility() == View.GONE));
        screens.run(300);
        call("center");
        // Reopened, the centre shows the phone prefix with the same name and no tourist warning.
        assertEquals("手机:" + name, ExampleGame.centreShown(screens));
    }
}
