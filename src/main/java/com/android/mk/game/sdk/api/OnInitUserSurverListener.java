/*
 * Single callback with a boxed Boolean flag, which can also be null.
 */
package com.android.mk.game.sdk.api;

/**
 * <p>Title:OnInitUserSurverListener</p>
 * <p>Description:是否需要进行用户调查的回调接口</p>
 */
public interface OnInitUserSurverListener {


    void initUserSurver(Boolean isShow);
}
