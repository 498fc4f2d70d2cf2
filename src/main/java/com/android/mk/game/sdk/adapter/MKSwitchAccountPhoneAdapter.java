/*
 * Lists the third-party methods on the phone account-switch screen as icon-only rows. The key in
 * gameCommList at a row's position picks the action. For 微信 it runs the activity's weixinEvent and
 * stores switch_type 2, and for qq it runs qqEvent and stores 3. No agreement check is made before
 * a flow starts.
 */
package com.android.mk.game.sdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.mk.game.sdk.ui.MKSwitchAccountPhoneActivity;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.ArrayList;

public class MKSwitchAccountPhoneAdapter extends BaseAdapter {
    private Context mContext;

    private int[] imgs;
    private ArrayList<String> gameCommList;
    private MKSwitchAccountPhoneActivity activity;

    public MKSwitchAccountPhoneAdapter(MKSwitchAccountPhoneActivity activity, int[] imgs, ArrayList<String> gameCommList) {
        this.imgs = imgs;
        this.activity = activity;
        this.gameCommList = gameCommList;
        this.mContext = activity;
    }

    /**
     * Replaces only the icon array and redraws. gameCommList is kept, so the new array must follow
     * the same order as its keys and be no longer than it.
     */
    public void setData(@NonNull int[] imgs) {
        this.imgs = imgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows imgs. A tap on a row beyond the end of gameCommList would throw on the
        // key lookup.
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

    /**
     * Rebinds all rows with the current arrays without changing them.
     */
    public void refreshUI() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    MKResourceUtil.getLayout("mk_login_invalid_adapter"), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(MKResourceUtil.getId("mk_switch_account_tiem_img"));
            viewHolder.mk_switch_account_item_ll = convertView.findViewById(MKResourceUtil.getId("mk_switch_account_item_ll"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.imageView.setBackgroundResource(imgs[position]);

        // The row container and the icon get the same handler, rebuilt on each bind so recycled
        // rows act for their current position. Fast repeat clicks are ignored, and keys other than
        // 微信 and qq do nothing.
        viewHolder.mk_switch_account_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }
                if ("微信".equals(gameCommList.get(position))) {
                    //微信
                    activity.weixinEvent();
                    // switch_type is written only after the activity handler returns.
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);

                } else if ("qq".equals(gameCommList.get(position))) {
                    //qq
                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);
                }
            }
        });
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                if ("微信".equals(gameCommList.get(position))) {
                    //微信
                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);

                } else if ("qq".equals(gameCommList.get(position))) {
                    //qq
                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);
                }

            }
        });

        return convertView;
    }


    /**
     * Caches only the icon and the container, since this row layout binds no label.
     */
    class ViewHolder {
        ImageView imageView;
        LinearLayout mk_switch_account_item_ll;

    }
}
