package com.android.mk.game.sdk.api;

import com.android.mk.game.sdk.entity.MKOrderInfo;

/**
 * 监听支付结果
 */
public interface OnMKPayStateListener {

    /**
     * @param type 1:成功 2:取消 3:失败
     */
    void payStateCallBack(int type, MKOrderInfo orderInfo);
}
