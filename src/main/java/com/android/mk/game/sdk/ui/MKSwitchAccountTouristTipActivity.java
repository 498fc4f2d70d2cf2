/*
 * Shows a two-button prompt whose confirm button leads into the account-switch screen. Cancel only
 * closes the prompt. Confirm closes it, clears the SDK's Android ID exception flag, records
 * "certificate_popup" as the switch entrance and opens the switch screen. onResume applies the
 * same orientation rule as the other tip screen.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;

public class MKSwitchAccountTouristTipActivity extends MKBaseActivity {
    private Context mContext;
    private Button mk_switch_account_cancel;//取消
    private Button mk_switch_account_confirm;//实名认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_switch_account_tourist_tip_activity"));
        mContext = this;

        // The fields are bound to the ids mk_exit_game_btn and mk_go_verify_btn, so the layout
        // must define both.
        mk_switch_account_cancel = findViewById(MKResourceUtil.getId(mContext, "mk_exit_game_btn"));
        mk_switch_account_confirm = findViewById(MKResourceUtil.getId(mContext, "mk_go_verify_btn"));

        mk_switch_account_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mk_switch_account_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so the SDK calls below still run, and the
                // entrance value is set before goSwitchAccountActivity is called.
                finish();
                MKCommplatformSDK.getInstance().setAndroidIDException(false);
                MKCommplatformSDK.getInstance().setSwitchAccountEntrance("certificate_popup");
                MKCommplatformSDK.getInstance().goSwitchAccountActivity();
            }
        });

    }

    @Override
    protected void onResume() {
        // Skipped on API level 26; on other levels it locks to a sensor-based portrait or
        // landscape that matches the SDK setting.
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
