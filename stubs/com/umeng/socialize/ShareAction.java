// Stand-in for the Umeng share SDK (not served): share() answers start, then success.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

public class ShareAction {
    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) { }

    public ShareAction withText(String text) { this.text = text; return this; }
    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }
    public ShareAction withMedia(UMImage image) { media = image; return this; }
    public ShareAction withMedia(UMVideo video) { media = video; return this; }
    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public void share() {
        Log.i("ShareAction", "share " + platform + " " + text + " " + media);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onStart(platform);
            listener.onResult(platform);
        });
    }
}
