/*
 * Callbacks for a WeChat login; success passes the code string.
 */
package com.android.mk.game.sdk.api;

/**
 * 微信登录结果
 */
public interface OnMKWXLoginSuccessListener {

    void wxLoginSuccess(String code);

    void wxLoginFail();

    void wxLoginCancel();
}
