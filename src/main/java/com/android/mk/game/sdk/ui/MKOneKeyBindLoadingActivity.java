/*
 * Hosts the WeChat and QQ authorization used to bind the current account. onCreate registers the
 * WeChat API and installs WeChat and QQ result listeners on the SDK singleton. weixinEvent and
 * qqEvent start the two authorizations behind a fast-double-click guard and the loading dialog.
 * Successful results go to goThreadBind with type 4 or 5 and failures go to bindAccountFail, while
 * a cancel only closes the dialog. QQ results reach their listener through onActivityResult.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.api.MKQQBaseUiListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * 微信/QQ授权后绑定账号
 */
public class MKOneKeyBindLoadingActivity extends MKBaseActivity {

    private Context mContext;
    private String WX_APP_ID;
    private IWXAPI iwxapi;
    /**
     * Set once in onCreate; weixinEvent checks it on every tap.
     */
    private boolean isWXInstalled = true;

    //qq
    private Tencent mTencent;
    private IUiListener iUiListener;

    //loading
    private MKLoadingDialog mkLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this,"test"));
        mContext = this;
        int type = getIntent().getIntExtra("login_type",0);
        WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        if (!iwxapi.isWXAppInstalled()) {
            isWXInstalled = false;
        }
        mkLoadingDialog = new MKLoadingDialog(mContext);
        MKCommplatformSDK.getInstance().setOnMKWXLoginSuccessListener(new OnMKWXLoginSuccessListener() {
            @Override
            public void wxLoginSuccess(String weixinCode) {
                mkLoadingDialog.dismiss();
                // WeChat binds pass an empty token first and the authorization code second, with
                // type 4.
                MKCommplatformSDK.getInstance().goThreadBind("",weixinCode,4);
            }

            @Override
            public void wxLoginFail() {
                mkLoadingDialog.dismiss();
                MKCommplatformSDK.getInstance().bindAccountFail("");
            }

            @Override
            public void wxLoginCancel() {
                mkLoadingDialog.dismiss();
            }
        });
        MKCommplatformSDK.getInstance().setOnMKQQLoginSuccessListener(new OnMKQQLoginSuccessListener() {
            @Override
            public void qqLoginSuccess(Object object) {
                JSONObject jsonObject = (JSONObject) object;
                MKLogger.d(TAG,"qqLoginSuccess="+jsonObject.toString());
                // As on the login screen, a missing ret reads as 0 through optInt and counts as
                // success. Only the access token is passed on, in the first slot, with an empty
                // code and type 5.
                int ret = jsonObject.optInt("ret");
                mkLoadingDialog.dismiss();
                if(ret != 0){
                    MKCommplatformSDK.getInstance().bindAccountFail("");
                    return;
                }
                String accessToken = jsonObject.optString("access_token");
                MKCommplatformSDK.getInstance().goThreadBind(accessToken,"",5);
            }

            @Override
            public void qqLoginFail() {
                mkLoadingDialog.dismiss();
                MKCommplatformSDK.getInstance().bindAccountFail("");
            }

            @Override
            public void qqLoginCancel() {
                mkLoadingDialog.dismiss();
            }
        });
        initView();
    }

    private void initView() {

    }

    private void weixinEvent() {
        // The double-click guard runs before the install check, so a fast second tap is dropped
        // even when only a toast would follow. When WeChat is missing no dialog is shown, so there
        // is nothing to dismiss.
        if (MKCommonUtil.isFastDoubleClick()) {
            return;
        }
        if (!isWXInstalled) {
            MKCommplatformSDK.getInstance().mkToast(mContext,mContext.getApplicationContext().getResources().getString(MKResourceUtil.getString(mContext,
                    "mk_weixin_no_install"))).show();
        } else {
            mkLoadingDialog.show();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "@123";
            iwxapi.sendReq(req);
            MKSharedPreferencesUtil.setParam(mContext,"switch_type",2);
        }
    }


    /**
     * qq
     */
    private void qqEvent(){
        if(MKCommonUtil.isFastDoubleClick()){
            return;
        }
        // The dialog is shown before login and stays until a qqLogin callback dismisses it;
        // iUiListener is replaced on each call.
        mkLoadingDialog.show();
        mTencent = Tencent.createInstance(MKCommplatformSDK.getInstance().getQqAppID(),mContext);
        iUiListener = new MKQQBaseUiListener(mContext);
        mTencent.login(this, "all", iUiListener);
        MKSharedPreferencesUtil.setParam(mContext,"switch_type",3);
    }

    @Override
    public void onResume() {
        // Unlike the other screens, this one forces orientation on every API level, including 26.
        if(MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards QQ login and app-bar results into the Tencent SDK with the listener set by
        // qqEvent, which is null if qqEvent has not run; all other results go only to the base
        // class.
        if (requestCode == Constants.REQUEST_LOGIN ||
                requestCode == Constants.REQUEST_APPBAR) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
