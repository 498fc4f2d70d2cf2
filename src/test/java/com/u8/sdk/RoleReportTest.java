package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import cn.thinkingdata.analytics.TDAnalytics;
import game.GameTest;
import standin.PlatformServer;

import static game.ExampleGame.role;

public class RoleReportTest extends GameTest {

    @Before
    public void taKey() {
        U8SDK.getInstance().getSDKParams().put("MK_TA_APP_ID", "ta-app-1");
        TDAnalytics.EVENTS.clear();
    }

    /**
     * Counts recorded lines equal to event in full, so the properties text must match exactly.
     */
    private long count(String event) {
        return TDAnalytics.EVENTS.stream().filter(event::equals).count();
    }

    @Test
    public void roleReachesThePlatformOnceThePhoneIsBoundAndTrackersAsServerRole() throws Exception {
        initialised();
        call("login");
        assertTrue(heard("onLoginResult("));
        call("role"); // create role, enter game; phone not bound
        screens.run(500);
        // With no phone bound, the role is not sent to the platform, though the trackers have
        // already received it.
        assertTrue(PlatformServer.roles().isEmpty());
        assertEquals(2, count("login 1_r1001"));
        assertEquals(1, count("track mj_create_role {}"));
        assertEquals(1, count("track mj_login_role {\"mj_certificate_age\":false}"));

        // Asks the server for a code and waits until it holds one for this number, then binds with
        // it; after that the earlier role r1001 reaches the server as 1/r1001.
        MKCommplatformSDK.getInstance().mobileSend("13800138000", "2", "", "");
        assertTrue(screens.until(() -> PlatformServer.lastCode("13800138000") != null));
        MKCommplatformSDK.getInstance().goThreadPhoneBind(game, "13800138000", PlatformServer.lastCode("13800138000"));
        assertTrue(heard("onResult(36, bindSuccess)"));
        assertTrue(screens.until(() -> PlatformServer.roles().contains("1/r1001")));

        UserExtraData other = role(3);
        other.setRoleID("r2002");
        MKSDK.getInstance().submitExtraData(other);
        assertTrue(screens.until(() -> PlatformServer.roles().contains("1/r2002")));
    }

    @Test
    public void activeDaysCountOncePerRoleAndDayWhileLoginsAddUp() throws Exception {
        initialised();
        MKSDK.getInstance().submitExtraData(role(3));
        MKSDK.getInstance().submitExtraData(role(3));
        UserExtraData other = role(3);
        other.setRoleID("r2002");
        MKSDK.getInstance().submitExtraData(other);
        // Three submissions from two roles on one day: active days count once per role, logins
        // once per submission.
        assertEquals(2, count("userAdd {\"mj_activedays\":1}"));
        assertEquals(3, count("userAdd {\"mj_total_login_num\":1}"));

        JSONObject days = new JSONObject((String) MKSharedPreferencesUtil.getParam(game, "role_active_time", ""));
        // role_active_time maps a role id to its last counted time. Moving r1001 back 86400000 ms
        // (24 h) makes its next submission a new day while r2002 stays counted, so active days go
        // from 2 to 3.
        days.put("r1001", days.getLong("r1001") - 86400000L); // r1001 last counted a day earlier
        MKSharedPreferencesUtil.setParam(game, "role_active_time", days.toString());
        MKSDK.getInstance().submitExtraData(role(3));
        MKSDK.getInstance().submitExtraData(other);
        assertEquals(3, count("userAdd {\"mj_activedays\":1}"));

        MKSDK.getInstance().submitExtraData(role(13));
        assertEquals(1, count("userSetOnce {\"mj_role_name\":\"勇者\"}"));
    }
}
