/*
 * Shared constants: meta-data key names, fixed request field values, payment result codes, screen
 * orientation flags, the production server host and the endpoint paths joined to it. The paths
 * cover initialisation, device activation, guest, token, mobile, one-click and third-party login,
 * phone and account binding, real-name verification, surveys, role creation, order status and
 * payment pages, verification codes, play-time limit checks, and account deletion with its
 * countdown and cancellation.
 */
package com.android.mk.game.sdk.util;

public class MKConstants {
	
	/**
	 * Key names for configuration values rather than the values themselves; MKHttpUtil uses
	 * MK_GAME_ID as the key into the SDK params map when filling the game_id field.
	 */
	public static final String MK_LOGIN_KEY = "game_key";
	/**
	 * Sent as the channel field of every request that MKHttpUtil builds.
	 */
	public static final String MK_CHANNEL = "0_0";
	public static final String MK_BUGLY_APP_ID = "bugly_appid";
	public static final String MK_GAME_ID = "game_id";
	public static final String MK_PAY_SECRET = "game_secret";
	
	/**
	 * Sent as the sdk_version field of every request that MKHttpUtil builds.
	 */
	public static final String MK_SDK_VERSION = "1.10.0";
	
	public static final String DB_NAME = "LdSDK.sqlite";
	
	/**
	 * Payment outcome codes, distinct so that callers can switch on them.
	 */
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_CANCEL = 2;
	public static final int PAY_FAIL = 3;
	
	/**
	 * 竖版
	 */
	public static final int SCREEN_PORTRAIT = 0;
	/**
	 * 横版
	 */
	public static final int SCREEN_LANDSCAPE = 1;
	
	/**
	 * 正式
	 */
	public static final String HOSTNAME = "https://api.game-sdk.example";
	
	/**
	 * 设置初始化
	 */
	public static final String HTTP_SETTING_INIT ="/login/android/inits/v160";
	
	/**
	 * 实名认证页面
	 */
	public static final String HTTP_AUTHNAME = "/person/realname/verifyPage";
	
	/**
	 * 获取调研问卷是否开启
	 */
	public static final String HTTP_USER_SURVEY_INIT = "/survey/isOpen";
	
	/**
	 * 获取正在调研问卷
	 */
	public static final String HTTP_USER_SURVEY = "/survey/getSurvey";
	
	/**
	 * 获取旧调研问卷
	 */
	public static final String HTTP_USER_OLD_SURVEY = "/survey/getOldSurvey";
	/**
	 * 用户激活SDK
	 * */
	public static final String HTTP_ACTIVA_SDK = "/device/active/v160";

	/**
	 * 单机登录
	 * */
	public static final String HTTP_TOURIST_LOGIN = "/login/stand-alone/v160"; 
	
	/**
	 * 华为单机登录
	 */
	public static final String HTTP_DJ_LOGIN = "/login/hwStandAlone";

	/**
	 * 第三方账号登录 
	 */
	public static final String HTTP_THREAD_LOGIN = "/login/thirdAccount/v160";
	
	/**
	 * 第三方账号登录(QQ)
	 */
	public static final String HTTP_LOGIN_QQ = "/android/qq/login";
	
	/**
	 * 第三方账号登录(微信)
	 */
	public static final String HTTP_LOGIN_WEIXIN = "/android/weixin/login";
	
	/**
	 * 用户TOKEN 登录
	 */
	public static final String HTTP_TOKEN_LOGIN = "/login/v160";
	
	/**
	 * 手机号码绑定
	 * **/
	public static final String HTTP_MOBILE_PHONE_BIND = "/person/mobile/bind/v160";
	
	/**
	 * 手机号码登录
	 * **/
	public static final String HTTP_MOBILE_PHONE_LOGIN = "/login/mobile/codeVerify/v160";
	
	/**
	 * 创建角色
	 */
	public static final String HTTP_CREATE_ROLE = "/login/createRole/v160";
	
	/**
	 * 实名认证
	 */
	public static final String HTTP_REAL_NAME = "/person/realname/verify/v160";
	
	/**
	 * 检查订单状态
	 */
	public static final String HTTP_CHECKORDER = "/order/android/recentstatus/v161";
	
	/**
	 * 支付页面
	 * **/
	public static final String HTTP_RECHARGE = "/order/android/paypage/v161";
	
	/**
	 * 获取结果页连接地址
	 * */
	public static final String HTTP_RESULTPAGE = "/order/android/resultpage/v161";
	
	/**
	 * 发送验证码
	 * **/
	public static final String HTTP_USER_MOBILE_SEND = "/person/vfcode/v160";
	
	/**
	 * 一键绑定手机号码
	 * **/
	public static final String HTTP_MOBILE_PHONE_TOKEN_BIND = "/person/oneClick/bind/v160";
	
	
	/**
	 * 一键登录
	 * **/
	public static final String HTTP_MOBILE_PHONE_TOKEN_LOGIN = "/login/mobile/oneClick/v160";
	/**
	 * 绑定第三方账号
	 * **/
	public static final String HTTP_ACCOUNT_BIND = "/login/bindThirdAccount/v160";
	
	/**
	 * 获取防沉迷信息
	 * **/
	public static final String HTTP_FCM_CHECK = "/order/checkFcm";
	
	/**
	 * 检测用户是否符合注销控制帐号方案
	 * */
	public static final String HTTP_GET_ACCOUNT_CANCEL_CHECK_INFO = "/login/checkDeleteAccount";

	/**
	 * 获取账号注销倒计时时间接口
	 * */
	public static final String HTTP_GET_ACCOUNT_CANCEL_TIME = "/login/getAccountCancelTime";
	
	/**
	 * 注销控制帐号接口
	 * */
	public static final String HTTP_GET_ACCOUNT_CANCEL_COMPLETE = "/login/deleteAccount";
	
	/**
	 * 取消注销控制帐号接口
	 * */
	public static final String HTTP_GET_ACCOUNT_CANCEL_DELETE = "/login/cancelDeleteAccount";
}
