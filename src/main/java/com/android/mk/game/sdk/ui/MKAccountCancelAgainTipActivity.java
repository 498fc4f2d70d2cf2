/*
 * Shows a layout, loaded by resource name, that asks the user to confirm account cancellation a
 * second time. The close image and cancel button just finish the activity; the confirm button
 * finishes it and opens the cancellation-complete screen through the SDK singleton. findViews must
 * run before setListeners, because the listeners are attached to the views it looks up.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;

public class MKAccountCancelAgainTipActivity extends MKBaseActivity {

    private Context mContext;

    private ImageView mk_close_img;
    private Button btn_cancel;
    private Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_account_cancel_again_tip_activity"));
        mContext = this;
        findViews();
        setListeners();
    }

    private void findViews() {
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
        btn_cancel = findViewById(MKResourceUtil.getId(mContext, "btn_cancel"));
        btn_confirm = findViewById(MKResourceUtil.getId(mContext, "btn_confirm"));
    }

    private void setListeners() {
        mk_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so the next screen is still started from this
                // click.
                finish();
                MKCommplatformSDK.getInstance().goAccountCancelCompleteActivity();
            }
        });
    }


    @Override
    protected void onResume() {
        // On API 26 (Android 8.0) no orientation is requested; on others the SDK's portrait
        // setting picks sensor portrait, and every other value picks sensor landscape.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }

}
