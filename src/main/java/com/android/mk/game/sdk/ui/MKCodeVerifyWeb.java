/*
 * Shows the picture verification page in a transparent WebView that has JavaScript on and a script
 * bridge object registered. The page address is built from the SDK's picture code settings. Links
 * on the same host as that address load in place, and others open in the browser. sendPhoneCode
 * passes the phone number and type from the launching intent to the SDK's mobileSend, together
 * with the ticket and random string it is given. Back and close both just finish the screen.
 */
package com.android.mk.game.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.web.MKJsCodeVerifyWrapperApp;
import com.android.mk.game.sdk.http.web.MKJsExtend;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;

import java.util.HashMap;

/**
 * mk图形验证码验证界面
 */
public class MKCodeVerifyWeb extends MKBaseActivity {
    private Context mContext;

    private WebView webview;
    private MKJsExtend js;

    private String startUrl;
    private String phoneNumber;
    private String type;
    private String failingUrl;

    public HashMap<String, String> data = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_code_verify_web"));
        // Either extra is null if the launcher left it out; both are only read back in
        // sendPhoneCode.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        type = getIntent().getStringExtra("type");

        findViews();
        initViews();
        setListeners();
    }

    private void findViews() {
        mContext = this;
    }

    public void initViews() {
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        webview = findViewById(MKResourceUtil.getId(this, "mk_wv"));
        webview.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings setting = webview.getSettings();
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // With caching off, each visit fetches the page again.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // startUrl is assigned below before the first load, so it is set by the time this callback
        // runs.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the verification site stays in this view with the script bridge; other
                // sites open in the browser.
                String host = Uri.parse(startUrl).getHost();
                if (host != null && host.equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    MKCommplatformSDK.getInstance().openBrowser(mContext, url);
                }
                // Returning true in both branches means the WebView never follows a link on its
                // own.
                return true;
            }

        });
        setting.setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        //设置js类
        webview.addJavascriptInterface(new MKJsCodeVerifyWrapperApp(this, webview), MKJsCodeVerifyWrapperApp.jsClassName);
        webview.setWebChromeClient(new WebChromeClient());
        // Combines the SDK's picture code base URL and platform id with fixed query values.
        startUrl = MKCommplatformSDK.getInstance().getPic_code_url() + "/show?platform_id=" + MKCommplatformSDK.getInstance().getPic_code_platform_id() + "&game_id=0&callback=getData&cancelcallback=closewindow&agent=1";
        MKLogger.d(TAG, startUrl);
        webview.loadUrl(startUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void close() {
        finish();
    }

    private void setListeners() {
    }

    /**
     * Joins the stored phone number and type with the verification result before the SDK sends the
     * code.
     */
    public void sendPhoneCode(String ticket, String randstr) {
        MKCommplatformSDK.getInstance().mobileSend(phoneNumber, type, ticket, randstr);
    }
}
