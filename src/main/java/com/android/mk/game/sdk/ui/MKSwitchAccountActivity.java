/*
 * Shows a screen for switching to another account through phone, WeChat or QQ login, using a
 * portrait or landscape layout chosen by the SDK's orientation setting. onCreate registers the
 * WeChat API and installs WeChat and QQ result listeners on the SDK singleton. weixinEvent and
 * qqEvent show a loading dialog and start third-party authorization. The listeners then either
 * pass the credentials to goThreadLogin, with type 4 for a WeChat code or type 5 for a QQ openid
 * and token, or dismiss the dialog, reporting failures through switchLoginFail. QQ results come
 * back through onActivityResult, which must hand them to the same iUiListener that qqEvent
 * created.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.adapter.MKSwitchAccountAdapter;
import com.android.mk.game.sdk.api.MKQQBaseUiListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class MKSwitchAccountActivity extends MKBaseActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mk_close_ll;
    private ImageView mk_close_img;
    private TextView mk_title;
    private TextView mk_context;
    private ImageView mk_privacy_checkbox;
    private TextView mk_privacy_user;
    private TextView mk_privacy_privacy;
    private GridView mk_gridview;
    private String WX_APP_ID;
    private IWXAPI iwxapi;
    /**
     * Starts true and is cleared once in onCreate when WeChat is absent; weixinEvent reads it to
     * decide between a toast and an authorization request.
     */
    private boolean isWXInstalled = true;
    private MKLoadingDialog mkLoadingDialog;
    private Tencent mTencent;
    /**
     * Starts false, meaning not agreed; within this class it is flipped only by the privacy
     * checkbox branch of onClick.
     */
    public Boolean isAgreement = false;
    private MKSwitchAccountAdapter mkAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT){
            setContentView(MKResourceUtil.getLayout(MKSwitchAccountActivity.this, "mk_account_bind_activity"));
        }else { setContentView(MKResourceUtil.getLayout(MKSwitchAccountActivity.this, "mk_account_bind_activity_landscape"));}
        this.mContext = MKSwitchAccountActivity.this;
        WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();
        // The API is registered with the app id before any request, because weixinEvent later
        // calls sendReq on this same instance.
        iwxapi = WXAPIFactory.createWXAPI(MKSwitchAccountActivity.this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        if (!iwxapi.isWXAppInstalled()) {
            isWXInstalled = false;
        }
        findViews();
        setListeners();
        MKCommplatformSDK.getInstance().setLoginInvaildIn(false);
        // The dialog must exist before either listener can fire, since every failure and cancel
        // path calls dismiss on it.
        mkLoadingDialog = new MKLoadingDialog(mContext);
        MKCommplatformSDK.getInstance().setOnMKWXLoginSuccessListener(new OnMKWXLoginSuccessListener() {
            @Override
            public void wxLoginSuccess(String code) {
                // WeChat success sends an empty openid and token plus the authorization code as
                // login type 4; the dialog is left showing here.
                MKCommplatformSDK.getInstance().goThreadLogin(MKSwitchAccountActivity.this, "", "", code, 4);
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
            public void qqLoginSuccess(Object response) {
                // The response is cast to JSONObject, and a nonzero "ret" counts as failure. With
                // ret 0, access_token and openid are read, and optString yields an empty string
                // for a missing key.
                JSONObject jsonObject = (JSONObject) response;
                MKLogger.d(TAG, "qqLoginSuccess=" + jsonObject.optString("msg"));
                if (jsonObject.optInt("ret") != 0) {
                    mkLoadingDialog.dismiss();
                    MKCommplatformSDK.getInstance().switchLoginFail("");
                    return;
                }
                String qqToken = jsonObject.optString("access_token");
                String qqOpenId = jsonObject.optString("openid");
                // QQ success passes the openid and access token with an empty code as login type
                // 5.
                MKCommplatformSDK.getInstance().goThreadLogin(MKSwitchAccountActivity.this, qqOpenId, qqToken, "", 5);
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
    }

    private void findViews() {
        mk_close_ll = findViewById(MKResourceUtil.getId(mContext, "mk_close_ll"));
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
        mk_title = findViewById(MKResourceUtil.getId(mContext, "mk_title"));
        // When the SDK reports an Android ID exception, the title is a fixed string instead of the
        // switch-account string resource.
        if (MKCommplatformSDK.getInstance().getAndroidIDException()) {
            mk_title.setText("账号登录");
        } else {
            mk_title.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_user_center_switch_text")));
        }
        mk_context = findViewById(MKResourceUtil.getId(mContext, "mk_context"));
        mk_context.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_switch_account_text")));
        mk_privacy_checkbox = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_checkbox"));
        mk_privacy_user = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_user"));
        mk_privacy_privacy = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_privacy"));
        mk_gridview=findViewById(MKResourceUtil.getId(mContext, "mk_gridview"));
        // Columns follow the number of login types up to three: 1 type gives 1 column, 2 give 2,
        // and 4 give 3 columns over two rows.
        if (MKCommplatformSDK.getInstance().getLoginTypeSetting().size()<=2){
            mk_gridview.setNumColumns(MKCommplatformSDK.getInstance().getLoginTypeSetting().size());
        }else {
            mk_gridview.setNumColumns(3);
        }
        // drawableId is indexed in step with the login type list. A label other than the three
        // matched ones keeps the default 0 at that slot.
        int[] drawableId = new int[MKCommplatformSDK.getInstance().getLoginTypeSetting().size()];
        for (int i = 0; i < MKCommplatformSDK.getInstance().getLoginTypeSetting().size(); i++) {
            if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("手机")){
                drawableId[i]=MKResourceUtil.getDrawable("mk_phone");
            }else if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("微信")){
                drawableId[i]=MKResourceUtil.getDrawable("mk_weixin");
            }else if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("qq")){
                drawableId[i]=MKResourceUtil.getDrawable("mk_qq");
            }
        }

        // The adapter receives the icon array and the label list as parallel sequences of equal
        // length.
        mkAdapter = new MKSwitchAccountAdapter(MKSwitchAccountActivity.this, drawableId, MKCommplatformSDK.getInstance().getLoginTypeSetting());
        mk_gridview.setAdapter(mkAdapter);
    }

    private void setListeners() {
        mk_close_ll.setOnClickListener(this);
        mk_close_img.setOnClickListener(this);
        mk_privacy_checkbox.setOnClickListener(this);
        mk_privacy_user.setOnClickListener(this);
        mk_privacy_privacy.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mk_close_ll.getId() || v.getId() == mk_close_img.getId()) {
            finish();
        } else if (v.getId() == mk_privacy_checkbox.getId()) {
            // Taps that come too quickly after the previous one are ignored, so a double tap
            // cannot flip the agreement twice.
            if (MKCommonUtil.isFastDoubleClick()) {
                return;
            }
            // Both branches invert isAgreement and then show the checked or unchecked image that
            // matches the new value.
            if (!isAgreement) {
                isAgreement = !isAgreement;
                mk_privacy_checkbox.setImageResource(MKResourceUtil.getDrawable("mk_privacy_checkbox"));
            } else {
                isAgreement = !isAgreement;
                mk_privacy_checkbox.setImageResource(MKResourceUtil.getDrawable("mk_privacy_uncheckbox"));
            }
        } else if (v.getId() == mk_privacy_user.getId()) {
            // Argument 1 is used for the user link and 2 for the privacy link.
            MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(1);
        } else if (v.getId() == mk_privacy_privacy.getId()) {
            MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(2);
        }
    }

    public void weixinEvent() {
        // When WeChat is missing, only a toast appears; no dialog is shown, so nothing needs
        // dismissing.
        if (!isWXInstalled) {
            MKCommplatformSDK.getInstance().mkToast(mContext, mContext.getApplicationContext().getResources().getString(MKResourceUtil.getString(mContext, "mk_weixin_no_install"))).show();
        } else {
            mkLoadingDialog.show();
            SendAuth.Req request = new SendAuth.Req();
            // The request asks for the user-info scope with a fixed state string; its outcome
            // arrives through the WeChat listener set in onCreate.
            request.scope = "snsapi_userinfo";
            request.state = "@123";
            iwxapi.sendReq(request);
        }
    }

    private IUiListener iUiListener;

    public void qqEvent() {
        mkLoadingDialog.show();
        // Each call creates a new Tencent instance and stores a new listener in the field,
        // replacing any earlier one, so onActivityResult reaches the latest login.
        mTencent = Tencent.createInstance(MKCommplatformSDK.getInstance().getQqAppID(), mContext);
        iUiListener = new MKQQBaseUiListener(mContext);
        mTencent.login(this, "all", iUiListener);
    }
    @Override
    protected void onResume() {
        // On every API level except Android 8.0, orientation is locked on resume to sensor
        // portrait or sensor landscape to match the SDK setting.
        if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.O){
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }else {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);}
        }
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes used by the QQ login flow
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == Constants.REQUEST_APPBAR) {
            // QQ login and app-bar results are delivered to the listener created in qqEvent, which
            // in turn drives the QQ callbacks registered in onCreate.
            Tencent.onActivityResultData(requestCode, resultCode, intent, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Public entry point that calls the base activity's hide().
     */
    public void hideActivity() {
        this.hide();
    }


}
