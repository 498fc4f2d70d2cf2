/*
 * Shows a screen saying the saved login has expired and lets the user log in again with the method
 * stored under third_login_type: 6 is phone, 4 is WeChat and 5 is QQ. onCreate wires the WeChat
 * API, finds the views and registers WeChat and QQ result listeners on the SDK singleton. The
 * login button is gated on the privacy checkbox; it shows the loading dialog and starts
 * phoneEvent, weixinEvent or qqEvent. WeChat and QQ listeners dismiss the dialog and hand the code
 * or the openid and token to goThreadLogin, or report switchLoginFail.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.adapter.MKLoginInvalidAdapter;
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
 * 功能描述：失效登录页
 */
public class MKLoginInvalidActivity extends MKBaseActivity {
    private ImageView mk_privacy_checkbox;
    /**
     * Starts false and only the checkbox click toggles it; the login button shows a toast instead
     * of proceeding while it is false.
     */
    public Boolean isAgreement = false;
    private TextView mk_privacy_user;
    private TextView mk_privacy_privacy;
    private GridView mk_gridview;
    private TextView mk_login_invalid_text;
    private Button btn_gologin;
    private MKLoginInvalidAdapter mkAdapter;
    private Context mContext;
    /**
     * Read from third_login_type in findViews; values other than 4, 5 and 6 leave the layout's
     * message unchanged and start no login flow.
     */
    private int logintype;
    //weixin
    private String WX_APP_ID;
    private IWXAPI iwxapi;
    /**
     * Checked once in onCreate; weixinEvent uses it to show the not-installed toast instead of
     * sending an auth request.
     */
    private boolean isWXInstalled = true;
    //qq
    private Tencent mTencent;
    /**
     * Set only by qqEvent and passed by onActivityResult to the Tencent SDK, so it is null until a
     * QQ login has been started.
     */
    private IUiListener iUiListener;
    //loading
    private MKLoadingDialog mkLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait and landscape use separate layouts, chosen once from the SDK's configured
        // orientation.
        if(MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT){
            setContentView(MKResourceUtil.getLayout(this, "mk_login_invalid_activity"));
        }else{
            setContentView(MKResourceUtil.getLayout(this, "mk_login_invalid_activity_landscape"));
        }
        mContext = this;
        WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();
        // The WeChat API is registered with the app id from the SDK before use, and the install
        // check is stored rather than repeated on each click.
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        if (!iwxapi.isWXAppInstalled()) {
            isWXInstalled = false;
        }
        findViews();
        MKCommplatformSDK.getInstance().setLoginInvaildIn(true);
        // Created after findViews but only used from click handlers and callbacks, which cannot
        // run before onCreate returns.
        mkLoadingDialog = new MKLoadingDialog(mContext);
        MKCommplatformSDK.getInstance().setOnMKWXLoginSuccessListener(new OnMKWXLoginSuccessListener() {
            @Override
            public void wxLoginSuccess(String weixinCode) {
                mkLoadingDialog.dismiss();
                // WeChat logins pass an empty openid and token, then the authorization code, with
                // type 4.
                MKCommplatformSDK.getInstance().goThreadLogin(MKLoginInvalidActivity.this,"","",weixinCode,4);
            }

            @Override
            public void wxLoginFail() {
                mkLoadingDialog.dismiss();
                MKCommplatformSDK.getInstance().switchLoginFail("");
            }

            @Override
            public void wxLoginCancel() {
                mkLoadingDialog.dismiss();
            }
        });

