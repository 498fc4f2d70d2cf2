/*
 * Fills the gift grid for a current survey, where each cell gets a gift image loaded by Glide and
 * the gift's count as text. setData replaces the list and asks the grid to redraw; until then
 * getCount returns zero and getItem returns null. Cells are recycled through a ViewHolder stored
 * in the view's tag. A cell is filled only when the list holds a non-null entry at its position.
 */
package com.android.mk.game.sdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mk.game.sdk.util.MKResourceUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class MKUserSurveyGDVAdapter extends BaseAdapter {

    private final Context mContext;
    @Nullable
    private List<MKGiftModel> mItems;

    public MKUserSurveyGDVAdapter(@NonNull Context context) {
        mContext = context;
    }

    public void setData(@NonNull List<MKGiftModel> items) {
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
        // Stays null when no list is set or the entry itself is null, and then the cell keeps
        // whatever image and text a recycled view last showed.
        MKGiftModel giftModel = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(MKResourceUtil.getLayout("mk_user_survey_grid_adapter"), parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(MKResourceUtil.getId("mk_user_survey_gridview_adapter_img"));
            holder.textView = convertView.findViewById(MKResourceUtil.getId("mk_user_survey_gridview_adapter_tv"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mItems != null) {
            // With no list, getCount is zero, so the grid asks only for positions inside the
            // list's range.
            giftModel = mItems.get(position);
        }

        if (giftModel != null) {
            Glide.with(mContext).load(giftModel.giftImage).into(holder.imageView);
            holder.textView.setText(giftModel.giftNum);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
