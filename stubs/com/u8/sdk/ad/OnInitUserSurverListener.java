// Stand-in for the U8 channel framework (not served): whether a survey is open for the role.
package com.u8.sdk.ad;

public interface OnInitUserSurverListener {
    void initUserSurver(Boolean isOpen);
}
