/*
 * Lets the player link the current game account to phone, WeChat or QQ, and to open the user and
 * privacy agreements. onCreate chooses a portrait or landscape layout and registers with the
 * WeChat API. It then installs SDK-wide callbacks for WeChat login, QQ login and bind-refresh
 * events before it builds the icon grid. weixinEvent and qqEvent start a third-party login and
 * show a loading dialog. The matching callback dismisses that dialog and hands the result to the
 * SDK's goThreadBind or bindAccountFail. A refresh callback rebuilds the grid icons from the SDK's
 * current bind state.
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
import com.android.mk.game.sdk.adapter.MKBindAccountAdapter;
import com.android.mk.game.sdk.api.MKQQBaseUiListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.api.OnRefreshBindAccountUIListener;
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

/**
 * Also acts as the click handler for the close controls, the agreement checkbox and the two
 * agreement links.
 */
public class MKBindAccountActivity extends MKBaseActivity implements View.OnClickListener {
    private TextView mk_title;
    private TextView mk_context;
    private LinearLayout mk_close_ll;
    private ImageView mk_close_img;
    private GridView mk_gridview;
    private Context mContext;
    private MKBindAccountAdapter mkAdapter;
    private IWXAPI iwxapi;
    /**
     * Defaults to true and is cleared once in onCreate, so weixinEvent checks for WeChat without
     * querying the API again.
     */
    private boolean isWXInstalled = true;
    private String WX_APP_ID;
    private MKLoadingDialog mkLoadingDialog;
    private Tencent mTencent;
    /**
     * Created anew by each qqEvent call and kept so that onActivityResult can give QQ's returned
     * result to the same listener.
     */
    private IUiListener iUiListener;
    private ImageView mk_privacy_checkbox;
    public Boolean isAgreement = false; //用户协议是否勾选
    private TextView mk_privacy_user;
    private TextView mk_privacy_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the callbacks from initListener use mkAdapter and mkLoadingDialog,
        // which are assigned later. They work only because login and refresh events arrive after
        // onCreate has returned. findViews must run before setListeners, which dereferences the
        // views it finds.
        super.onCreate(savedInstanceState);
        if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
            setContentView(MKResourceUtil.getLayout(this, "mk_account_bind_activity"));
        } else {
            setContentView(MKResourceUtil.getLayout(this, "mk_account_bind_activity_landscape"));
        }
        mContext = this;

        WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();

        // The instance is registered under the SDK's WeChat app id before isWXAppInstalled is
        // queried.
        iwxapi = WXAPIFactory.createWXAPI(MKBindAccountActivity.this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        if (!iwxapi.isWXAppInstalled()) {
            isWXInstalled = false;
        }
        initListener();
        findViews();
        setListeners();
        setViews();
        mkLoadingDialog = new MKLoadingDialog(mContext);

    }

    private void findViews() {
        mk_close_ll = findViewById(MKResourceUtil.getId(mContext, "mk_close_ll"));
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));

        mk_title = findViewById(MKResourceUtil.getId(mContext, "mk_title"));
        mk_title.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_bind_account_title")));

        mk_context = findViewById(MKResourceUtil.getId(mContext, "mk_context"));
        mk_context.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_bind_account_text")));


        mk_privacy_checkbox = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_checkbox"));
        mk_privacy_user = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_user"));
        mk_privacy_privacy = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_privacy"));


        mk_gridview = findViewById(MKResourceUtil.getId(mContext, "mk_gridview"));
        // With one or two login types, each type gets its own column. With three or more, the grid
        // caps at three columns, so five types lay out as rows of 3 and 2.
        if (MKCommplatformSDK.getInstance().getLoginTypeSetting().size() <= 2) {
            mk_gridview.setNumColumns(MKCommplatformSDK.getInstance().getLoginTypeSetting().size());
        } else {
            mk_gridview.setNumColumns(3);
        }

        // Holds one drawable id per entry of the login-type list, at the same index. An entry
        // matching none of the three labels keeps 0. Each channel has its own "bound" code: phone
        // 1, WeChat 2, QQ 3. Any other value shows the unbound icon.
        int[] iconArray = new int[MKCommplatformSDK.getInstance().getLoginTypeSetting().size()];
        for (int i = 0; i < MKCommplatformSDK.getInstance().getLoginTypeSetting().size(); i++) {
            if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("手机")) {
                if (MKCommplatformSDK.getInstance().getBindPhone() == 1) {
                    iconArray[i] = MKResourceUtil.getDrawable("mk_phone_binded");
                } else {
                    iconArray[i] = MKResourceUtil.getDrawable("mk_phone");
                }
            } else if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("微信")) {
                if (MKCommplatformSDK.getInstance().getBindWeixin() == 2) {
                    iconArray[i] = MKResourceUtil.getDrawable("mk_weixin_binded");
                } else {
                    iconArray[i] = MKResourceUtil.getDrawable("mk_weixin");
                }
            } else if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("qq")) {
                if (MKCommplatformSDK.getInstance().getBindQQ() == 3) {
                    iconArray[i] = MKResourceUtil.getDrawable("mk_qq_binded");
                } else {
                    iconArray[i] = MKResourceUtil.getDrawable("mk_qq");
                }
            }
        }
        // The adapter receives the icon array together with the same login-type list, so its
        // positions line up with the labels.
        mkAdapter = new MKBindAccountAdapter(this, iconArray, MKCommplatformSDK.getInstance().getLoginTypeSetting());
        mk_gridview.setAdapter(mkAdapter);
    }

    private void setViews() {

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
        // Compares the clicked view's id with each field's id, so both close controls finish the
        // activity.
        int btnId = v.getId();
        if (btnId == mk_close_ll.getId() || btnId == mk_close_img.getId()) {
            finish();
        } else if (btnId == mk_privacy_checkbox.getId()) {
            // A rapid second tap is ignored, so a double tap can't toggle the checkbox twice and
            // leave it unchanged.
            if (MKCommonUtil.isFastDoubleClick()) {
                return;
            }
            if (!isAgreement) {
                // The flag and the checkbox image flip together, checked or unchecked, so the
                // picture always shows the current agreement state.
                isAgreement = !isAgreement;
                mk_privacy_checkbox.setImageResource(MKResourceUtil.getDrawable("mk_privacy_checkbox"));
            } else {
                isAgreement = !isAgreement;
                mk_privacy_checkbox.setImageResource(MKResourceUtil.getDrawable("mk_privacy_uncheckbox"));
            }
        } else if (btnId == mk_privacy_user.getId()) {
            // The user-agreement link passes 1 and the privacy link passes 2 to the same SDK
            // screen.
            MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(1);
        } else if (btnId == mk_privacy_privacy.getId()) {
            MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(2);
        }
    }

    /**
     * If WeChat is missing, only a toast is shown and no dialog opens. Otherwise the loading
     * dialog stays up until one of the WeChat callbacks from initListener dismisses it.
     */
    public void weixinEvent() {
        MKLogger.i(TAG, "weixinEvent:");
        if (!isWXInstalled) {
            MKCommplatformSDK.getInstance().mkToast(mContext, mContext.getApplicationContext().getResources().getString(MKResourceUtil.getString(mContext, "mk_weixin_no_install"))).show();
        } else {
            mkLoadingDialog.show();
            SendAuth.Req req = new SendAuth.Req();
            // Requests WeChat user-info authorization. The reply comes back through the SDK's
            // WeChat login listener, not to this method.
            req.scope = "snsapi_userinfo";
            req.state = "@123";
            iwxapi.sendReq(req);
        }
    }

    /**
     * Builds a fresh Tencent instance each call and shows the loading dialog. The result comes
     * back through onActivityResult and the stored listener, then reaches the QQ callbacks set in
     * initListener.
     */
    public void qqEvent() {
        MKLogger.i(TAG, "qqEvent:");
        mkLoadingDialog.show();
        mTencent = Tencent.createInstance(MKCommplatformSDK.getInstance().getQqAppID(), mContext);
        iUiListener = new MKQQBaseUiListener(mContext);
        mTencent.login(this, "all", iUiListener);
    }

    @Override
    protected void onResume() {
        // On Android 8.0 (API 26) no orientation is requested. On other versions the activity is
        // held to the sensor-driven portrait or landscape that matches the SDK's setting.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }

    private void initListener() {
        // Success passes the WeChat code as the second argument of goThreadBind with type 4.
        // Failure reports a bind failure. Cancel only closes the dialog.
        MKCommplatformSDK.getInstance().setOnMKWXLoginSuccessListener(new OnMKWXLoginSuccessListener() {
            @Override
            public void wxLoginSuccess(String code) {
                mkLoadingDialog.dismiss();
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
                mkLoadingDialog.dismiss();
                // The QQ response is cast straight to JSONObject. A "ret" of 0 is taken as success
                // and its access_token is sent as goThreadBind's first argument with type 5. Any
                // other ret reports a bind failure.
                JSONObject object = (JSONObject) response;
                MKLogger.d(TAG, "qqLoginSuccess=" + object.optString("msg"));
                if (object.optInt("ret") == 0) {
                    String access_token = object.optString("access_token");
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
        // Rebuilds the icons with the same label and bind-code rules as findViews. The array is
        // sized from the current login-type list, and setData hands it to the existing adapter,
        // leaving the column count unchanged.
        MKCommplatformSDK.getInstance().setOnRefreshBindAccountUIListener(new OnRefreshBindAccountUIListener() {
            @Override
            public void refreshUI() {
                int[] iconArray = new int[MKCommplatformSDK.getInstance().getLoginTypeSetting().size()];
                for (int i = 0; i < MKCommplatformSDK.getInstance().getLoginTypeSetting().size(); i++) {
                    if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("手机")) {
                        if (MKCommplatformSDK.getInstance().getBindPhone() == 1) {
                            iconArray[i] = MKResourceUtil.getDrawable("mk_phone_binded");
                        } else {
                            iconArray[i] = MKResourceUtil.getDrawable("mk_phone");
                        }
                    } else if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("微信")) {
                        if (MKCommplatformSDK.getInstance().getBindWeixin() == 2) {
                            iconArray[i] = MKResourceUtil.getDrawable("mk_weixin_binded");
                        } else {
                            iconArray[i] = MKResourceUtil.getDrawable("mk_weixin");
                        }
                    } else if (MKCommplatformSDK.getInstance().getLoginTypeSetting().get(i).equals("qq")) {
                        if (MKCommplatformSDK.getInstance().getBindQQ() == 3) {
                            iconArray[i] = MKResourceUtil.getDrawable("mk_qq_binded");
                        } else {
                            iconArray[i] = MKResourceUtil.getDrawable("mk_qq");
                        }
                    }
                }

                mkAdapter.setData(iconArray);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ login and app-bar request codes go to the Tencent SDK, which calls the listener
        // stored by qqEvent. super is called for every request code.
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == Constants.REQUEST_APPBAR) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public wrapper around the base activity's hide().
     */
    public void hideActivity() {
        hide();
    }
}
