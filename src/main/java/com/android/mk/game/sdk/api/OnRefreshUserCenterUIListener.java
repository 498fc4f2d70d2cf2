package com.android.mk.game.sdk.api;

/**
 * 刷新用户中心页面
 */
public interface OnRefreshUserCenterUIListener {

    /**
     * @param type 0:登录信息变化 1:申请注销 2:撤销注销
     */
    void refreshUI(int type);
}
