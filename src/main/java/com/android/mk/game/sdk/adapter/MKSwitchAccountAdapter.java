/*
 * Lists the login methods offered on the account-switch screen and starts the one the user picks.
 * Each row shows an icon from imgs and a label from the SDK's login-type setting, while the key at
 * the same position in gameCommList decides the action. The row container, icon and label all get
 * the same handler. It ignores fast repeat clicks and requires the activity's isAgreement flag. It
 * then starts the 手机, 微信 or qq flow and stores switch_type as 1, 2 or 3.
 */
package com.android.mk.game.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.ui.MKSwitchAccountActivity;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.ArrayList;

public class MKSwitchAccountAdapter extends BaseAdapter {
    private Context mContext;
    private int[] imgs;
    private ArrayList<String> gameCommList;
    /**
     * Host activity. Its isAgreement flag is read on each tap, and its hideActivity, weixinEvent
     * and qqEvent methods start the flows.
     */
    private MKSwitchAccountActivity activity;

    public MKSwitchAccountAdapter(MKSwitchAccountActivity activity, int[] imgs, ArrayList<String> gameCommList) {
        this.imgs = imgs;
        this.activity = activity;
        this.gameCommList = gameCommList;
        this.mContext = activity;
    }

    @Override
    public int getCount() {
        // The row count follows imgs. gameCommList and the login-type setting list must hold at
        // least this many entries, since both are read at the same position.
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
     * Only triggers a rebind. Labels are read from the SDK on each bind, so this picks up any
     * change to the login-type setting.
     */
    public void refreshUI() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    MKResourceUtil.getLayout("mk_switch_account_adapter"), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(MKResourceUtil.getId("mk_switch_account_tiem_img"));
            viewHolder.textView = convertView.findViewById(MKResourceUtil.getId("mk_switch_account_item_tv"));
            viewHolder.mk_switch_account_item_ll = convertView.findViewById(MKResourceUtil.getId("mk_switch_account_item_ll"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.imageView.setBackgroundResource(imgs[position]);
        // The label comes from the SDK's login-type setting, not from gameCommList.
        viewHolder.textView.setText(MKCommplatformSDK.getInstance().getLoginTypeSetting().get(position));


        // Listeners are reattached on every bind, so a recycled row acts for its current position.
        // The same handler goes on the icon and the label so that taps landing on those child
        // views are handled too.
        viewHolder.mk_switch_account_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when MKCommonUtil reports a fast repeat click, so one tap is not
                // processed twice in quick succession.
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                if ("手机".equals(gameCommList.get(position))) {
                    // No flow starts until the agreement is ticked. The toast asks the user to
                    // read the agreement and agree, and switch_type is left unchanged.
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    //手机
                    activity.hideActivity();
                    // The 手机 flow hides this screen first, records switch_type 1, then opens
                    // one-key login.
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);
                    MKCommplatformSDK.getInstance().oneKeyLoginActivity();
                } else if ("微信".equals(gameCommList.get(position))) {
                    //微信
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    // For 微信 the activity's handler runs first and switch_type 2 is written after
                    // it returns. For qq the value is 3. Keys other than these three leave the tap
                    // unhandled.
                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);

                } else if ("qq".equals(gameCommList.get(position))) {
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    //qq
                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);
                }
            }
        });
        // Same handling as the row container, repeated for the icon.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                if ("手机".equals(gameCommList.get(position))) {
                    //手机
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.hideActivity();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);
                    MKCommplatformSDK.getInstance().oneKeyLoginActivity();
                } else if ("微信".equals(gameCommList.get(position))) {
                    //微信
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);

                } else if ("qq".equals(gameCommList.get(position))) {
                    //qq
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);
                }

            }
        });
        // Same handling again for the label, so any change to the login logic has to be made in
        // all three listeners.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MKCommonUtil.isFastDoubleClick()) {
                    return;
                }

                if ("手机".equals(gameCommList.get(position))) {
                    //手机
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.hideActivity();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 1);
                    MKCommplatformSDK.getInstance().oneKeyLoginActivity();
                } else if ("微信".equals(gameCommList.get(position))) {
                    //微信
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.weixinEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 2);

                } else if ("qq".equals(gameCommList.get(position))) {
                    //qq
                    if (!activity.isAgreement) {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请先查看协议并勾选同意").show();
                        return;
                    }
                    activity.qqEvent();
                    MKSharedPreferencesUtil.setParam(mContext, "switch_type", 3);
                }

            }
        });

        return convertView;
    }


    /**
     * Holds the three views bound per row. The LinearLayout is the row container that takes the
     * main click listener.
     */
    class ViewHolder {
        ImageView imageView;
        TextView textView;
        LinearLayout mk_switch_account_item_ll;

    }
}
