/*
 * Shows how long remains before an account deletion and lets the user confirm the deletion. On
 * create, it asks the server for the cancellation time. When status is 1, the returned seconds
 * drive a one-second CountDownTimer shown as HH:MM:SS. When the timer ends, the SDK's init
 * listener gets exitAppCallBack. Confirm posts the delete request; on a zero error code the screen
 * shows a completion toast, asks the refresh listener to refresh with 2, and finishes.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKAccountCancelDeleteMethod;
import com.android.mk.game.sdk.http.api.MKAccountCancelTimeMethod;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MKAccountCancelTipActivity extends MKBaseActivity {

    private Context mContext;
    /**
     * This stays null unless a time response with status 1 arrives, which is why onDestroy checks
     * it for null.
     */
    private CountDownTimer countDownTimer;
    private ImageView mk_close_img;
    private Button btn_cancel, btn_confirm;
    private TextView mk_cancel_time_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_account_cancel_tip_activity"));
        mContext = this;
        findViews();
        setListeners();
        // The time request is sent only after the listeners are attached, so the buttons already
        // work while it is pending.
        getAccountCancelTime();
    }

    private void findViews() {
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
        btn_cancel = findViewById(MKResourceUtil.getId(mContext, "btn_cancel"));
        btn_confirm = findViewById(MKResourceUtil.getId(mContext, "btn_confirm"));
        mk_cancel_time_tv = findViewById(MKResourceUtil.getId(mContext, "mk_cancel_time_tv"));
    }

    private void setListeners() {
        mk_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKAccountCancelTipActivity.this.finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKAccountCancelTipActivity.this.finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountCancelDelete();

            }
        });
    }

    /**
     * 注销账号
     */
    private void accountCancelDelete() {
        MKAccountCancelDeleteMethod method = new MKAccountCancelDeleteMethod();
        method.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");
        method.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MKLogger.i(MKBaseActivity.TAG, "accountCancelDelete:" + result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj != null) {
                        int error = jObj.optInt("error");
                        // A non-zero error returns silently, with no toast, and the screen stays
                        // open.
                        if (error != 0) {
                            return;
                        }
                        MKCommplatformSDK.getInstance().mkToast(mContext,
                                mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_account_cancel_delete_complete_tip"))).show();
                        // The refresh listener may be unset, so the null check skips the refresh
                        // instead of throwing.
                        if (MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener() != null) {
                            MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener().refreshUI(2);
                        }
                        MKAccountCancelTipActivity.this.finish();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                MKCommplatformSDK.getInstance().mkToast(mContext,
                        mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_network_error"))).show();
            }
        });
    }

    /**
     * 获取注销时间
     */
    private void getAccountCancelTime() {
        MKAccountCancelTimeMethod method = new MKAccountCancelTimeMethod();
        method.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");
        method.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MKLogger.i(MKBaseActivity.TAG, "getAccountCancelTime:" + result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj != null) {
                        int error = jObj.optInt("error");
                        if (error != 0) {
                            return;
                        }
                        // optJSONObject returns null when "data" is missing or is not an object,
                        // and this check ends processing quietly in that case.
                        JSONObject dataJObj = jObj.optJSONObject("data");
                        if (dataJObj == null) {
                            return;
                        }
                        // getInt and getLong throw when their keys are missing, and those cases
                        // end in the empty catch with no feedback to the user.
                        int status = dataJObj.getInt("status");
                        // For any status other than 1, the time text keeps whatever the layout
                        // shows, and no timer is created.
                        if (status == 1) {
                            // The value is treated as seconds, because countdownTime multiplies it
                            // by 1000.
                            Long time = dataJObj.getLong("time");
                            countdownTime(time);
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                MKCommplatformSDK.getInstance().mkToast(mContext,
                        mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_network_error"))).show();
            }
        });
    }

    /**
     * 倒计时
     */
    private void countdownTime(long second) {
        // The total is the given seconds in milliseconds, ticking every 1000 ms. For example, 3725
        // seconds becomes 3,725,000 ms.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left are split into hours, minutes and seconds, each padded to two
                // digits. For example, 3,725,000 ms gives 3725 s, which shows as "01:02:05". Hours
                // are not capped at 24, so 90000 s shows as "25:00:00", and 100 hours or more
                // shows three digits.
                long diff = millisUntilFinished / 1000;
                int hours = (int) (diff / 3600);
                int minutes = (int) ((diff % 3600) / 60);
                int seconds = (int) (diff % 60);
                StringBuffer sb = new StringBuffer();
                sb.append(hours < 10 ? "0" + hours : "" + hours).append(":")
                        .append(minutes < 10 ? "0" + minutes : "" + minutes)
                        .append(":").append(seconds < 10 ? "0" + seconds : "" + seconds);
                mk_cancel_time_tv.setText(sb.toString());
            }

            @Override
            public void onFinish() {
                // The exit callback fires only if an init listener was set on the SDK.
                if (MKCommplatformSDK.getInstance().getOnInitListener() != null) {
                    MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from writing to views after the screen is destroyed. It also
        // means exitAppCallBack never fires if the screen closes before the countdown ends.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        // On API 26 no orientation is requested. Otherwise, any SDK setting other than portrait
        // selects sensor landscape.
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        if (apiVersion != android.os.Build.VERSION_CODES.O) {
            if (MKCommplatformSDK.getInstance().getScreenOrientation() != MKConstants.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        super.onResume();
    }
}
