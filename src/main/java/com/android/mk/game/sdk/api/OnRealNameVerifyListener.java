package com.android.mk.game.sdk.api;

/**
 * 监听游戏实名认证相关状态
 */
public interface OnRealNameVerifyListener {
    /**
     * 绑定实名信息成功
     *
     * @param resultCode 返回码
     */
    void onRealNameVerifySuccess(int resultCode);

    /**
     * 绑定实名信息失败
     *
     * @param resultCode 返回码
     * @param msg        失败原因
     */
    void onRealNameVerifyFail(int resultCode, String msg);
}
