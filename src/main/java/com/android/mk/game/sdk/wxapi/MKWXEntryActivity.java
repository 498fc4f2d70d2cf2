/*
 * Receives results from WeChat's open SDK for sharing and login. onCreate builds an IWXAPI with
 * the SDK's WeChat app id and hands it the launching intent, which leads to onReq or onResp on
 * this activity. Share results go on to the parent WXCallbackActivity, and login results go to the
 * SDK's WeChat login listener. Each handled response closes the activity.
 */
package com.android.mk.game.sdk.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class MKWXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;
    private String WX_APP_ID;
    private Boolean isAgain = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();
        // handleIntent must run after the app id is read, because the API object is bound to that
        // id.
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("TAG333", baseResp.errCode + "");
        // The flag flips on every response this instance receives, and listener calls happen only
        // while it is true. With a fresh flag the first response sets it to true and notifies the
        // listener. A second response sets it back to false and is dropped, and a third notifies
        // again.
        isAgain = !isAgain;
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Share results are passed to the parent class first. The activity then finishes
            // whatever the error code is, since all three branches below only call finish().
            super.onResp(baseResp);
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.d("test", "发送被拒绝");
                    if (MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener() != null && isAgain) {
                        MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener().wxLoginFail();
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.d("test", "发送取消");
                    if (MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener() != null && isAgain) {
                        MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener().wxLoginCancel();
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Only successful SendAuth responses carry an authorization code, so the cast
                    // is made in this branch alone. The code is then passed to wxLoginSuccess.
                    // Responses of types other than share or auth neither reach a listener nor
                    // finish the activity.
                    String code = ((SendAuth.Resp) baseResp).code;
                    Log.d("test", "发送成功==" + code);
                    if (MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener() != null && isAgain) {
                        MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener().wxLoginSuccess(code);
                    }
                    finish();
                    break;
                default:
                    Log.d("test", "发送返回");
                    if (MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener() != null && isAgain) {
                        MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener().wxLoginFail();
                    }
                    finish();
                    break;
            }
        }
    }
}
