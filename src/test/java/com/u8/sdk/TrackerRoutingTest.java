package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.reyun.solar.engine.SolarEngineManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import cn.gravity.android.GravityEngineSDK;
import cn.thinkingdata.analytics.TDAnalytics;
import com.qq.gdt.action.GDTAction;
import game.GameTest;

public class TrackerRoutingTest extends GameTest {

    @Before
    public void clear() {
        TDAnalytics.EVENTS.clear();
        GravityEngineSDK.EVENTS.clear();
        SolarEngineManager.EVENTS.clear();
        GDTAction.REPORTS.clear();
    }

    /**
     * Clears any attribution a test set, so later tests start without one.
     */
    @After
    public void noAttribution() {
        SolarEngineManager.getInstance().setAttribution(null);
    }

    /**
     * kv alternates key and value; an odd count reads past the end and throws. Init runs only
     * after the keys are in, and the clear drops whatever init recorded.
     */
    private void keys(String... kv) {
        for (int i = 0; i < kv.length; i += 2) U8SDK.getInstance().getSDKParams().put(kv[i], kv[i + 1]);
        initialised();
        clear();
    }

    @Test
    public void eventIdsMapToSolarEngineGravityAndGdtNames() {
        keys("MK_RLYQ_APPKEY", "solar-key-1", "MK_GRAVITY_ACCESS_TOKEN", "gravity-token-1", "TENCENT_APP_SECRET", "gdt-secret-1");
        for (String id : List.of("event_2", "event_4", "event_11", "event_99", "gravity_shop", "af_mk_login")) call("event:" + id);
        // event_2, event_4 and event_11 are renamed for SolarEngine and event_99 passes through
        // unchanged; gravity_shop and af_mk_login never reach it.
        assertEquals(List.of("track event_ledu {}", "track event_name_entered {}", "track event_keep_login_2 {}", "track event_99 {}"),
                SolarEngineManager.EVENTS);
        // Gravity gets one track per id except af_mk_login: event_4 and gravity_shop under named
        // events, the other three with no name.
        assertEquals(List.of("track  {}", "track gravity_name_entered {}", "track  {}", "track  {}", "track gravity_shop {}"),
                GravityEngineSDK.EVENTS);
        // Only one of the six ids yields a GDT report.
        assertEquals(List.of("logAction ONE_DAY_LEAVE"), GDTAction.REPORTS);
    }

    @Test
    public void withoutTheirKeysTrackersRecordNothing() throws Exception {
        keys();
        for (String id : List.of("event_4", "event_11", "gravity_shop")) call("event:" + id);
        for (int type = 0; type <= 7; type++) MKSDK.getInstance().submitTAUserInfo1(type, "event_4", new JSONObject());
        assertTrue(TDAnalytics.EVENTS.isEmpty() && GravityEngineSDK.EVENTS.isEmpty()
                && SolarEngineManager.EVENTS.isEmpty() && GDTAction.REPORTS.isEmpty());
    }

    @Test
    public void taDataTypesRouteToThinkingDataCalls() throws Exception {
        keys("MK_TA_APP_ID", "ta-app-1", "MK_RLYQ_APPKEY", "solar-key-1");
        for (int type = 0; type <= 8; type++) MKSDK.getInstance().submitTAUserInfo1(type, "event_4", new JSONObject("{\"k\":1}"));
        assertEquals(List.of("track event_4 {\"k\":1}", "userSet {\"k\":1}", "userSetOnce {\"k\":1}", "userAdd {\"k\":1}",
                "setSuperProperties {\"k\":1}", "trackFirst event_4 {\"k\":1}"), TDAnalytics.EVENTS.subList(0, 6));
        // The updatable event's id is a run of digits followed by null, so only its shape is
        // checked.
        assertTrue(TDAnalytics.EVENTS.get(6).matches("trackUpdatable event_4 \\d+null \\{\"k\":1}"));
        assertEquals(7, TDAnalytics.EVENTS.size());
        assertEquals(List.of("track event_name_entered {}"), SolarEngineManager.EVENTS); // type 5 is a game event
    }

    @Test
    public void channelIdIsTheAttributionsOrMinusOne() throws Exception {
        keys("MK_RLYQ_APPKEY", "solar-key-1");
        call("channel");
        SolarEngineManager.getInstance().setAttribution(new JSONObject("{\"channel_id\":\"ch-7\"}"));
        call("channel");
        SolarEngineManager.getInstance().setAttribution(new JSONObject("{\"ad_id\":\"a1\"}"));
        call("channel");
        // No attribution, or one without channel_id, gives -1; only a channel_id is passed
        // through. Index 0 is left out.
        assertEquals(List.of("rlyqChannel(-1)", "rlyqChannel(ch-7)", "rlyqChannel(-1)"), game.heard.subList(1, 4));
    }
}
