/*
 * Covers payment. pay() either runs a pay check or opens the signed pay page in MKPayWeb. The web
 * page reports an order, and closing the page asks the platform for that order's status. The tests
 * set platform replies beforehand with setting, payCheckError and markPaid, then read the outcome
 * as onResult codes, a listener's ints, a toast or the page's last URL. loggedIn() and payPage()
 * must run first, and page() returns null until the pay screen's WebView exists.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.mk.game.sdk.entity.MKOrderInfo;
import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.android.mk.game.sdk.ui.MKFCMTwoTipActivity;
import com.android.mk.game.sdk.ui.MKPayWeb;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.thinkingdata.analytics.TDAnalytics;
import game.GameTest;
import game.Screens;
import standin.PlatformServer;

public class PayTest extends GameTest {

    private void loggedIn() {
        initialised();
        call("login");
        // Fails with the list of callbacks heard so far, which shows how far the login got.
        if (!heard("onLoginResult(")) throw new AssertionError("no login: " + game.heard);
    }

    /** The open pay page's WebView, or null. */
    private WebView page() {
        MKPayWeb p = screens.find(MKPayWeb.class);
        return p == null ? null : p.findViewById(p.getResources().getIdentifier("mk_wv", "id", p.getPackageName()));
    }

    private void payPage() {
        call("pay");
        // until returns false when the page never appears, and that is turned into a failure here.
        if (!screens.until(() -> page() != null)) throw new AssertionError("no pay page");
    }

    /** An account needing no check (pay_fcm_enable 2) gets the signed page even while the check would refuse; paid -> 10. */
    @Test
    public void orderThePlatformMarkedPaidIsHeardAsPaid() {
        // Gives the TA analytics an app id so that order events are tracked and can be counted.
        U8SDK.getInstance().getSDKParams().put("MK_TA_APP_ID", "ta-1");
        // With pay_fcm_enable 2 the pay check is skipped, so the 10001 error set next is never met
        // and the page opens.
        PlatformServer.setting("pay_fcm_enable", 2);
        PlatformServer.payCheckError(10001, "请先实名");
        loggedIn();
        payPage();
        String url = shadowOf(page()).getLastLoadedUrl();
        // The loaded URL must be the v161 pay page carrying the game's order id and a signature.
        assertTrue(url, url.startsWith("https://pay.game-platform.example/order/android/paypage/v161?")
                && url.contains("game_order_id=game-order-1") && url.contains("sign="));
        // Clearing the events makes the count below cover only the two order reports.
        TDAnalytics.EVENTS.clear();
        call("page-order:p1");
        call("page-order:p1");
        // Reporting the same order twice tracks mj_order_init once.
        assertEquals(1, TDAnalytics.EVENTS.stream().filter(e -> e.startsWith("track mj_order_init")).count());
        // The order is marked paid before the page closes, so the status check made on close hears
        // 10.
        PlatformServer.markPaid("p1");
        call("close-page");
        assertTrue(heard("onResult(10, ext-1)"));
        assertTrue(screens.until(() -> screens.find(MKPayWeb.class) == null));
    }

    /** Alipay without its app answers 4000, a failed payment: the failure result page, and the unpaid order is heard as failed. */
    @Test
    public void alipayWithoutTheAppLeavesTheOrderUnpaid() {
        loggedIn();
        payPage();
        call("page-order:p2");
        call("alipay");
        assertTrue(screens.until(() -> shadowOf(page()).getLastLoadedUrl().startsWith("https://and.api.paysdk.example/order/android/resultpage/v161?")));
        // The result page carries the order id and status 2, and closing it reports 11.
        assertTrue(shadowOf(page()).getLastLoadedUrl().contains("order_id=p2") && shadowOf(page()).getLastLoadedUrl().contains("status=2"));
        call("close-page");
        assertTrue(heard("onResult(11, ext-1)"));
    }

    /** No WeChat here, so the page and its WeChat link say so; WeChat's cancel answer lands on the result page and is heard as cancelled. */
    @Test
    public void cancelledWeChatAnswerIsHeardAsCancelled() {
        loggedIn();
        payPage();
        call("page-order:p3");
        call("wxpay");
        // Two different messages: a toast from the WeChat pay call and an alert dialog from the
        // page's WeChat link.
        assertEquals("您还没有安装微信客户端，请先安装微信!", Screens.toast());
        call("page-link:weixin://wap/pay?prepayid=wx1");
        assertEquals("未检测到微信客户端，请安装后重试。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A WeChat answer of -2 lands on the result page and is reported as 33.
        call("wx-answer:-2");
        assertTrue(screens.until(() -> shadowOf(page()).getLastLoadedUrl().startsWith("https://and.api.paysdk.example/order/android/resultpage/v161?")));
        assertTrue(shadowOf(page()).getLastLoadedUrl().contains("order_id=p3"));
        call("close-page");
        assertTrue(heard("onResult(33, ext-1)"));
    }

    /** 版署包: no page, the direct order; the listener hears 3 while unpaid, 1 once the platform marked it paid. */
    @Test
    public void banshuPackageOrdersDirectly() {
        PlatformServer.setting("is_banshu", 1);
        loggedIn();
        MKOrderInfo order = new MKOrderInfo();
        order.setGame_order_id("b1");
        order.setPay_money(6);
        List<Integer> said = new ArrayList<>();
        // The first pay, before markPaid, hears 3, and the second, after it, hears 1, with no pay
        // page ever opened.
        MKCommplatformSDK.getInstance().pay(game, order, (type, o) -> said.add(type));
        assertTrue(screens.until(() -> said.size() == 1));
        PlatformServer.markPaid("b1");
        MKCommplatformSDK.getInstance().pay(game, order, (type, o) -> said.add(type));
        assertTrue(screens.until(() -> said.size() == 2));
        assertEquals(List.of(3, 1), said);
        assertNull(screens.find(MKPayWeb.class));
    }

    /** Paid (0) -> 1; no payment notice yet (6) -> the local pay status: "0" 1, "2" 2, "1" 3, cleared after use so none 3; a refused session -> nothing. */
    @Test
    public void checkOrderMapsTheServerStatusAndTheLocalPayStatus() {
        loggedIn();
        MKCommplatformSDK sdk = MKCommplatformSDK.getInstance();
        List<Integer> said = new ArrayList<>();
        sdk.setOnMKPayStateListener((type, o) -> said.add(type));
        PlatformServer.markPaid("paid");
        // Each pair is an order and a local pay status to set first, where null sets nothing.
        // Trace: paid gives 1; open with "0" gives 1; open with "2" gives 2; open with nothing
        // left, since the status was cleared after use, gives 3; open with "1" gives 3.
        String[][] checks = {{"paid", null}, {"open", "0"}, {"open", "2"}, {"open", null}, {"open", "1"}};
        for (String[] c : checks) {
            if (c[1] != null) sdk.setPayStatus(c[1]);
            // The size is taken before each check so that until waits for exactly one new answer.
            int n = said.size();
            sdk.checkOrder(c[0], null);
            assertTrue(c[0] + " " + c[1], screens.until(() -> said.size() > n));
        }
        assertEquals(List.of(1, 1, 2, 3, 3), said);
        // With the session refused, the check answers nothing, and the list stays at 5 after 1.5
        // s.
        MKSharedPreferencesUtil.setParam(game, "token", "refused");
        sdk.checkOrder("paid", null);
        screens.run(1500);
        assertEquals(5, said.size());
    }

    /** The pay check: 10002-10004 -> tip one with the server's message; 10001 -> tip two; another error -> its message; no answer -> the code's own. */
    @Test
    public void payCheckErrorsDecideWhatOpens() {
        loggedIn();
        for (int code = 10002; code <= 10004; code++) {
            PlatformServer.payCheckError(code, "充值受限" + code);
            call("pay");
            assertTrue(screens.until(() -> screens.top() instanceof MKFCMOneTipActivity));
            assertEquals("充值受限" + code, screens.top().getIntent().getStringExtra("fcm_tip_msg"));
            // The tip type is the code minus 10001: 10002 gives 1, 10003 gives 2 and 10004 gives
            // 3.
            assertEquals(code - 10001, MKCommplatformSDK.getInstance().getPayFCMType());
            // Tip one is closed between rounds so that the next round's tip becomes the new top.
            screens.top().finish();
            screens.run(100);
        }
        PlatformServer.payCheckError(10001, "请先实名");
        call("pay");
        assertTrue(screens.until(() -> screens.top() instanceof MKFCMTwoTipActivity));
        assertTrue(MKCommplatformSDK.getInstance().getPayRealNameVerify());
        PlatformServer.payCheckError(1, "订单金额错误");
        call("pay");
        assertTrue(screens.until(() -> "订单金额错误".equals(Screens.toast())));
        // With no answer at all, the message is the SDK's own session-expired text.
        PlatformServer.stop();
        call("pay");
        assertTrue(screens.until(() -> "登录态已失效,请重新登录".equals(Screens.toast())));
        assertNull(screens.find(MKPayWeb.class));
        // Only initSuccess and the login were heard, so no pay result was reported in any round.
        assertEquals(2, game.heard.size());
    }
}
