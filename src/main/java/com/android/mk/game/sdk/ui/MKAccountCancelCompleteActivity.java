/*
 * Runs the last step of account cancellation. On creation it posts a completion request with the
 * stored uuid, token, real name and id card, and on success fills a text view with a message whose
 * server-supplied create_time and off_day parts are red. The cancel button posts a delete request
 * that closes the screen on success; the confirm button asks for a cancellation time, stores it in
 * shared preferences as account_cancel_time and asks the user-center listener to refresh. All
 * three requests report through MKLoadingHandler callbacks, and only the time request stores a
 * fallback value when it fails.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKAccountCancelCompleteMethod;
import com.android.mk.game.sdk.http.api.MKAccountCancelDeleteMethod;
import com.android.mk.game.sdk.http.api.MKAccountCancelTimeMethod;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MKAccountCancelCompleteActivity extends MKBaseActivity {

    /**
     * Set to this in onCreate; the network callbacks use it for resources, toasts and preferences.
     */
    private Context mContext;

    private ImageView mk_close_img;
    private Button btn_cancel;
    private Button btn_confirm;
    private TextView mk_account_cancel_role_tv;
    /**
     * Fallback cancellation time, 60*60*24*3-10 = 259190, saved whenever the time request fails or
     * returns no usable data.
     */
    private Integer account_cancel_time = 60*60*24*3-10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_account_cancel_complete_activity"));
        mContext = this;
        findViews();
        setListeners();
        // The completion request starts only after the views exist, so its result can be written
        // into mk_account_cancel_role_tv.
        accountCancelComplete();
    }

    private void findViews() {
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
        btn_cancel = findViewById(MKResourceUtil.getId(mContext, "btn_cancel"));
        btn_confirm = findViewById(MKResourceUtil.getId(mContext, "btn_confirm"));
        mk_account_cancel_role_tv = findViewById(MKResourceUtil.getId(mContext, "mk_account_cancel_role_tv"));
    }

    private void setListeners() {
        mk_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Here the cancel button withdraws the cancellation through a delete request instead of
        // only closing the screen.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountCancelDelete();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAccountCancelTime();
            }
        });
    }

    private void accountCancelDelete() {
        MKAccountCancelDeleteMethod method = new MKAccountCancelDeleteMethod();
        // Empty strings are passed as defaults when uuid or token is not stored.
        method.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");

        method.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "getAccountCancelTime:" + content);
                try {
                    JSONObject object = new JSONObject(content);
                    if (object != null) {
                        int error = object.optInt("error");
                        // A nonzero error leaves the screen open with no message, and a
                        // JSONException is ignored the same way.
                        if (error != 0) {
                            return;
                        }
                        MKCommplatformSDK.getInstance().mkToast(mContext, mContext.getResources()
                                .getString(MKResourceUtil.getString(mContext, "mk_account_cancel_delete_complete_tip"))).show();
                        finish();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The screen stays open after the toast, so cancel can be pressed again.
                MKCommplatformSDK.getInstance().mkToast(mContext,mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_network_error"))).show();
            }
        });
    }

    /**
     * Each outcome that ends the screen stores a time and calls refreshUI(1) when a listener is
     * registered; only a successful response whose status is not 1 leaves both the screen and the
     * stored time untouched.
     */
    private void getAccountCancelTime() {
        MKAccountCancelTimeMethod method = new MKAccountCancelTimeMethod();
        method.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");

        method.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "getAccountCancelTime:" + content);
                try {
                    JSONObject object = new JSONObject(content);
                    if (object != null) {
                        int error = object.optInt("error");
                        // On a nonzero error the fallback time is stored and the UI refreshed.
                        if (error != 0) {
                            // finish runs first but only schedules the close, so mContext stays
                            // usable for the preference write that follows.
                            finish();
                            MKSharedPreferencesUtil.setParam(mContext, "account_cancel_time", account_cancel_time);
                            if (MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener() != null) {
                                MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener().refreshUI(1);
                            }
                            return;
                        }
                        JSONObject data = object.optJSONObject("data");
                        // A response without a data object is treated like an error and stores the
                        // 259190 fallback.
                        if(data==null){
                            finish();
                            MKSharedPreferencesUtil.setParam(mContext, "account_cancel_time", account_cancel_time);
                            if (MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener() != null) {
                                MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener().refreshUI(1);
                            }
                            return;
                        }
                        // getInt throws JSONException when status or time is missing or not
                        // convertible to int, which lands in the catch below and stores the
                        // fallback.
                        int status = data.getInt("status");
                        // For example, data {status:1,time:86400} saves 86400, refreshes the UI
                        // and closes; status 0 does none of these.
                        if (status == 1) {
                            int time = data.getInt("time");
                            // Stored as an int, like the fallback paths.
                            MKSharedPreferencesUtil.setParam(mContext, "account_cancel_time", time);
                            if (MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener() != null) {
                                MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener().refreshUI(1);
                            }
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON takes the same fallback path as a server error.
                    finish();
                    MKSharedPreferencesUtil.setParam(mContext, "account_cancel_time", account_cancel_time);
                    if (MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener() != null) {
                        MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener().refreshUI(1);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure also closes the screen and stores the fallback.
                super.onFailure(error);
                finish();
                MKSharedPreferencesUtil.setParam(mContext, "account_cancel_time", account_cancel_time);
                if (MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener() != null) {
                    MKCommplatformSDK.getInstance().getOnRefreshUserCenterUIListener().refreshUI(1);
                }
            }
        });
    }

    private void accountCancelComplete() {
        MKAccountCancelCompleteMethod method = new MKAccountCancelCompleteMethod();
        method.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");
        // Real name and id card come from preferences under mk_real_name and mk_real_name_card,
        // defaulting to empty strings.
        method.realname = (String) MKSharedPreferencesUtil.getParam(mContext, "mk_real_name", "");
        method.idcard = (String) MKSharedPreferencesUtil.getParam(mContext, "mk_real_name_card", "");

        method.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "accountCancelComplete:" + content);
                try {
                    JSONObject object = new JSONObject(content);
                    if (object != null) {
                        int error = object.optInt("error");
                        // A nonzero error or a missing data object leaves the text view as laid
                        // out, with no message.
                        if (error != 0) {
                            return;
                        }
                        JSONObject data = object.optJSONObject("data");
                        if(data==null){
                            return;
                        }
                        // getString and getInt throw when create_time or off_day is missing, and
                        // the catch below drops the whole update.
                        String create_time = data.getString("create_time");
                        int off_day = data.getInt("off_day");

                        // The four string resources are looked up by name and joined as tv1,
                        // create_time, tv2, off_day, tv3, tv4.
                        String mk_account_cancel_complete_tv1 = mContext.getResources()
                                .getString(MKResourceUtil.getString(mContext, "mk_account_cancel_complete_tv1"));
                        String mk_account_cancel_complete_tv2 = mContext.getResources()
                                .getString(MKResourceUtil.getString(mContext, "mk_account_cancel_complete_tv2"));
                        String mk_account_cancel_complete_tv3 = mContext.getResources()
                                .getString(MKResourceUtil.getString(mContext, "mk_account_cancel_complete_tv3"));
                        String mk_account_cancel_complete_tv4 = mContext.getResources()
                                .getString(MKResourceUtil.getString(mContext, "mk_account_cancel_complete_tv4"));
                        StringBuffer buffer = new StringBuffer().append(mk_account_cancel_complete_tv1).append(create_time)
                                .append(mk_account_cancel_complete_tv2).append(off_day)
                                .append(mk_account_cancel_complete_tv3).append(mk_account_cancel_complete_tv4);
                        SpannableStringBuilder builder = new SpannableStringBuilder(buffer.toString());
                        // The first red span covers exactly create_time: it starts at tv1's length
                        // and ends create_time's length later.
                        builder.setSpan(new ForegroundColorSpan(Color.RED), mk_account_cancel_complete_tv1.length(),
                                mk_account_cancel_complete_tv1.length() + create_time.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // The second span starts after tv2 and covers off_day's decimal digits
                        // plus all of tv3; with tv1 5 chars, create_time 10, tv2 4, off_day 15 and
                        // tv3 3, the spans are 5 to 15 and 19 to 24, leaving tv2 and tv4
                        // uncoloured.
                        builder.setSpan(new ForegroundColorSpan(Color.RED),
                                mk_account_cancel_complete_tv1.length() + create_time.length() + mk_account_cancel_complete_tv2.length(),
                                mk_account_cancel_complete_tv1.length() + create_time.length() + mk_account_cancel_complete_tv2.length() + String.valueOf(off_day).length() + mk_account_cancel_complete_tv3.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mk_account_cancel_role_tv.setText(builder);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The toast is the only response to a failed completion request; the screen stays
                // open.
                MKCommplatformSDK.getInstance().mkToast(mContext,mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_network_error"))).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // Same rule as the confirm-again screen: API 26 requests no orientation; otherwise the
        // portrait setting gives sensor portrait and any other value sensor landscape.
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
