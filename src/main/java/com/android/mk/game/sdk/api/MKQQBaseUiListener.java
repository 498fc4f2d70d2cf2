/*
 * Forwards the Tencent QQ SDK's login UI callbacks to the login listener registered on the
 * MKCommplatformSDK singleton. Completion maps to success and cancel to cancel, while both
 * warnings and errors map to failure.
 */
package com.android.mk.game.sdk.api;

import android.content.Context;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * MKQQBaseUiListener
 */
public class MKQQBaseUiListener implements IUiListener {

    private Context mContext;

    public MKQQBaseUiListener(Context activity) {
        this.mContext = activity;
    }

    @Override
    public void onComplete(Object response) {

        JSONObject obj = (JSONObject) response;
        // The listener is looked up again on every callback, so nothing happens if none is
        // registered when the QQ SDK calls back.
        if (MKCommplatformSDK.getInstance().getOnMKQQLoginSuccessListener() != null) {
            MKCommplatformSDK.getInstance().getOnMKQQLoginSuccessListener().qqLoginSuccess(response);
        }

    }

    @Override
    public void onCancel() {
        if (MKCommplatformSDK.getInstance().getOnMKQQLoginSuccessListener() != null) {
            MKCommplatformSDK.getInstance().getOnMKQQLoginSuccessListener().qqLoginCancel();
        }
    }

    /**
     * The warning code i is dropped, so a warning reaches the game as a plain login failure, the
     * same as onError.
     */
    @Override
    public void onWarning(int i) {
        if (MKCommplatformSDK.getInstance().getOnMKQQLoginSuccessListener() != null) {
            MKCommplatformSDK.getInstance().getOnMKQQLoginSuccessListener().qqLoginFail();
        }
    }

    @Override
    public void onError(UiError e) {
        if (MKCommplatformSDK.getInstance().getOnMKQQLoginSuccessListener() != null) {
            MKCommplatformSDK.getInstance().getOnMKQQLoginSuccessListener().qqLoginFail();
        }
    }

}
