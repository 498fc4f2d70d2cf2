/*
 * Single-method callback that delivers committed data as one String.
 */
package com.android.mk.game.sdk.api;

/**
 * 多方联运数据回调
 */
public interface OnAFDataCommitListener {
    public void afDataCommit(String data);
}
