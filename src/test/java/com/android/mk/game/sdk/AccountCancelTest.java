/*
 * Drives the account-cancellation flow end to end through GameTest's call, heard and screens
 * helpers. centreOfVerified sets up the shared starting state: it initialises, logs in, records a
 * real-name identity through the game's own form, opens the user centre and returns the centre's
 * text as a baseline. The tests then cancel, withdraw or leave and reopen the centre, and compare
 * what it shows against that baseline. The landscape test reads the countdown straight from the
 * grid rows and moves the main looper's clock forward, so it checks that the count keeps running
 * and that it stops.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.mk.game.sdk.ui.MKAccountCancelInfoActivity;

import org.junit.Test;

import java.time.Duration;

import game.ExampleGame;
import game.GameTest;
import game.Screens;

public class AccountCancelTest extends GameTest {

    /** A logged-in account with a real-name record, its centre open; what the centre shows. */
    private String centreOfVerified(String name, String idcard) {
        // Each step waits for the previous callback, because the SDK must report the login before
        // a real-name record can be attached, and it needs that record before a cancellation can
        // be filed.
        initialised();
        call("login");
        assertTrue(heard("onLoginResult"));
        call("cp-realname:" + name + ":" + idcard);
        assertTrue(heard("onRealNameVerifySuccess"));
        call("center");
        return ExampleGame.centreShown(screens);
    }

    @Test
    public void cancellingShowsThePendingCancellationInTheCentre() {
        String before = centreOfVerified("张三", "110101199003074514");
        call("cancel-account");
        String shown = ExampleGame.centreShown(screens);
        // After cancelling, the baseline gains a countdown with hours of 71 or 72. A countdown
        // that has just started shows 72:00:00 or 71:59:xx, so both values are accepted.
        assertTrue(shown, shown.matches(before + ", 注销倒计时：7[12]:\\d\\d:\\d\\d"));
        screens.click("mk_back_ll");
        screens.run(300);
        // Leaving the centre and opening it again must show the same countdown, so the pending
        // state outlives the screen that filed it.
        call("center");
        shown = ExampleGame.centreShown(screens);
        assertTrue(shown, shown.matches(before + ", 注销倒计时：7[12]:\\d\\d:\\d\\d"));
    }

    /** In the landscape centre a grid drawn again goes on from the time left, and a withdrawal stops the count. */
    @Test
    public void landscapeCountdownGoesOnWhenTheGridIsDrawnAgainAndStopsOnWithdrawal() {
        centreOfVerified("张三", "110101199003074514");
        call("cancel-account");
        screens.click("mk_back_ll");
        screens.run(300);
        call("center-landscape");
        long left = secondsLeft();
        // Moves the main looper's clock forward one hour without waiting in real time, so any
        // scheduled countdown ticks see the hour pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        ((BaseAdapter) ((GridView) screens.view("mk_gridview")).getAdapter()).notifyDataSetChanged();
        screens.run(1500);
        // The count must have dropped by about an hour. For example, 259170 seconds before should
        // read close to 255570, and a gap of under 10 seconds covers ticks that are still pending.
        assertTrue(left + " then " + secondsLeft(), Math.abs(left - 3600 - secondsLeft()) < 10);
        // This test treats refreshUI(2) as the withdrawal signal. Once it is sent, the value read
        // after 300 ms must not change during a further 1.5 s.
        MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener().refreshUI(2);
        screens.run(300);
        long stopped = secondsLeft();
        screens.run(1500);
        assertEquals(stopped, secondsLeft());
    }

    /** The landscape centre's "注销倒计时：HH:MM:SS", under its 注销账号 entry, in seconds. */
    private long secondsLeft() {
        GridView grid = (GridView) screens.view("mk_gridview");
        String shown = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            // Rows are matched by their title text rather than their position, so the read does
            // not depend on the grid's order.
            if ("注销账号".equals(((TextView) row.findViewById(id("mk_user_center_tiem_tv"))).getText().toString())) {
                shown = ((TextView) row.findViewById(id("mk_account_cancel_time_tv"))).getText().toString();
            }
        }
        // The split is on the full-width colon that follows the label. For example, "71:59:30"
        // gives 71*3600+59*60+30 = 259170. If no row carries the entry, shown stays empty and
        // parseLong throws, which fails the test.
        String[] t = shown.substring(shown.indexOf('：') + 1).split(":");
        return Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2]);
    }

    private int id(String name) {
        // Resolves the id by name at run time, and getIdentifier returns 0 when no such id exists.
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    @Test
    public void otherPersonsDetailsAreRefused() {
        // Here the account is verified under a different identity, so the details that the cancel
        // step submits do not match the record. The info screen stays on top and the mismatch
        // toast is shown.
        centreOfVerified("李四", "110101198001010019");
        call("cancel-account");
        assertTrue(screens.top() instanceof MKAccountCancelInfoActivity);
        assertEquals("姓名或身份证号与实名信息不一致", Screens.toast());
    }

    @Test
    public void withdrawingClearsThePendingCancellation() {
        String before = centreOfVerified("张三", "110101199003074514");
        call("cancel-account");
        call("withdraw-cancel");
        assertEquals("已撤销注销申请", Screens.toast());
        // After a withdrawal the centre must match the baseline exactly, both straight away and
        // after it is reopened.
        assertEquals(before, ExampleGame.centreShown(screens));
        screens.click("mk_back_ll");
        screens.run(300);
        call("center");
        assertEquals(before, ExampleGame.centreShown(screens));
    }
}
