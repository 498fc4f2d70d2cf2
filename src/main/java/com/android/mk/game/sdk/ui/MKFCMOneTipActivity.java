/*
 * Shows a blocking tip whose texts depend on the intent extras mk_fcm_type and mk_fcm_state (both
 * 0 when absent), on the passed message, and on SDK state such as the ID card state, limit age and
 * pay type. With type 1 and state 3, the button finishes the screen and reports login success with
 * the SDK's uuid and visitor value. With type 1 and any other state, it calls the exit callback.
 * With every other type it just finishes. The back key sends the whole task to the background, and
 * the orientation is applied again on each resume.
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
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * MK
 * 防沉迷弹窗
 */
public class MKFCMOneTipActivity extends MKBaseActivity {
    private Context mContext;

    private int type, tipType;

    private String fcm_tip_msg;

    private Button mk_btn;
    private TextView mk_fcm_one_tv, mk_fcm_two_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(MKResourceUtil.getLayout(this, "mk_fcm_one_activity"));

        mContext = this;

        type = getIntent().getIntExtra("mk_fcm_type", 0);
        tipType = getIntent().getIntExtra("mk_fcm_state", 0);
        fcm_tip_msg = getIntent().getStringExtra("fcm_tip_msg");

        mk_btn = findViewById(MKResourceUtil.getId(mContext, "mk_btn"));
        mk_fcm_one_tv = findViewById(MKResourceUtil.getId(mContext, "mk_fcm_one_tv"));
        mk_fcm_two_tv = findViewById(MKResourceUtil.getId(mContext, "mk_fcm_two_tv"));

        // With type 1, state 0 shows only the passed message, states 1 and 2 share one heading
        // with different bodies, and state 3 hides the heading and picks its body from the ID card
        // state and limit age.
        if (type == 1) {//身份证
            if (tipType == 0) {
                mk_fcm_one_tv.setVisibility(View.GONE);
                mk_fcm_two_tv.setText(fcm_tip_msg);
                mk_btn.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_tip_btn")));
            } else if (tipType == 1) {
                mk_fcm_one_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_one_text_1")));
                mk_fcm_two_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_two_text_1")));
                mk_btn.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_tip_btn")));
            } else if (tipType == 2) {
                mk_fcm_one_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_one_text_1")));
                mk_fcm_two_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_two_text_2")));
                mk_btn.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_tip_btn")));
            } else if (tipType == 3) {
                mk_fcm_one_tv.setVisibility(View.GONE);
                // An ID card state other than 2 or 5, or a limit age other than 8 or 12, leaves
                // the layout's own body text in place.
                if (MKCommplatformSDK.getInstance().getIdCardState() == 2) {
                    if (MKCommplatformSDK.getInstance().getLimit_age() == 8) {
                        mk_fcm_two_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_two_text_3")));
                    } else if (MKCommplatformSDK.getInstance().getLimit_age() == 12) {
                        mk_fcm_two_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_two_text_4")));
                    }
                } else if (MKCommplatformSDK.getInstance().getIdCardState() == 5) {
                    mk_fcm_two_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_two_text_5")));
                }
                mk_btn.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_tip_enter_game_btn")));
            }
        } else {
            // For any type other than 1 the heading comes from the pay type and ID card state, a
            // pay type outside 1 to 3 keeps the layout's heading, and the body is always the
            // passed message.
            if (MKCommplatformSDK.getInstance().getPayFCMType() == 1) {
                mk_fcm_one_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_one_text_2")));
            } else if (MKCommplatformSDK.getInstance().getPayFCMType() == 2) {
                if (MKCommplatformSDK.getInstance().getIdCardState() == 2) {
                    mk_fcm_one_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_one_text_3")));
                } else if (MKCommplatformSDK.getInstance().getIdCardState() == 5) {
                    mk_fcm_one_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_one_text_4")));
                }
            } else if (MKCommplatformSDK.getInstance().getPayFCMType() == 3) {
                if (MKCommplatformSDK.getInstance().getIdCardState() == 2) {
                    mk_fcm_one_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_one_text_5")));
                } else if (MKCommplatformSDK.getInstance().getIdCardState() == 5) {
                    mk_fcm_one_tv.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_one_text_6")));
                }
            }
            mk_fcm_two_tv.setText(fcm_tip_msg);
            mk_btn.setText(getResources().getString(MKResourceUtil.getString(mContext, "mk_fcm_tip_btn")));
        }

        mk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A type 1 state outside 0 to 3 keeps the layout texts but still leads to the exit
                // callback here.
                if (type == 1) {
                    if (tipType == 3) {
                        // finish only schedules the close, so the login callback still runs
                        // straight after it.
                        finish();//finish当前界面
                        MKCommplatformSDK.getInstance().getOnLoginStateListener().loginSuccess(MKCommplatformSDK.getInstance().getUuid(),MKCommplatformSDK.getInstance().getVisitor());//返回登录成功回调
                    } else {
                        MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();//退出应用

                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // On every version except Android 8.0 (API 26), the sensor orientation matching the SDK
        // setting is requested before the base resume.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the tip open, so only the button decides what happens
            // next.
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
