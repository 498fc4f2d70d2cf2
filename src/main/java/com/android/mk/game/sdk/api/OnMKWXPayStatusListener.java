/*
 * Three callbacks with no arguments for the outcome of a WeChat payment.
 */
package com.android.mk.game.sdk.api;

/**
 * 微信支付结果
 */
public interface OnMKWXPayStatusListener {

    void onWXPaySuccess();

    void onWXPayFail();

    void onWXPayCancel();
}
