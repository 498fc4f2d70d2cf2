/*
 * Builds a strip of share targets. Each cell shows an icon from imgs and a label from strList.
 * Tapping the icon maps the key at the same index in mkShareModeList to a SHARE_MEDIA constant and
 * passes it to the SDK singleton's shareContent. The three arrays are parallel and indexed by
 * position.
 */
package com.android.mk.game.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class MKShareModeAdapter extends BaseAdapter {
    private int[] imgs;
    private String[] strList;
    private Context context;
    private ArrayList<String> mkShareModeList;

    public MKShareModeAdapter(Context context, ArrayList<String> mkShareModeList, int[] imgs, String[] strList) {
        this.imgs = imgs;
        this.strList = strList;
        this.mkShareModeList = mkShareModeList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The item count comes from imgs alone. strList and mkShareModeList must be at least this
        // long, because getView and the tap handler index them by the same position.
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object, so callers get no share key from
        // here.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    MKResourceUtil.getLayout("mk_share_adapter"), parent, false);
            // Each cell is fixed to 64 dp wide and centred horizontally. The params are applied
            // only on first inflation and stay with the view when it is reused through the tag.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    dp2px(context,64), LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            convertView.setLayoutParams(layoutParams);
            viewHolder = new ViewHolder();

            viewHolder.imageView = convertView.findViewById(MKResourceUtil.getId("item_img"));
            viewHolder.textView = convertView.findViewById(MKResourceUtil.getId("item_txt"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.imageView.setBackgroundResource(imgs[position]);
        viewHolder.textView.setText(strList[position]);
        // A new listener is attached on every bind and replaces the previous one, so a recycled
        // cell always shares for its current position. Only the icon reacts to taps, and a key
        // matching none of the six strings does nothing.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mkShareModeList.get(position).equals("weixin")) {
                    MKCommplatformSDK.getInstance().shareContent(SHARE_MEDIA.WEIXIN);
                } else if (mkShareModeList.get(position).equals("pengyouquan")) {
                    MKCommplatformSDK.getInstance().shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (mkShareModeList.get(position).equals("qq")) {
                    MKCommplatformSDK.getInstance().shareContent(SHARE_MEDIA.QQ);
                } else if (mkShareModeList.get(position).equals("qzone")) {
                    MKCommplatformSDK.getInstance().shareContent(SHARE_MEDIA.QZONE);
                } else if (mkShareModeList.get(position).equals("weibo")) {
                    MKCommplatformSDK.getInstance().shareContent(SHARE_MEDIA.SINA);
                } else if(mkShareModeList.get(position).equals("douyin")){
                    MKCommplatformSDK.getInstance().shareContent(SHARE_MEDIA.BYTEDANCE);

                }

            }
        });
        return convertView;
    }

    /**
     * Converts dp to pixels with the display density, rounding to the nearest value. For example,
     * 64 dp at density 2.75 gives 64*2.75+0.5 = 176.5, which truncates to 176.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Caches the two child views in the cell's tag so that reused cells skip findViewById.
     */
    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
