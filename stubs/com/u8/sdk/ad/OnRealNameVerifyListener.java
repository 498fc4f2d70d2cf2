// Stand-in for the U8 channel framework (not served): the game's real-name form result.
package com.u8.sdk.ad;

public interface OnRealNameVerifyListener {
    void onRealNameVerifySuccess(int type);

    void onRealNameVerifyFail(int type, String tip);
}
