/*
 * Runs a switch-login or rebind step by phone one-key token, WeChat authorization or QQ login,
 * chosen by intent extras, and shows no screen of its own beyond a loading dialog. onCreate reads
 * "type" and "login_type", prepares the WeChat API and the dialog, and registers WeChat and QQ
 * result listeners on the SDK singleton. Only then does initView dispatch to phoneEvent,
 * weixinEvent or qqEvent. Each listener dismisses the dialog, finishes the activity and hands the
 * code or token to the SDK's login or bind thread. A cancel only closes the activity. The chosen
 * method is saved under "switch_type" in shared preferences.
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

public class MKOneKeyLoginLoadingActivity extends MKBaseActivity {

    private Context mContext;
    /**
     * Only 0, 1 and 2 are dispatched by initView; any other value starts nothing and leaves the
     * activity open.
     */
    private int login_type; //换绑方式 0手机一键关联 1微信登陆换绑 2QQ登陆换绑
    /**
     * The listeners treat every value other than 1 as a bind, while phoneEvent acts only on
     * exactly 1 or 2.
     */
    private int type; //切换换绑 1切换 2换绑
    private MKLoadingDialog mkLoadingDialog;
    private String verify_token;
    private Tencent mTencent;
    private IUiListener iUiListener;

    private String WX_APP_ID;
    private IWXAPI iwxapi;
    /**
     * Set once in onCreate and read by weixinEvent to stop before any request is sent.
     */
    private boolean isWXInstalled = true;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this,"test"));
        mContext = this;
        // With no extras the defaults are a switch (1) by phone (0).
        type = getIntent().getIntExtra("type",1);
        login_type = getIntent().getIntExtra("login_type",0);
        verify_token = getIntent().getStringExtra("verify_token");

        //微信
        WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();
        iwxapi = WXAPIFactory.createWXAPI(this,WX_APP_ID,true); // 初始化api接口
        iwxapi.registerApp(WX_APP_ID); // 向微信注册应用

        if (!iwxapi.isWXAppInstalled()) {
            isWXInstalled = false;
        }

        mkLoadingDialog = new MKLoadingDialog(mContext);

        //设置微信登录成功监听
        MKCommplatformSDK.getInstance().setOnMKWXLoginSuccessListener(new OnMKWXLoginSuccessListener() {

            @Override
            public void wxLoginSuccess(String code) {
                // The dialog is dismissed and the activity finished before forwarding, so the SDK
                // login or bind runs after this screen closes. The WeChat code is passed with
                // channel 4, and QQ uses 5.
                mkLoadingDialog.dismiss();
                finish();
                if(type==1){
                    MKCommplatformSDK.getInstance().goThreadLogin(MKOneKeyLoginLoadingActivity.this,"","",code,4);
                }else{
                    MKCommplatformSDK.getInstance().goThreadBind("",code,4);
                }

            }

            @Override
            public void wxLoginFail() {
                mkLoadingDialog.dismiss();
                finish();
                if(type==1){
                    MKCommplatformSDK.getInstance().switchLoginFail("");
                }else{
                    MKCommplatformSDK.getInstance().bindAccountFail("");
                }

            }

            @Override
            public void wxLoginCancel() {
                mkLoadingDialog.dismiss();
                finish();
            }
        });


        // QQ登录成功监听
        MKCommplatformSDK.getInstance().setOnMKQQLoginSuccessListener(new OnMKQQLoginSuccessListener() {

            @Override
            public void qqLoginSuccess(Object response) {
                // The response is cast directly, so anything other than a JSONObject throws
                // ClassCastException. optInt returns 0 when "ret" is absent, so such a response
                // takes the success path.
                JSONObject jsonObject = (JSONObject) response;
                MKLogger.d(TAG, "qqLoginSuccess ret=" + jsonObject.optInt("ret"));
                int ret = jsonObject.optInt("ret");
                mkLoadingDialog.dismiss();
                finish();
                if(ret!=0){
                    if(type==1){
                        MKCommplatformSDK.getInstance().switchLoginFail("");
                    }else{
                        MKCommplatformSDK.getInstance().bindAccountFail("");
                    }

                }else{


                    // A login receives both openId and accessToken, but a bind receives only
                    // accessToken.
                    String accessToken = jsonObject.optString("access_token");
                    String openId = jsonObject.optString("openid");

                    if(type==1){
                        MKCommplatformSDK.getInstance().goThreadLogin(MKOneKeyLoginLoadingActivity.this,openId,accessToken,"",5);
                    }else{
                        MKCommplatformSDK.getInstance().goThreadBind(accessToken,"",5);
                    }

                }

            }

            @Override
            public void qqLoginFail() {
                mkLoadingDialog.dismiss();
                finish();
                if(type==1){
                    MKCommplatformSDK.getInstance().switchLoginFail("");
                }else{
                    MKCommplatformSDK.getInstance().bindAccountFail("");
                }

            }

            @Override
            public void qqLoginCancel() {
                mkLoadingDialog.dismiss();
                finish();
            }
        });



        initView();


    }
    /**
     * Runs once from onCreate, after both listeners exist.
     */
    private void initView() {

        //换绑
        if(login_type==0){
            phoneEvent();
        }else if(login_type==1){
            weixinEvent();
        }else if(login_type==2){
            qqEvent();
        }


    }



    /**
     * 手机-切换
     */
    private void phoneEvent(){

        // The activity is finished before the one-key thread is started with verify_token, so the
        // SDK flow continues without this screen.
        MKSharedPreferencesUtil.setParam(mContext,"switch_type",1);
        finish();
        if(type==1){
            MKCommplatformSDK.getInstance().goThreadOneKeyTokenLogin(this,verify_token);
        }else if(type==2){
            MKCommplatformSDK.getInstance().goThreadOneKeyTokenBind(this,verify_token);
        }



    }

    /**
     * 微信-切换
     */
    private void weixinEvent(){

        // When isFastDoubleClick reports a repeat, the method returns without finishing, and the
        // activity stays open with no request pending.
        if (MKCommonUtil.isFastDoubleClick()) {
            return;
        }

        if(!isWXInstalled){
            MKCommplatformSDK.getInstance().mkToast(mContext,mContext.getApplicationContext().getResources().getString(MKResourceUtil.getString(mContext,"mk_weixin_no_install"))).show();
            finish();
            return;
        }

        // The dialog stays up until one of the WeChat listener callbacks dismisses it.
        mkLoadingDialog.show();
        // 发送授权请求
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "@123";
        iwxapi.sendReq(req);

        MKSharedPreferencesUtil.setParam(mContext,"switch_type",2); //保存切换方式

    }

    /**
     * QQ-切换
     */
    private void qqEvent(){

        if (MKCommonUtil.isFastDoubleClick()) {
            return;
        }
        // A new Tencent instance and listener are created on each call. iUiListener is kept in a
        // field so that onActivityResult can route the QQ result to it.
        mkLoadingDialog.show();

        // QQ登录
        mTencent = Tencent.createInstance(MKCommplatformSDK.getInstance().getQqAppID(),
                mContext);
        // 使用自定义返回类
        iUiListener = new MKQQBaseUiListener(mContext);
        // 开始登陆
        mTencent.login(this, "all", iUiListener);

        MKSharedPreferencesUtil.setParam(mContext,"switch_type",3); //保存切换方式
    }

    @Override
    public void onResume() {
        // The orientation follows the SDK setting and is applied before super.onResume.
        if(MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else {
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
        // QQ登录 / 应用栏 的请求码
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == Constants.REQUEST_APPBAR) {
            // iUiListener is only set after qqEvent has run, so it is null for results that reach
            // here by the phone or WeChat paths.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
