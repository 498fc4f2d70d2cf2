/*
 * Shows past surveys as rows, each with the survey's time text above a four-column grid of its
 * gifts. Rows are read straight from the SDK singleton's old-survey list whenever the adapter
 * counts or binds, so the adapter keeps no copy. That list must be non-null, and after it changes
 * the adapter needs a notify call. Each row's grid gets its own gift adapter once, when the row is
 * created, and binding only swaps that adapter's data.
 */
package com.android.mk.game.sdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKResourceUtil;

public class MKUserOldSurveyRCVAdapter extends RecyclerView.Adapter<MKUserOldSurveyRCVAdapter.MKViewHolder> {

    private final Context mContext;

    public MKUserOldSurveyRCVAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MKViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(MKResourceUtil.getLayout("mk_user_old_survey_adapter"), parent, false);
        MKViewHolder mkViewHolder = new MKViewHolder(mContext, itemView);
        // Made once per row holder; every later bind reuses it through setData instead of creating
        // a new adapter.
        mkViewHolder.gridView.setAdapter(new MKUserOldSurveyGDVAdapter(mContext));
        mkViewHolder.gridView.setNumColumns(4);
        return mkViewHolder;
    }

    @Override
    public void onBindViewHolder(MKViewHolder holder, int position) {

        holder.tv.setText(MKCommplatformSDK.getInstance().getOldSurveyList().get(position).surveyTime);

        // The instanceof check skips the data swap if the grid carries some other adapter.
        ListAdapter gridViewAdapter = holder.gridView.getAdapter();
        if (gridViewAdapter instanceof MKUserOldSurveyGDVAdapter) {
            ((MKUserOldSurveyGDVAdapter)gridViewAdapter).setData(MKCommplatformSDK.getInstance().getOldSurveyList().get(position).giftList);
        }
    }

    @Override
    public int getItemCount() {
        return MKCommplatformSDK.getInstance().getOldSurveyList().size();
    }

    static class MKViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final GridView gridView;

        public MKViewHolder(Context context, View itemView) {
            super(itemView);
            tv = itemView.findViewById(MKResourceUtil.getId(context, "mk_user_old_survey_adapter_tv"));
            gridView = itemView.findViewById(MKResourceUtil.getId(context, "mk_gridview"));
        }
    }
}
