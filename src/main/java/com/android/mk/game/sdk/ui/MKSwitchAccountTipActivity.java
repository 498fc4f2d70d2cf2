/*
 * Shows a one-button notice after an account switch, with the text and the button action chosen by
 * the integer extra "switch_account_tip". Type 0, which is also the value read when the extra is
 * missing, only closes the notice through MKActivityManager. Any other type closes all activities
 * tracked there and reports a successful switch with the stored names. onResume reapplies the
 * SDK's screen orientation as a sensor-based lock.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

public class MKSwitchAccountTipActivity extends MKBaseActivity {
    private Context mContext;
    private Button mk_switch_account_tip_btn;// 按钮
    private TextView mk_switch_account_text;// 文字
    private int tipType;//提示类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_switch_account_tip_activity"));
        mContext = this;

        tipType = getIntent().getIntExtra("switch_account_tip", 0);

        mk_switch_account_tip_btn = findViewById(MKResourceUtil.getId(mContext, "mk_switch_account_tip_btn"));
        mk_switch_account_text = findViewById(MKResourceUtil.getId(mContext, "mk_switch_account_text"));

        // Types other than 0 and 1 keep the text the layout defines, yet their button still takes
        // the switch-success path.
        if (tipType == 1) {
            mk_switch_account_text.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_switch_account_tip_text1")));
        } else if (tipType == 0) {
            mk_switch_account_text.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_switch_account_tip_text")));
        }

        mk_switch_account_tip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tipType == 0) {
                    MKActivityManager.getAppManager().finishActivity();
                } else {
                    // All tracked activities are finished before the success callback; showName
                    // and displayName come from shared preferences and are empty when unset.
                    MKActivityManager.getAppManager().finishAllActivity();
                    MKCommplatformSDK.getInstance().switchLoginSuccess((String) MKSharedPreferencesUtil.getParam(mContext, "showName", ""),
                            (String) MKSharedPreferencesUtil.getParam(mContext, "displayName", ""));
                }

            }
        });

    }

    @Override
    protected void onResume() {
        // On API level 26 (Android O) no orientation is requested here; on every other level the
        // sensor variant still lets the screen flip within portrait or within landscape.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);//横竖屏切换
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }
}
