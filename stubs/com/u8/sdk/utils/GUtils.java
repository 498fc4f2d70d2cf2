// Stand-in for the U8 channel framework's utilities (not served): the game's version and the device MAC.
package com.u8.sdk.utils;

import android.content.Context;

import com.u8.sdk.U8SDK;

public class GUtils {
    public static String getVersionName() {
        try {
            Context c = U8SDK.getInstance().getContext();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** What Android answers to apps since 6.0. */
    public static String getMacAddress(Context context) { return "02:00:00:00:00:00"; }
}
