// Stand-in for the TopOn ad SDK (not served): load answers loaded (or the set failure), show plays, rewards and closes.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    /** Loads started, for tests to read. */
    public static int loads;
    /** When set, every load fails with this error code. */
    public static String failCode;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }
    public void setLocalExtra(Map<String, Object> extra) { Log.i("ATRewardVideoAd", "localExtra " + extra); }
    public boolean isAdReady() { return ready; }

    public void load() {
        loads++;
        String fail = failCode;
        // No request is made, unlike the real SDK: the answer comes in a task posted to the main
        // looper, ready unless failCode was set when load began.
        main.post(() -> {
            ready = fail == null;
            if (listener == null) return;
            if (fail == null) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailed(new AdError(fail, "no fill"));
        });
    }

    public void show(Activity activity, String scenario) {
        Log.i("ATRewardVideoAd", "show " + placementId + " " + scenario);
        ready = false;
        main.post(() -> {
            if (listener == null) return;
            ATAdInfo info = new ATAdInfo();
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
