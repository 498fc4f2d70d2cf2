/*
 * Tests the user survey screens. After login the game asks the server whether surveys are open.
 * The open-survey list then shows one row with a countdown and a gift grid, and the history screen
 * lists an old survey with its date and gifts. With the switch off, no survey screen opens, and a
 * history without surveys shows the empty screen. The helpers find views inside a RecyclerView row
 * by resource id name.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.mk.game.sdk.ui.MKUserOldNoSurveyActivity;
import com.android.mk.game.sdk.ui.MKUserOldSurveyActivity;
import com.android.mk.game.sdk.ui.MKUserSurveyActivity;
import com.u8.sdk.MKSDK;

import org.junit.Test;

import java.time.Duration;

import game.GameTest;
import standin.PlatformServer;

public class SurveyTest extends GameTest {

    private String text(View row, String id) {
        // Resolves the id by name in the row's own package, so the helper works for any row
        // layout.
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()))).getText().toString();
    }

    /** "距结束：HH:MM:SS" in seconds. */
    private long secondsLeft(String shown) {
        // Keeps what follows the full-width colon and splits it at ASCII colons. For example, a
        // text ending in "：01:02:03" gives 1*3600 + 2*60 + 3 = 3723.
        String[] t = shown.substring(shown.indexOf('：') + 1).split(":");
        return Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2]);
    }

    private GridView gifts(View row) {
        return row.findViewById(row.getResources().getIdentifier("mk_gridview", "id", row.getContext().getPackageName()));
    }

    @Test
    public void openSurveyShowsItsCountDownAndGiftsAndHistoryTheOldSurveys() {
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
        call("survey-open");
        assertTrue(heard("initUserSurver(true)"));
        call("survey");
        RecyclerView list = (RecyclerView) screens.view("mk_user_survey_rcv");
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertTrue(text(row, "mk_user_survey_adapter_tv").startsWith("距结束："));
        assertEquals(2, gifts(row).getAdapter().getCount());
        assertEquals("x100", text(gifts(row).getChildAt(0), "mk_user_survey_gridview_adapter_tv"));
        // an hour on, the row drawn again shows an hour less
        long left = secondsLeft(text(row, "mk_user_survey_adapter_tv"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        list.getAdapter().notifyDataSetChanged();
        // The row is only redrawn after notifyDataSetChanged and a short run, so its text is read
        // again from the child now at position 0.
        screens.run(300);
        long now = secondsLeft(text(list.getChildAt(0), "mk_user_survey_adapter_tv"));
        // Allows less than 10 seconds of drift around the expected 3600-second drop, and shows
        // both readings if it fails.
        assertTrue(left + " then " + now, Math.abs(left - 3600 - now) < 10);

        call("survey-history");
        assertTrue(screens.top() instanceof MKUserOldSurveyActivity);
        row = ((RecyclerView) screens.view("mk_user_survey_rcv")).getChildAt(0);
        assertEquals("2024-05-01", text(row, "mk_user_old_survey_adapter_tv"));
        assertEquals("x2000", text(gifts(row).getChildAt(0), "mk_user_survey_gridview_adapter_tv"));
    }

    @Test
    public void closedSwitchOpensNoSurveyAndAHistoryWithoutSurveysShowsTheEmptyScreen() {
        // Set before init so the setting is in place when survey-open asks for it.
        PlatformServer.setting("survey_open", 0);
        initialised();
        call("survey-open");
        assertTrue(heard("initUserSurver(false)"));
        // Opening the survey directly while surveys are off must not start the activity, even
        // after a second of running.
        MKSDK.getInstance().openUserSurveyActivity();
        screens.run(1000);
        assertNull(screens.find(MKUserSurveyActivity.class));

        call("survey-history"); // no account: the stand-in has no history
        assertTrue(screens.top() instanceof MKUserOldNoSurveyActivity);
    }
}
