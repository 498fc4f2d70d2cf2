/*
 * Same two strings as MKGiftModel, for a gift in the survey history.
 */
package com.android.mk.game.sdk.adapter;

/**
 * 历史问卷礼包
 */
public class MKOldGiftModel {
    public String giftImage;
    public String giftNum;
}
