/*
 * Shows a follow-up privacy prompt with agree and exit buttons, using a layout chosen for the
 * SDK's orientation. Agreeing closes the activities MKActivityManager tracks, stores
 * "UserPolicyActivate" as true, and calls the SDK's initSuccess. Exiting hands control to the init
 * listener's exitAppCallBack. Back only moves the task to the background, so one of the buttons
 * must be used.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

/**
 * 游戏隐私提示页面
 */
public class MKPrivacyTipActivity extends MKBaseActivity {
    private Button btn_agree_privacy;
    private Button btn_exit_game;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
            //竖屏
            setContentView(MKResourceUtil.getLayout(this, "mk_privacy_tip_activity"));
        } else {
            //横屏
            setContentView(MKResourceUtil.getLayout(this, "mk_privacy_tip_activity_landscape"));
        }
        mContext = this;
        btn_exit_game = findViewById(MKResourceUtil.getId(mContext,"btn_exit_game"));
        btn_agree_privacy = findViewById(MKResourceUtil.getId(mContext,"btn_agree_privacy"));
        // This screen reports through getOnInitListener and initSuccess, not the agreement
        // listener that MKPrivacyNewActivity uses.
        btn_exit_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button does not finish anything here. With a null listener, the tap has
                // no effect.
                if (MKCommplatformSDK.getInstance().getOnInitListener() != null){
                    MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();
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
                MKCommplatformSDK.getInstance().initSuccess();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and the task goes to the background, so this prompt is still
            // showing when the app returns.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Orientation is re-requested on each resume, except on API 26.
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
