/*
 * Shows current surveys as rows, each with a live countdown, a four-column gift grid and a button
 * that opens the survey in a browser, all read from the SDK singleton's survey list at count, bind
 * and click time. Binding a row swaps the grid's data, tags the button with the position and
 * starts a CountDownTimer. Its ticks write a prefix plus HH:MM:SS, with the digits in red, into
 * the row's text view. Timers are kept per text view, so rebinding a recycled row replaces its
 * timer.
 */
package com.android.mk.game.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;

public class MKUserSurveyRCVAdapter extends RecyclerView.Adapter<MKUserSurveyRCVAdapter.MKViewHolder> implements View.OnClickListener {

    private final Context mContext;
    /**
     * One timer per row text view, keyed by that view's hashCode; a rebind replaces the entry, and
     * nothing removes entries.
     */
    private final SparseArray<CountDownTimer> mCountDownSparseArray = new SparseArray<>();
    /** When the list was shown; a later bind counts down only what is left since then. */
    private final long mShownAt = SystemClock.elapsedRealtime();

    public MKUserSurveyRCVAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stops every timer in the map but keeps the entries, so a stopped row restarts only when it
     * is bound again.
     */
    public void cancelAllTimers() {
        int size = mCountDownSparseArray.size();
        for (int i = 0; i < size; i++) {
            int key = mCountDownSparseArray.keyAt(i);
            CountDownTimer countDownTimer = mCountDownSparseArray.get(key);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Example: surveyTime "90" with the list shown 5 s ago gives 90,000 − 5,000 = 85,000 ms, so
     * the text counts down from 00:01:25 in one-second ticks.
     */
    private void bindCountDownTimer(@NonNull final MKViewHolder holder, int position) {
        // surveyTime must be a decimal count of seconds. Long.parseLong throws
        // NumberFormatException on anything else, and the value becomes milliseconds for the
        // timer, less the time the list has been shown.
        final long countTime = Long.parseLong(MKCommplatformSDK.getInstance().getSurveyList().get(position).surveyTime) * 1000
                - (SystemClock.elapsedRealtime() - mShownAt);

        // A recycled holder finds the timer started for its previous position and cancels it, so
        // that two timers never write into the same view.
        CountDownTimer countDownTimer = mCountDownSparseArray.get(holder.tv.hashCode());

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(countTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                refreshCountDownTimer(millisUntilFinished, holder.tv);
            }

            @Override
            public void onFinish() {

            }
        }.start();

        mCountDownSparseArray.put(holder.tv.hashCode(), countDownTimer);
    }

    private void refreshCountDownTimer(long millisUntilFinished, TextView textView) {

        // Truncates to whole seconds. Example: 3,725,400 ms gives 3725 s, which splits into hours
        // 1, remainder 125, minutes 2 and seconds 5, shown as the prefix then 01:02:05.
        millisUntilFinished = millisUntilFinished / 1000;

        int shr = (int) (millisUntilFinished / 3600);
        int spt = (int) (millisUntilFinished % 3600);
        int fen = spt / 60;
        int miao = spt % 60;

        StringBuilder stringBuilder = new StringBuilder();

        // The prefix's length is where the red spans start; it is read a second time for the
        // builder, and both reads must match for the spans to line up.
        String endCountDownStr = mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_end_count_down_text"));
        stringBuilder.append(mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_end_count_down_text")));

        String shrStr = String.valueOf(shr);
        // Padding gives each part at least two digits; hours of 100 or more stay three digits, and
        // the spans use each part's real length.
        if (shr < 10) {
            shrStr = "0" + shrStr;
        }

        stringBuilder.append(shrStr);
        stringBuilder.append(":");

        String fenStr = String.valueOf(fen);
        if (fen < 10) {
            fenStr = "0" + fenStr;
        }

        stringBuilder.append(fenStr);
        stringBuilder.append(":");
        String miaoStr = String.valueOf(miao);
        if (miao < 10) {
            miaoStr = "0" + miaoStr;
        }
        stringBuilder.append(miaoStr);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder.toString());
        // Three red spans cover only the digits. With prefix length p and two-digit parts, hours
        // run from p to p+2, minutes from p+3 to p+5 and seconds from p+6 to p+8, where the +1 and
        // +2 step over each colon and each end is exclusive.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), endCountDownStr.length(), endCountDownStr.length() + shrStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), endCountDownStr.length() + 1 + shrStr.length(), endCountDownStr.length() + 1 + shrStr.length() + fenStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), endCountDownStr.length() + 2 + shrStr.length() + fenStr.length(), endCountDownStr.length() + 2 + shrStr.length() + fenStr.length() + miaoStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spannableStringBuilder);
    }

    @NonNull
    @Override
    public MKViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        String adapterName;

        if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
            adapterName = "mk_user_survey_adapter";
        } else {
            adapterName = "mk_user_survey_landscape_adapter";
        }

        View itemView = LayoutInflater.from(mContext).inflate(MKResourceUtil.getLayout(adapterName), parent, false);

        MKViewHolder mkViewHolder = new MKViewHolder(mContext, itemView);
        mkViewHolder.gridView.setNumColumns(4);
        // Each row holder gets its own grid adapter and the shared click listener once;
        // onBindViewHolder changes only the data and the button tag.
        mkViewHolder.gridView.setAdapter(new MKUserSurveyGDVAdapter(mContext));
        mkViewHolder.button.setOnClickListener(this);

        return mkViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MKViewHolder holder, int position) {

        ListAdapter gridViewAdapter = holder.gridView.getAdapter();
        if (gridViewAdapter instanceof MKUserSurveyGDVAdapter) {
            ((MKUserSurveyGDVAdapter)gridViewAdapter).setData(MKCommplatformSDK.getInstance().getSurveyList().get(position).giftList);
        }

        // The click handler reads the survey index from this tag, so every bind of a recycled
        // holder must refresh it.
        holder.button.setTag(position);

        bindCountDownTimer(holder, position);
    }

    @Override
    public int getItemCount() {
        return MKCommplatformSDK.getInstance().getSurveyList().size();
    }

    @Override
    public void onClick(View v) {
        // Only the survey button is handled. The tag holds the position from the last bind, and
        // the URL is looked up at click time, so the survey list must still contain that index.
        if (v.getId() == MKResourceUtil.getId(mContext, "mk_user_survey_adapter_btn")) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                int tagInt = (int) tag;
                String surveyUrl = MKCommplatformSDK.getInstance().getSurveyList().get(tagInt).surveyUrl;
                MKCommplatformSDK.getInstance().openBrowser(mContext, surveyUrl);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MKViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final GridView gridView;
        private final Button button;
        private CountDownTimer countDownTimer;

        public MKViewHolder(@NonNull Context context, @NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(MKResourceUtil.getId(context, "mk_user_survey_adapter_tv"));
            gridView = itemView.findViewById(MKResourceUtil.getId(context, "mk_gridview"));
            button = itemView.findViewById(MKResourceUtil.getId(context, "mk_user_survey_adapter_btn"));
        }
    }
}
