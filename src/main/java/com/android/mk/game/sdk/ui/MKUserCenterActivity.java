/*
 * Shows the account center screen. It picks a portrait or landscape layout from the SDK's screen
 * orientation, fills the header from the stored login type and display name, and routes each row
 * tap to an SDK navigation call. It then asks the server whether the account is being cancelled
 * and, if so, shows a countdown that ends in the SDK exit callback. The shared fields loginType,
 * isAccountCancel and countDownTimer are written by the SDK refresh listener, the server reply and
 * the click handlers alike. The listener is registered in onCreate and cleared in onDestroy,
 * together with the timer.
 */
package com.android.mk.game.sdk.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKAccountCancelTimeMethod;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MKUserCenterActivity extends MKBaseActivity {

    private Context mContext;
    private LinearLayout mk_user_center_info_ll;
    private LinearLayout mk_back_ll, mk_user_center_tourist_wanring;
    private ImageView mk_back_img, user_center_img, mk_headimg_img, mk_user_center_tourist_wanring_img;
    private TextView mk_headimg_tx, mk_user_account_tx, mk_user_center_copy, mk_account_cancel_time_tv, mk_user_center_tourist_wanring_tv;
    private RelativeLayout mk_user_center_bind_rl, mk_user_center_switch_rl, mk_user_center_cancel_rl, mk_user_center_privacy_rl, mk_user_survey_rl;
    /**
     * Stored "third_login_type": 6 phone, 5 QQ, 4 WeChat, 0 guest, as the branches below treat
     * them; it is re-read from preferences in findViews, on refresh type 0 and on each
     * switch-account tap.
     */
    private int loginType;
    /**
     * True while a cancellation is pending; set by the server reply or refresh type 1, cleared by
     * refresh type 2, and it decides which cancel page the cancel row opens.
     */
    private Boolean isAccountCancel = false;

    /**
     * At most one live timer, because countdownTime cancels the previous one before replacing it;
     * also cancelled on refresh type 2 and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
            setContentView(MKResourceUtil.getLayout(this, "mk_user_center_activity"));
        } else {
            setContentView(MKResourceUtil.getLayout(this, "mk_user_center_activity_landscape"));
        }
        // Must be set before findViews and setListeners, since every resource id lookup and
        // preference read there passes mContext.
        mContext = this;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViews();
        setListeners();
        MKCommplatformSDK.getInstance().setLoginInvaildIn(false);
        // The SDK singleton keeps this listener, and with it this activity, until onDestroy sets
        // it back to null; type 0 reloads login info, 1 starts the cancellation countdown, 2 stops
        // it.
        MKCommplatformSDK.getInstance().setOnRefreshUserCenterUIListener(new OnRefreshUserCenterUIListener() {
            @Override
            public void refreshUI(int type) {
                // Unlike findViews, this branch has no fallback title, so for type 0 or any other
                // login value the header text and icon stay as they were, while the guest icon and
                // warning are hidden regardless.
                if (type == 0) {//刷新登录信息
                    loginType = (int) MKSharedPreferencesUtil.getParam(mContext, "third_login_type", 0);
                    mk_user_account_tx.setText((String) MKSharedPreferencesUtil.getParam(mContext, "displayName", ""));
                    user_center_img.setVisibility(View.GONE);
                    mk_user_center_tourist_wanring.setBackgroundResource(MKResourceUtil.getColor("mk_white"));
                    mk_user_center_tourist_wanring_img.setVisibility(View.GONE);
                    mk_user_center_tourist_wanring_tv.setVisibility(View.GONE);
                    if (loginType == 6) {//手机登录
                        mk_headimg_tx.setText("手机:");
                        mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_phone"));
                    } else if (loginType == 4) {//微信登录
                        mk_headimg_tx.setText("微信:");
                        mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    } else if (loginType == 5) {//QQ登录
                        mk_headimg_tx.setText("QQ:");
                        mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    }
                } else if (type == 1) {//申请注销账号
                    isAccountCancel = true;
                    // Defaults to 0 when nothing is stored; a zero-length CountDownTimer finishes
                    // at once, so that path goes straight to the exit callback.
                    int account_cancel_time = (int) MKSharedPreferencesUtil.getParam(mContext, "account_cancel_time", 0);
                    mk_account_cancel_time_tv.setVisibility(View.VISIBLE);
                    // Round-trips through a String only to widen the int, so the countdown gets
                    // the same number of seconds.
                    String s = String.valueOf(account_cancel_time);
                    countdownTime(Long.valueOf(s));//倒计时
                } else if (type == 2) {//取消注销账号
                    isAccountCancel = false;
                    mk_account_cancel_time_tv.setVisibility(View.GONE);
                    if (countDownTimer != null) {//取消倒计时
                        countDownTimer.cancel();
                    }
                }
            }
        });

        //查询账号注销状态
        getAccountCancelTime();
    }


    /**
     * Looks up every view by resource name, then sets the header title, icon and guest warning
     * from loginType, and hides the privacy and survey rows when their conditions are not met.
     */
    private void findViews() {
        mk_back_ll = findViewById(MKResourceUtil.getId(mContext, "mk_back_ll"));
        mk_user_center_info_ll = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_info_ll"));
        mk_user_center_tourist_wanring = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_tourist_wanring"));
        mk_user_center_tourist_wanring_img = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_tourist_wanring_img"));
        mk_user_center_tourist_wanring_tv = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_tourist_wanring_tv"));
        mk_back_img = findViewById(MKResourceUtil.getId(mContext, "mk_back_img"));
        user_center_img = findViewById(MKResourceUtil.getId(mContext, "user_center_img"));
        mk_headimg_tx = findViewById(MKResourceUtil.getId(mContext, "mk_headimg_tx"));
        mk_user_account_tx = findViewById(MKResourceUtil.getId(mContext, "mk_user_account_tx"));
        mk_user_center_copy = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_copy"));
        mk_account_cancel_time_tv = findViewById(MKResourceUtil.getId(mContext, "mk_account_cancel_time_tv"));
        mk_headimg_img = findViewById(MKResourceUtil.getId(mContext, "mk_headimg_img"));
        mk_user_center_bind_rl = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_bind_rl"));
        mk_user_center_switch_rl = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_switch_rl"));
        mk_user_survey_rl = findViewById(MKResourceUtil.getId(mContext, "mk_user_survey_rl"));
        mk_user_center_cancel_rl = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_cancel_rl"));
        mk_user_center_privacy_rl = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_privacy_rl"));
        loginType = (int) MKSharedPreferencesUtil.getParam(mContext, "third_login_type", 0);
        MKLogger.e(TAG, "==loginType==" + loginType);
        String title = "玩家:";
        if (loginType == 6) { //手机登录
            user_center_img.setVisibility(View.GONE);
            title = "手机:";
            mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_phone"));
        } else if (loginType == 5) { //QQ登录
            user_center_img.setVisibility(View.GONE);
            title = "QQ:";
            mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
        } else if (loginType == 4) { //微信登录
            user_center_img.setVisibility(View.GONE);
            title = "微信:";
            mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
        } else if (loginType == 0) {
            user_center_img.setVisibility(View.VISIBLE);
            mk_user_center_tourist_wanring.setVisibility(View.VISIBLE);
        }

        //headimg显示
        mk_headimg_tx.setText(title);

        //userName显示
        mk_user_account_tx.setText((String) MKSharedPreferencesUtil.getParam(mContext, "displayName", ""));

        //USER POLICY
        String user_policy = (String) MKSharedPreferencesUtil.getParam(mContext, "user_policy", "");
        if (user_policy == null || user_policy.length() == 0) {
            mk_user_center_privacy_rl.setVisibility(View.GONE);
        }

        //用户调查入口
        if (MKCommplatformSDK.getInstance().getUserSurveyOpen() != 1 || MKCommplatformSDK.getInstance().getIsEnterGame() == 1) {
            mk_user_survey_rl.setVisibility(View.GONE);
            View line3 = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_line3"));
            line3.setVisibility(View.GONE);
        }
    }

    /**
     * Needs findViews to have run first, because every handler is attached to a view it looked up.
     */
    private void setListeners() {
        mk_back_ll.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                MKUserCenterActivity.this.finish();
            }
        });
        mk_back_img.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                MKUserCenterActivity.this.finish();
            }
        });
        // Four views share the same copy action: the copy button, the info row, the title and the
        // account text.
        mk_user_center_copy.setOnClickListener(new View.OnClickListener() {//复制
            @Override
            public void onClick(View v) {
                copyAccount();
            }
        });
        mk_user_center_info_ll.setOnClickListener(new View.OnClickListener() {//复制
            @Override
            public void onClick(View v) {
                copyAccount();
            }
        });
        mk_headimg_tx.setOnClickListener(new View.OnClickListener() {//复制
            @Override
            public void onClick(View v) {
                copyAccount();
            }
        });
        mk_user_account_tx.setOnClickListener(new View.OnClickListener() {//复制
            @Override
            public void onClick(View v) {
                copyAccount();
            }
        });
        mk_user_center_bind_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKCommplatformSDK.getInstance().goBindAccountActivity();
            }
        });
        mk_user_center_switch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loginType is read again at tap time because a type 0 refresh may have changed it
                // since the screen opened; guests get a tip page instead of the switch page.
                MKCommplatformSDK.getInstance().setSwitchAccountPhone(false);
                loginType = (int) MKSharedPreferencesUtil.getParam(mContext, "third_login_type", 0);
                if (loginType == 0) {//用户ID登录（游客）
                    MKCommplatformSDK.getInstance().goSwitchAccountTouristTipActivity();
                } else {
                    MKCommplatformSDK.getInstance().setAndroidIDException(false);
                    MKCommplatformSDK.getInstance().setSwitchAccountEntrance("personal_center");
                    MKCommplatformSDK.getInstance().goSwitchAccountActivity();
                }
            }
        });
        mk_user_center_cancel_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a second tap that comes too soon, so a double tap does not open the cancel
                // page twice.
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The Boolean field is unboxed for the comparison; it starts as false, so the
                // apply-for-cancellation page opens until a pending cancellation is known.
                if (isAccountCancel == true) {//申请注销提示页
                    MKCommplatformSDK.getInstance().goAccountCancelTipActivity();
                } else {//申请注销页
                    MKCommplatformSDK.getInstance().goUserCenterCancelActivity();
                }
            }
        });
        mk_user_center_privacy_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKCommplatformSDK.getInstance().goUserCenterPrivacyNewActivity();
            }
        });

        mk_user_survey_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKCommplatformSDK.getInstance().getUserSurvey(MKUserCenterActivity.this);
            }
        });
    }

    /**
     * Copies the stored display name, or an empty string if none is saved, as plain text and
     * confirms it with a toast.
     */
    private void copyAccount() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("simple text", (String) MKSharedPreferencesUtil.getParam(mContext, "displayName", ""));
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        MKCommplatformSDK.getInstance().mkToast(mContext, getResources().getString(MKResourceUtil.getString(mContext, "mk_user_center_copy_account"))).show();
    }

    /**
     * 帐号状态
     */
    private void getAccountCancelTime() {
        // Sends the stored uuid and token; either falls back to an empty string when missing.
        MKAccountCancelTimeMethod method = new MKAccountCancelTimeMethod();
        method.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");
        method.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(MKBaseActivity.TAG, "getAccountCancelTime:" + content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json != null) {
                        // A non-zero error leaves the screen unchanged, with no message shown.
                        if (json.optInt("error") != 0) {
                        } else {
                            JSONObject json_data = json.optJSONObject("data");
                            if (json_data == null) {
                                return;
                            }
                            // getInt and getLong throw JSONException when the field is missing,
                            // which the empty catch below swallows, so the countdown simply never
                            // appears.
                            int status = json_data.getInt("status");//状态：1账号注销中
                            if (status == 1) {
                                Long time = json_data.getLong("time");//剩余秒数,为0时退出
                                // A pending cancellation with no seconds left exits at once
                                // instead of showing a countdown.
                                if (time.longValue() == 0l) {
                                    if (MKCommplatformSDK.getInstance().getOnInitListener() != null) {
                                        MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();
                                    }
                                    return;
                                }
                                isAccountCancel = true;
                                mk_account_cancel_time_tv.setVisibility(View.VISIBLE);
                                // The server's remaining seconds drive the timer directly, e.g.
                                // 90061 shows "25:01:01" on the first tick.
                                countdownTime(time);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Any request failure only shows a network error toast; the cancellation state
                // stays as it was.
                MKCommplatformSDK.getInstance().mkToast(mContext, mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_network_error"))).show();
            }
        });
    }

    /**
     * Takes whole seconds, converts them to milliseconds and ticks once per second, replacing any
     * running timer.
     */
    private void countdownTime(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished;
                //毫秒化时
                int hours = (int) (millis / 1000 / 3600);
                //毫秒化分
                int minute = (int) (millis / 1000 % 3600 / 60);
                //毫秒化秒
                int second = (int) (millis / 1000 % 3600 % 60);
                StringBuffer strBuf = new StringBuffer();
                strBuf.append(mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_account_cancel_time_tv")));
                // Values below 10 get a leading zero so each part is at least two digits; hours of
                // 100 or more print in full.
                strBuf.append((hours < 10 ? "0" + hours : hours + "") + ":");
                strBuf.append((minute < 10 ? "0" + minute : minute + "") + ":");
                strBuf.append((second < 10 ? "0" + second : second + ""));
                mk_account_cancel_time_tv.setText(strBuf.toString());
            }

            @Override
            public void onFinish() {
                if (MKCommplatformSDK.getInstance().getOnInitListener() != null) {
                    MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        // On API level 26 exactly, the requested orientation is left unchanged. Otherwise it is
        // sensor portrait or sensor landscape.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {//横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clearing the SDK listener stops later refresh calls from touching this destroyed
        // screen's views, and cancelling the timer keeps its onFinish from firing the exit
        // callback after the screen is closed.
        super.onDestroy();
        MKCommplatformSDK.getInstance().setOnRefreshUserCenterUIListener(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
