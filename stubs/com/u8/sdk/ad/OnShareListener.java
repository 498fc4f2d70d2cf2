// Stand-in for the U8 channel framework (not served): share results.
package com.u8.sdk.ad;

public interface OnShareListener {
    void shareSuccess(String platform);

    void shareFail(String platform, String detail);

    void shareCancel(String platform);

    void shareStart(String platform);
}
