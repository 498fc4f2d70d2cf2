/*
 * Shows a policy or agreement page in a WebView, with the title and URL chosen by the "type"
 * intent extra. Type 0 loads the URL stored under the "user_policy" preference, type 1 the SDK's
 * user-policy URL, and type 2 its privacy-agreement URL. findViews must run before initWebView,
 * because it sets priType, which initWebView reads to pick the URL. The back views close the page.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.web.MKJsExtend;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

public class MKUserCenterPrivacyActivity extends MKBaseActivity {
    /**
     * 返回
     */
    private ImageView mk_back_img;
    /**
     * 返回点击
     */
    private LinearLayout mk_back_ll;

    /**
     * WebView
     */
    private WebView webview;
    /**
     * js扩展
     */
    private MKJsExtend js;

    /**
     * Defaults to 0 when the extra is absent. A value outside 0 to 2 keeps the layout's title and
     * leaves startUrl null, so no page loads.
     */
    private int priType = 0;

    private String startUrl;

    /**
     * 标题
     */
    private TextView mk_privacy_title;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(MKUserCenterPrivacyActivity.this, "mk_user_center_privacy_activity"));
        mContext = MKUserCenterPrivacyActivity.this;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViews();
        initWebView();
    }

    /**
     * 控件初始化
     */
    private void findViews() {
        // Read here so that both the title below and initWebView see the same type.
        priType = getIntent().getIntExtra("type", 0);
        mk_back_ll = findViewById(MKResourceUtil.getId(mContext, "mk_back_ll"));
        mk_back_img = findViewById(MKResourceUtil.getId(mContext, "mk_back_img"));
        mk_privacy_title = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_title"));

        mk_back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mk_back_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Type 0 shows the general privacy title, 1 the user-agreement title, and 2 the
        // privacy-policy title.
        if (priType == 0) {
            mk_privacy_title.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_privacy_title")));
        } else if (priType == 1) {
            mk_privacy_title.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_privacy_user_title")));
        } else if (priType == 2) {
            mk_privacy_title.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_privacy_privacy_title")));
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        webview = findViewById(MKResourceUtil.getId(this, "mk_privacy_mv"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app. JavaScript is enabled and zoom is off.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);//禁用缩放
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        if (priType == 0) {
            startUrl = (String) MKSharedPreferencesUtil.getParam(mContext, "user_policy", "");
        } else if (priType == 1) {
            startUrl = MKCommplatformSDK.getInstance().getUser_policy();
        } else if (priType == 2) {
            startUrl = MKCommplatformSDK.getInstance().getPrivacy_agreement_url();
        }

        // TextUtils.isEmpty covers both null and "", so an unset or empty URL leaves the WebView
        // blank.
        if (!TextUtils.isEmpty(startUrl)) {
            webview.loadUrl(startUrl);
        }
    }

    @Override
    protected void onResume() {
        // The orientation is re-requested from the SDK setting on every resume, skipping API 26,
        // before super.onResume runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//安卓8.0系统不设置屏幕方向
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }
}
