/*
 * Request callbacks tied to a context: onStart opens an MKLoadingDialog and onFinish closes it.
 * The two share mDialog, which onFinish always clears.
 */
package com.android.mk.game.sdk.http;

import android.app.Activity;
import android.content.Context;

import com.android.mk.game.sdk.ui.MKLoadingDialog;

/**
 * Shows the loading dialog while the request runs and closes it on every outcome.
 */
public class MKLoadingHandler extends MKAsyncHttpResponseHandler {

	private final Context mContext;
	private MKLoadingDialog mDialog;

	public MKLoadingHandler(Context context) {
		mContext = context;
	}

	@Override
	public void onStart() {
		// A finishing or destroyed activity gets no dialog; mDialog then stays null and onFinish
		// does nothing. A non-Activity context always gets one.
		if (mContext instanceof Activity && (((Activity) mContext).isFinishing()
				|| ((Activity) mContext).isDestroyed())) {
			return;
		}
		mDialog = new MKLoadingDialog(mContext);
		mDialog.show();
	}

	@Override
	public void onFinish() {
		// 页面已销毁时不再关闭，避免窗口已脱离的异常
		if (mDialog != null && mDialog.isShowing()
				&& !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
			mDialog.dismiss();
		}
		// Cleared on every path, so a reused handler starts with no dialog.
		mDialog = null;
	}
}
