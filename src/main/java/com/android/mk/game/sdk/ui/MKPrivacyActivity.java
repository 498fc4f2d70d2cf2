/*
 * Shows a privacy page in a WebView, loading the URL passed in the "pri_url" intent extra, with a
 * portrait or landscape layout chosen from the SDK's configured orientation. Tapping the close row
 * or the close image finishes this screen and asks the SDK to show the privacy tip screen.
 * Confirming stores "UserPolicyActivate" as true in shared preferences, reports init success to
 * the SDK, then finishes. Back sends the whole task to the background, so only the on-screen
 * controls leave this page.
 */
package com.android.mk.game.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

/**
 * 游戏隐私主页面
 */
public class MKPrivacyActivity extends MKBaseActivity {
    private Button btn_confirm;
    private ImageView mk_close_img;

    private LinearLayout mk_close_ll;
    private Context mContext;
    private WebView webview;
    private String startUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked once, at creation; onResume then requests the matching sensor
        // orientation so the screen stays on the axis that layout was built for.
        if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
            //竖屏
            setContentView(MKResourceUtil.getLayout(this, "mk_privacy_activity"));
        } else {
            //横屏
            setContentView(MKResourceUtil.getLayout(this, "mk_privacy_activity_landscape"));
        }
        mContext = this;
        findViews();
        initWebView();
    }

    private void findViews() {
        mk_close_ll = findViewById(MKResourceUtil.getId(mContext, "mk_close_ll"));
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
        btn_confirm = findViewById(MKResourceUtil.getId(mContext, "btn_confirm"));
        mk_close_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isFastDoubleClick flags as too close to the previous one is dropped,
                // so one double tap does not finish and open the tip screen twice.
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Both close controls run the same steps: this screen closes and the tip screen
                // takes its place.
                finish();
                MKCommplatformSDK.getInstance().showPrivacyTipActivity();
            }
        });
        mk_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
                MKCommplatformSDK.getInstance().showPrivacyTipActivity();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same fast-tap guard applies here, so a double tap does not save the flag and
                // call initSuccess twice.
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }
                //存储数据
                MKSharedPreferencesUtil.setParam(mContext, "UserPolicyActivate", true);
                // The order is: save the agreement, notify the SDK, then close this screen.
                MKCommplatformSDK.getInstance().initSuccess();
                finish();
            }
        });
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        webview = findViewById(MKResourceUtil.getId(this, "mk_privacy_mv"));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);

        // Installing a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing the URL to an external browser app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());

        startUrl = getIntent().getStringExtra("pri_url");
        // A missing or empty extra skips loading, so the WebView stays blank while the buttons
        // still work.
        if (!TextUtils.isEmpty(startUrl)) {
            webview.loadUrl(startUrl);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so super.onKeyDown never runs and the activity is not
            // finished.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // On API 26 exactly, no orientation is requested. On every other level, the sensor
        // variants allow both rotations of the chosen axis.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }
}
