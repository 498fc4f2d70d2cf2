/*
 * Shows account-binding options on MKBindAccountPhoneActivity as icon-only rows, one per drawable
 * in imgs, and maps a tap to that activity's WeChat or QQ bind flow. getView inflates or reuses a
 * row, sets the icon and attaches one handler to both the row layout and the icon. The handler
 * reads the option key from gameCommList at the same position, so the two arrays must share order.
 * No agreement check is made here, and any key other than WeChat or qq starts nothing.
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

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.ui.MKBindAccountPhoneActivity;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.ArrayList;

public class MKBindAccountPhoneAdapter extends BaseAdapter {

    private MKBindAccountPhoneActivity activity;

    /**
     * Keeps both arrays by reference and uses the activity as the Context; imgs must be non-null
     * because getCount reads its length.
     */
    public MKBindAccountPhoneAdapter(MKBindAccountPhoneActivity activity, int[] imgs, ArrayList<String> gameCommList) {
        this.imgs = imgs;
        this.activity = activity;
        this.gameCommList = gameCommList;
        mContext = activity;
    }

    /**
     * Swapping the icon array changes the row count to datas.length; gameCommList must hold at
     * least that many keys or a tap throws IndexOutOfBoundsException.
     */
    public void setData(@NonNull int[] datas) {
        imgs = datas;
        notifyDataSetChanged();
    }

    private int[] imgs;

    private Context mContext;
    private ArrayList<String> gameCommList;


    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    public void refreshUI() {
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // Only the icon and the row layout are looked up in this layout; no text is bound to
            // the row.
            view = LayoutInflater.from(mContext).inflate(MKResourceUtil.getLayout("mk_login_invalid_adapter"), parent, false);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(MKResourceUtil.getId("mk_switch_account_tiem_img"));
            holder.mk_switch_account_item_ll = view.findViewById(MKResourceUtil.getId("mk_switch_account_item_ll"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set as the background, so the drawable is stretched to the ImageView bounds.
        holder.imageView.setBackgroundResource(imgs[position]);

        // Reattached on every bind so a recycled row acts on its current position rather than the
        // one it was first built for.
        holder.mk_switch_account_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps that MKCommonUtil reports as a fast double click are ignored so a flow is
                // not started twice.
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                // WeChat is skipped when getBindWeixin() returns 2, QQ when getBindQQ() returns 3;
                // otherwise the activity's flow runs first and switch_type is then saved as 2 or
                // 3.
                if ("微信".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindWeixin() == 2) {
                        return;
                    }

                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);
                } else if ("qq".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindQQ() == 3) {
                        return;
                    }

                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);
                }

            }
        });

        // The icon consumes its own clicks, so it repeats the row's handler to give the same
        // result wherever the row is tapped; both copies must be edited together.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                if ("微信".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindWeixin() == 2) {
                        return;
                    }

                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);
                } else if ("qq".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindQQ() == 3) {
                        return;
                    }

                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);
                }

            }
        });

        return view;
    }

    /**
     * Caches the icon and row layout of one row, kept in the row's tag for reuse.
     */
    class ViewHolder {
        /**
         * 快速登录，微信，qq图标
         */
        ImageView imageView;
        LinearLayout mk_switch_account_item_ll;


    }
}
