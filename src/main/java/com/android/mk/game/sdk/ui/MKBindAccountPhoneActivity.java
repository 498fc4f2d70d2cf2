/*
 * Handles phone binding from a portrait or landscape layout, picked by the SDK orientation, and
 * also offers WeChat or QQ authorisation. Tapping the code label checks the number and then either
 * asks for an SMS code directly or opens the picture verification screen. A successful send starts
 * a countdown on the main-thread handler, and the SDK can also start it through the refresh
 * listener. The bind button sends the number and code to the SDK. WeChat and QQ results come back
 * through listeners that onCreate sets on the SDK singleton; each result dismisses the loading
 * dialog, then calls goThreadBind or reports a failed bind.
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
import com.android.mk.game.sdk.adapter.MKBindAccountPhoneAdapter;
import com.android.mk.game.sdk.api.MKQQBaseUiListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.api.OnRefreshPhoneCodeUIListener;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKMobileSendMethod;
import com.android.mk.game.sdk.util.MKActivityManager;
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

/**
 * MK
 * 游戏绑定手机界面
 */
public class MKBindAccountPhoneActivity extends MKBaseActivity implements View.OnClickListener {

    private LinearLayout mk_close_ll;
    private ImageView mk_close_img;
    private TextView mk_title;

    private EditText mk_account_bind_phone_et, mk_account_bind_code_et;
    private TextView mk_account_bind_code_tv;
    private Button mk_account_bind_phone_bt;

    private Context mContext;

    private MKLoadingDialog mkLoadingDialog;

    private String WX_APP_ID;
    private IWXAPI iwxapi;
    /**
     * Assumed true until onCreate asks the WeChat API; weixinEvent shows a toast instead of
     * authorising when it is false.
     */
    private boolean isWXInstalled = true;

    private Tencent mTencent;

    /**
     * Set by qqEvent; onActivityResult hands QQ results to whichever listener qqEvent last
     * created.
     */
    private IUiListener iUiListener;

    /**
     * Seconds left in the resend countdown; the runnable decrements before displaying, so a fresh
     * start shows 59 first, and it is reset to 60 when the countdown ends.
     */
    private int recLen = 60;//60秒
    /**
     * Built while the activity is constructed on the main thread, so the countdown runnable
     * updates the label on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Reread from the input on every click, so the bind request uses the number typed now, not
     * necessarily the one the code was sent to.
     */
    private String phoneNumber;
    private String phoneCode;

