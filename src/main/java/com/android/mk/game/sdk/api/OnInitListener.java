/*
 * Callbacks for the outcome of SDK init, plus one asking the game to exit.
 */
package com.android.mk.game.sdk.api;

/**
 * 监听SDK初始化结果
 */
public interface OnInitListener {

    void initSuccess();

    void initFail();

    /**
     * 退出游戏
     */
    void exitAppCallBack();
}
