/*
 * Fills one grid of past-survey gifts, where each cell shows a gift image loaded by Glide and the
 * gift's count as text. The caller passes a list through setData, which stores it and asks the
 * grid to redraw. Count and items are read from that list, and a list that was never set reads as
 * empty. Cells are recycled through a ViewHolder kept in the view's tag, so each cell inflates its
 * layout and looks up its ids once.
 */
package com.android.mk.game.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mk.game.sdk.util.MKResourceUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class MKUserOldSurveyGDVAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Null until setData is called; the list is held by reference, so changes made to it later
     * show up only after another redraw.
     */
    private List<MKOldGiftModel> mItems;

    public MKUserOldSurveyGDVAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MKOldGiftModel> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(MKResourceUtil.getLayout("mk_user_survey_grid_adapter"), parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(MKResourceUtil.getId("mk_user_survey_gridview_adapter_img"));
            holder.textView = convertView.findViewById(MKResourceUtil.getId("mk_user_survey_gridview_adapter_tv"));
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder, so no layout inflation or id lookup
            // repeats here.
            holder = (ViewHolder) convertView.getTag();
        }

        if (mItems != null) {
            Glide.with(mContext).load(mItems.get(position).giftImage).into(holder.imageView);
            holder.textView.setText(mItems.get(position).giftNum);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
