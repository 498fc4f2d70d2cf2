/*
 * Plain holder for one gift of a current survey: image and number strings.
 */
package com.android.mk.game.sdk.adapter;

/**
 * 问卷礼包
 */
public class MKGiftModel {
    public String giftImage;
    public String giftNum;
}
