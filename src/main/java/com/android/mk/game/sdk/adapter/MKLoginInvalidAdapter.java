/*
 * Lists login choices on MKLoginInvalidActivity as icon rows, one per drawable in imgs, and turns
 * a tap into a phone, WeChat or QQ login flow. getView inflates or reuses a row, sets the icon and
 * binds one click handler to both the row layout and the icon. The handler picks the flow from the
 * gameCommList key at the row's position and, for each of the three keys, requires the activity's
 * isAgreement flag first. Each flow it starts records its choice under switch_type in shared
 * preferences. There is no setData, so the icons are fixed at construction and refreshUI only
 * redraws.
 */
package com.android.mk.game.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.ui.MKLoginInvalidActivity;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.ArrayList;

public class MKLoginInvalidAdapter extends BaseAdapter {

    private MKLoginInvalidActivity activity;

    /**
     * Arrays are held by reference; imgs fixes the row count, and gameCommList must have at least
     * as many entries because every tap indexes it by row position.
     */
    public MKLoginInvalidAdapter(MKLoginInvalidActivity activity, int[] imgs, ArrayList<String> gameCommList) {
        this.imgs = imgs;
        this.activity = activity;
        this.gameCommList = gameCommList;
        mContext = activity;
    }

    private int[] imgs;

    private Context mContext;
    private ArrayList<String> gameCommList;


    @Override
    public int getCount() {
        // An empty imgs array gives an empty list.
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position, so a row is identified only by its
        // index.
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
            // Inflates a row only when no recycled view is offered; the holder is then stored in
            // the tag so reuse skips the lookups.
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

        // Handlers are set on every bind, replacing any left over from the row's earlier position.
        holder.mk_switch_account_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap that MKCommonUtil reports as a fast double click is dropped.
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                // Phone: after the agreement check the activity is hidden, switch_type is saved as
                // 1 and the SDK's one-key login screen opens; unlike the bind adapters, no current
                // binding state is read.
                if ("手机".equals(gameCommList.get(position))) {
                    // Without agreement a toast asks the user to read and tick the agreement and
                    // the tap ends, leaving switch_type unchanged.
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }

                    activity.hideActivity();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);
                    MKCommplatformSDK.getInstance().oneKeyLoginActivity();

                } else if ("微信".equals(gameCommList.get(position))) {
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    // WeChat and QQ call the activity's flow first and then save switch_type as 2
                    // or 3.
                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);

                } else if ("qq".equals(gameCommList.get(position))) {

                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);

                }

            }
        });

        // The icon consumes its own clicks, so it carries a copy of the row's handler; both must
        // be edited together.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                if ("手机".equals(gameCommList.get(position))) {
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.hideActivity();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);
                    MKCommplatformSDK.getInstance().oneKeyLoginActivity();
                } else if ("微信".equals(gameCommList.get(position))) {
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);
                } else if ("qq".equals(gameCommList.get(position))) {
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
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
     * Caches the icon and row layout of one row, kept in the row's tag.
     */
    class ViewHolder {
        /**
         * 快速登录，微信，qq图标
         */
        ImageView imageView;
        LinearLayout mk_switch_account_item_ll;


    }
}
