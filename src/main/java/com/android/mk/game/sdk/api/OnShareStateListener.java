package com.android.mk.game.sdk.api;

/**
 * MK SDK 回调事件
 */
public interface OnShareStateListener {

    /**
     * 分享开始
     *
     * @param message
     */
    void shareStart(String message);

    /**
     * 分享成功
     *
     * @param message
     */
    void shareSuccess(String message);

    /**
     * 分享失败
     *
     * @param errorType 错误类型
     * @param message
     */
    void shareFail(String errorType, String message);

    /**
     * 用户取消分享
     *
     * @param message
     */
    void shareCancel(String message);
}
