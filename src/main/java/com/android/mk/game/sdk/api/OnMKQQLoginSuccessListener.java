/*
 * Callbacks for a QQ login; success hands over the response as a plain Object.
 */
package com.android.mk.game.sdk.api;

/**
 * QQ登录结果
 */
public interface OnMKQQLoginSuccessListener {

    /**
     * @param response QQ返回的JSONObject
     */
    void qqLoginSuccess(Object response);

    void qqLoginFail();

    void qqLoginCancel();
}
