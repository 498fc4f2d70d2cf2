/*
 * Fills the landscape user-center menu and routes each tap by the key at the same position in
 * gameCommList (bind, switch, survey, cancel, privacy). Binding also sets a dot indicator from the
 * stored third_login_type and the survey switch. For the cancel row, while isAccountCancel is set,
 * it runs a one-second CountDownTimer that shows the remaining time and calls the init listener's
 * exitAppCallBack at zero. isAccountCancel and cancelTime are public and read on each bind of that
 * row, and cancelTimer stops the timer from outside.
 */
package com.android.mk.game.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.ArrayList;

public class MKUserCenterLandscapeAdapter extends BaseAdapter {
    private Context mContext;
    private int[] imgs;
    private String[] strList;
    private ArrayList<String> gameCommList;
    /**
     * Read on every bind of the cancel row and on its tap. It is a Boolean object, so setting it
     * to null would throw when unboxed.
     */
    public Boolean isAccountCancel = false;
    /**
     * Seconds left on the countdown. Each tick overwrites it, so a later rebind resumes from the
     * remaining time rather than the starting value.
     */
    public Long cancelTime;
    /**
     * Only one timer is held at a time. A new one replaces this reference after the old one is
     * cancelled.
     */
    private CountDownTimer countDownTimer;

    public MKUserCenterLandscapeAdapter(Context context, int[] imgs, String[] strList, ArrayList<String> gameCommList) {
        this.imgs = imgs;
        this.strList = strList;
        this.gameCommList = gameCommList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshUI() {
        notifyDataSetChanged();
    }

    /**
     * Stops the current timer if there is one. The field stays set, so repeat calls only cancel
     * the same timer again.
     */
    public void cancelTimer() {
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
    }
    /**
     * Shared by all rows. It is refreshed from preferences on every bind and read again when
     * switch is tapped, so the tap uses the value from the latest bind of any row.
     */
    private int loginType;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MKLogger.i("MKOverseasSDK","getView:"+position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    MKResourceUtil.getLayout("mk_user_center_landscape_adapter"), parent, false);
            viewHolder = new ViewHolder();

            viewHolder.imageView = convertView.findViewById(MKResourceUtil.getId("mk_user_center_tiem_img"));
            viewHolder.textView = convertView.findViewById(MKResourceUtil.getId("mk_user_center_tiem_tv"));
            viewHolder.mk_account_cancel_time_tv = convertView.findViewById(MKResourceUtil.getId("mk_account_cancel_time_tv"));
            viewHolder.spotView = convertView.findViewById(MKResourceUtil.getId("mk_user_center_tiem_sport"));
            viewHolder.relativeLayout = convertView.findViewById(MKResourceUtil.getId("mk_user_center_tiem_rl"));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Defaults to 0 when no third-party login type is stored. 0 is the case that sends switch
        // to the tourist tip screen.
        loginType = (Integer) MKSharedPreferencesUtil.getParam(mContext, "third_login_type", 0);

        // With loginType 0 the dot shows only on the first row. Otherwise every dot starts hidden.
        if (loginType == 0) {
            if (position == 0) {
                viewHolder.spotView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.spotView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.spotView.setVisibility(View.GONE);
        }
        // This only turns the survey row's dot on and never off. It shows whenever
        // getUserSurveyOpen returns 1, whatever loginType is.
        if ("survey".equals(gameCommList.get(position))) {//用户调查
            if (MKCommplatformSDK.getInstance().getUserSurveyOpen() == 1) {
                viewHolder.spotView.setVisibility(View.VISIBLE);
            }
        }
        if ("cancel".equals(gameCommList.get(position))) {// getAccountCancelTime
            MKLogger.i("MKSDK", "getAccountCancelTime:cancel" + isAccountCancel + "=" + cancelTime);
            if (isAccountCancel) {
                viewHolder.mk_account_cancel_time_tv.setVisibility(View.VISIBLE);
                // cancelTime is in seconds and must be non-null while isAccountCancel is true,
                // since it is unboxed here. A rebind of this row stops the running timer and
                // starts a new one from the time left, which each tick keeps in cancelTime.
                cancelTimer();
                countDownTimer = new CountDownTimer(cancelTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Example: 3725000 ms left gives 3725 s, so hour is 1 and minute is
                        // (3725%3600)/60 = 125/60 = 2. Second is 5, and the label shows the prefix
                        // followed by 01:02:05. Hours of 100 or more print with three digits.
                        long seconds = millisUntilFinished / 1000;
                        cancelTime = seconds;
                        int hour = (int) (seconds / 3600);
                        int minute = (int) (seconds % 3600) / 60;
                        int second = (int) (seconds % 3600 % 60);
                        StringBuffer timeBuffer = new StringBuffer()
                                .append(mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_account_cancel_time_tv")))
                                .append(hour < 10 ? "0" + hour : hour)
                                .append(":")
                                .append(minute < 10 ? "0" + minute : minute)
                                .append(":")
                                .append(second < 10 ? "0" + second : second);

                        viewHolder.mk_account_cancel_time_tv.setText(timeBuffer.toString());
                    }

                    @Override
                    public void onFinish() {
                        if (MKCommplatformSDK.getInstance().getOnInitListener() != null) {
                            MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();
                        }
                    }
                };
                countDownTimer.start();
            } else {
                // With no pending cancellation, the countdown is hidden and any timer still
                // running from an earlier bind is stopped.
                viewHolder.mk_account_cancel_time_tv.setVisibility(View.GONE);
                cancelTimer();
            }
        }
        viewHolder.imageView.setBackgroundResource(imgs[position]);
        viewHolder.textView.setText(strList[position]);
        // A new listener per bind captures the position. The row container is the only click
        // target here.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("bind".equals(gameCommList.get(position))) {//绑定账户
                    MKCommplatformSDK.getInstance().goBindAccountActivity();
                } else if ("switch".equals(gameCommList.get(position))) {//切换账号
                    // This loginType is the shared field, read at tap time.
                    if (loginType == 0) {
                        MKCommplatformSDK.getInstance().goSwitchAccountTouristTipActivity();
                    } else {
                        // Before opening the switch screen, clears the SDK's Android ID exception
                        // flag and records personal_center as the entry point.
                        MKCommplatformSDK.getInstance().setAndroidIDException(false);
                        MKCommplatformSDK.getInstance().setSwitchAccountEntrance("personal_center");
                        MKCommplatformSDK.getInstance().goSwitchAccountActivity();
                    }
                } else if ("survey".equals(gameCommList.get(position))) {//用户调查
                    // Casts the context to Activity, so the adapter must be built with an Activity
                    // whenever a survey row exists.
                    MKCommplatformSDK.getInstance().getUserSurvey((Activity) mContext);
                } else if ("cancel".equals(gameCommList.get(position))) {//账号注销
                    // A pending cancellation opens the tip screen; otherwise the cancellation
                    // screen opens.
                    if (isAccountCancel) {
                        MKCommplatformSDK.getInstance().goAccountCancelTipActivity();

                    } else {
                        MKCommplatformSDK.getInstance().goUserCenterCancelActivity();
                    }
                } else if ("privacy".equals(gameCommList.get(position))) {//隐私权限
                    MKCommplatformSDK.getInstance().goUserCenterPrivacyNewActivity();
                }

            }
        });

        return convertView;
    }

    /**
     * spotView is the row's dot indicator. mk_account_cancel_time_tv is the countdown label, whose
     * visibility is set only for the cancel row.
     */
    class ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView mk_account_cancel_time_tv;
        RelativeLayout relativeLayout;
        ImageView spotView;

    }
}
