package com.android.mk.game.sdk.api;

/**
 * 监听游戏登录，账号切换等状态
 */
public interface OnLoginStateListener {

    /**
     * 游戏登录成功回调接口
     *
     * @param username  用户中心uid
     * @param isNewUser true:新用户，false:老用户
     */
    void loginSuccess(String username, Boolean isNewUser);

    /**
     * 游戏注册成功回调
     *
     * @param username 用户中心uid
     */
    void registerSuccess(String username);

    /**
     * 游戏登录失败回调接口
     */
    void loginFail();

    /**
     * 绑定成功回调
     *
     * @param type 绑定类型
     */
    void bindSuccess(int type);

    /**
     * 切换账号成功回调接口
     *
     * @param username 用户中心uid
     */
    void switchLoginSuccess(String username);

    /*
     * 实名认证状态回调接口
     *
     * @param status      实名认证状态
     */
    void nameAuthSuccessCallBack(int status);
}
