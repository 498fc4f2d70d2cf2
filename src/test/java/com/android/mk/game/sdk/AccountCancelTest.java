package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.mk.game.sdk.ui.MKAccountCancelInfoActivity;

import org.junit.Test;

import game.ExampleGame;
import game.GameTest;
import game.Screens;

public class AccountCancelTest extends GameTest {

    /** A logged-in account with a real-name record, its centre open; what the centre shows. */
    private String centreOfVerified(String name, String idcard) {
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
        assertTrue(shown, shown.matches(before + ", 注销倒计时：7[12]:\\d\\d:\\d\\d"));
        screens.click("mk_back_ll");
        screens.run(300);
        call("center");
        shown = ExampleGame.centreShown(screens);
        assertTrue(shown, shown.matches(before + ", 注销倒计时：7[12]:\\d\\d:\\d\\d"));
    }

    @Test
    public void otherPersonsDetailsAreRefused() {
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
        assertEquals(before, ExampleGame.centreShown(screens));
        screens.click("mk_back_ll");
        screens.run(300);
        call("center");
        assertEquals(before, ExampleGame.centreShown(screens));
    }
}
