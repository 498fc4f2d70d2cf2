/*
 * Fills a grid of share targets from one of three lists the SDK holds, chosen by the share mode in
 * getMkShareInfo. Each list entry is a platform key that looks up a label and a drawable name in
 * two fixed maps. The grid is laid out in dp with 64dp per column; when there are fewer targets
 * than columns fit, it is narrowed to exactly fit them and shifted toward the middle. The close
 * controls finish the activity, and the system bars are hidden once at setup and again whenever
 * the window regains focus.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.adapter.MKShareModeAdapter;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MKShareActivity extends MKBaseActivity implements View.OnClickListener {

	private Context mContext;
	private LinearLayout mk_close_ll;
	private ImageView mk_close_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_share_activity"));
		mContext = this;
		findViews();
		setListeners();
	}
	private void findViews() {
		// Keys in the SDK's share list must match these keys for a target to get its icon name
		// and, below, its label.
		Map<String, String> shareModeName = new HashMap<>();
		shareModeName.put("weixin", "mk_share_weixin");
		shareModeName.put("pengyouquan", "mk_share_pyq");
		shareModeName.put("qq", "mk_share_qq");
		shareModeName.put("qzone", "mk_share_kongjian");
		shareModeName.put("weibo", "mk_share_weibo");
		shareModeName.put("douyin", "mk_share_douyin");

		Map<String, String> shareName = new HashMap<>();
		shareName.put("weixin", "微信");
		shareName.put("pengyouquan", "朋友圈");
		shareName.put("qq", "QQ");
		shareName.put("qzone", "QQ空间");
		shareName.put("weibo", "微博");
		shareName.put("douyin", "抖音");

		// Mode 0 takes getShareModeList, mode 1 the text list, and mode 2 the video list.
		ArrayList<String> shareModeList = null;
		if(MKCommplatformSDK.getInstance().getMkShareInfo().getShareMode()==0){
			shareModeList = MKCommplatformSDK.getInstance().getShareModeList();
		}else if(MKCommplatformSDK.getInstance().getMkShareInfo().getShareMode()==1) {
			shareModeList = MKCommplatformSDK.getInstance().getShareModeTextList();
		} else if(MKCommplatformSDK.getInstance().getMkShareInfo().getShareMode()==2){
			shareModeList = MKCommplatformSDK.getInstance().getShareModeVideoList();
		}
		// pics and text are parallel to shareModeList, so index i in each describes the same
		// target for the adapter.
		int[] pics = new int[shareModeList.size()];
		String[] text = new String[shareModeList.size()];
		MKLogger.i(TAG, shareModeList.size() + "");

		for(int i=0;i<shareModeList.size();i++){
			text[i] =shareName.get(shareModeList.get(i));
			pics[i] =MKResourceUtil.getDrawable(shareModeName.get(shareModeList.get(i)));
		}

		GridView gv = findViewById(MKResourceUtil.getId(mContext, "mk_gridview"));
		// Widths are converted to dp so the column math works in dp. For example, 1080px at
		// density 3 gives 360dp, and 360/64 gives 5 columns.
		int screenWidth = px2dp(mContext,this.getWindowManager().getDefaultDisplay().getWidth());   // 屏幕宽（dp）
		int screenHeigh = px2dp(mContext,this.getWindowManager().getDefaultDisplay().getHeight());  // 屏幕高（dp）

		int columCount = screenWidth/64;
		MKLogger.i(TAG, screenWidth+"==="+columCount);
		// Example: 360dp wide with 3 targets. Since 5 > 3, the grid gets 3 columns and a width of
		// 192dp, and the portrait left margin is 180 - 96 = 84dp, centring the grid.
		if(columCount>shareModeList.size()) {
			gv.setNumColumns(shareModeList.size());
			ViewGroup.LayoutParams linearParams = gv.getLayoutParams();
			linearParams.width =dp2px(mContext, 64 * shareModeList.size());// 控件的宽强制设成
			int margLeft;
			if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
				margLeft = dp2px(mContext, (screenWidth/2 - 32 * shareModeList.size()));
			} else {
				// Landscape adds 22dp more to the left margin than portrait.
				margLeft = dp2px(mContext, (screenWidth/2 - 32 * shareModeList.size() + 22));
			}
			((ViewGroup.MarginLayoutParams)linearParams).setMargins(margLeft, 0, 0, 0);
			gv.setLayoutParams(linearParams);
		} else {
			// With at least as many targets as columns, the extra targets wrap to new rows. For
			// example, 6 targets in 5 columns fill two rows.
			gv.setNumColumns(screenWidth/64);
		}
		gv.setAdapter(new MKShareModeAdapter(mContext, shareModeList, pics, text));

		mk_close_ll = findViewById(MKResourceUtil.getId(mContext, "mk_close_ll"));
		mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
	}

	private void setListeners() {
		mk_close_ll.setOnClickListener(this);
		mk_close_img.setOnClickListener(this);
		hideNavigationBar();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the two close views are handled; clicks on any other view are ignored.
		if(id == mk_close_ll.getId() || id == mk_close_img.getId()) {
			finish();
		}
	}

	/**
	 * If reading the density throws, the pixel value is returned unchanged. Otherwise the result
	 * is rounded half up, for example 1080 / 3 + 0.5 = 360.5, which becomes 360.
	 */
	private int px2dp(Context context, float pxValue){
		final float scale;
		try {
			scale = context.getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			return (int)pxValue;
		}
		return (int)(pxValue / scale + 0.5f);
	}


	/**
	 * Converts dp to pixels, rounding half up. For example, 64dp at density 2.75 gives 176 + 0.5,
	 * which becomes 176px.
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	//隐藏底部虚拟键
	public void hideNavigationBar() {
		int uiOptions;
		// From KitKat on, immersive sticky lets a swipe show the bars briefly before they hide
		// again. Older levels fall back to low-profile mode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;  //KITKAT或以上
		} else {
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplying on focus gain hides the bars again after they were shown while the window was
		// away.
		if (hasFocus) {
			hideNavigationBar();
		}
	}

}
