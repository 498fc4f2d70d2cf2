/*
 * Feeds account-binding options to an AdapterView, one row per drawable in imgs, and turns a row
 * tap into a bind action on the hosting MKBindAccountActivity. getView inflates or reuses a row,
 * shows the icon from imgs and a label from the SDK's login-type setting, then attaches the same
 * click handler to the row layout, the icon and the label. The handler picks its action from the
 * string in gameCommList at that position, so imgs, gameCommList and the login-type setting must
 * line up index by index. setData and refreshUI both redraw through notifyDataSetChanged.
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
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.ui.MKBindAccountActivity;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.ArrayList;

public class MKBindAccountAdapter extends BaseAdapter {

    /**
     * Host screen: its isAgreement flag gates each phone, WeChat and QQ action, and its
     * hideActivity, weixinEvent and qqEvent methods carry them out.
     */
    private MKBindAccountActivity activity;

    /**
     * Keeps the arrays by reference and uses the activity itself as the Context for inflation,
     * toasts and preferences; imgs must be non-null because getCount reads its length.
     */
    public MKBindAccountAdapter(MKBindAccountActivity activity, int[] imgs, ArrayList<String> gameCommList) {
        this.imgs = imgs;
        this.activity = activity;
        this.gameCommList = gameCommList;
        mContext = activity;
    }

    /**
     * Replaces the icon array and redraws. The row count becomes datas.length, so gameCommList
     * needs at least that many entries or ArrayList.get throws IndexOutOfBoundsException on a tap.
     */
    public void setData(@NonNull int[] datas) {
        imgs = datas;
        notifyDataSetChanged();
    }

    /**
     * Drawable resource ids, one per row; the array length is the row count.
     */
    private int[] imgs;

    private Context mContext;
    /**
     * Option keys compared against the literal phone, WeChat and qq names; a row whose key matches
     * none of them does nothing when tapped.
     */
    private ArrayList<String> gameCommList;


    @Override
    public int getCount() {
        // An empty array gives an empty list, so getView is never called.
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position rather than a data object, so getItem(2) returns Integer
        // 2.
        return position;
    }

    /**
     * Redraws the rows with the current imgs and SDK label data without replacing any array.
     */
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
            // A fresh row is inflated only when the AdapterView offers no recycled view;
            // attachToRoot is false because the AdapterView adds the row itself.
            view = LayoutInflater.from(mContext).inflate(MKResourceUtil.getLayout("mk_switch_account_adapter"), parent, false);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(MKResourceUtil.getId("mk_switch_account_tiem_img"));
            holder.textView = view.findViewById(MKResourceUtil.getId("mk_switch_account_item_tv"));
            holder.mk_switch_account_item_ll = view.findViewById(MKResourceUtil.getId("mk_switch_account_item_ll"));
            // The holder is stored in the view's tag so a recycled row skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The icon is set as the background rather than the image source, so it is stretched to
        // the ImageView bounds.
        holder.imageView.setBackgroundResource(imgs[position]);
        // The label is looked up by position in the SDK's login-type setting, not in gameCommList,
        // so both must be in the same order for the text to match the action a tap runs.
        holder.textView.setText(MKCommplatformSDK.getInstance().getLoginTypeSetting().get(position));

        // Listeners are reattached on every bind because a recycled row still holds handlers that
        // captured its previous position; the final position captured here makes the handler act
        // on this row's option.
        holder.mk_switch_account_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap that MKCommonUtil reports as a fast double click is dropped, so one action
                // is not started twice.
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }
                if ("手机".equals(gameCommList.get(position))) {
                    // Phone: nothing happens when getBindPhone() returns 1; otherwise, once the
                    // agreement is ticked, the screen is hidden, switch_type is saved as 1 and the
                    // one-key bind screen opens.
                    if (MKCommplatformSDK.getInstance().getBindPhone() == 1) {
                        return;
                    }
                    // Without agreement a toast asks the user to read and tick the agreement and
                    // no action runs, so switch_type keeps its earlier value.
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.hideActivity();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);
                    MKCommplatformSDK.getInstance().oneKeyBindActivity();

                } else if ("微信".equals(gameCommList.get(position))) {
                    // WeChat: skipped when getBindWeixin() returns 2; after the agreement check
                    // the activity starts its WeChat flow and switch_type is saved as 2 after that
                    // call.
                    if (MKCommplatformSDK.getInstance().getBindWeixin() == 2) {
                        return;
                    }
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);

                } else if ("qq".equals(gameCommList.get(position))) {
                    // QQ follows the same pattern: skipped when getBindQQ() returns 3, and
                    // switch_type is saved as 3.
                    if (MKCommplatformSDK.getInstance().getBindQQ() == 3) {
                        return;
                    }
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);

                }

            }
        });

        // A clickable child consumes its own touch, so the icon and the label each need the row's
        // handler to give the same result wherever the row is tapped.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                if ("手机".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindPhone() == 1) {
                        return;
                    }
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.hideActivity();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);
                    MKCommplatformSDK.getInstance().oneKeyBindActivity();
                } else if ("微信".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindWeixin() == 2) {
                        return;
                    }
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);
                } else if ("qq".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindQQ() == 3) {
                        return;
                    }
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);
                }

            }
        });

        // Third copy of the handler, for the label; any change to the branches must be made in all
        // three listeners to keep taps consistent.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                if ("手机".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindPhone() == 1) {
                        return;
                    }
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.hideActivity();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);
                    MKCommplatformSDK.getInstance().oneKeyBindActivity();
                } else if ("微信".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindWeixin() == 2) {
                        return;
                    }
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);
                } else if ("qq".equals(gameCommList.get(position))) {
                    if (MKCommplatformSDK.getInstance().getBindQQ() == 3) {
                        return;
                    }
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
     * Caches the three child views of one row; it is kept in the row's tag and read back when the
     * row is recycled.
     */
    class ViewHolder {
        /**
         * 快速登录，微信，qq图标
         */
        ImageView imageView;
        /**
         * 快速登录，微信，qq
         */
        TextView textView;
        LinearLayout mk_switch_account_item_ll;


    }
}
