package com.android.mk.game.sdk;

import android.app.Activity;
import com.android.mk.game.sdk.api.OnInitUserSurverListener;
import com.android.mk.game.sdk.api.OnShareStateListener;
import com.android.mk.game.sdk.entity.MKShareInfo;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.api.MKInitMethod;
import com.android.mk.game.sdk.http.api.MKUserSurveyInitMethod;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKMobileUtil;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds SDK-wide settings loaded by the init request. Each field keeps its default until a
 * successful response overwrites it.
 */
public class MKCommplatformSDK {

	private static String TAG = "MKSDK";

	private static Activity context;

	private String uuid;

	/**
	 * The open states treat 1 as enabled. The default 2 stays until the init response supplies a
	 * value.
	 */
	private int phoneOpenState = 2;// 手机登录
	private String qqAppID;
	private String weixinAppID;
	private int qqOpenState = 2;// QQ登录
	private int weixinOpenState = 2;// 微信登录

	private int fcmOnlineTimeOpen = 2; // 是否开启游客在线时长控制
	private int fcmOpen = 2; // 是否开启防沉迷验证
	private int fcmPayOpen = 2; // 是否开启游客充值限制
	/**
	 * In seconds. The default is 3600 (one hour) until fcm_limit_time arrives.
	 */
	private int fcmTime = 60 * 60; // 游客在线时间限制(单位：秒)
	private int cp_real_verify_open = 0;
	private ArrayList<String> loginTypeSetting = new ArrayList<String>();
	private ArrayList<String> phoneLoginTypeSetting = new ArrayList<String>();

	private String roleID;
	private String serverID;

	// 用户调查开关
	private int userSurveyOpen = 0;

	// 用户调查回调地址
	private String survryCallbackUrl;

	// 图形验证码
	private int pic_code_open = 2;
	private String pic_code_platform_id;
	private String pic_code_url;
	// 客户端用户协议，隐私政策
	private String user_policy;
	private String userAgreement;
	private String privacy_agreement_url;
	private String privacyAgreement;

	private String delete_user_policy;

	// 服务器当前时间戳
	private long current_timestamp;

	// 分享开关及分享参数
	private int share_open;
	private String MKUmengAppkey;

	private String MKWeixinAppid;
	private String MKWeixinAppkey;
	private String MKWeiboAppid;
	private String MKWeiboAppkey;

	private String MKQQAppid;
	private String MKQQAppkey;
	private String MKDouyinAppid;
	private String MKDouyinAppkey;

	private ArrayList<String> shareModeList = new ArrayList<String>();
	private ArrayList<String> shareModeTextList = new ArrayList<String>();
	private ArrayList<String> shareModeVideoList = new ArrayList<String>();

	private Boolean isWeixinShareOpen = false;
	private Boolean isQQShareOpen = false;
	private Boolean isWeiboShareOpen = false;
	private Boolean isDouyinShareOpen = false;

	private int isShareOpen = 0; // 0:关闭 1:开启

	private MKShareInfo mkShareInfo;
	private OnShareStateListener onShareStateListener;

	private Boolean isBanshuPackage = false;

	private int isChargeHide = 0;

	private JSONArray tt_charge_hide_rule;

	private int limit_age;

