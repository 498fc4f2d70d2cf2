// Stand-in for the U8 channel framework (not served): the attributed channel id.
package com.u8.sdk.ad;

public interface OnGetRLYQChannelListener {
    void rlyqChannel(String channelId);
}