        MKCommplatformSDK.getInstance().setOnMKQQLoginSuccessListener(new OnMKQQLoginSuccessListener() {
            @Override
            public void qqLoginSuccess(Object object) {
                // The result object is cast to JSONObject, so the QQ listener must deliver a JSON
                // object here. optInt gives 0 when ret is absent, so a missing ret counts as
                // success, and any nonzero ret is reported as a failure.
                JSONObject jsonObject = (JSONObject) object;
                MKLogger.d(TAG,"qqLoginSuccess="+jsonObject.toString());
                int ret = jsonObject.optInt("ret");
                mkLoadingDialog.dismiss();
                if(ret != 0){
                    MKCommplatformSDK.getInstance().switchLoginFail("");
                    return;
                }
                String accessToken = jsonObject.optString("access_token");
                String openId = jsonObject.optString("openid");
                String expireTime = jsonObject.optString("expires_in");
                String payToken = jsonObject.optString("pfkey");
                // QQ logins pass the openid and access token, an empty code, and type 5.
                MKCommplatformSDK.getInstance().goThreadLogin(MKLoginInvalidActivity.this,openId,accessToken,"",5);
            }

            @Override
            public void qqLoginFail() {
                mkLoadingDialog.dismiss();
                MKCommplatformSDK.getInstance().switchLoginFail("");
            }

            @Override
            public void qqLoginCancel() {
                // Cancelling only removes the dialog and reports no failure, so the user stays on
                // this screen and can try again.
                mkLoadingDialog.dismiss();
            }
        });
    }

    private void findViews() {
        mk_login_invalid_text = findViewById(MKResourceUtil.getId(mContext,"mk_login_invalid_text"));
        btn_gologin = findViewById(MKResourceUtil.getId(mContext,"btn_gologin"));
        mk_privacy_checkbox = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_checkbox"));
        mk_privacy_user = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_user"));
        mk_privacy_privacy = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_privacy"));
        mk_gridview = findViewById(MKResourceUtil.getId(mContext, "mk_gridview"));
        // The stored value is cast to int, so it must have been saved as an integer; the default 0
        // matches none of the three cases.
        logintype = (int) MKSharedPreferencesUtil.getParam(mContext, "third_login_type", 0);
        if(logintype == 6){
            mk_login_invalid_text.setText(getResources().getString(MKResourceUtil.getString(mContext,"mk_login_invalid_text_phone")));
        }else if(logintype == 4){
            mk_login_invalid_text.setText(getResources().getString(MKResourceUtil.getString(mContext,"mk_login_invalid_text_weixin")));
        }else if(logintype == 5){
            mk_login_invalid_text.setText(getResources().getString(MKResourceUtil.getString(mContext,"mk_login_invalid_text_qq")));
        }
        btn_gologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgreement) {
                    MKCommplatformSDK.getInstance().mkToast(mContext,"请先查看协议并勾选同意").show();
                } else {
                    // The dialog is shown before dispatch. phoneEvent and a missing WeChat dismiss
                    // it at once, while WeChat and QQ leave it up until a callback arrives.
                    mkLoadingDialog.show();
                    if(logintype == 6){
                        phoneEvent();
                    }else if(logintype == 4){
                        weixinEvent();
                    }else if(logintype == 5){
                        qqEvent();
                    }
                }
            }
        });
        mk_privacy_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so a single tap cannot toggle the agreement
                // twice.
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (!isAgreement) {
                    isAgreement = !isAgreement;
                    mk_privacy_checkbox.setImageResource(MKResourceUtil.getDrawable("mk_privacy_checkbox"));
                } else {
                    isAgreement = !isAgreement;
                    mk_privacy_checkbox.setImageResource(MKResourceUtil.getDrawable("mk_privacy_uncheckbox"));
                }
            }
        });
        mk_privacy_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the SDK's privacy screen with 1 here and with 2 for the next link.
                MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(1);
            }
        });
        mk_privacy_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(2);
            }
        });

        // The column count equals the number of configured login types up to 2 and is 3 beyond
        // that; for example, 2 types give 2 columns and 5 types give 3 columns over two rows.
        if(MKCommplatformSDK.getInstance().getLoginTypeSetting().size() <= 2){
            mk_gridview.setNumColumns(MKCommplatformSDK.getInstance().getLoginTypeSetting().size());
        }else{
            mk_gridview.setNumColumns(3);
        }

        // icons runs parallel to the login type list, so the adapter pairs icons[i] with entry i.
        // Entries other than 手机, 微信 and qq keep the int default 0.
        int[] icons = new int[MKCommplatformSDK.getInstance().getLoginTypeSetting().size()];
        for(int i = 0;i < MKCommplatformSDK.getInstance().getLoginTypeSetting().size();i++){
            if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("手机")) {
                icons[i] = MKResourceUtil.getDrawable("mk_phone");
            }else if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("微信")) {
                icons[i] = MKResourceUtil.getDrawable("mk_weixin");
            }else if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("qq")) {
                icons[i] = MKResourceUtil.getDrawable("mk_qq");
            }
        }
        mkAdapter = new MKLoginInvalidAdapter(this,icons, MKCommplatformSDK.getInstance().getLoginTypeSetting());
        mk_gridview.setAdapter(mkAdapter);
    }

    /**
     * 手机登录
     */
    public void phoneEvent() {
        // The phone flow has no callback on this screen, so the dialog is closed before the
        // one-key login screen opens.
        mkLoadingDialog.dismiss();
        MKCommplatformSDK.getInstance().oneKeyLoginActivity();
    }

    /**
     * 微信点击
     */
    public void weixinEvent() {
        if (!isWXInstalled) {
            mkLoadingDialog.dismiss();
            MKCommplatformSDK.getInstance().mkToast(mContext,mContext.getApplicationContext().getResources().getString(MKResourceUtil.getString(mContext,
                    "mk_weixin_no_install"))).show();
        } else {
            mkLoadingDialog.show();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "@123";
            iwxapi.sendReq(req);
            // switch_type is saved as 2 for WeChat once the auth request is sent, and as 3 for QQ
            // in qqEvent.
            MKSharedPreferencesUtil.setParam(mContext,"switch_type",2);
        }
    }


    /**
     * qq
     */
    public void qqEvent(){
        mkLoadingDialog.show();
        // A new Tencent instance and listener are made on every call, and the new listener
        // replaces the one onActivityResult forwards to.
        mTencent = Tencent.createInstance(MKCommplatformSDK.getInstance().getQqAppID(),mContext);
        iUiListener = new MKQQBaseUiListener(mContext);
        mTencent.login(this, "all", iUiListener);
        MKSharedPreferencesUtil.setParam(mContext,"switch_type",3);
    }

    @Override
    protected void onResume() {
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if(MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the QQ login and app-bar request codes are forwarded, so the Tencent SDK can
        // deliver the result to iUiListener; all other results go only to the base class.
        if (requestCode == Constants.REQUEST_LOGIN ||
                requestCode == Constants.REQUEST_APPBAR) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back sends the whole task to the background instead of finishing, so this screen
                // is not closed by the back key.
                moveTaskToBack(true);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void hideActivity() {hide();}
}
