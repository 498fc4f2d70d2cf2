/*
 * A dialog styled by mk_loading_dialog that shows the mk_loading layout, with its image running
 * the mk_loading_anim animation; the animation is started when the dialog is constructed rather
 * than when it is shown.
 */
package com.android.mk.game.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 自定义loading动画
 */

public class MKLoadingDialog extends Dialog {
    /**
     * 创建自定义对话框
     *
     * @param context
     */
    public MKLoadingDialog(Context context) {
        super(context, MKResourceUtil.getStyle(context,"mk_loading_dialog"));
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context,MKResourceUtil.getLayout(context,"mk_loading"), null);
        ImageView loadingImg = view.findViewById(MKResourceUtil.getId(context,"mk_loading_img"));
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), MKResourceUtil.getAnim(context,"mk_loading_anim"));
        //使用ImageView显示动画
        loadingImg.startAnimation(animation);
        // Touches outside do not close the dialog, but the back key still cancels it, because
        // setCancelable(true) leaves the outside-touch flag set just before it unchanged.
        setCancelable(true);
        setContentView(view);
    }
}
