/*
 * Shows the page whose URL arrives in the mk_url extra, with JavaScript on and an
 * MDJsCenterWrapperApp bridge registered under its jsClassName, so the page's script can call into
 * the app. switchAccount closes this screen and hands over to the SDK's account switch on the main
 * thread. onResume applies the SDK's screen orientation each time the screen returns.
 */
package com.android.mk.game.sdk.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.web.MDJsCenterWrapperApp;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 实名认证网页，页面通过 MDJsCenterWrapperApp 回调
 */
public class MKUserRealInfoWeb extends MKBaseActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_user_real_info_web"));
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        webview = findViewById(MKResourceUtil.getId(this, "mk_wv"));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        // With a WebViewClient set, links the page follows load inside this WebView, not in a
        // browser app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        // Registered before loadUrl, so the bridge is present when the first page's script runs.
        webview.addJavascriptInterface(new MDJsCenterWrapperApp(this, webview), MDJsCenterWrapperApp.jsClassName);
        String startUrl = getIntent().getStringExtra("mk_url");
        // A missing or empty extra leaves the WebView blank.
        if (!TextUtils.isEmpty(startUrl)) {
            webview.loadUrl(startUrl);
        }
    }

    /**
     * 页面要求切换账号：关闭本页并进入切换账号
     */
    public void switchAccount() {
        // 由页面脚本的线程调用，转到主线程
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Finishes first, so this screen is closing before the switch flow starts.
                finish();
                MKCommplatformSDK.getInstance().goSwitchAccount();
            }
        });
    }

    @Override
    protected void onResume() {
        // Requested before super.onResume; the SDK's portrait setting gives sensor portrait, and
        // any other value gives sensor landscape.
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
