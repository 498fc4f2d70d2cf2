// Stand-in for the Umeng share SDK (not served): an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle { SCALE, QUALITY }

    /**
     * Never read here; the Umeng SDK compresses shared images by this style.
     */
    public CompressStyle compressStyle;
    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, String urlOrFile) { source = urlOrFile; }
    public UMImage(Context context, int resId) { source = resId; }
    public UMImage(Context context, Bitmap bitmap) { source = bitmap; }
    public UMImage(Context context, byte[] bytes) { source = bytes; }

    public void setThumb(UMImage thumb) { this.thumb = thumb; }

    @Override
    public String toString() { return "UMImage(" + source + ")"; }
}
