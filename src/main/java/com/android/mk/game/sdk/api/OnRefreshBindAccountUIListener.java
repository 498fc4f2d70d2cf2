/*
 * One callback asking the bind-account page to refresh its views.
 */
package com.android.mk.game.sdk.api;

/**
 * 刷新绑定账号页面
 */
public interface OnRefreshBindAccountUIListener {

    void refreshUI();
}
