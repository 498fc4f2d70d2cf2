// Stand-in for the Umeng share SDK (not served): share() records what it shares and answers start, then the set answer.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    /** Every share, "platform text media", for tests to read. */
    public static final List<String> SHARED = Collections.synchronizedList(new ArrayList<String>());
    /** What shares answer after start: "result", "error" or "cancel". */
    public static String answer = "result";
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

    /**
     * Hands nothing to the platform, unlike the Umeng SDK: it records the share, then posts
     * onStart and the outcome named by answer to the main looper.
     */
    public void share() {
        Log.i("ShareAction", "share " + platform + " " + text + " " + media);
        SHARED.add(platform + " " + text + " " + media);
        String a = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onStart(platform);
            if (a.equals("error")) listener.onError(platform, new Throwable("share failed"));
            else if (a.equals("cancel")) listener.onCancel(platform);
            else listener.onResult(platform);
        });
    }
}
