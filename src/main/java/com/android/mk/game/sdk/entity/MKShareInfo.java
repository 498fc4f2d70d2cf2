/*
 * Plain holder for one share request's content: a share mode and picture type as ints, and title,
 * description, text and video fields as strings. The picture can be given as a URL, file path,
 * name, Bitmap or raw bytes. There is no logic; each getter returns exactly what its setter
 * stored, and every field stays 0 or null until set.
 */
package com.android.mk.game.sdk.entity;

import android.graphics.Bitmap;

/**
 * <p>Title:MKShareInfo </p>
 * <p>Description:分享信息 </p>
 */
public class MKShareInfo extends MKBaseEntity {

    private int shareMode;//分享模式
    private int sharePicType;//分享图片类型
    private String picUrl;//图片地址
    private String thumb;//缩略图片地址
    private String shareText;//分享内容
    private String shareVideourl;//分享视频网络地址
    private String shareVideoThumb;//分享视频缩略图
    private String shareTitle;//分享标题
    private String shareDesc;//分享描述
    private String picFileName;//图片文件路径
    private String picName;//图片名称
    /**
     * The setter keeps the Bitmap by reference, so recycling or changing it elsewhere affects what
     * this object holds.
     */
    private Bitmap picBitmap;//图片Bitmap
    /**
     * The same array reference is stored and returned, so changing the array after setPicByte or
     * getPicByte changes this object's picture data.
     */
    private byte[] picByte;//图片字节数据

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public int getSharePicType() {
        return sharePicType;
    }

    public void setSharePicType(int sharePicType) {
        this.sharePicType = sharePicType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareVideourl() {
        return shareVideourl;
    }

    public void setShareVideourl(String shareVideourl) {
        this.shareVideourl = shareVideourl;
    }

    public String getShareVideoThumb() {
        return shareVideoThumb;
    }

    public void setShareVideoThumb(String shareVideoThumb) {
        this.shareVideoThumb = shareVideoThumb;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getPicFileName() {
        return picFileName;
    }

    public void setPicFileName(String picFileName) {
        this.picFileName = picFileName;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public Bitmap getPicBitmap() {
        return picBitmap;
    }

    public void setPicBitmap(Bitmap picBitmap) {
        this.picBitmap = picBitmap;
    }

    public byte[] getPicByte() {
        return picByte;
    }

    public void setPicByte(byte[] picByte) {
        this.picByte = picByte;
    }
}
