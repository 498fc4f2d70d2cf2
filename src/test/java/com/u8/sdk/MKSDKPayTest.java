/*
 * Tests how a paid order is reported to the tracking libraries. paidOrders puts tracker keys into
 * the SDK params, sets is_banshu, marks the order paid and logs in. It then empties the report
 * lists of GDTAction, GameReportHelper and GravityEngineSDK, so each test sees only its own
 * payments. pay() waits until one more onResult(10, ext-1) is heard. GravityEngineSDK.dryRunTarget
 * chooses which tracker hears the purchase, and it is cleared after every test so the choice
 * cannot carry over.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.game.GameReportHelper;
import com.qq.gdt.action.GDTAction;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.gravity.android.GravityEngineSDK;
import game.GameTest;
import standin.PlatformServer;

public class MKSDKPayTest extends GameTest {

    @After
    public void noDryRunTarget() {
        GravityEngineSDK.dryRunTarget = null;
    }

    /** Trackers with these keys, a 版署 package (direct order, no page) whose order the platform marked paid. */
    private void paidOrders(String... kv) {
        // Arguments come as key, value pairs, so their count must be even.
        for (int i = 0; i < kv.length; i += 2) U8SDK.getInstance().getSDKParams().put(kv[i], kv[i + 1]);
        PlatformServer.setting("is_banshu", 1);
        PlatformServer.markPaid("game-order-1");
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
        // Cleared after login, so reports made while logging in are not counted as payment
        // reports.
        GDTAction.REPORTS.clear();
        GameReportHelper.REPORTS.clear();
        GravityEngineSDK.EVENTS.clear();
    }

    /** One pay() heard as paid. */
    private void pay() {
        // Counts matching results before paying, so the wait works however many payments came
        // earlier.
        long n = game.heard.stream().filter(h -> h.equals("onResult(10, ext-1)")).count();
        call("pay");
        assertTrue(screens.until(() -> game.heard.stream().filter(h -> h.equals("onResult(10, ext-1)")).count() > n));
    }

    @Test
    public void paidOrderIsReportedToTheTrackersWhoseKeysAreSet() {
        paidOrders("TT_APP_ID", "tt-1", "TENCENT_APP_SECRET", "gdt-secret-1");
        pay();
        // Without a Gravity token both keyed trackers hear the payment and Gravity hears nothing.
        // A price of 6 is reported as 600 to GDTAction and as 6 to GameReportHelper.
        assertEquals(List.of("onCheckout 装备 60 gems gem60 1 CNY true", "onPurchase 装备 60 gems gem60 1 微信 CNY 600 true"), GDTAction.REPORTS);
        assertEquals(List.of("purchase gem 60 gems gem60 1 miaoku ¥ true 6"), GameReportHelper.REPORTS);
        assertTrue(GravityEngineSDK.EVENTS.isEmpty());
    }

    /** With Gravity the order start goes to it and its dry run picks who hears the purchase: ByteDance (yuan), Tencent (fen) or no one. */
    @Test
    public void gravityDryRunPicksThePurchaseReport() {
        paidOrders("MK_GRAVITY_ACCESS_TOKEN", "gravity-1", "TT_APP_ID", "tt-1", "TENCENT_APP_SECRET", "gdt-secret-1");
        GravityEngineSDK.dryRunTarget = "bytedance";
        pay();
        // The first Gravity event is the order start carrying 600. On failure the message shows
        // that event.
        assertTrue(GravityEngineSDK.EVENTS.get(0), GravityEngineSDK.EVENTS.get(0).startsWith("track gravity_app_order")
                && GravityEngineSDK.EVENTS.get(0).contains("\"gravity_pay_amount\":600"));
        assertEquals(List.of("purchase gem 60 gems gem60 1 miaoku ¥ true 6"), GameReportHelper.REPORTS);
        GravityEngineSDK.dryRunTarget = "tencent";
        pay();
        assertEquals("onPurchase gem 60 gems gem60 1 miaoku ¥ 600 true", GDTAction.REPORTS.get(GDTAction.REPORTS.size() - 1));
        GravityEngineSDK.dryRunTarget = null;
        // Snapshot of the combined report count, so the next payment's effect can be measured on
        // its own.
        int reports = GDTAction.REPORTS.size() + GameReportHelper.REPORTS.size();
        pay();
        assertEquals(reports + 1, GDTAction.REPORTS.size() + GameReportHelper.REPORTS.size()); // only the order start
    }

    /** 6.5 yuan is 650 fen to Gravity's order report and, through its dry run, to Tencent. */
    @Test
    public void priceWithFenIsReportedInWholeFen() {
        paidOrders("MK_GRAVITY_ACCESS_TOKEN", "gravity-1", "TENCENT_APP_SECRET", "gdt-secret-1");
        GravityEngineSDK.dryRunTarget = "tencent";
        PayParams order = new PayParams();
        order.setOrderID("game-order-1");
        order.setProductName("60 gems");
        order.setExtension("ext-1");
        // 6.5 must arrive as 650 whole units; the check for " 650 " with spaces would not match
        // 6500.
        order.setPrice(6.5);
        MKSDK.getInstance().pay(order);
        assertTrue(heard("onResult(10, ext-1)"));
        assertTrue(GravityEngineSDK.EVENTS.get(0), GravityEngineSDK.EVENTS.get(0).contains("\"gravity_pay_amount\":650"));
        assertTrue(GDTAction.REPORTS.toString(), GDTAction.REPORTS.get(GDTAction.REPORTS.size() - 1).contains(" 650 "));
    }

    /** tt_charge_hide_rule 6 -> 1 at 30%: payments 1-3 of each ten paid at 6 are reported as 1, the 11th starts again. */
    @Test
    public void chargeHideRuleReplacesThePriceOnTheFirstPaymentsOfEachTen() {
        PlatformServer.setting("tt_charge_hide_open", 1);
        paidOrders("TT_APP_ID", "tt-1");
        List<String> reported = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            pay();
            String r = GameReportHelper.REPORTS.get(GameReportHelper.REPORTS.size() - 1);
            // The last word of each GameReportHelper report is the price it was given, for example
            // "6" or "1".
            reported.add(r.substring(r.lastIndexOf(' ') + 1));
        }
        assertEquals(List.of("1", "1", "1", "6", "6", "6", "6", "6", "6", "6", "1"), reported);
    }
}
