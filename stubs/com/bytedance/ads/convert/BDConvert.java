// Stand-in for the ByteDance conversion SDK (not served): logs its init.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    public static BDConvert getInstance() { return INSTANCE; }
    public void init(Context context, AppLog appLog) { Log.i("BDConvert", "init"); }
}
