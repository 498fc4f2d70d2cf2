package com.android.mk.game.sdk;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;
import com.android.mk.game.sdk.api.OnInitUserSurveyListener;
import com.android.mk.game.sdk.api.OnRefreshPhoneCodeUIListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKCreateRoleMethod;
import com.android.mk.game.sdk.http.api.MKMobileSendMethod;
import com.android.mk.game.sdk.http.api.MKUserSurveyInitMethod;
import com.android.mk.game.sdk.ui.MKAccountCancelAgainTipActivity;
import com.android.mk.game.sdk.ui.MKAccountCancelCompleteActivity;
import com.android.mk.game.sdk.ui.MKAccountCancelInfoActivity;
import com.android.mk.game.sdk.ui.MKAccountCancelPrivacyActivity;
import com.android.mk.game.sdk.ui.MKAccountCancelTipActivity;
import com.android.mk.game.sdk.ui.MKOneKeyLoginLoadingActivity;
import com.android.mk.game.sdk.ui.MKUserCenterPrivacyActivity;
import com.android.mk.game.sdk.ui.MKUserCenterPrivacyNewActivity;
import com.android.mk.game.sdk.ui.MKUserOldNoSurveyActivity;
import com.android.mk.game.sdk.ui.MKUserOldSurveyActivity;
import com.android.mk.game.sdk.ui.MKUserSurveyActivity;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for the SDK's requests and screens. Every method reads the static context, so it
 * must hold a live Activity before any call. Requests take uuid and token from shared preferences
 * and send empty strings when they are absent.
 */
public class MKCommplatformSDK {

	private static String TAG = "MKSDK";

	private Boolean isGetPhoneNumber = false;// 是否获取过手机号
	private int userSurveyOpen = 0;// 新版是否开启问卷调查
	private int isEnterGame = 0;
	private String serverID;
	private String roleID;
	private String uuid;

	/**
	 * Static, so callbacks reach it as MKCommplatformSDK.context and it is shared by every
	 * instance.
	 */
	private static Activity context;

	// 验证码UI变更Listener
	private OnRefreshPhoneCodeUIListener onRefreshPhoneCodeUIListener;

	private OnSubmitTADataListener onSubmitTADataListener;

