/*
 * Shows a menu with two entries, user agreement and privacy policy, each opening the policy page
 * through the SDK with type 1 or 2. The portrait or landscape layout is chosen once, from the
 * SDK's screen orientation, when the activity is created. Both back views close the screen.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;

public class MKUserCenterPrivacyNewActivity extends MKBaseActivity {


    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 用户协议
     */
    private RelativeLayout mk_user_center_user_agreement;

    /**
     * 隐私政策
     */
    private RelativeLayout mk_user_center_privacy_agreement;

    /**
     * 返回
     */
    private ImageView mk_back_img;

    /**
     * 返回点击
     */
    private LinearLayout mk_back_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked only here, while the requested orientation is re-applied in each
        // onResume.
        if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
            setContentView(MKResourceUtil.getLayout(MKUserCenterPrivacyNewActivity.this, "mk_user_center_privacy_new_activity"));
        } else {
            setContentView(MKResourceUtil.getLayout(MKUserCenterPrivacyNewActivity.this, "mk_user_center_privacy_new_activity_landscape"));
        }
        mContext = MKUserCenterPrivacyNewActivity.this;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViews();
    }

    /**
     * 控件初始化
     */
    private void findViews() {
        mk_user_center_user_agreement = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_user_agreement"));
        mk_user_center_privacy_agreement = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_privacy_agreement"));
        mk_back_ll = findViewById(MKResourceUtil.getId(mContext, "mk_back_ll"));
        mk_back_img = findViewById(MKResourceUtil.getId(mContext, "mk_back_img"));


        mk_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mk_back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The 1 and 2 passed here match the type values MKUserCenterPrivacyActivity maps to the
        // user-policy and privacy-agreement URLs.
        mk_user_center_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(1);
            }
        });

        mk_user_center_privacy_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity(2);
            }
        });

    }

    @Override
    protected void onResume() {
        // Skips setting the orientation on API 26; otherwise it follows the SDK setting before
        // super.onResume.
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
