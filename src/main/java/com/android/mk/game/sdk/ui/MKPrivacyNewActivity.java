/*
 * Presents an agreement screen with links to two documents and two buttons, and reports the user's
 * choice through the SDK's init-agreement listener. Agreeing closes the activities
 * MKActivityManager tracks, stores "UserPolicyActivate" as true, then calls initAgreemenSuccess.
 * Exiting, or pressing Back, calls initAgreemenFail. A single layout serves both orientations,
 * though onResume still requests the configured one.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

public class MKPrivacyNewActivity extends MKBaseActivity {


    private TextView mk_privacy_privacy;
    private TextView mk_privacy_user;
    private Button btn_agree_privacy;
    private Button btn_exit_game;

    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other privacy screens, this one has no landscape layout variant.
        setContentView(MKResourceUtil.getLayout(this, "mk_privacy_new_activity"));
        mContext = this;
        btn_exit_game = findViewById(MKResourceUtil.getId(mContext, "btn_exit_game"));
        btn_agree_privacy = findViewById(MKResourceUtil.getId(mContext, "btn_agree_privacy"));
        mk_privacy_privacy = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_privacy"));
        mk_privacy_user = findViewById(MKResourceUtil.getId(mContext, "mk_privacy_user"));
        btn_exit_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the exit tap does nothing and this screen stays
                // open. This button never finishes the activity itself.
                if (MKCommplatformSDK.getInstance().getOnInitAgreementListener() != null){
                    MKCommplatformSDK.getInstance().getOnInitAgreementListener().initAgreemenFail();
                }
            }
        });
        btn_agree_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //finish所有Activity
                MKActivityManager.getAppManager().finishAllActivity();
                //存储数据
                MKSharedPreferencesUtil.setParam(mContext, "UserPolicyActivate", true);
                // The agreement is saved even when no listener is registered; only the success
                // callback is skipped.
                if (MKCommplatformSDK.getInstance().getOnInitAgreementListener() != null){
                    MKCommplatformSDK.getInstance().getOnInitAgreementListener().initAgreemenSuccess();
                }
            }
        });

        mk_privacy_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mk_privacy_user text passes 1 and the mk_privacy_privacy text passes 2; the
                // SDK decides what each number opens.
                MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(1);
            }
        });

        mk_privacy_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(2);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports failure but is not consumed. super.onKeyDown still runs, so the default
        // Back handling also applies after the callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MKCommplatformSDK.getInstance().getOnInitAgreementListener() != null) {
                MKCommplatformSDK.getInstance().getOnInitAgreementListener().initAgreemenFail();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Orientation is requested on every level except API 26, using the sensor variant of the
        // configured axis.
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