	public void mobileSend(String mobile, String type, String ticket, String randstr) {
		MKMobileSendMethod method = new MKMobileSendMethod();
		method.mobile = mobile;
		method.type = type;
		method.ticket = ticket;
		method.randstr = randstr;
		method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
		method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
		method.post(new MKLoadingHandler(context) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject data = null;
				try {
					data = new JSONObject(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A body that is not JSON leaves data null, so no toast is shown and the code UI
				// is not refreshed.
				if (data != null) {
					// optInt returns 0 when "error" is missing, so a reply without that key counts
					// as success.
					if (data.optInt("error") != 0) {
						MKCommplatformSDK
								.getInstance()
								.mkToast(
										MKCommplatformSDK.context,
										data.optString("msg"))
								.show();
						return;
					}
					MKCommplatformSDK.getInstance().mkToast(MKCommplatformSDK.context, MKCommplatformSDK.context.getResources().getString(MKResourceUtil.getString(MKCommplatformSDK.context, "sendcode_success")))
							.show();
					// The listener is optional and only fires after the success toast, never on an
					// error reply.
					if (onRefreshPhoneCodeUIListener != null) {
						onRefreshPhoneCodeUIListener.refreshUI();
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				MKCommplatformSDK.getInstance().mkToast(MKCommplatformSDK.context, MKCommplatformSDK.context.getResources().getString(MKResourceUtil.getString(MKCommplatformSDK.context, "mk_network_error"))).show();
				super.onFailure(error);
			}
		});
	}


	/**
	 * 进入用户中心
	 */
	public void goUserCenterActivity(int isEnterGame) {
		// Only 0 asks the server for the survey switch first. Any other value opens the user
		// center with whatever userSurveyOpen holds from the last query.
		this.isEnterGame = isEnterGame;
		if (isEnterGame == 0) {
			MKUserSurveyInitMethod method = new MKUserSurveyInitMethod();
			// roleID and serverID are only set by isUserSurveyOpen, so they stay null until that
			// has run.
			method.role_id = roleID;
			method.server_id = serverID;
			method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
			method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
			method.post(new MKAsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					MKLogger.i(MKCommplatformSDK.TAG, "initUserSurvey" + ":" + content);
					JSONObject data = null;
					try {
						data = new JSONObject(content);
						if (data != null) {
							// An error reply or missing data resets the switch to 0 before
							// opening, so a stale "open" value is not reused.
							if (data.optInt("error") != 0) {
								userSurveyOpen = 0;
								goUserCenterActivity();
								return;
							}
							JSONObject json_data = data.optJSONObject("data");
							if (json_data == null) {
								userSurveyOpen = 0;
								goUserCenterActivity();
								return;
							} else {
								userSurveyOpen = json_data.optInt("is_open");
								goUserCenterActivity();
							}
						}
					} catch (JSONException e) {
						// A parse failure opens the user center but keeps the previous
						// userSurveyOpen.
						goUserCenterActivity();
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
				}
			});
		} else {
			goUserCenterActivity();
		}


	}

	/**
	 * 判断服务器是否有开启新手问卷功能
	 *
	 * @param roleID             角色ID
	 * @param serverID           服务器ID
	 * @param onInitUserSurveyListener 回调
	 */
	public void isUserSurveyOpen(String roleID, String serverID, final OnInitUserSurveyListener onInitUserSurveyListener) {
		// Kept for later goUserCenterActivity(0) calls, which resend them.
		this.serverID = serverID;
		this.roleID = roleID;
		MKUserSurveyInitMethod method = new MKUserSurveyInitMethod();
		method.role_id = roleID;
		method.server_id = serverID;
		method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
		method.post(new MKAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				MKLogger.i(MKCommplatformSDK.TAG, "isUserSurveyOpen" + ":" + content);
				JSONObject data = null;
				try {
					data = new JSONObject(content);
					if (data != null) {
						// The listener gets true only when is_open is exactly 1. Error replies,
						// missing data, parse and network failures all report false.
						if (data.optInt("error") != 0) {
							if (onInitUserSurveyListener != null) {
								onInitUserSurveyListener.initUserSurvey(false);
							}
							return;
						}
						JSONObject json_data = data.optJSONObject("data");
						if (json_data == null) {
							if (onInitUserSurveyListener != null) {
								onInitUserSurveyListener.initUserSurvey(false);
							}
						} else {
							// Stored even when false, so goUserCenterActivity with a nonzero
							// argument reuses it.
							userSurveyOpen = json_data.optInt("is_open");
							if (userSurveyOpen == 1) {
								if (onInitUserSurveyListener != null) {
									onInitUserSurveyListener.initUserSurvey(true);
								}
							} else {
								if (onInitUserSurveyListener != null) {
									onInitUserSurveyListener.initUserSurvey(false);
								}
							}
						}
					}
				} catch (JSONException e) {
					if (onInitUserSurveyListener != null) {
						onInitUserSurveyListener.initUserSurvey(false);
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				MKLogger.i(MKCommplatformSDK.TAG, error.toString());
				super.onFailure(error);
				if (onInitUserSurveyListener != null) {
					onInitUserSurveyListener.initUserSurvey(false);
				}
			}
		});
	}

	public void submitCreateRoleInfo(String role_id, String server_id) {
		MKCreateRoleMethod method = new MKCreateRoleMethod();
		method.role_id = role_id;
		method.server_id = server_id;
		method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
		method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
		// Sent as GET. The reply is only logged and nothing is reported back to the caller.
		method.get(new MKAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				MKLogger.i(MKCommplatformSDK.TAG, "submitCreateRoleInfo" + ":" + content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	public void goUserCenterPrivacyActivity(int type) {
		// The agreement-entry event is sent before the screen opens, with an empty JSON payload.
		if (onSubmitTADataListener != null) {
			onSubmitTADataListener.submitTAUserInfo(0, "mj_agreement_entry", new JSONObject());
		}
		Intent intent = new Intent();
		intent.setClass(context, MKUserCenterPrivacyActivity.class);
		intent.putExtra("type", type);
		// Every screen launcher here sets this flag on an intent built from the static context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goUserCenterPrivacyNewActivity() {
		Intent intent = new Intent();
		intent.setClass(context, MKUserCenterPrivacyNewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goUserSurveyActivity(int goUserSurvey) {
		Intent intent = new Intent();
		intent.setClass(context, MKUserSurveyActivity.class);
		intent.putExtra("goUserSurvey",goUserSurvey);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goUserCenterCancelActivity() {
		Intent intent = new Intent();
		intent.setClass(context, MKAccountCancelPrivacyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goUserOldNoSurveyActivity() {
		Intent intent = new Intent();
		intent.setClass(context, MKUserOldNoSurveyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goUserCenterCancelInfoActivity() {
		Intent intent = new Intent();
		intent.setClass(context, MKAccountCancelInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goUserOldSurveyActivity() {
		Intent intent = new Intent();
		intent.setClass(context, MKUserOldSurveyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goAccountCancelAgainTipActivity() {
		Intent intent = new Intent();
		intent.setClass(context, MKAccountCancelAgainTipActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goAccountCancelCompleteActivity() {
		Intent intent = new Intent();
		intent.setClass(context, MKAccountCancelCompleteActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goAccountCancelTipActivity() {
		Intent intent = new Intent();
		intent.setClass(context, MKAccountCancelTipActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Extras use the same keys and meaning as the ones set in the one-key login and bind callbacks
	 * below.
	 */
	public void goOneKeyLoginLoadingActivity(int type, int login_type, String verify_token) {
		Intent intent = new Intent();
		intent.setClass(context, MKOneKeyLoginLoadingActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("login_type", login_type);
		intent.putExtra("verify_token", verify_token);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 一键登录界面
	 */
	public void oneKeyLoginActivity() {
		// Without a prior phone number fetch, the flow falls back to the manual mobile input
		// screen.
		if (isGetPhoneNumber) {
			// Two separate config objects are built by calling the same method twice.
			JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfigLogin(), getDialogPortraitConfigLogin());
			JVerificationInterface.loginAuth(context, true, new VerifyListener() {
				@Override
				public void onResult(int code, String content, String operator) {
					Log.e(TAG, "onResult: " + "code=" + code + ",operator=" + operator);
					// Only code 6000 forwards content as verify_token. Every other code is just
					// logged, and no screen opens.
					if (code == 6000) {
						Intent intent = new Intent();
						intent.setClass(context, MKOneKeyLoginLoadingActivity.class);
						intent.putExtra("verify_token", content);
						// Type 1 marks the login flow. The bind flow below passes 2 to the same
						// loading activity.
						intent.putExtra("type", 1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			});
		} else {
			goMobileInputLoginActivity();
		}
	}

	/**
	 * 一键绑定界面
	 */
	public void oneKeyBindActivity() {
		// Same gate as login. Without a fetched number, the manual bind screen opens instead.
		if (isGetPhoneNumber) {
			JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfigBind(), getDialogPortraitConfigBind());
			JVerificationInterface.loginAuth(context, true, new VerifyListener() {
				@Override
				public void onResult(int code, String content, String operator) {
					Log.e(TAG, "onResult: " + "code=" + code + ",operator=" + operator);
					if (code == 6000) {
						Intent intent = new Intent();
						intent.setClass(context, MKOneKeyLoginLoadingActivity.class);
						intent.putExtra("verify_token", content);
						intent.putExtra("type", 2);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			});
		} else {
			goMobileInputBindActivity();
		}
	}

}
