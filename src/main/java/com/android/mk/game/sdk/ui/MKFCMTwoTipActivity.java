/*
 * Shows an anti-addiction tip screen whose text and button actions depend on two intent extras,
 * mk_fcm_type and mk_fcm_state, read once in onCreate into type and tipType. Only two combinations
 * are handled. Type 0 with state 0 offers real-name verification or closing the screen. Any
 * nonzero type with state 1 offers verification or exiting the game through the SDK init listener.
 * For any other pair the layout's own texts stay and both buttons do nothing, and the back key
 * sends the task to the background instead of closing the screen.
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
 * 防沉迷
 */

public class MKFCMTwoTipActivity extends MKBaseActivity {

    private Button mk_exit_game_btn;
    private Button mk_go_verify_btn;
    private TextView mk_context_tv;
    private Context mContext;
    private int type;
    private int tipType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this,"mk_fcm_two_activity"));
        mContext = this;
        // A missing extra reads as 0, so an intent carrying neither extra lands in the type 0,
        // state 0 case.
        type = getIntent().getIntExtra("mk_fcm_type",0);
        tipType = getIntent().getIntExtra("mk_fcm_state",0);
        mk_exit_game_btn = findViewById(MKResourceUtil.getId(mContext,"mk_exit_game_btn"));
        mk_go_verify_btn = findViewById(MKResourceUtil.getId(mContext,"mk_go_verify_btn"));
        mk_context_tv = findViewById(MKResourceUtil.getId(mContext,"mk_context_tv"));
        if(type == 0){
            if(tipType == 0){
                mk_context_tv.setText(getResources().getString(MKResourceUtil.getString(mContext,"mk_fcm_text_8")));
                mk_go_verify_btn.setText(getResources().getString(MKResourceUtil.getString(mContext,"mk_fcm_go_verify")));
                mk_exit_game_btn.setText(getResources().getString(MKResourceUtil.getString(mContext,"mk_fcm_tip_pay_cancel")));
            }
        }else{
            if(tipType == 1){
                mk_context_tv.setText(getResources().getString(MKResourceUtil.getString(mContext,"mk_fcm_text_6")));
                mk_go_verify_btn.setText(getResources().getString(MKResourceUtil.getString(mContext,"mk_fcm_go_verify")));
                mk_exit_game_btn.setText(getResources().getString(MKResourceUtil.getString(mContext,"mk_exit_game")));
            }
        }

        mk_exit_game_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handlers repeat the same two-case test as the text setup, so a new
                // combination must be added in all three places to keep each label matched with
                // its action.
                if(type == 0){
                    if(tipType == 0){
                        finish();
                    }
                }else{
                    if(tipType == 1){
                        MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();
                    }
                }
            }
        });

        mk_go_verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0){
                    if(tipType == 0){
                        MKCommplatformSDK.getInstance().goNameAuthActivity(mContext);
                    }
                }else{
                    if(tipType == 1){
                        MKCommplatformSDK.getInstance().goNameAuthActivity(mContext);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Orientation is forced only when the API level is not 26 (Android 8.0); on that level the
        // screen keeps whatever its manifest or theme sets. The request is made before
        // super.onResume().
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if(MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(true);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
