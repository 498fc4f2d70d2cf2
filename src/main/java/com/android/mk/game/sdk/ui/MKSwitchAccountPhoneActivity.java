/*
 * Lets the player switch to another account with a phone number and SMS code, or through WeChat or
 * QQ login picked from a grid of icons. onCreate picks the portrait or landscape layout from the
 * SDK's screen setting, registers the WeChat API and binds the views. It then registers three
 * callbacks on the SDK singleton: the WeChat result, the QQ result and a request to start the code
 * countdown. Tapping the code link checks the number, then either sends the SMS request at once or
 * goes through a picture-code check first; a successful send starts a 60-second countdown that
 * keeps the link disabled. The login button and both third-party successes call
 * setSwitchAccountPhone(true) before handing off to the SDK's login thread.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.adapter.MKSwitchAccountPhoneAdapter;
import com.android.mk.game.sdk.api.MKQQBaseUiListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.api.OnRefreshPhoneCodeUIListener;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKMobileSendMethod;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MKSwitchAccountPhoneActivity extends MKBaseActivity implements View.OnClickListener {
    private Context mContext;

    private LinearLayout mk_close_ll;//父布局 用来设置点击范围
    private ImageView mk_close_img;//关闭按钮
    private TextView mk_title;//标题

    private EditText mk_account_bind_phone_et;// 手机号
    private EditText mk_account_bind_code_et;// 验证码
    private TextView mk_account_bind_code_tv;// 获取验证码
    private Button mk_account_bind_phone_bt;// 切换账号

    private TextView mk_account_bind_phone_other_tv;// 其他账号登录
    private GridView mk_gridview;
    private MKSwitchAccountPhoneAdapter mkAdapter;

    private IWXAPI iwxapi; //微信api
    private String WX_APP_ID;
    /**
     * Set once in onCreate and never rechecked; weixinEvent only reads this snapshot.
     */
    private boolean isWXInstalled = true;

    private Tencent mTencent; //qq
    private IUiListener iUiListener;
    private MKLoadingDialog mkLoadingDialog;

    /**
     * Updated on every click from the phone field, and also read later by mobileSend and
     * getPicCodeUrl.
     */
    private String phoneNumber;
    private String phoneCode;

    /**
     * Seconds left in the resend countdown; the runnable decrements it and puts it back to 60 when
     * it reaches 1.
     */
    private int recLen = 60;
    /**
     * Built when the activity is constructed on the main thread, so posted runnables run on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen once here, and findViews dereferences every id it looks up, so both
        // layouts must contain all of them.
        if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
            setContentView(MKResourceUtil.getLayout(this, "mk_account_bind_phone_activity"));
        } else {
            setContentView(MKResourceUtil.getLayout(this, "mk_account_bind_phone_activity_landscape"));
        }

        mContext = this;

        WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();
        iwxapi = WXAPIFactory.createWXAPI(MKSwitchAccountPhoneActivity.this, WX_APP_ID, true); //初始化Api
        iwxapi.registerApp(WX_APP_ID); //注册appId
        // Only the install state is stored; the API stays registered even when WeChat is missing.
        if (!iwxapi.isWXAppInstalled()) {
            isWXInstalled = false;
        }

        findViews();

        setListeners();

        // Created before the SDK listeners below are registered, because their callbacks dismiss
        // it.
        mkLoadingDialog = new MKLoadingDialog(mContext);

        // 微信登录结果 返回给应用
        MKCommplatformSDK.getInstance().setOnMKWXLoginSuccessListener(new OnMKWXLoginSuccessListener() {
            @Override
            public void wxLoginSuccess(String code) {
                // WeChat passes its auth code with an empty openid and token and type 4, while the
                // QQ path below passes openid and token with an empty code and type 5.
                MKCommplatformSDK.getInstance().setSwitchAccountPhone(true);
                mkLoadingDialog.dismiss();
                MKCommplatformSDK.getInstance().goThreadLogin(MKSwitchAccountPhoneActivity.this, "", "", code, 4);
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

        //  QQ登录结果 返回给应用
        MKCommplatformSDK.getInstance().setOnMKQQLoginSuccessListener(new OnMKQQLoginSuccessListener() {
            @Override
            public void qqLoginSuccess(Object response) {
                JSONObject qqResponse = (JSONObject) response;
                MKLogger.d(TAG, "qqLoginSuccess=" + qqResponse.optString("msg"));
                // optInt returns 0 when "ret" is absent, so a response without it is taken as
                // success; any nonzero ret is reported as a switch failure.
                if (qqResponse.optInt("ret") == 0) {
                    String accessToken = qqResponse.optString("access_token");
                    String openid = qqResponse.optString("openid");
                    String expiresin = qqResponse.optString("expires_in");
                    String pfKey = qqResponse.optString("pfkey");
                    MKCommplatformSDK.getInstance().setSwitchAccountPhone(true);
                    MKCommplatformSDK.getInstance().goThreadLogin(MKSwitchAccountPhoneActivity.this, openid, accessToken, "", 5);
                } else {
                    mkLoadingDialog.dismiss();
                    MKCommplatformSDK.getInstance().switchLoginFail("");
                }
            }

            @Override
            public void qqLoginFail() {
                mkLoadingDialog.dismiss();
                MKCommplatformSDK.getInstance().switchLoginFail("");
            }

            @Override
            public void qqLoginCancel() {
                mkLoadingDialog.dismiss();
            }

        });

        //开始验证码倒计时刷新UI
        MKCommplatformSDK.getInstance().setOnRefreshPhoneCodeUIListener(new OnRefreshPhoneCodeUIListener() {
            @Override
            public void refreshUI() {
                // A zero delay queues the countdown on this activity's handler, so code outside
                // the activity can start the same timer used after a direct SMS send.
                handler.postDelayed(runnable, 0);
            }
        });

    }

    // 控件初始化
    private void findViews() {
        mk_close_ll = findViewById(MKResourceUtil.getId(mContext, "mk_close_ll"));
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
        mk_title = findViewById(MKResourceUtil.getId(mContext, "mk_title"));
        mk_title.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_user_center_switch_text")));
        mk_account_bind_phone_et = findViewById(MKResourceUtil.getId(mContext, "mk_account_bind_phone_et"));
        mk_account_bind_code_et = findViewById(MKResourceUtil.getId(mContext, "mk_account_bind_code_et"));
        mk_account_bind_code_tv = findViewById(MKResourceUtil.getId(mContext, "mk_account_bind_code_tv"));
        mk_account_bind_phone_bt = findViewById(MKResourceUtil.getId(mContext, "mk_account_bind_phone_bt"));

        mk_account_bind_phone_other_tv = findViewById(MKResourceUtil.getId(mContext, "mk_account_bind_phone_other_tv"));
        mk_account_bind_phone_other_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_account_login_text")));
        mk_account_bind_phone_bt.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_account_switch_btn")));
        mk_gridview = findViewById(MKResourceUtil.getId(mContext, "mk_gridview"));
        //设置列数
        mk_gridview.setNumColumns(MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().size());
        //icon图标
        int[] icons = new int[MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().size()];
        // Entries equal to "微信" get the WeChat icon and entries equal to "qq" the QQ icon,
        // compared case-sensitively; any other entry keeps 0. The adapter gets both arrays in the
        // same order, so icon i belongs to entry i.
        for (int i = 0; i < MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().size(); i++) {
            if(MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().get(i).equals("微信")) {
                icons[i] = MKResourceUtil.getDrawable("mk_weixin");
            }else if(MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().get(i).equals("qq")){
                icons[i] = MKResourceUtil.getDrawable("mk_qq");
            }
        }
        //adapter
        mkAdapter = new MKSwitchAccountPhoneAdapter(this, icons,MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting());
        mk_gridview.setAdapter(mkAdapter);
    }

    /**
     * Only the close views, the code link and the login button use this activity as their
     * listener; grid taps are not routed through onClick.
     */
    private void setListeners() {
        mk_close_ll.setOnClickListener(this);
        mk_close_img.setOnClickListener(this);
        mk_account_bind_code_tv.setOnClickListener(this);
        mk_account_bind_phone_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Read before the branch test, so every branch, the login button included, uses the number
        // typed now and not the one a code was sent to.
        phoneNumber = mk_account_bind_phone_et.getText().toString();

        if (view.getId() == mk_close_img.getId() || view.getId() == mk_close_ll.getId()) {
            finish();
        } else if (view.getId() == mk_account_bind_code_tv.getId()) { //获取验证码

            // The double-click guard runs before validation, so a rapid second tap shows no toast
            // either.
            if (MKCommonUtil.isFastDoubleClick()) { //防止连续点击
                return;
            }

            if (phoneNumber == null || phoneNumber.length() == 0) {
                MKCommplatformSDK.getInstance().mkToast(mContext,
                        mContext.getResources().getString(
                                MKResourceUtil.getString(mContext, "mk_edit_phone_number_tip"))).show();
            } else {
                // An empty field gets its own toast; judgePhoneNumber checks the format and shows
                // its own error toast when it fails.
                if (judgePhoneNumber(phoneNumber)) {
                    getPicCodeUrl();
                }
            }

        } else if (view.getId() == mk_account_bind_phone_bt.getId()) { //登录

            if (MKCommonUtil.isFastDoubleClick()) { //防止连续点击
                return;
            }

            phoneCode = mk_account_bind_code_et.getText().toString();

            // The code is only checked for emptiness here before it is passed on with the number.
            if (phoneCode == null || phoneCode.length() == 0) {
                MKCommplatformSDK.getInstance().mkToast(mContext,
                        mContext.getResources().getString(
                                MKResourceUtil.getString(mContext, "mk_edit_phone_code_tip")))
                        .show();
            } else {
                MKCommplatformSDK.getInstance().setSwitchAccountPhone(true);
                MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);//1：手机登录
                MKCommplatformSDK.getInstance().goThreadPhoneLogin(this, phoneNumber, phoneCode);
            }

        }

    }


    public void weixinEvent() {

        // When WeChat is missing, only a toast is shown and the loading dialog is never opened.
        if (isWXInstalled == false) {
            MKCommplatformSDK.getInstance().mkToast(mContext,
                    mContext.getApplicationContext().getResources().getString(
                            MKResourceUtil.getString(mContext, "mk_weixin_no_install")))
                    .show();
        } else {
            // The dialog stays up until the WeChat listener registered in onCreate reports
            // success, failure or cancel.
            mkLoadingDialog.show();
            SendAuth.Req request = new SendAuth.Req();
            request.scope = "snsapi_userinfo";
            request.state = "@123";
            iwxapi.sendReq(request);
        }
    }


    public void qqEvent() {
        mkLoadingDialog.show();
        // Each tap makes a new Tencent instance and listener; onActivityResult forwards results to
        // whichever listener was stored last.
        mTencent = Tencent.createInstance(MKCommplatformSDK.getInstance().getQqAppID(), MKSwitchAccountPhoneActivity.this);
        iUiListener = new MKQQBaseUiListener(MKSwitchAccountPhoneActivity.this);
        mTencent.login(MKSwitchAccountPhoneActivity.this, "all", iUiListener);
    }

    /**
     * 获取短信验证码前的图形验证码处理
     */
    private void getPicCodeUrl() {
        // Any setting other than 1 sends the SMS request at once; 1 opens the picture-code screen
        // with the number and type "1", the same type mobileSend uses for login.
        if (MKCommplatformSDK.getInstance().getPic_code_open() != 1) {
            mobileSend();
        } else {
            MKCommplatformSDK.getInstance().goCodeVerifyActivity(phoneNumber, "1");
        }
    }

    /**
     * 获取验证码接口
     */
    private void mobileSend() {

        MKMobileSendMethod mobileSendMethod = new MKMobileSendMethod();
        mobileSendMethod.mobile = phoneNumber;
        mobileSendMethod.type = "1";//1：登录
        // uuid and token come from shared preferences and fall back to empty strings when nothing
        // is stored.
        mobileSendMethod.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        mobileSendMethod.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");

        mobileSendMethod.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                parseGetCodeData(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                MKCommplatformSDK.getInstance()
                        .mkToast(
                                mContext,
                                getResources().getString(
                                        MKResourceUtil.getString(mContext, "mk_network_error"))).show();
                // Leaves the code link clickable so the user can retry after a network error.
                mk_account_bind_code_tv.setEnabled(true);
                super.onFailure(throwable);
            }
        });
    }

    private void parseGetCodeData(String response) {
        JSONObject jsonObject = null;
        try {
            // A malformed body is only logged and the link enabled, with no toast; jsonObject
            // stays null, so nothing below runs.
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            mk_account_bind_code_tv.setEnabled(true);
        }
        if (jsonObject != null) {
            // optInt defaults to 0, so a body with no "error" key counts as success and starts the
            // countdown; a nonzero error shows the server's msg.
            int error = jsonObject.optInt("error");
            if (error != 0) {
                MKCommplatformSDK.getInstance().mkToast(mContext,
                        jsonObject.optString("msg")).show();
                mk_account_bind_code_tv.setEnabled(true);
            } else {
                handler.postDelayed(runnable, 0);
                MKCommplatformSDK
                        .getInstance()
                        .mkToast(
                                mContext,
                                getResources().getString(
                                        MKResourceUtil.getString(mContext, "sendcode_success"))).show();
            }
        }
    }

    private boolean judgePhoneNumber(String phoneNumber) {
        // matches() needs the whole string to fit: an 11-digit number starting with 1, such as
        // 13800000000, passes, while a 10-digit one or one starting with 2 fails.
        String regex = "[1]\\d{10}";
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.matches(regex)) {
            return true;
        } else {
            MKCommplatformSDK
                    .getInstance()
                    .mkToast(mContext,
                            mContext.getResources().getString(
                                    MKResourceUtil.getString(mContext,
                                            "mk_phone_number_type_error")))
                    .show();
            return false;
        }
    }

    Runnable runnable = new Runnable() {
        public void run() {
            // Trace: the first run takes recLen from 60 to 59 and shows 59S, then reposts every
            // second down to 1S; the next run sees recLen 1, restores the default text, re-enables
            // the link and resets recLen to 60 for the next send.
            if (recLen > 1) {
                recLen--;
                mk_account_bind_code_tv.setText(recLen + "S重新获取");
                mk_account_bind_code_tv.setTextSize(12);
                mk_account_bind_code_tv.setEnabled(false);// 不可点击
                handler.postDelayed(this, 1000);
            } else {
                mk_account_bind_code_tv.setText(getResources().getString(
                        MKResourceUtil.getString(mContext, "mk_phone_login_code_tv")));
                mk_account_bind_code_tv.setEnabled(true);// 可点击
                recLen = 60;// 重置
                // removeCallbacks drops every queued post of this runnable, which also ends a
                // second chain started by a repeated send or refreshUI call.
                handler.removeCallbacks(runnable);// 移除倒计时
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Tencent login request codes are forwarded, using the listener created in
        // qqEvent; all other results go straight to the superclass.
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == Constants.REQUEST_APPBAR) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no pending run updates views after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
