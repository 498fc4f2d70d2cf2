// Stand-in for the U8 channel framework (not served): rewarded video results.
package com.u8.sdk.ad;

public interface RewardVideoAdListener {
    void onRequestADSuccess();

    void onRequestADFail(int code);

    void onRewardVideoAdClose();

    void onRewardVideoAdComplete();
}
