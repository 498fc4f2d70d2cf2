/*
 * Real-name form that holds the player until it is sent. The button checks that name and ID number
 * are not blank after trimming and hands them to MKCommplatformSDK.goRealNameVerify. Back only
 * sends the task to the background. The screen never calls finish itself, and onResume applies the
 * SDK's orientation.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 实名认证页面：填写姓名和身份证号后提交认证
 */
public class MKUserRealNameActivity extends MKBaseActivity {

    private Context mContext;
    private EditText mk_real_name_et, mk_real_name_card_et;
    private Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_user_real_name_activity"));
        // Set before findViews, which looks up ids and shows toasts through it.
        mContext = this;
        findViews();
    }

    private void findViews() {
        mk_real_name_et = findViewById(MKResourceUtil.getId(mContext, "mk_real_name_et"));
        mk_real_name_card_et = findViewById(MKResourceUtil.getId(mContext, "mk_real_name_card_et"));
        btn_confirm = findViewById(MKResourceUtil.getId(mContext, "btn_confirm"));
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quick second tap is ignored, so it does not send the form again.
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }
                String name = mk_real_name_et.getText().toString().trim();
                String idCard = mk_real_name_card_et.getText().toString().trim();
                // The name is checked first, so with both blank only the name toast shows; only
                // blankness is checked, e.g. "  " trims to "" and is refused.
                if (name.length() == 0) {
                    MKCommplatformSDK.getInstance().mkToast(mContext, "请输入姓名").show();
                } else if (idCard.length() == 0) {
                    MKCommplatformSDK.getInstance().mkToast(mContext, "请输入身份证号").show();
                } else {
                    // 认证成功后由SDK关闭全部页面
                    MKCommplatformSDK.getInstance().goRealNameVerify(name, idCard);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 必须完成认证，返回键只把游戏退到后台
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // moveTaskToBack(true) moves the whole task even when this is not its root; returning
            // true keeps the default Back handling, which would finish the screen, from running.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Requested before super.onResume; portrait in the SDK gives sensor portrait, anything
        // else sensor landscape.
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