    private GridView mk_gridview;
    private MKBindAccountPhoneAdapter mkAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
            setContentView(MKResourceUtil.getLayout(this, "mk_account_bind_phone_activity"));
        } else {
            setContentView(MKResourceUtil.getLayout(this, "mk_account_bind_phone_activity_landscape"));

        }
        mContext = this;

        // The WeChat API is registered under the SDK's app id once per screen, and the install
        // state is read here rather than on each tap.
        WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        if (!iwxapi.isWXAppInstalled()) {
            isWXInstalled = false;
        }
        findViews();
        setListeners();

        mkLoadingDialog = new MKLoadingDialog(mContext);

        // Every outcome dismisses the loading dialog that weixinEvent showed; only success and
        // failure go on to the SDK.
        MKCommplatformSDK.getInstance().setOnMKWXLoginSuccessListener(new OnMKWXLoginSuccessListener() {
            @Override
            public void wxLoginSuccess(String code) {
                MKActivityManager.getAppManager().finishActivity();
                mkLoadingDialog.dismiss();
                // The WeChat code goes in the second argument with type 4, whereas the QQ path
                // puts its token in the first argument with type 5.
                MKCommplatformSDK.getInstance().goThreadBind("", code, 4);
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
            public void qqLoginSuccess(Object response) {
                // The response is cast to JSONObject; a ret of 0 counts as success, and a missing
                // ret also reads as 0 through optInt.
                JSONObject jsonResponse = (JSONObject) response;

                MKLogger.d(TAG, "qqLoginSuccess=" + jsonResponse.optString("msg"));
                int ret = jsonResponse.optInt("ret");//返回码
                mkLoadingDialog.dismiss();
                if (ret == 0) {
                    String access_token = jsonResponse.optString("access_token");
                    MKActivityManager.getAppManager().finishActivity();
                    MKCommplatformSDK.getInstance().goThreadBind(access_token, "", 5);
                } else {
                    MKCommplatformSDK.getInstance().bindAccountFail("");
                }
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

        // Lets the SDK start the same resend countdown from outside this screen by posting the
        // shared runnable.
        MKCommplatformSDK.getInstance().setOnRefreshPhoneCodeUIListener(new OnRefreshPhoneCodeUIListener() {
            @Override
            public void refreshUI() {
                handler.postDelayed(runnable, 0);
            }
        });
    }

    private void findViews() {
        mk_close_ll = findViewById(MKResourceUtil.getId(mContext, "mk_close_ll"));
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
        mk_title = findViewById(MKResourceUtil.getId(mContext, "mk_title"));
        mk_title.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_bind_account_title")));

        mk_account_bind_phone_et = findViewById(MKResourceUtil.getId(mContext, "mk_account_bind_phone_et"));
        mk_account_bind_code_et = findViewById(MKResourceUtil.getId(mContext, "mk_account_bind_code_et"));
        mk_account_bind_code_tv = findViewById(MKResourceUtil.getId(mContext, "mk_account_bind_code_tv"));
        mk_account_bind_phone_bt = findViewById(MKResourceUtil.getId(mContext, "mk_account_bind_phone_bt"));

        mk_gridview = findViewById(MKResourceUtil.getId(mContext, "mk_gridview"));

        // One grid column per configured login type, so the icons sit in a single row.
        mk_gridview.setNumColumns(MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().size());
        // Entries that are neither "微信" nor "qq" keep the default id 0 in this array.
        int[] resourceId = new int[MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().size()];
        for (int i = 0; i < MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().size(); i++) {
            if (MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().get(i).equals("微信")) {//微信图标
                // A WeChat bind value of 2, or a QQ bind value of 3 below, selects the
                // already-bound icon.
                if (MKCommplatformSDK.getInstance().getBindWeixin() == 2) {
                    resourceId[i] = MKResourceUtil.getDrawable("mk_weixin_binded");
                } else {
                    resourceId[i] = MKResourceUtil.getDrawable("mk_weixin");
                }
            } else if (MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting().get(i).equals("qq")) {//QQ图标
                if (MKCommplatformSDK.getInstance().getBindQQ() == 3) {
                    resourceId[i] = MKResourceUtil.getDrawable("mk_qq_binded");
                } else {
                    resourceId[i] = MKResourceUtil.getDrawable("mk_qq");
                }
            }
        }
        mkAdapter = new MKBindAccountPhoneAdapter(this, resourceId, MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting());
        mk_gridview.setAdapter(mkAdapter);

    }

    private void setListeners() {
        mk_close_ll.setOnClickListener(this);
        mk_close_img.setOnClickListener(this);

        mk_account_bind_code_tv.setOnClickListener(this);
        mk_account_bind_phone_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        phoneNumber = mk_account_bind_phone_et.getText().toString();
        int viewID = v.getId();
        if (viewID == mk_close_img.getId() || viewID == mk_close_ll.getId()) {
            finish();
        } else if (viewID == mk_account_bind_code_tv.getId()) {
            // Rapid repeat taps are dropped before any validation or request.
            if (MKCommonUtil.isFastDoubleClick()) {
                return;
            }
            if (phoneNumber == null || phoneNumber.length() == 0) {
                MKCommplatformSDK.getInstance().mkToast(mContext, mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_edit_phone_number_tip"))).show();
                return;
            } else {
                // Only a number that passes judgePhoneNumber moves on to the code request; that
                // method shows its own toast on failure.
                if (judgePhoneNumber(phoneNumber)) {
                    getPicCodeUrl();
                }
            }

        } else if (viewID == mk_account_bind_phone_bt.getId()) {
            if (MKCommonUtil.isFastDoubleClick()) {
                return;
            }
            // Stores switch_type = 1 in preferences before the SDK bind call, but only once a
            // non-empty code has been typed.
            phoneCode = mk_account_bind_code_et.getText().toString();
            if (phoneCode == null || phoneCode.length() == 0) {
                MKCommplatformSDK.getInstance().mkToast(mContext, mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_edit_phone_code_tip"))).show();
                return;
            } else {
                MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);
                MKCommplatformSDK.getInstance().goThreadPhoneBind(this, phoneNumber, phoneCode);
            }
        }
    }


    /**
     * 微信登录
     */
    public void weixinEvent() {
        // Without WeChat a toast is shown; otherwise the loading dialog appears and an auth
        // request with scope snsapi_userinfo is sent, and the WeChat listener from onCreate closes
        // the dialog on every outcome.
        if (!isWXInstalled) {
            MKCommplatformSDK.getInstance().mkToast(mContext, mContext.getApplicationContext().getResources().getString(MKResourceUtil.getString(mContext, "mk_weixin_no_install"))).show();
        } else {
            mkLoadingDialog.show();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "@123";
            iwxapi.sendReq(req);
        }
    }

    /**
     * QQ登录
     */
    public void qqEvent() {
        // Creates a new Tencent instance and listener on each call; the login result reaches
        // iUiListener through onActivityResult.
        mkLoadingDialog.show();
        mTencent = Tencent.createInstance(MKCommplatformSDK.getInstance().getQqAppID(), mContext);
        iUiListener = new MKQQBaseUiListener(mContext);
        mTencent.login(this, "all", iUiListener);
    }

    //region Tencent QQ
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录与应用栏的请求码
        if (requestCode == Constants.REQUEST_LOGIN ||
                requestCode == Constants.REQUEST_APPBAR) {
            // Only QQ login and app-bar request codes are forwarded to the listener; every result
            // still reaches the base class afterwards.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion

    /**
     * 获取图型验证码url
     */
    private void getPicCodeUrl() {
        // When the picture code switch is anything but 1 the SMS is requested directly; when it is
        // 1 the verification screen receives the number and type "2" instead.
        if (MKCommplatformSDK.getInstance().getPic_code_open() != 1) {
            mobileSend();
        } else {//第三方图形验证码
            MKCommplatformSDK.getInstance().goCodeVerifyActivity(phoneNumber, "2");
        }
    }

    /**
     * 请求获取验证码
     */
    private void mobileSend() {
        // Sends the number with type "2" plus the stored uuid and token, each defaulting to an
        // empty string when absent.
        MKMobileSendMethod method = new MKMobileSendMethod();
        method.mobile = phoneNumber;
        method.type = "2";
        method.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");
        method.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                parseGetCodeData(response);
            }

            @Override
            public void onFailure(Throwable error) {
                MKCommplatformSDK.getInstance().mkToast(mContext, getResources().getString(MKResourceUtil.getString(mContext, "mk_network_error"))).show();
                // Re-enables the label so the player can try again after a network failure.
                mk_account_bind_code_tv.setEnabled(true);
                super.onFailure(error);
            }
        });
    }

    private void parseGetCodeData(String response) {
        JSONObject object = null;
        // A response that is not JSON leaves object null and only re-enables the label.
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            mk_account_bind_code_tv.setEnabled(true);
        }
        if (object != null) {
            int result = object.optInt("error");
            // An error of 0, or a missing error field, starts the countdown at once; any other
            // value shows the server's msg and re-enables the label.
            if (result == 0) {
                handler.postDelayed(runnable, 0);
                MKCommplatformSDK.getInstance().mkToast(mContext, getResources().getString(MKResourceUtil.getString(mContext, "sendcode_success"))).show();
            } else {
                MKCommplatformSDK.getInstance().mkToast(mContext, object.optString("msg")).show();
                mk_account_bind_code_tv.setEnabled(true);
            }

        }
    }

    //region 获取手机验证码
    Runnable runnable = new Runnable() {
        public void run() {
            // While recLen > 1 each tick decrements it, shows the count, disables the label and
            // reposts itself a second later: 60 becomes 59 on the first tick and 1 on the 59th,
            // and the tick after that restores the label text, enables it and resets recLen to 60.
            if (recLen > 1) {
                recLen--;

                mk_account_bind_code_tv.setText(recLen + "S重新获取");
                mk_account_bind_code_tv.setTextSize(12);
                mk_account_bind_code_tv.setEnabled(false);
                handler.postDelayed(this, 1000);
            } else {
                mk_account_bind_code_tv.setText(MKBindAccountPhoneActivity.this.getResources().getString(MKResourceUtil.getString(mContext, "mk_phone_login_code_tv")));
                mk_account_bind_code_tv.setEnabled(true);
                recLen = 60;
                handler.removeCallbacks(runnable);
            }
        }
    };
    //endregion

    /**
     * 手机号格式验证
     */

    private boolean judgePhoneNumber(String phoneNumber) {
        // Requires exactly 11 digits with a leading 1: 12345678901 passes, while 1234567890 (ten
        // digits) and 21234567890 fail.
        if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.matches("[1]\\d{10}")) {
            MKCommplatformSDK.getInstance().mkToast(mContext, mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_phone_number_type_error"))).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks keeps the runnable from touching this screen's views after it is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
