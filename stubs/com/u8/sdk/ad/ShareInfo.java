// Stand-in for the U8 channel framework (not served): what a game asks to share.
package com.u8.sdk.ad;

import android.graphics.Bitmap;

public class ShareInfo {
    private int shareMode, sharePicType;
    private String shareText, picUrl, picFileName, shareVideourl, shareVideoThumb, shareTitle, shareDesc;
    private Bitmap picBitmap;
    private byte[] picByte;

    /** 0 image, 1 text, 2 video. */
    public int getShareMode() { return shareMode; }
    public void setShareMode(int mode) { shareMode = mode; }
    /** 0 url, 1 file, 2 drawable name, 3 bitmap, 4 bytes. */
    public int getSharePicType() { return sharePicType; }
    public void setSharePicType(int type) { sharePicType = type; }
    public String getShareText() { return shareText; }
    public void setShareText(String text) { shareText = text; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String url) { picUrl = url; }
    public String getPicFileName() { return picFileName; }
    public void setPicFileName(String name) { picFileName = name; }
    public Bitmap getPicBitmap() { return picBitmap; }
    public void setPicBitmap(Bitmap bitmap) { picBitmap = bitmap; }
    public byte[] getPicByte() { return picByte; }
    public void setPicByte(byte[] bytes) { picByte = bytes; }
    public String getShareVideourl() { return shareVideourl; }
    public void setShareVideourl(String url) { shareVideourl = url; }
    public String getShareVideoThumb() { return shareVideoThumb; }
    public void setShareVideoThumb(String url) { shareVideoThumb = url; }
    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String title) { shareTitle = title; }
    public String getShareDesc() { return shareDesc; }
    public void setShareDesc(String desc) { shareDesc = desc; }
}
