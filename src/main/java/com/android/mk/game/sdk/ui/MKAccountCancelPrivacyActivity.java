/*
 * Shows the account-cancellation policy in a WebView and keeps the confirm button tied to a
 * tappable checkbox image. Each checkbox tap flips isAgree and switches the button's enabled
 * state, the button background and the checkbox image together. Confirm finishes this screen and
 * asks the SDK to open the user-center cancel-info screen. The close and cancel controls only
 * finish the screen.
 */
package com.android.mk.game.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

public class MKAccountCancelPrivacyActivity extends MKBaseActivity {

    private Context mContext;
    private ImageView mk_close_img, mk_cancel_checkbox_img;
    private Button btn_cancel, btn_confirm;
    /**
     * The value starts as false, so the first checkbox tap enables confirm; the button's state
     * before any tap comes from the layout.
     */
    private Boolean isAgree = false;
    private WebView webview;
    private String cancelPriUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_account_cancel_privacy_activity"));
        mContext = this;
        findViews();
        initWebView();
        setListeners();
    }

    private void findViews() {
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
        mk_cancel_checkbox_img = findViewById(MKResourceUtil.getId(mContext, "mk_cancel_checkbox_img"));
        btn_cancel = findViewById(MKResourceUtil.getId(mContext, "btn_cancel"));
        btn_confirm = findViewById(MKResourceUtil.getId(mContext, "btn_confirm"));
    }

    private void setListeners() {
        mk_cancel_checkbox_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, the button and the image are all switched in one branch, so they
                // cannot drift out of step with each other.
                if (!isAgree) {
                    isAgree = true;
                    btn_confirm.setEnabled(true);
                    btn_confirm.setBackgroundResource(MKResourceUtil.getDrawable("mk_editor_btn_shape"));
                    mk_cancel_checkbox_img.setImageResource(MKResourceUtil.getDrawable("mk_cancel_checkbox_click"));
                } else {
                    isAgree = false;
                    btn_confirm.setEnabled(false);
                    btn_confirm.setBackgroundResource(MKResourceUtil.getDrawable("mk_editor_grey_btn_shape"));
                    mk_cancel_checkbox_img.setImageResource(MKResourceUtil.getDrawable("mk_cancel_checkbox_unclick"));
                }
            }
        });
        mk_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKAccountCancelPrivacyActivity.this.finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKAccountCancelPrivacyActivity.this.finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished before the next one is opened, so going back from the
                // info screen does not return here.
                MKAccountCancelPrivacyActivity.this.finish();
                MKCommplatformSDK.getInstance().goUserCenterCancelInfoActivity();
            }
        });
    }

    /**
     * 协议初始化加载
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        webview = findViewById(MKResourceUtil.getId(this, "mk_cancel_mv"));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        // Setting a plain WebViewClient makes links inside the policy page load in this WebView
        // rather than being handed to an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        // The policy address comes from shared preferences under "delete_user_policy". When it is
        // missing or empty, nothing is loaded and the WebView stays blank.
        cancelPriUrl = (String) MKSharedPreferencesUtil.getParam(mContext, "delete_user_policy", "");
        if (!TextUtils.isEmpty(cancelPriUrl)) {
            webview.loadUrl(cancelPriUrl);
        }
    }

    @Override
    protected void onResume() {
        // The same orientation rule applies as on the other cancellation screens: nothing is
        // requested on API 26, and any non-portrait SDK setting maps to sensor landscape.
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        if (apiVersion != android.os.Build.VERSION_CODES.O) {
            if (MKCommplatformSDK.getInstance().getScreenOrientation() != MKConstants.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        super.onResume();
    }
}
