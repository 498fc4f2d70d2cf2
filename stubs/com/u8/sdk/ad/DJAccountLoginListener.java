// Stand-in for the U8 channel framework (not served): the channel account login result.
package com.u8.sdk.ad;

public interface DJAccountLoginListener {
    void onAccountLoginSuccess(String result);

    void onAccountLoginFail(String msg);
}
