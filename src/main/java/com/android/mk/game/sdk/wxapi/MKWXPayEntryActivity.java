/*
 * Receives WeChat payment results launched through the open SDK. It reports success, failure or
 * cancellation to the SDK's pay-status listener, if one is set, and then closes. Requests arriving
 * through onReq close the activity without any callback.
 */
package com.android.mk.game.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MKWXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, MKCommplatformSDK.getInstance().getWeixinAppID());
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("MKSDK", "onPayFinish, errCode = " + resp.errCode);
        // Only the three codes marked by the comments below reach the listener. Any other errCode
        // is logged and the activity closes without a callback.
        if (resp.errCode == 0) {
            if (MKCommplatformSDK.getInstance().getOnMKWXPayStatusListener() != null){
                //支付成功
                MKCommplatformSDK.getInstance().getOnMKWXPayStatusListener().onWXPaySuccess();
            }
        } else if(resp.errCode == -1) {
            if (MKCommplatformSDK.getInstance().getOnMKWXPayStatusListener() != null){
                //支付失败
                MKCommplatformSDK.getInstance().getOnMKWXPayStatusListener().onWXPayFail();
            }
        } else if(resp.errCode == -2) {
            if (MKCommplatformSDK.getInstance().getOnMKWXPayStatusListener() != null){
                //支付被取消
                MKCommplatformSDK.getInstance().getOnMKWXPayStatusListener().onWXPayCancel();
            }
        }
        // The activity finishes after every response, with or without a listener, so the result
        // screen never stays open.
        finish();
    }

}
