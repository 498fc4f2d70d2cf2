package com.android.mk.game.sdk.api;

/**
 * 协议初始化回调
 */
public interface OnInitAgreementListener {
    /*
    协议初始化成功
     */
     void initAgreemenSuccess();

    /*
    协议初始化失败
     */
     void initAgreemenFail();
}
