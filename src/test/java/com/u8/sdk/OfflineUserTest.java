/*
 * Tests the offline login dialog together with its login server. It covers sign-in, account
 * creation, showing and hiding the password, remembered sessions, switching account, and the
 * message when the server cannot be reached. Each test starts from a reset server with offline
 * mode turned on. ExampleGame.offlineShown gives the dialog's heading, with any message after a
 * colon, or "closed". OfflineLoginServer.posts counts requests, so tests can prove that a local
 * check stopped an action before anything was sent.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import game.ExampleGame;
import game.GameTest;
import standin.OfflineLoginServer;

public class OfflineUserTest extends GameTest {

    @Before
    public void freshLoginServer() {
        OfflineLoginServer.reset();
        call("offline");
    }

    private boolean shows(String s) {
        // Waits, because the dialog text changes only after the server has answered.
        return screens.until(() -> ExampleGame.offlineShown().equals(s));
    }

    /** Init reports with the device id; a login asked before it waits and shows the dialog then. */
    @Test
    public void initRunsPendingLogin() {
        call("offline-login");
        assertTrue(heard("onResult(1, initSuccess)"));
        // The login was asked before init finished; init keeps the device id, and the waiting
        // login then shows the dialog.
        assertEquals("a1b2c3d4e5f60718", U8SDK.getInstance().getAndroidID());
        assertEquals("Welcome back", ExampleGame.offlineShown());
    }

    /** Sign in: empty name asks with no request, wrong password shows the server's message, then logout forgets. */
    @Test
    public void signInAndLogout() {
        call("offline-login");
        call("offline-register:ann:pw1");
        call("offline-logout");
        assertTrue(heard("onLogout()"));
        call("offline-login");
        assertEquals("Welcome back", ExampleGame.offlineShown());
        // Snapshot of the request count: the empty-name sign-in must leave it unchanged.
        int posts = OfflineLoginServer.posts();
        call("offline-signin::pw1");
        assertEquals("Welcome back: Enter your username.", ExampleGame.offlineShown());
        assertEquals(posts, OfflineLoginServer.posts());
        call("offline-signin:ann:bad");
        assertEquals("Welcome back: Wrong username or password.", ExampleGame.offlineShown());
        // Cleared so the check below sees only this sign-in's result.
        game.heard.clear();
        call("offline-signin:ann:pw1");
        assertEquals("closed", ExampleGame.offlineShown());
        // The first account gets sdkUserID 10001; the second, at the switch below, gets 10002.
        assertTrue(heard("onLoginResult({\"platformUserName\":\"ann\",\"sdkUserID\":\"10001\",\"sdkToken\":\""));
    }

    /** SHOW unmasks the password, HIDE masks it again. */
    @Test
    public void showThenHideThePassword() {
        call("offline-login");
        assertTrue(shows("Welcome back"));
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "SHOW", View.FIND_VIEWS_WITH_TEXT);
        TextView toggle = (TextView) found.get(0);
        // The password field is taken as the first child of the toggle's parent, so the two must
        // stay siblings in that order.
        EditText password = (EditText) ((ViewGroup) toggle.getParent()).getChildAt(0);
        toggle.performClick();
        // Only the variation bits are compared, which tell the visible and the hidden password
        // apart.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        toggle.performClick();
        assertEquals("SHOW", toggle.getText().toString());
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
    }

    /** Create account: mismatch, new name signs in, a taken name shows the server's message; switch reports onSwitchAccount. */
    @Test
    public void registerAndSwitch() {
        call("offline-login");
        // The mismatch is caught in the dialog, which is why no request is sent.
        call("offline-register:ann:pw1:pw2");
        assertEquals("Create account: The passwords don't match.", ExampleGame.offlineShown());
        assertEquals(0, OfflineLoginServer.posts());
        call("offline-register:ann:pw1");
        assertTrue(heard("onLoginResult({\"platformUserName\":\"ann\""));
        call("offline-switch");
        assertEquals("Switch account", ExampleGame.offlineShown());
        call("offline-register:ann:pw9");
        assertEquals("Create account: That username is taken.", ExampleGame.offlineShown());
        call("offline-register:bob:pw2");
        assertTrue(heard("onSwitchAccount({\"platformUserName\":\"bob\",\"sdkUserID\":\"10002\""));
    }

    /** A remembered token signs in with no dialog; one the server refuses (via djChannelAccount) is forgotten and the dialog shows. */
    @Test
    public void rememberedLogin() {
        call("offline-login");
        call("offline-register:ann:pw1");
        assertTrue(heard("onLoginResult("));
        game.heard.clear();
        call("offline-login");
        assertTrue(heard("onLoginResult({\"platformUserName\":\"ann\""));
        assertEquals("closed", ExampleGame.offlineShown());
        // Two requests in all, the registration and the remembered sign-in; the second login
        // opened no dialog.
        assertEquals(2, OfflineLoginServer.posts());
        // After the reset the server no longer knows the remembered session, so the token is
        // refused, the dialog returns, and the stored "remember" entry is removed.
        OfflineLoginServer.reset();
        call("offline-dj");
        assertTrue(shows("Welcome back: Your session has expired. Please sign in again."));
        assertNull(game.getSharedPreferences("offline_login", 0).getString("remember", null));
    }

    @Test
    public void noServer() {
        // With the server stopped, the sign-in fails with the can't-reach message instead of a
        // server answer.
        OfflineLoginServer.stop();
        call("offline-login");
        call("offline-signin:ann:pw1");
        assertEquals("Welcome back: Can't reach the server. Is it running?", ExampleGame.offlineShown());
    }
}
