package com.android.mk.game.sdk.api;

/**
 * 用于刷新UI
 */
public interface OnRefreshPhoneCodeUIListener {
    //刷新UI的listener
    void refreshUI();
}