	/**
	 * Fetches the init config and applies it asynchronously. An error code or a missing data,
	 * game_cfg or game_other_cfg ends in initFail before any field changes. A JSONException
	 * part-way through leaves the fields set so far already updated. Only a full pass reaches
	 * initSuccess.
	 */
	private void initSettingParams() {
		Tencent.setIsPermissionGranted(true);
		// Cleared first so a repeated init does not append duplicate login types.
		loginTypeSetting.clear();
		phoneLoginTypeSetting.clear();
		// 获取初始化配置
		MKInitMethod method = new MKInitMethod();
		method.post(new MKAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				// Logs only the length, keeping the response body out of the log.
				MKLogger.i(TAG, "initSettingParams:" + (response == null ? 0 : response.length()));
				try {
					JSONObject json = new JSONObject(response);
					if (json != null) {
						// A missing "error" key reads as 0 and counts as success.
						if (json.optInt("error") != 0) {
							initFail();
							return;
						}
						JSONObject jo = json.optJSONObject("data");
						JSONObject game_other_cfg = null;
						JSONObject game_cfg = null;

						if (jo == null) {
							initFail();
							return;
						} else {
							game_other_cfg = jo.optJSONObject("game_other_cfg");
							game_cfg = jo.optJSONObject("game_cfg");
						}
						if (game_cfg == null) {
							initFail();
							return;
						} else if (game_other_cfg == null) {
							initFail();
							return;
						} else {
							// 防沉迷开关
							if (game_cfg.has("fcm_enable")) {
								fcmOpen = game_cfg.optInt("fcm_enable");
							}

							// 是否隐藏充值及隐藏规则
							if(game_other_cfg.has("tt_charge_hide_open")) {
								// getInt throws on a non-numeric value, which lands in the
								// JSONException branch and fails init.
								isChargeHide = game_other_cfg.getInt("tt_charge_hide_open");
								tt_charge_hide_rule = game_other_cfg.optJSONArray("tt_charge_hide_rule");
							}

							// 游客防沉迷在线时长开关
							if (game_cfg.optString("online_time_open") != null
									&& game_cfg.optString("online_time_open")
											.length() > 0) {
								fcmOnlineTimeOpen = game_cfg
										.optInt("online_time_open");
							}
							// 游客充值限制开关
							if (game_cfg.optString("pay_fcm_enable") != null
									&& game_cfg.optString("pay_fcm_enable")
											.length() > 0) {
								fcmPayOpen = game_cfg.optInt("pay_fcm_enable");
							}
							// 游客防沉迷时间
							if (game_cfg.optString("fcm_limit_time") != null
									&& game_cfg.optString("fcm_limit_time")
											.length() > 0) {
								fcmTime = game_cfg.optInt("fcm_limit_time");
							}
							if (game_cfg.optString("fcm_tips") != null
									&& game_cfg.optString("fcm_tips").length() > 0) {
								// Any non-empty fcm_tips resets the stored play time to 0.
								MKSharedPreferencesUtil.setParam(context, "play_time", 0);
							}
							// 个人实名制开关
							if (game_cfg.has("cp_real_verify_open")) {
								// Only "1" and "2" are kept as is. Any other present value maps to
								// 0, and an absent key leaves the previous value.
								if (game_cfg.optString("cp_real_verify_open")
										.equals("1")) {
									cp_real_verify_open = 1;
								} else if (game_cfg.optString(
										"cp_real_verify_open").equals("2")) {
									cp_real_verify_open = 2;
								} else {
									cp_real_verify_open = 0;
								}
							}
							if (game_cfg.has("is_banshu")) {
								if (game_cfg.optString("is_banshu").equals("1")) {
									isBanshuPackage = true;
								} else {
									isBanshuPackage = false;
								}
							}

							if (game_cfg.has("limit_age")) {
								limit_age = Integer.valueOf(game_cfg.optString("limit_age"));
							}

							//获取当前时间戳
							current_timestamp = game_cfg.optLong("current_timestamp");

							// 第三方登录配置
							JSONArray jsonArray = game_other_cfg.optJSONArray("third_login");
							// Only the jiguang, qq and weixin providers are handled; other entries
							// are ignored.
							for(int i = 0;i<jsonArray.length();i++) {
								String provider  = ((JSONObject)jsonArray.get(i)).optString("provider");
								// 手机登录
								if ("jiguang".equals(provider)) {
									phoneOpenState = ((JSONObject)jsonArray.get(i)).optInt("open");
									if (phoneOpenState == 1) {
										// Phone login goes into loginTypeSetting only, not
										// phoneLoginTypeSetting.
										loginTypeSetting.add("手机");
									}
								// QQ登录
								} else if (("qq").equals(provider)) {
									qqAppID = ((JSONObject)jsonArray.get(i)).optString("appid");
									qqAppID = baseDecode(qqAppID);
									MKLogger.d(TAG, "=qqAppID="
											+ qqAppID);
									qqOpenState =((JSONObject)jsonArray.get(i)).optInt("open");
									if (qqOpenState == 1) {
										// QQ is stored under its provider name, while phone and
										// weixin use display labels.
										loginTypeSetting.add(provider);
										phoneLoginTypeSetting.add(provider);
									}
								// 微信登录
								} else if (("weixin").equals(provider)) {
									weixinAppID = ((JSONObject)jsonArray.get(i)).optString("appid");
									weixinAppID = baseDecode(weixinAppID);
									MKLogger.d(TAG, "=weixinAppID="
											+ weixinAppID);
									weixinOpenState = ((JSONObject)jsonArray.get(i)).optInt("open");
									if (weixinOpenState == 1) {
										loginTypeSetting.add("微信");
										phoneLoginTypeSetting.add("微信");
									}
								}
							}

							pic_code_open = game_other_cfg
									.optInt("pic_code_open");
							pic_code_platform_id = game_other_cfg
									.optString("pic_platform_id");
							pic_code_url = game_other_cfg
									.optString("pic_verify_url");
							user_policy = game_other_cfg
										.optString("user_policy");
							// Falls back to userAgreement when the server sends none.
							if(user_policy==null||user_policy.length()==0){
								user_policy = userAgreement;
							}
							privacy_agreement_url = game_other_cfg
										.optString("privacy_agreement_url");
							if(privacy_agreement_url==null||privacy_agreement_url.length()==0){
								privacy_agreement_url = privacyAgreement;
							}
							MKSharedPreferencesUtil.setParam(context,"user_policy",user_policy);
							// 删除用户协议
							delete_user_policy = game_other_cfg
									.optString("delete_user_policy");
							MKSharedPreferencesUtil.setParam(context,"delete_user_policy",delete_user_policy);
							// 分享开关及分享配置
							share_open = game_other_cfg
									.optInt("share_open");
							if (share_open == 1) {
								isShareOpen = 1;
								// Lists and flags are reset only when sharing is on. With
								// share_open off, earlier share lists and flags remain and only
								// isShareOpen is cleared.
								shareModeList.clear();
								shareModeTextList.clear();
								shareModeVideoList.clear();

								MKUmengAppkey = game_other_cfg.optString("share_umeng_appid");
								JSONObject share_config = game_other_cfg.optJSONObject("share_config");
								isWeixinShareOpen = false;
                                isQQShareOpen = false;
								isWeiboShareOpen = false;
								isDouyinShareOpen = false;
								// 只记录平台名，不记录密钥
								MKLogger.i(TAG, "share_config:"+(share_config == null ? null : share_config.names()));

								// shareModeList and shareModeVideoList take every configured
								// platform. shareModeTextList leaves out qq and douyin.
								if(share_config.has("weixin")){
									JSONObject weixin = share_config.optJSONObject("weixin");
									MKWeixinAppid = weixin.optString("app_id");
									MKWeixinAppkey = weixin.optString("app_secret");
									isWeixinShareOpen = true;

									shareModeList.add("weixin");
									shareModeTextList.add("weixin");
									shareModeVideoList.add("weixin");

								}

								// Moments reuse the weixin credential fields. When both entries
								// exist, these values are the ones kept.
								if(share_config.has("pengyouquan")){
									JSONObject weixin = share_config.optJSONObject("pengyouquan");
									MKWeixinAppid = weixin.optString("app_id");
									MKWeixinAppkey = weixin.optString("app_secret");
									isWeixinShareOpen = true;

									shareModeList.add("pengyouquan");
									shareModeTextList.add("pengyouquan");
									shareModeVideoList.add("pengyouquan");

								}
								if(share_config.has("qq")){
									JSONObject qq = share_config.optJSONObject("qq");
									MKQQAppid = qq.optString("app_id");
									MKQQAppkey = qq.optString("app_secret");
									isQQShareOpen = true;

									shareModeList.add("qq");
									shareModeVideoList.add("qq");

								}
								if(share_config.has("kongjian")){
									// kongjian is listed under the name "qzone" and shares the QQ
									// credential fields, overriding the qq entry's values.
									JSONObject qq = share_config.optJSONObject("kongjian");
									MKQQAppid = qq.optString("app_id");
									MKQQAppkey = qq.optString("app_secret");
									isQQShareOpen = true;

									shareModeList.add("qzone");
									shareModeTextList.add("qzone");
									shareModeVideoList.add("qzone");

								}
								if(share_config.has("weibo")){
									JSONObject weibo = share_config.optJSONObject("weibo");
									MKWeiboAppid = weibo.optString("app_id");
									MKWeiboAppkey = weibo.optString("app_secret");
									isWeiboShareOpen = true;

									shareModeList.add("weibo");
									shareModeTextList.add("weibo");
									shareModeVideoList.add("weibo");

								}
								if(share_config.has("douyin")){
									JSONObject douyin = share_config.optJSONObject("douyin");
									MKDouyinAppid = douyin.optString("app_id");
									MKDouyinAppkey = douyin.optString("app_secret");
									isDouyinShareOpen = true;

									shareModeList.add("douyin");
									shareModeVideoList.add("douyin");
								}

								// Must run after all credentials and flags above are set, since
								// initUmeng reads them.
								initUmeng();

							} else {
								isShareOpen = 0;
							}

							initSuccess();
						}
					}
				} catch (JSONException e) {
					initFail();
				}
			}

			@Override
			public void onFailure(Throwable e) {
				// 请求失败
				initFail();
				// The toast follows initFail, so listeners learn of the failure before the message
				// shows.
				mkToast(
						context,
						context.getApplication().getApplicationContext()
								.getResources()
								.getString(MKResourceUtil.getString(context.getApplication(),
										"mk_network_error")));
			}
		});
	}

	/**
	 * Registers the Umeng key and the credentials of each enabled platform. Every file provider
	 * authority is the package name plus ".fileprovider".
	 */
	private void initUmeng() {
		UMConfigure.setLogEnabled(true);
		// 初始化友盟基础库
		UMConfigure.preInit(context, MKUmengAppkey, "umeng");

		UMConfigure.init(context, MKUmengAppkey, "umeng",UMConfigure.DEVICE_TYPE_PHONE, "");

        if (isWeixinShareOpen) {
			// 微信的appkey和appsecret
			PlatformConfig.setWeixin(MKWeixinAppid, MKWeixinAppkey);
			PlatformConfig.setWXFileProvider(MKMobileUtil.getPackageName()+".fileprovider");
		}
        if (isQQShareOpen) {
			// QQ的appkey和appsecret
			PlatformConfig.setQQZone(MKQQAppid, MKQQAppkey);
			PlatformConfig.setQQFileProvider(MKMobileUtil.getPackageName()+".fileprovider");
		}
		if (isWeiboShareOpen) {
			// 新浪微博appkey和appsecret，以及回调页
			PlatformConfig.setSinaWeibo(MKWeiboAppid, MKWeiboAppkey,
					"http://sns.whalecloud.com");
			PlatformConfig.setSinaFileProvider(MKMobileUtil.getPackageName()+".fileprovider");
		}
		if (isDouyinShareOpen) {
			PlatformConfig.setBytedance(MKDouyinAppid, MKDouyinAppid, MKDouyinAppkey,
					MKMobileUtil.getPackageName()+".fileprovider");
		}


	}

	/**
	 * 查询用户调查是否开启
	 *
	 * @param roleId
	 *            游戏角色id
	 * @param serverId
	 *            服务器id
	 * @param callbackUrl
	 *            游戏接受消息地址
	 * @param onInitUserSurverListener
	 *            是否开启
	 */
	public void isUserSurveyOpen(final String roleId, final String serverId,final String callbackUrl, final OnInitUserSurverListener onInitUserSurverListener) {

		// Kept on the instance so later survey steps can reuse the role, server and callback.
		serverID = serverId;
		roleID = roleId;
		survryCallbackUrl = callbackUrl;
		MKUserSurveyInitMethod method = new MKUserSurveyInitMethod();
		method.role_id = roleId;
		method.server_id = serverId;
		method.callbackUrl = callbackUrl;
		// A missing uuid or token is sent as an empty string.
		method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
		method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");

		method.post(new MKAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				MKLogger.i(TAG, "==isUserSurveyOpen==" + response);
				try {
					JSONObject json = new JSONObject(response);
					if (json != null) {
						// The listener gets true only when is_open equals 1. Error codes, missing
						// data, parse errors and network failures all report false. A null
						// listener is allowed.
						if(json.optInt("error") != 0) {
							if (onInitUserSurverListener != null) {
								onInitUserSurverListener.initUserSurver(false);
							}
							return;
						}
						JSONObject jo = json.optJSONObject("data");
						if (jo == null) {
							if (onInitUserSurverListener != null) {
								onInitUserSurverListener.initUserSurver(false);
							}
						} else {
							userSurveyOpen = jo.optInt("is_open");
							if (userSurveyOpen == 1) {
								if (onInitUserSurverListener != null) {
									onInitUserSurverListener.initUserSurver(true);
								}
							} else {
								if (onInitUserSurverListener != null) {
									onInitUserSurverListener.initUserSurver(false);
								}
							}
						}
					}
				} catch (JSONException e) {
					if (onInitUserSurverListener != null) {
						onInitUserSurverListener.initUserSurver(false);
					}
				}
			}

			@Override
			public void onFailure(Throwable e) {
				MKLogger.i(TAG, e.toString());
				super.onFailure(e);
				if (onInitUserSurverListener != null) {
					onInitUserSurverListener.initUserSurver(false);
				}
			}
		});
	}

	/**
	 * Stores the info and listener on this instance before opening the share screen, so a later
	 * call replaces them.
	 */
	public void share(MKShareInfo info,OnShareStateListener onShareStateListener) {
		this.onShareStateListener = onShareStateListener;
		mkShareInfo = info;
		goShareActivity();
	}
}
