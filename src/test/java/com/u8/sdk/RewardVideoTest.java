package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import game.GameTest;

public class RewardVideoTest extends GameTest {

    @Before
    public void topOn() {
        U8SDK.getInstance().getSDKParams().put("MK_TOPON_APPID", "topon-app-1").put("MK_TOPON_APPKEY", "topon-key-1")
                .put("MK_TOPON_APP_AD_POS_ID", "topon-pos-1");
        ATRewardVideoAd.loads = 0;
    }

    @After
    public void device() {
        SimulatorTool.isSimulator = false;
        ATRewardVideoAd.failCode = null;
    }

    @Test
    public void readyAdIsShownRewardedClosedAndReloaded() {
        initialised();
        call("ad-load");
        // Lets the posted load answer arrive, so the ad is ready when show is called.
        screens.run(300);
        call("ad-show");
        assertTrue(heard("onRequestADSuccess()"));
        assertEquals(List.of("onRewardVideoAdComplete()", "onRewardVideoAdClose()", "onRequestADSuccess()"),
                game.heard.subList(1, game.heard.size()));
        assertEquals(2, ATRewardVideoAd.loads);
    }

    @Test
    public void failCodesNoAdReadyEmulatorAndAbroad() {
        initialised();
        call("ad-load");
        call("ad-show"); // before the load answers
        assertTrue(heard("onRequestADFail(1000)"));
        assertTrue(heard("onRequestADSuccess()")); // loaded again

        // Country US makes the next show fail with 1002 even though an ad has loaded.
        U8SDK.getInstance().setCountry("US");
        call("ad-show");
        assertTrue(heard("onRequestADFail(1002)"));

        U8SDK.getInstance().setCountry("CN");
        SimulatorTool.isSimulator = true;
        call("ad-load");
        call("ad-show");
        assertTrue(heard("onRequestADFail(1001)"));
    }

    @Test
    public void failedLoadsAreRetriedAtMostThreeTimes() {
        ATRewardVideoAd.failCode = "4001";
        initialised();
        call("ad-load");
        screens.run(31000); // retries 10 s apart
        // Four loads: the first plus retries at 10, 20 and 30 s, all inside the 31 s run; the next
        // 10.5 s adds none.
        assertEquals(4, ATRewardVideoAd.loads);
        screens.run(10500);
        assertEquals(4, ATRewardVideoAd.loads);
    }
}
