/*
 * Serves as the one entry point through which a game drives privacy consent, setup, login, account
 * binding, real-name verification, anti-addiction prompts, payment, sharing and surveys. All
 * session state lives in one lazily created instance, plus static fields for the current Activity
 * and the game parameter map. Setup runs initMKAgreement when consent is still needed, then
 * initMKSDK. initMKSDK activates the device, fetches the server configuration in initSettingParams
 * and ends in initSuccess or initFail. Each login or bind call posts an HTTP method object, copies
 * the returned uuid, token and names into shared preferences, and refreshes the identity fields
 * and bind markers. Several login branches then hand off to loginSuccess or switchLoginSuccess,
 * which may open a real-name screen before telling the game. Screens open as Activities from the
 * stored context, and results reach the game through the listener fields, so initMKSDK (or
 * goLogin) must run before the other calls.
 */
package com.android.mk.game.sdk;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import com.android.mk.game.sdk.adapter.MKGiftModel;
import com.android.mk.game.sdk.adapter.MKOldGiftModel;
import com.android.mk.game.sdk.adapter.MKOldSurveyModel;
import com.android.mk.game.sdk.adapter.MKSurveyModel;
import com.android.mk.game.sdk.api.OnAFDataCommitListener;
import com.android.mk.game.sdk.api.OnInitAgreementListener;
import com.android.mk.game.sdk.api.OnInitListener;
import com.android.mk.game.sdk.api.OnInitUserSurverListener;
import com.android.mk.game.sdk.api.OnInitUserSurveyListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnMKPayStateListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXPayStatusListener;
import com.android.mk.game.sdk.api.OnRealNameVerifyListener;
import com.android.mk.game.sdk.api.OnRefreshBindAccountUIListener;
import com.android.mk.game.sdk.api.OnRefreshPhoneCodeUIListener;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.api.OnShareStateListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.entity.MKOrderInfo;
import com.android.mk.game.sdk.entity.MKShareInfo;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKActivateMethod;
import com.android.mk.game.sdk.http.api.MKAutoLoginMethod;
import com.android.mk.game.sdk.http.api.MKCheckOrderMethod;
import com.android.mk.game.sdk.http.api.MKCreateRoleMethod;
import com.android.mk.game.sdk.http.api.MKFcmOrderMethod;
import com.android.mk.game.sdk.http.api.MKInitMethod;
import com.android.mk.game.sdk.http.api.MKMobileBindMethod;
import com.android.mk.game.sdk.http.api.MKMobileLoginMethod;
import com.android.mk.game.sdk.http.api.MKMobileSendMethod;
import com.android.mk.game.sdk.http.api.MKMobileTokenBindMethod;
import com.android.mk.game.sdk.http.api.MKMobileTokenLoginMethod;
import com.android.mk.game.sdk.http.api.MKPayFcmCheckMethod;
import com.android.mk.game.sdk.http.api.MKRealNameVerifyMethod;
import com.android.mk.game.sdk.http.api.MKThreadBindMethod;
import com.android.mk.game.sdk.http.api.MKThreadLoginMethod;
import com.android.mk.game.sdk.http.api.MKTouristLoginMethod;
import com.android.mk.game.sdk.http.api.MKUserOldSurveyMethod;
import com.android.mk.game.sdk.http.api.MKUserSurveyInitMethod;
import com.android.mk.game.sdk.http.api.MKUserSurveyMethod;
import com.android.mk.game.sdk.ui.MKAccountCancelAgainTipActivity;
import com.android.mk.game.sdk.ui.MKAccountCancelCompleteActivity;
import com.android.mk.game.sdk.ui.MKAccountCancelInfoActivity;
import com.android.mk.game.sdk.ui.MKAccountCancelPrivacyActivity;
import com.android.mk.game.sdk.ui.MKAccountCancelTipActivity;
import com.android.mk.game.sdk.ui.MKBindAccountActivity;
import com.android.mk.game.sdk.ui.MKBindAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKCodeVerifyWeb;
import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.android.mk.game.sdk.ui.MKFCMTwoTipActivity;
import com.android.mk.game.sdk.ui.MKLoginInvalidActivity;
import com.android.mk.game.sdk.ui.MKOneKeyLoginLoadingActivity;
import com.android.mk.game.sdk.ui.MKPayWeb;
import com.android.mk.game.sdk.ui.MKPrivacyActivity;
import com.android.mk.game.sdk.ui.MKPrivacyNewActivity;
import com.android.mk.game.sdk.ui.MKPrivacyTipActivity;
import com.android.mk.game.sdk.ui.MKShareActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTipActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTouristTipActivity;
import com.android.mk.game.sdk.ui.MKUserCenterActivity;
import com.android.mk.game.sdk.ui.MKUserCenterLandscapeActivity;
import com.android.mk.game.sdk.ui.MKUserCenterPrivacyActivity;
import com.android.mk.game.sdk.ui.MKUserCenterPrivacyNewActivity;
import com.android.mk.game.sdk.ui.MKUserOldNoSurveyActivity;
import com.android.mk.game.sdk.ui.MKUserOldSurveyActivity;
import com.android.mk.game.sdk.ui.MKUserRealInfoWeb;
import com.android.mk.game.sdk.ui.MKUserRealNameActivity;
import com.android.mk.game.sdk.ui.MKUserSurveyActivity;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKHttpUtil;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKMobileUtil;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.android.mk.game.sdk.util.WebSocketUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Mk commplatform sdk.
 */
public class MKCommplatformSDK {
    /**
     * Result codes for the one-key verification flow. Only CODE_LOGIN_SUCCESS is compared against,
     * in the loginAuth callbacks of oneKeyLoginActivity and oneKeyBindActivity. In those callbacks
     * the returned content is then treated as the verify token.
     */
    public static final int CODE_LOGIN_CANCELD = 6002;
    public static final int CODE_LOGIN_FAILED = 6001;
    public static final int CODE_LOGIN_SUCCESS = 6000;
    private static String TAG = "MKSDK";

    /**
     * Singleton held for the rest of the process. getInstance creates it on the first call, and
     * nothing in this class clears it.
     */
    private static MKCommplatformSDK instance;
    private Application application;
    //游戏基本信息
    private static HashMap<String, String> paramsMap = new HashMap<String, String>();
    /**
     * Static Activity stored by initMKAgreement, initMKSDK, goLogin and goDJLogin. Screen
     * launches, toasts, preference reads and the one-key dialogs throughout the class go through
     * it, so one of those methods must have run first.
     */
    private static Activity context;
    /**
     * Receives initSuccess or initFail once initSettingParams finishes. It is set by initMKSDK or
     * setOnInitListener.
     */
    private OnInitListener onInitListener;
    /**
     * Game callback for login, register, bind and real-name results. runOnMainThead also needs it
     * to be non-null before it shows its one-time state-3 tip.
     */
    private OnLoginStateListener onLoginStateListener;
    /**
     * Set by share(). shareListener forwards each Umeng share event to it.
     */
    private OnShareStateListener onShareStateListener;
    /**
     * Set by pay(). payDoneHandler and the banshu order path report pay states 1, 2 or 3 to it,
     * together with mkOrderInfo.
     */
    private OnMKPayStateListener onMKPayStateListener;
    private OnMKWXPayStatusListener onMKWXPayStatusListener;
    /**
     * Receives named attribution events such as af_account_register, af_verified, event_6 and
     * event_7. In this class it is only set through setAfDataCommitListener.
     */
    private OnAFDataCommitListener afDataCommitListener;
    /**
     * Told initAgreemenSuccess at once when consent was stored earlier. Otherwise it is kept while
     * the privacy screen is shown.
     */
    private OnInitAgreementListener onInitAgreementListener;
    // 验证码UI变更Listener
    private OnRefreshPhoneCodeUIListener onRefreshPhoneCodeUIListener;
    /**
     * Asked to refreshUI(0) after a login into the current account and after every successful
     * bind, so the user-center screen picks up the new identity.
     */
    private OnRefreshUserCenterUIListener onRefreshUserCenterUIListener;
    /**
     * Asked to refreshUI() after each successful bind, so the bind screen can redraw its bound
     * markers.
     */
    private OnRefreshBindAccountUIListener onRefreshBindAccountUIListener;
    private OnMKWXLoginSuccessListener onMKWXLoginSuccessListener;
    private OnMKQQLoginSuccessListener onMKQQLoginSuccessListener;

    /**
     * Receives analytics through submitTAUserInfo(type, event, json). In this class, type 4
     * carries the user id, type 1 the register time, and type 0 a named event such as
     * mj_login_account.
     */
    private OnSubmitTADataListener onSubmitTADataListener;
    /**
     * When set to 1, goVerifyNameActivity and runWebsocket switch to their staging endpoints. It
     * only changes through setIs_test, so it must be set before those calls.
     */
    private int is_test = 0;//sdk测试环境
    /**
     * Copied from game_cfg.limit_age. Passing the current value as the fallback keeps it unchanged
     * when the key holds no integer.
     */
    private int limit_age;
    private int total_online_time;
    /**
     * Number of entries in the survey array of the last successful getUserSurvey response.
     */
    private int userSurveyNum;
    /**
     * Number of completed surveys in the last getUserOldSurvey response. A value of 0 there opens
     * the empty-history screen.
     */
    private int userOldSurveyNum;
    private String[] userOldSurveyTime;
    // 分享开关及分享参数
    private int share_open;
    /**
     * Compared with MKConstants.SCREEN_PORTRAIT in goUserCenterActivity to choose between the
     * portrait and landscape user center.
     */
    private int screenOrientation = 0;
    /**
     * Device id cached in preferences under android_id. goLogin sends it as the tourist device id
     * and also as the account for auto-login.
     */
    private String android_id;
    /**
     * Raw server uuid of the logged-in user. It is sent as uid to the anti-addiction websocket,
     * and onResume requires it to be non-empty before reconnecting.
     */
    private String fcm_uid;
    /**
     * Set by loginSuccess from its first argument. Every caller in this class passes the showName
     * value there, not the server uuid.
     */
    private String uuid;
    /**
     * Decoded by baseDecode from the qq entry of third_login during init, and exposed through
     * getQqAppID.
     */
    private String qqAppID;
    /**
     * Decoded by baseDecode from the weixin entry of third_login during init, and exposed through
     * getWeixinAppID.
     */
    private String weixinAppID;
    private String weixinAppKey;
    /**
     * Account-deletion agreement from game_other_cfg. It is also persisted in preferences under
     * delete_user_policy.
     */
    private String delete_user_policy;
    /**
     * Account name sent as user_name by phone login, phone bind, one-key bind and the pay check.
     * goDJLogin and goAutoLogin set it.
     */
    private String account;
    private String gender;
    private String birthDay;
    private String roleID; // 角色ID
    private String serverID; // 区服ID
    /**
     * True when the last loginSuccess call reported third_login_type 0, which marks a tourist
     * account.
     */
    private Boolean isVisitor;
    /**
     * Umeng app key read from share_umeng_appid. initUmeng uses it for both preInit and init.
     */
    private String MKUmengAppkey;
    /**
     * 用户协议
     */
    private String userAgreement;
    /**
     * 隐私协议
     */
    private String privacyAgreement;

    /**
     * Share credentials copied from share_config. The weixin and pengyouquan entries both write
     * the MKWeixin pair, and the qq and kongjian entries both write the MKQQ pair, so when both
     * are present the later entry in initSettingParams wins.
     */
    private String MKQQAppid;
    private String MKQQAppkey;
    private String MKWeixinAppid;
    private String MKWeixinAppkey;
    private String MKWeiboAppid;
    private String MKWeiboAppkey;
    private String MKDouyinAppid;
    private String MKDouyinAppkey;

    // 用户调查回调地址
    private String survryCallbackUrl;
    /**
     * Picture-captcha settings read from game_other_cfg keys pic_verify_url, pic_platform_id and
     * pic_code_open. This class only exposes them through getters.
     */
    private String pic_code_url;
    private String pic_code_platform_id;

    private String order_money;
    // 服务器当前时间戳
    private long current_timestamp;
    /**
     * Drives most gating. A value of 3 skips the pay check and the online-time handling in pay and
     * runOnMainThead, and 0 makes loginSuccess open verification. Any other value counts as
     * verified but not adult in runOnMainThead and onResume.
     */
    private int idCardState;//0-未认证,3-成人认证通过
    /**
     * Share request saved by share() and read by shareContent. share() must therefore run before
     * shareContent, which dereferences it.
     */
    private MKShareInfo mkShareInfo;

    /**
     * Per-provider switches from third_login, where 1 means enabled. The one-key dialog layouts
     * treat the default 2 as off, and they show a provider icon only when its value is exactly 1.
     */
    private int phoneOpenState = 2;// 手机登录
    private int qqOpenState = 2;// QQ登录
    private int weixinOpenState = 2;// 微信登录

    /**
     * Bind markers written by jxBindThirdData. When bound, bindPhone becomes 1, bindWeixin 2 and
     * bindQQ 3, and 0 otherwise. The bind dialog compares against exactly 2 and 3.
     */
    private int bindPhone = 0;
    private int bindWeixin = 0;
    private int bindQQ = 0;

    /**
     * When true, phone, third-party and one-key logins close every screen and report loginSuccess
     * instead of treating the result as an in-game account switch. It also disables the
     * same-account shortcut.
     */
    private Boolean isLoginInvaildIn = false;// 登录失效时，弹出IN界面标志位
    /**
     * Set true by switchLoginSuccess and false by loginSuccess. The real-name completion paths
     * read it to decide which of the two to report once verification is done.
     */
    private Boolean isSwitchLogin = false;//判断是否是切换账号

    /**
     * Set true by each successful login response. onResume requires it before reconnecting the
     * websocket.
     */
    private Boolean isLogin = false;// 判断是否登录

    /**
     * Reloaded from the needFcmTip preference in runOnMainThead. That preference is set true
     * whenever the server reports zero online time.
     */
    private Boolean needFcmTip = true;

    /**
     * Re-armed to true in onResume when the user is verified but not adult, meaning idCardState is
     * neither 0 nor 3.
     */
    private Boolean need22_8FcmTip = true;
    /**
     * Re-armed to true in onResume, together with tour2NeedFcmTip, when idCardState is 0.
     */
    private Boolean tourNeedFcmTip = true;

    private Boolean tour2NeedFcmTip = true;

    /**
     * These three switches use 1 for on and 2 for off. pay and runOnMainThead treat 2 as no
     * restriction, and initSettingParams overwrites them only when the server sends the matching
     * key.
     */
    private int fcmOnlineTimeOpen = 2; // 是否开启游客在线时长控制
    private int fcmOpen = 2; // 是否开启防沉迷验证
    private int fcmPayOpen = 2; // 是否开启游客充值限制
    /**
     * 是否需要实名认证
     */
    private Boolean isRealNameVerify = false;
    /**
     * 支付是否需要实名认证
     */
    private Boolean isPayRealNameVerify = false;
    /**
     * 未实名认证用户上报用户，防沉迷弹框是否需要实名认证
     */
    private Boolean isFCMRealNameVerify = false;
    /**
     * Default anti-addiction tip text. runOnMainThead replaces it with the mk_fcm_text_10 resource
     * in one case, and the tip screens receive it as the fcm_tip_msg extra.
     */
    private String fcmMsg = "亲爱的玩家，根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》的规定，未成年玩家仅可在周五、周六、周日和法定节假日的20时至21时登录游戏，其他时间无法进行游戏。\n" + "\n" + "您当前账号为未成年人账号，已被纳入防沉迷系统中。请合理安排游戏时间，注意休息哦。";
    /**
     * Tourist time limit in seconds, 60 * 60 = 3600 by default. It is overwritten by
     * game_cfg.fcm_limit_time when that key is non-empty.
     */
    private int fcmTime = 60 * 60; // 游客在线时间限制(单位：秒)

    /**
     * 分享结果回调，转发给游戏设置的分享监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Each callback uses the platform's toString as the name, and events are dropped when no
        // share listener was set.
        @Override
        public void onStart(SHARE_MEDIA media) {
            Log.w(TAG, "onStart" + media);
            if (onShareStateListener != null) {
                onShareStateListener.shareStart(media.toString());
            }
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            Log.w(TAG, "onResult" + media);
            if (onShareStateListener != null) {
                onShareStateListener.shareSuccess(media.toString());
            }
        }

        // getMessage may return null, and that value is passed to shareFail unchanged.
        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            Log.w(TAG, "onError" + media + throwable.getMessage());
            if (onShareStateListener != null) {
                onShareStateListener.shareFail(media.toString(), throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            Log.w(TAG, "onCancel" + media);
            if (onShareStateListener != null) {
                onShareStateListener.shareCancel(media.toString());
            }
        }
    };

    /**
     * Last play_time value read from preferences in runOnMainThead. A value of 4 there selects the
     * state-2 tip with replacement text.
     */
    private int savedPlayTime = 0;

    /**
     * Order of the latest pay call. payDoneHandler, the banshu callbacks, commitPayInitOrder and
     * the retry after verification all read it, so a new pay call replaces the one they report.
     */
    private MKOrderInfo mkOrderInfo;

    /**
     * Local pay result text that checkOrder consults only when the server answers status 6. There
     * "1" maps to message 3, "2" to 2 and "0" to 1, and it is cleared afterwards.
     */
    private String payStatus;

    /**
     * Becomes true when the one-key SDK returns 7000 from init or pre-login. While it is false,
     * oneKeyLoginActivity and oneKeyBindActivity fall back to the manual phone screens.
     */
    private Boolean isGetPhoneNumber = false;// 是否获取过手机号

    /**
     * A value of 1 means the survey is open. getUserSurvey returns at once when it is 0, and the
     * survey-open queries and goUserCenterActivity(int) refresh it.
     */
    private int userSurveyOpen = 0;// 新版是否开启问卷调查

    /**
     * Rebuilt as a new list on each getUserSurvey success and read through getSurveyList. It stays
     * null until the first successful fetch.
     */
    private List<MKSurveyModel> surveyList;
    /**
     * 老调研所需参数
     */
    private List<MKOldSurveyModel> oldSurveyList;

    /**
     * Stored by goUserCenterActivity(int). A value of 0 there triggers a survey-state refresh
     * before the user center opens.
     */
    private int isEnterGame = 0;
    private List<String[]> giftOldIcon = new ArrayList<>();
    private List<String[]> giftOldNum = new ArrayList<>();

    /**
     *  决定游戏开发者是否使用CP提供的叠加防沉迷
     */
    private int cp_real_verify_open = 0;

    /**
     *  游戏开发者设置使用SDK提供的领域认证时，控制是否显示认证结果。
     */
    private Boolean isCustomRealName = false;

    /**
     * Set when SDK-side anti-addiction applies to the session, which includes any login with
     * cp_real_verify_open 0 and any game-side verification success. onResume reconnects the
     * websocket only when it is true.
     */
    private Boolean isNeedFCM = false;

    /**
     * 支持也登录方式集合
     */
    private ArrayList<String> loginTypeSetting = new ArrayList<>();
    /**
     * 存储游戏设置的设置手机号码登录类型的集合
     */
    private ArrayList<String> phoneLoginTypeSetting = new ArrayList<>();

    /**
     * When true, a login into the current account by phone or third party finishes one more screen
     * before the switch tip opens.
     */
    private Boolean isSwitchAccountPhone = false;

    // 图形验证码
    private int pic_code_open = 2;

    /**
     * True only while the last parsed bind list contained type 6.
     */
    private Boolean isBindedPhone = false;

    /**
     * Set by goLogin when no session is stored and the Android id begins with "00000". In that
     * case the switch-account screen opens instead of a tourist login.
     */
    private Boolean isAndroidIDException = false;

    /**
     * 分享方式列表
     */
    private ArrayList<String> shareModeList = new ArrayList<>();
    /**
     * Platforms usable for text shares. qq and douyin are never added here, while the general list
     * and the video list include them.
     */
    private ArrayList<String> shareModeTextList = new ArrayList<>();
    /**
     * Platforms usable for video shares. Every configured platform is added here, with the
     * kongjian key stored as qzone.
     */
    private ArrayList<String> shareModeVideoList = new ArrayList<>();

    /**
     * Per-platform flags, reset to false and set again from share_config on each init run where
     * sharing is on. initUmeng registers only the platforms flagged true.
     */
    private Boolean isWeixinShareOpen = false;
    private Boolean isQQShareOpen = false;
    private Boolean isWeiboShareOpen = false;
    private Boolean isDouyinShareOpen = false;
    private int isShareOpen = 0; // 0:关闭 1:开启

    /**
     * Sent as mj_change_role_entrance with each mj_change_account event. The default is
     * "game_call", and it changes only through its setter.
     */
    private String switchAccountEntrance = "game_call";
    /**
     * Sent as mj_certificate_mode in every certificate event. loginSuccess and switchLoginSuccess
     * set it to "default" for the built-in screen or "formwork" for the web page.
     */
    private String certificateMode = "customize";

    /**
     * True when game_cfg.is_banshu equals "1". pay then sends the order directly instead of
     * opening the pay page, and showWelcome shows nothing.
     */
    private Boolean isBanshuPackage = false;

    // 客户端用户协议，隐私政策
    private String privacy_agreement_url, user_policy;

    /**
     * Set to 1, 2 or 3 for pay-check errors 10002, 10003 and 10004 before tip one opens. Other
     * code reads it through getPayFCMType.
     */
    private int payFCMType = 0;//支付防沉迷弹框类型

    /**
     * Limits the state-3 tip in runOnMainThead to once per login. loginSuccess clears it, and
     * switchLoginSuccess leaves it as is.
     */
    private Boolean isFirst = false;

    /**
     * Charge-hiding rules read together with isChargeHide, and only when game_other_cfg has
     * tt_charge_hide_open. This class only exposes them through getters.
     */
    private JSONArray tt_charge_hide_rule;

    private int isChargeHide = 0;


    /**
     * Package-private, so code outside this package obtains the object through getInstance.
     */
    MKCommplatformSDK() {
    }


    /**
     * Asks the server for the state of order_id and turns the answer into a payDoneHandler
     * message. Status 0 sends 1, status 1 sends 2, status 6 defers to the locally recorded
     * payStatus, and any other status sends 3. A non-zero error shows the server msg and sends
     * nothing. Every outcome, including network failure and unparsable bodies, ends by finishing
     * all screens tracked by MKActivityManager.
     */
    public void checkOrder(String order_id, Activity activity) {
        MKCheckOrderMethod method = new MKCheckOrderMethod();
        // Credentials are read from preferences rather than fields, so the token from the most
        // recent login or bind is the one sent.
        String uuid = (String) MKSharedPreferencesUtil.getParam(MKCommplatformSDK.getContext(), "uuid", "");
        String ssid = (String) MKSharedPreferencesUtil.getParam(MKCommplatformSDK.getContext(), "token", "");
        method.uuid = uuid;
        method.ssid = ssid;
        method.order_id = order_id;
        method.post(MKCommplatformSDK.getContext(), new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "==checkOrder==" + content);
                JSONObject resultsObject = null;
                try {
                    // A body that is not JSON leaves resultsObject null. No pay state is sent, and
                    // the screens are still closed below.
                    resultsObject = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (resultsObject != null) {
                    int code = resultsObject.optInt("error");
                    if (code != 0) {
                        Toast.makeText(MKCommplatformSDK.getContext(), resultsObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        MKActivityManager.getAppManager().finishAllActivity();
                        return;
                    } else {
                        JSONObject dataObject = resultsObject.optJSONObject("data");
                        if (dataObject != null) {
                            int status = dataObject.optInt("status");
                            Log.d(TAG, "==checkOrder1==" + status);
                            // Example: status 0 sends message 1 and payDoneHandler calls
                            // payStateCallBack(1, order). Status 7 sends 3. A response with error
                            // 0 but no data object sends nothing.
                            if (status == 0) {
                                payDoneHandler.sendEmptyMessage(1);
                            } else if (status == 1) {
                                payDoneHandler.sendEmptyMessage(2);
                            } else if (status == 6) {
                                // 以本地记录的支付状态决定回调结果
                                if ("1".equals(payStatus)) {
                                    payDoneHandler.sendEmptyMessage(3);
                                } else if ("2".equals(payStatus)) {
                                    payDoneHandler.sendEmptyMessage(2);
                                } else if ("0".equals(payStatus)) {
                                    payDoneHandler.sendEmptyMessage(1);
                                } else {
                                    payDoneHandler.sendEmptyMessage(3);
                                }
                                // Cleared so that a later status-6 answer for another order does
                                // not reuse this order's local result.
                                setPayStatus("");
                            } else {
                                payDoneHandler.sendEmptyMessage(3);
                            }
                        }
                    }
                }
                // Reached after any non-error response, including one without a data object. The
                // error branch above already closed the screens and returned.
                MKActivityManager.getAppManager().finishAllActivity();
            }

            @Override
            public void onFailure(Throwable error) {
                MKActivityManager.getAppManager().finishAllActivity();
            }
        });
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static MKCommplatformSDK getInstance() {
        // Created on the first call. The callbacks inside this class that call getInstance get
        // this same object back.
        if (instance == null) {
            instance = new MKCommplatformSDK();
        }
        return instance;
    }

    /**
     * <p/>
     *
     * @param userAgreement    用户隐私权政策
     * @param privacyAgreement 隐私政策
     */
    public void initMKAgreement(Activity activity, int screenOrientation, String userAgreement, String privacyAgreement, OnInitAgreementListener onInitAgreementListener) {
        // Records the agreement URLs, orientation and listener. It then either reports success at
        // once, when UserPolicyActivate is already true in preferences, or opens
        // MKPrivacyNewActivity to collect consent. The URLs are copied into user_policy and
        // privacy_agreement_url here, so the privacy screen has them before any server
        // configuration arrives.
        context = activity;
        this.userAgreement = userAgreement;
        this.privacyAgreement = privacyAgreement;
        this.screenOrientation = screenOrientation;
        this.onInitAgreementListener = onInitAgreementListener;
        // The cast expects the stored value to be a boolean. The default false covers a first
        // launch with nothing stored.
        boolean isActivate = (boolean) MKSharedPreferencesUtil.getParam(activity, "UserPolicyActivate", false);
        if (isActivate) { // 已激活
            // onInitAgreementListener is dereferenced without a null check, so callers must pass
            // one.
            onInitAgreementListener.initAgreemenSuccess();
        } else {
            user_policy = userAgreement;
            privacy_agreement_url = privacyAgreement;
            Intent intent = new Intent();
            intent.setClass(activity, MKPrivacyNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * 初始化游戏sdk
     *
     * @param activity  当前的Activity
     * @param paramsMap sdk需要参数Map
     * @param listener  游戏初始化结果回调函数
     */
    public void initMKSDK(Activity activity, HashMap<String, String> paramsMap, int screenOrientation, OnInitListener listener, OnLoginStateListener loginStateListener, OnSubmitTADataListener submitTADataListener) {
        // Stores the context, parameters and listeners, and starts crash reporting when
        // bugly_appid is set. It then starts activation, which chains into initSettingParams and
        // finally initSuccess or initFail. It also initializes one-key verification and, about one
        // second later on a background thread, asks for a pre-login number.
        context = activity;
        // Replaces the static map. pay, goVerifyNameActivity and runWebsocket later read
        // game_secret, game_key and game_id from it.
        this.paramsMap = paramsMap;
        this.onInitListener = listener;
        this.screenOrientation = screenOrientation;
        this.onLoginStateListener = loginStateListener;
        this.onSubmitTADataListener = submitTADataListener;
        // A missing or empty bugly_appid skips crash reporting. The rest of initialization
        // continues either way.
        if (paramsMap.get("bugly_appid") != null && paramsMap.get("bugly_appid").length() > 0) {
            CrashReport.initCrashReport(activity, paramsMap.get("bugly_appid"), false);
        }

        activate();
        initOneKeyInit();
        // Runs initOneKeyLoginInfo about one second after initOneKeyInit was called. An interrupt
        // only cuts the wait short, and the pre-login still runs.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                initOneKeyLoginInfo();
            }
        }.start();
    }

    /**
     * Starts the one-key verification SDK with debug logging on. Code 7000 sets isGetPhoneNumber,
     * and any other code leaves it as it was.
     */
    private void initOneKeyInit() {
        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.init(context, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String s) {
                MKLogger.e(TAG, "onResult: code=" + code + "==" + s);
                if (code == 7000) {
                    isGetPhoneNumber = true;
                }
            }
        });
    }

    /**
     * Runs on the background thread started by initMKSDK. If verification is not available on this
     * device, isGetPhoneNumber is forced false, so login and bind use the manual phone screens.
     * Otherwise a pre-login with a 5000 ms timeout sets the flag true on code 7000.
     */
    private void initOneKeyLoginInfo() {
        boolean isInit = JVerificationInterface.checkVerifyEnable(context);
        MKLogger.e(TAG, "initOneKeyLoginInfo=" + isInit);
        if (!isInit) {
            isGetPhoneNumber = false;
            return;
        }
        JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String s) {
                MKLogger.e(TAG, "onResult: code=" + code + s);
                if (code == 7000) {
                    isGetPhoneNumber = true;
                }
            }
        });
    }

    /**
     * 用户激活
     */
    private void activate() {
        // Activates the device only once per install. When MKSDKActivate is not yet stored, it
        // posts MKActivateMethod and stores the flag only for error 0. initSettingParams runs
        // exactly once per call on every path, so loading the configuration never depends on
        // activation succeeding.
        MKLogger.i(TAG, "activate");
        boolean isActivate = (boolean) MKSharedPreferencesUtil.getParam(context, "MKSDKActivate", false);
        if (!isActivate) {
            // 未激活
            MKActivateMethod method = new MKActivateMethod();
            method.post(new MKAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // Runs before the body is parsed, so a rejected or unparsable activation still
                    // moves on to loading the configuration. Only the stored flag depends on the
                    // result.
                    initSettingParams();
                    JSONObject resultsObject = null;
                    try {
                        resultsObject = new JSONObject(content);
                    } catch (JSONException e) {
                    }
                    if (resultsObject != null) {
                        int error = resultsObject.optInt("error");
                        if (error != 0) {
                            return;
                        } else {
                            MKSharedPreferencesUtil.setParam(context, "MKSDKActivate", true);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    initSettingParams();
                }
            });
        } else {
            initSettingParams();
        }
    }


    /**
     * 按消息类型回调支付结果
     */
    public Handler payDoneHandler = new Handler() {
        // The handler was built with the Looper of the thread that created the instance, so pay
        // callbacks run there. Messages 1, 2 and 3 become payStateCallBack with the same number
        // and the current mkOrderInfo. Other numbers, and a missing listener, are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (onMKPayStateListener != null) {
                switch (msg.what) {
                    case 1:
                        onMKPayStateListener.payStateCallBack(1, mkOrderInfo);
                        break;
                    case 2:
                        onMKPayStateListener.payStateCallBack(2, mkOrderInfo);
                        break;
                    case 3:
                        onMKPayStateListener.payStateCallBack(3, mkOrderInfo);
                        break;
                }
            }

        }
    };

	/**
	 * Fetches the game configuration and copies it into fields: anti-addiction switches, charge
	 * hiding, real-name mode, the banshu flag, age limit, server time, login providers, captcha
	 * settings, agreement URLs and share credentials. An error code, a missing data, game_cfg or
	 * game_other_cfg object, a JSON error or a network failure reports initFail. A full parse ends
	 * in initSuccess.
	 */
	private void initSettingParams() {
		// Tells the Tencent SDK that permission was granted before any of its login or share
		// calls. The login lists are then cleared so that repeated init runs do not duplicate
		// entries.
		Tencent.setIsPermissionGranted(true);
		loginTypeSetting.clear();
		phoneLoginTypeSetting.clear();
		// 获取初始化配置
		MKInitMethod method = new MKInitMethod();
		method.post(new MKAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				MKLogger.i(TAG, "initSettingParams:" + (response == null ? 0 : response.length()));
				try {
					JSONObject json = new JSONObject(response);
					if (json != null) {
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
								// getInt throws when the value is not an integer. That lands in
								// the catch below, which reports initFail and leaves the remaining
								// fields unread.
								isChargeHide = game_other_cfg.getInt("tt_charge_hide_open");
								tt_charge_hide_rule = game_other_cfg.optJSONArray("tt_charge_hide_rule");
							}

							// 游客防沉迷在线时长开关
							if (game_cfg.optString("online_time_open") != null
									&& game_cfg.optString("online_time_open")
											.length() > 0) {
								// optString returns "" for a missing key, not null, so the length
								// check keeps the default 2 when online_time_open is absent. The
								// next two blocks rely on the same behavior.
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
								// Example: fcm_limit_time "5400" sets fcmTime to 5400 seconds. A
								// non-numeric string such as "abc" passes the length check, and
								// optInt turns it into 0.
								fcmTime = game_cfg.optInt("fcm_limit_time");
							}
							if (game_cfg.optString("fcm_tips") != null
									&& game_cfg.optString("fcm_tips").length() > 0) {
								// Any non-empty fcm_tips resets the stored play_time counter to 0.
								// runOnMainThead compares that counter with 4.
								MKSharedPreferencesUtil.setParam(context, "play_time", 0);
							}
							// 个人实名制开关
							if (game_cfg.has("cp_real_verify_open")) {
								// "1" and "2" are kept, and any other value becomes 0, while an
								// absent key keeps the previous value. loginSuccess treats 0 as
								// the built-in name screen, 2 as the web verification page and 1
								// as verification handled by the game.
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
								// Only the exact string "1" marks a banshu package. An absent key
								// leaves the previous value, which starts as false.
								if (game_cfg.optString("is_banshu").equals("1")) {
									isBanshuPackage = true;
								} else {
									isBanshuPackage = false;
								}
							}

							if (game_cfg.has("limit_age")) {
								// Passing the current value as fallback keeps it when the key is
								// present but not numeric.
								limit_age = game_cfg.optInt("limit_age", limit_age);
							}

							//获取当前时间戳
							current_timestamp = game_cfg.optLong("current_timestamp");

							// 第三方登录配置
							JSONArray jsonArray = game_other_cfg.optJSONArray("third_login");
							// Only the jiguang, qq and weixin providers are handled; other entries
							// are ignored, and so is a missing array.
							for(int i = 0;jsonArray != null && i<jsonArray.length();i++) {
								String provider  = ((JSONObject)jsonArray.get(i)).optString("provider");
								// 手机登录
								if ("jiguang".equals(provider)) {
									// The phone entry adds its label only to loginTypeSetting. The
									// qq and weixin entries add to both lists, and any other
									// provider is ignored.
									phoneOpenState = ((JSONObject)jsonArray.get(i)).optInt("open");
									if (phoneOpenState == 1) {
										loginTypeSetting.add("手机");
									}
								// QQ登录
								} else if (("qq").equals(provider)) {
									// The appid arrives encoded. baseDecode strips it down to the
									// plain id before it is logged and stored.
									qqAppID = ((JSONObject)jsonArray.get(i)).optString("appid");
									qqAppID = baseDecode(qqAppID);
									MKLogger.d(TAG, "=qqAppID="
											+ qqAppID);
									qqOpenState =((JSONObject)jsonArray.get(i)).optInt("open");
									if (qqOpenState == 1) {
										// QQ is stored as the provider string "qq", while weixin
										// is stored as the label "微信". The one-key dialogs look up
										// exactly these two strings to decide which icon goes on
										// the left.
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

							// optInt gives 0 when pic_code_open is missing, which replaces the
							// default 2.
							pic_code_open = game_other_cfg
									.optInt("pic_code_open");
							pic_code_platform_id = game_other_cfg
									.optString("pic_platform_id");
							pic_code_url = game_other_cfg
									.optString("pic_verify_url");
							// The server URL wins. An empty value falls back to the agreement
							// passed to initMKAgreement, which is null when that method was never
							// called.
							user_policy = game_other_cfg
										.optString("user_policy");
							if(user_policy==null||user_policy.length()==0){
								user_policy = userAgreement;
							}
							privacy_agreement_url = game_other_cfg
										.optString("privacy_agreement_url");
							if(privacy_agreement_url==null||privacy_agreement_url.length()==0){
								privacy_agreement_url = privacyAgreement;
							}
							// Only user_policy and delete_user_policy are persisted. The privacy
							// URL stays in memory only.
							MKSharedPreferencesUtil.setParam(context,"user_policy",user_policy);
							// 删除用户协议
							delete_user_policy = game_other_cfg
									.optString("delete_user_policy");
							MKSharedPreferencesUtil.setParam(context,"delete_user_policy",delete_user_policy);
							// 分享开关及分享配置
							share_open = game_other_cfg
									.optInt("share_open");
							// Share setup runs only when share_open is 1. The three mode lists are
							// rebuilt from scratch, so platforms removed on the server disappear
							// on the next init.
							if (share_open == 1) {
								isShareOpen = 1;
								shareModeList.clear();
								shareModeTextList.clear();
								shareModeVideoList.clear();

								MKUmengAppkey = game_other_cfg.optString("share_umeng_appid");
								JSONObject share_config = game_other_cfg.optJSONObject("share_config");
								if (share_config == null) {
									// A missing share_config is treated as empty. Every platform
									// stays off, but Umeng is still initialized below.
									share_config = new JSONObject();
								}
								isWeixinShareOpen = false;
                                isQQShareOpen = false;
								isWeiboShareOpen = false;
								isDouyinShareOpen = false;
								// 只记录平台名，不记录密钥
								MKLogger.i(TAG, "share_config:"+(share_config == null ? null : share_config.names()));

								// Each platform key appends its name to the mode lists in a fixed
								// order: weixin, pengyouquan, qq, qzone, weibo, douyin. The share
								// menu therefore sees that order no matter how the server orders
								// its keys.
								if(share_config.has("weixin")){
									JSONObject weixin = share_config.optJSONObject("weixin");
									MKWeixinAppid = weixin.optString("app_id");
									MKWeixinAppkey = weixin.optString("app_secret");
									isWeixinShareOpen = true;

									shareModeList.add("weixin");
									shareModeTextList.add("weixin");
									shareModeVideoList.add("weixin");

								}

								// pengyouquan writes the same weixin credential fields and flag.
								// When both keys exist, its app_id and app_secret replace those
								// read from weixin.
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
								// The server key kongjian writes the QQ credentials and is listed
								// under the name qzone in all three mode lists.
								if(share_config.has("kongjian")){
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

								// Runs after every credential above is set, because initUmeng
								// reads those flags and ids to register each platform.
								initUmeng();

							} else {
								isShareOpen = 0;
							}

							// Reached only after every field above was read. The game learns
							// through onInitListener that the SDK is ready.
							initSuccess();
						}
					}
				} catch (JSONException e) {
					// A JSON error stops parsing midway, for example from getInt or from an array
					// entry. Fields read before it stay set while initFail is reported.
					initFail();
				}
			}

			@Override
			public void onFailure(Throwable e) {
				// 请求失败
				initFail();
				// Shown after initFail so the player also sees the network error. The text is the
				// mk_network_error string taken from the Application's resources.
				mkToast(
						context,
						context.getApplication().getApplicationContext()
								.getResources()
								.getString(MKResourceUtil.getString(context.getApplication(),
										"mk_network_error"))).show();
			}
		});
	}

	/**
	 * Pre-initializes and initializes Umeng with MKUmengAppkey and the channel "umeng". It then
	 * registers app keys and a FileProvider authority of the form "<package>.fileprovider" for
	 * each enabled platform. It must run after initSettingParams has filled the share credentials,
	 * and it is only called from there.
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
			// setBytedance receives the douyin app id as both its first and second argument,
			// followed by the secret and the provider authority.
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

		// Stores role, server and callback URL for the later getUserSurvey and bind calls, then
		// asks the server whether the survey is open. The listener gets true only for error 0 with
		// data.is_open equal to 1. Every other outcome, including network and JSON failures,
		// reports false. userSurveyOpen changes only when a data object is present.
		serverID = serverId;
		roleID = roleId;
		survryCallbackUrl = callbackUrl;
		MKUserSurveyInitMethod method = new MKUserSurveyInitMethod();
		method.role_id = roleId;
		method.server_id = serverId;
		method.callbackUrl = callbackUrl;
		// uuid and token come from preferences, so a logged-in session is expected here. Empty
		// strings are sent when none is stored.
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
	 * Saves the request and listener, then opens the share menu. shareContent reads mkShareInfo
	 * later, so this call must come before any platform is chosen.
	 */
	public void share(MKShareInfo info,OnShareStateListener onShareStateListener) {
		this.onShareStateListener = onShareStateListener;
		mkShareInfo = info;
		goShareActivity();
	}

    /**
     * Refuses a platform whose app is not installed, with a toast. Otherwise it closes the top
     * screen and builds a Umeng ShareAction according to the share mode: 0 image, 1 text, 2 video.
     * Results come back through shareListener. Platforms other than the four checked here are
     * shared without an install check.
     */
    public void shareContent(SHARE_MEDIA share_media) {
        if (share_media.equals(SHARE_MEDIA.WEIXIN) && !(UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN))) {
            mkToast(context, "您还未安装此应用，请安装之后重试").show();
            return;
        }
        if (share_media.equals(SHARE_MEDIA.QQ) && !(UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ))) {
            mkToast(context, "您还未安装此应用，请安装之后重试").show();
            return;
        }
        if (share_media.equals(SHARE_MEDIA.SINA) && !(UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA))) {
            mkToast(context, "您还未安装此应用，请安装之后重试").show();
            return;
        }
        if (share_media.equals(SHARE_MEDIA.BYTEDANCE) && !(UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.BYTEDANCE))) {
            mkToast(context, "您还未安装此应用，请安装之后重试").show();
            return;
        }
        MKActivityManager.getAppManager().finishActivity();  //关闭分享菜单
        UMImage umImage = null;
        // Image sources by sharePicType: 0 URL, 1 file name, 2 drawable resource name, 3 bitmap, 4
        // byte array. Share modes other than 0, 1 and 2 build nothing and trigger no callback.
        if (mkShareInfo.getShareMode() == 0) {
            //图片分享
            if (mkShareInfo.getSharePicType() == 0) {
                umImage = new UMImage(context, mkShareInfo.getPicUrl());
            } else if (mkShareInfo.getSharePicType() == 1) {
                umImage = new UMImage(context, mkShareInfo.getPicFileName());
            } else if (mkShareInfo.getSharePicType() == 2) {
                umImage = new UMImage(context, MKResourceUtil.getDrawable(context, mkShareInfo.getPicName()));
            } else if (mkShareInfo.getSharePicType() == 3) {
                umImage = new UMImage(context, mkShareInfo.getPicBitmap());
            } else if (mkShareInfo.getSharePicType() == 4) {
                umImage = new UMImage(context, mkShareInfo.getPicByte());
            }

            // The thumbnail name is looked up as a drawable resource in this package, whatever
            // source the main image used.
            if (mkShareInfo.getThumb() != null && mkShareInfo.getThumb().length() > 0) {
                umImage.setThumb(new UMImage(context, MKResourceUtil.getDrawable(context, mkShareInfo.getThumb())));
            }
            // SCALE compression is applied to the main image before sharing.
            umImage.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(context)
                    .withText(mkShareInfo.getShareText())
                    .setPlatform(share_media)
                    .withMedia(umImage)
                    .setCallback(shareListener).share();
        } else if (mkShareInfo.getShareMode() == 1) {
            //文本分享
            new ShareAction(context)
                    .withText(mkShareInfo.getShareText())
                    .setPlatform(share_media)
                    .setCallback(shareListener).share();
        } else if (mkShareInfo.getShareMode() == 2) {
            //视频分享
            UMVideo video = new UMVideo(mkShareInfo.getShareVideourl());
            video.setTitle(mkShareInfo.getShareTitle());  //视频的标题
            if (mkShareInfo.getShareVideoThumb() != null && mkShareInfo.getShareVideoThumb().length() > 0) {
                video.setThumb(new UMImage(context, mkShareInfo.getShareVideoThumb()));  //视频的缩略图
            }
            video.setDescription(mkShareInfo.getShareDesc()); //视频的描述

            new ShareAction(context)
                    .withText(mkShareInfo.getShareText())
                    .setPlatform(share_media)
                    .withMedia(video)
                    .setCallback(shareListener).share();
        }
    }

    /**************************************************************************************************************************************
     * 问卷接口
     **************************************************************************************************************************************/

    public void initUserSurvey(String roleID, String serverId){
        // Only records role and server ids for later survey, bind and user-center calls. No
        // request is sent, and the survey callback URL is left unchanged.
        this.serverID = serverId;
        this.roleID = roleID;
    }


    /**
     * 用户问卷调查
     *
     */

    public void getUserSurvey(Activity activity) {
        //userSurveyOpen = 0:关闭问卷接口
        if (userSurveyOpen == 0){
            return;
        }

        // The callback URL comes from the four-argument isUserSurveyOpen. It stays null when only
        // initUserSurvey or the three-argument overload ran before.
        MKUserSurveyMethod mkUserSurveyMethod = new MKUserSurveyMethod();
        mkUserSurveyMethod.server_id = this.serverID;
        mkUserSurveyMethod.role_id = this.roleID;
        mkUserSurveyMethod.callbackUrl = this.survryCallbackUrl;
        mkUserSurveyMethod.token = (String) MKSharedPreferencesUtil.getParam(activity, "token", "");
        mkUserSurveyMethod.uuid = (String) MKSharedPreferencesUtil.getParam(activity, "uuid", "");
        mkUserSurveyMethod.post(new MKLoadingHandler(activity) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "getUserSurvey:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject != null) {
                        // Code 1 opens the survey screen with argument 0; any other nonzero code
                        // ends silently with no screen shown.
                        if (jsonObject.optInt("error") != 0) {
                            if (jsonObject.optInt("error") != 1) {
                                return;
                            }
                            goUserSurveyActivity(0);
                            return;
                        }
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null) {

                            return;
                        }
                        // getJSONArray and getString throw on missing keys. The catch below only
                        // logs the error, so no survey screen opens, and userSurveyNum may already
                        // be updated.
                        JSONArray jsonArray = dataObject.getJSONArray("survey");
                        // userSurveyNum and surveyList are replaced before the survey screen
                        // opens, so the screen reads this response's data.
                        userSurveyNum = jsonArray.length();
                        surveyList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            MKSurveyModel mkSurveyModel = new MKSurveyModel();
                            mkSurveyModel.surveyTime = obj.getString("countdown");
                            mkSurveyModel.surveyUrl = obj.getString("survey_url");

                            //获取礼包奖励
                            JSONArray giftContent = obj.getJSONArray("gift_content");
                            for (int j = 0; j < giftContent.length(); j++) {
                                MKGiftModel mkGiftModel = new MKGiftModel();
                                JSONObject gift = giftContent.getJSONObject(j);
                                mkGiftModel.giftImage = gift.getString("icon_url");
                                mkGiftModel.giftNum = gift.getString("gift_num");
                                mkSurveyModel.giftList.add(mkGiftModel);
                            }

                            surveyList.add(mkSurveyModel);

                        }
                        // Argument 1 tells the survey screen that surveyList was just filled. The
                        // error-1 branch above opens it with 0 and leaves the old list in place.
                        goUserSurveyActivity(1);
                    }
                } catch (JSONException e) {
                    MKLogger.i(TAG, "exception:" + e);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //问卷历史记录
    public void getUserOldSurvey() {
        // Fetches completed surveys for the stored role and server. It opens the history screen
        // with oldSurveyList filled, or the empty-history screen for an error code, zero entries
        // or a parse failure. A missing data object opens nothing, and a network failure shows a
        // toast.
        MKUserOldSurveyMethod mkUserOldSurveyMethod = new MKUserOldSurveyMethod();
        mkUserOldSurveyMethod.server_id = this.serverID;
        mkUserOldSurveyMethod.role_id = this.roleID;
        mkUserOldSurveyMethod.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        mkUserOldSurveyMethod.post(new MKLoadingHandler(context) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "getUserOldSurvey:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("error") != 0) {
                            goUserOldNoSurveyActivity();  //显示无问卷历史记录
                            return;
                        } else {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject == null) {

                                return;
                            }
                            JSONArray jsonArray = dataObject.getJSONArray("survey");
                            // Example: an array of length 0 shows the empty screen. An array of
                            // length 2 builds two models, each with its gift list, before the
                            // history screen opens.
                            userOldSurveyNum = jsonArray.length();
                            if (userOldSurveyNum == 0) {
                                goUserOldNoSurveyActivity();  //显示无问卷历史记录
                            } else {
                                oldSurveyList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MKOldSurveyModel mkOldSurveyModel = new MKOldSurveyModel();
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    mkOldSurveyModel.surveyTime = obj.getString("complete_time");

                                    //获取礼包奖励
                                    JSONArray giftContent = obj.getJSONArray("gift_content");
                                    for (int j = 0; j < giftContent.length(); j++) {
                                        MKOldGiftModel mkGiftModel = new MKOldGiftModel();
                                        JSONObject gift = giftContent.getJSONObject(j);
                                        mkGiftModel.giftImage = gift.getString("icon_url");
                                        mkGiftModel.giftNum = gift.getString("gift_num");
                                        mkOldSurveyModel.giftList.add(mkGiftModel);
                                    }
                                    oldSurveyList.add(mkOldSurveyModel);
                                }
                                goUserOldSurveyActivity();
                            }
                        }
                    }
                } catch (JSONException e) {
                    goUserOldNoSurveyActivity();  //显示无问卷历史记录
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });
    }

    /**************************************************************************************************************************************
     * 登录接口
     **************************************************************************************************************************************/
    public void goLogin(Activity activity) {
        // Entry point for default login. A stored uuid means an earlier session, so token
        // auto-login runs with the Android id as account. With no session, an Android id starting
        // with "00000" opens the switch-account screen instead of creating a tourist. Any other id
        // runs a tourist login keyed on the Android id.
        context = activity;
        String uuid = (String) MKSharedPreferencesUtil.getParam(activity, "uuid", "");
        MKLogger.i(TAG,"uuid=" + uuid);
        // The Android id is cached in preferences on first use, so later logins send the same
        // value even if the device call would answer differently.
        android_id = (String) MKSharedPreferencesUtil.getParam(activity, "android_id", "");
        if (android_id == null || android_id.length() == 0) {
            android_id = MKMobileUtil.getAndroidId();
            MKSharedPreferencesUtil.setParam(activity, "android_id", android_id);
        }
        MKLogger.i(TAG, "android_id:" + android_id);
        MKLogger.i(TAG, "save_androidid:" + MKSharedPreferencesUtil.getParam(activity, "android_id", ""));
        if (!TextUtils.isEmpty(uuid) && uuid.length() >= 1) {
            goAutoLogin(android_id);
        } else if (android_id.startsWith("00000")) {
            //跳转切换账号界面
            isAndroidIDException = true;
            goSwitchAccountActivity();
        } else {
            goTouristLogin(activity, android_id);
        }
    }

    /**
     * Login keyed on a userID supplied by the game instead of the Android id. When a session
     * exists and userID equals the stored account, token auto-login runs. In every other case
     * userID is stored and a tourist login starts with it as the device id. userID must be
     * non-null when a uuid is stored, because equals is called on it.
     */
    public void goDJLogin(Activity activity, String userID) {
        context = activity;
        this.account = userID;
        String account = (String) MKSharedPreferencesUtil.getParam(activity, "account", "");
        String uuid = (String) MKSharedPreferencesUtil.getParam(activity, "uuid", "");
        MKLogger.i(TAG,"uuid=" + uuid);
        if (!TextUtils.isEmpty(uuid) && uuid.length() >= 1) {
            if (userID.equals(account)) {
                MKSharedPreferencesUtil.setParam(context, "account", this.account);      //保存账号
                goAutoLogin(this.account);
            } else {
                MKSharedPreferencesUtil.setParam(context, "account", this.account);      //保存账号
                goTouristLogin(activity, this.account);
            }
        } else {
            MKSharedPreferencesUtil.setParam(context, "account", this.account);      //保存账号
            goTouristLogin(activity, this.account);
        }
    }



    /**
     * Creates or resumes a tourist account for deviceID. Error 102 closes all screens and shows
     * the restriction message. Other errors, missing data, JSON errors and network failures call
     * loginFail. On success the session is stored, bind flags are parsed, analytics are sent, and
     * loginSuccess runs before the welcome toast.
     */
    public void goTouristLogin(Activity activity, String deviceID) {
        MKTouristLoginMethod mkTouristLoginMethod = new MKTouristLoginMethod();
        mkTouristLoginMethod.device_id = deviceID;
        mkTouristLoginMethod.post(new MKLoadingHandler(activity) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // the response carries the login token, so it is not written to the log
                MKLogger.i(TAG,"goTouristLogin=" + "content received");
                try {
                    JSONObject obj = new JSONObject(content);
                    if (obj != null) {
                        if (obj.optInt("error") == 102) {
                            //显示限制登录横幅
                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(obj.optString("msg"));
                            return;
                        }
                        if (obj.optInt("error") != 0) {
                            loginFail();
                            return;
                        } else {
                            JSONObject data = obj.optJSONObject("data");
                            if (data == null) {
                                loginFail();
                                return;
                            }

                            // Persisted first, so that later calls, which read uuid and token from
                            // preferences, use the new session.
                            MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                            MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                            MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                            MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                            MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));

                            birthDay = data.optString("birthday");
                            gender = data.optString("gender");
                            idCardState = data.optInt("idCardState");
                            JSONArray array = data.optJSONArray("bind_third_login_type");

                            // fcm_uid keeps the raw uuid for the websocket, while loginSuccess
                            // receives showName.
                            fcm_uid = data.optString("uuid");
                            isLogin = true;
                            jxBindThirdData(array);

                            Boolean isVisitor = false;
                            // third_login_type 0 marks a tourist. Elsewhere in this class, 4, 5
                            // and 6 are read as weixin, QQ and phone.
                            if (data.optInt("third_login_type") == 0) {
                                isVisitor = true;
                            }

                            JSONObject userInfo = new JSONObject();
                            userInfo.put("mj_miaoku_user_id", data.optString("displayName"));
                            if (onSubmitTADataListener != null)
                                onSubmitTADataListener.submitTAUserInfo(4, "", userInfo);

                            //判断是否为新用户，如果是则调用AF注册接口
                            if (data.optInt("isNew") == 1) {
                                //调用AF接口
                                if (afDataCommitListener != null) {
                                    // For a new account, registration events fire before
                                    // loginSuccess, so the game sees registerSuccess first. The TA
                                    // events carry the time from getTime.
                                    afDataCommitListener.afDataCommit("af_account_register");
                                }

                                //注册成功回调
                                if (onLoginStateListener != null) {
                                    onLoginStateListener.registerSuccess(data.optString("showName"));
                                }

                                if (onSubmitTADataListener != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("mj_register_time", getTime());
                                        onSubmitTADataListener.submitTAUserInfo(1, "", jsonObject);
                                        onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            }

                            // loginSuccess may open a real-name screen instead of calling the
                            // game's loginSuccess. The welcome toast shows in both cases.
                            loginSuccess(data.optString("showName"), isVisitor);

                            showWelcome(data.optString("displayName"));
                        }
                    } else {
                        loginFail();
                    }

                } catch (JSONException e) {
                    loginFail();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                loginFail();
                MKLogger.i(TAG,"onFailure:" + error.toString());
            }
        });
    }

    /**
     * Checks the stored uuid and token with the server. Error 102 shows the restriction tip. On
     * other errors a tourist (stored third_login_type 0) silently logs in again with account as
     * the device id, while other account types get the login-invalid screen. Success refreshes the
     * session the way goTouristLogin does, without register events. A network failure calls
     * loginFail and shows a toast.
     */
    public void goAutoLogin(String account) {
        this.account = account;
        //自动登录
        MKAutoLoginMethod mkAutoLoginMethod = new MKAutoLoginMethod();
        mkAutoLoginMethod.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        mkAutoLoginMethod.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
        mkAutoLoginMethod.post(new MKLoadingHandler(context) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // the response carries the login token, so it is not written to the log
                MKLogger.i(TAG,"goAutoLogin:" + "content received");
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("error") == 102) {
                            //显示限制登录横幅
                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(jsonObject.optString("msg"));
                            return;
                        }
                        if (jsonObject.optInt("error") != 0) {
                            //uuid无效
                            int third_login_type = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type", 0);
                            if (third_login_type == 0) {
                                //本地登录
                                //重新游客登录
                                goTouristLogin(context, account);
                            } else {
                                //跳转切换账号界面
                                showLoginInvalidActivity(account);
                            }
                            return;
                        } else {
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData == null) {
                                //跳转切换账号界面
                                showLoginInvalidActivity(account);
                                return;
                            }
                            MKSharedPreferencesUtil.setParam(context, "uuid", jsonData.optString("uuid"));
                            MKSharedPreferencesUtil.setParam(context, "token", jsonData.optString("token"));
                            MKSharedPreferencesUtil.setParam(context, "showName", jsonData.optString("showName"));
                            MKSharedPreferencesUtil.setParam(context, "displayName", jsonData.optString("displayName"));


                            jxBindThirdData(jsonData.optJSONArray("bind_third_login_type"));

                            birthDay = jsonData.optString("birthday");
                            gender = jsonData.optString("gender");
                            idCardState = jsonData.optInt("idCardState");
                            fcm_uid = jsonData.optString("uuid");
                            isLogin = true;

                            Boolean isVisitor = false;
                            if (jsonData.optInt("third_login_type") == 0) {
                                isVisitor = true;
                            }

                            JSONObject userInfo = new JSONObject();
                            userInfo.put("mj_miaoku_user_id", jsonData.optString("displayName"));
                            if (onSubmitTADataListener != null)
                                onSubmitTADataListener.submitTAUserInfo(4, "", userInfo);

                            loginSuccess(jsonData.optString("showName"), isVisitor);

                            // Stored only after loginSuccess ran, so the mj_login_account event
                            // inside loginSuccess reads the type saved by the previous session.
                            MKSharedPreferencesUtil.setParam(context, "third_login_type", jsonData.optInt("third_login_type"));

                            showWelcome(jsonData.optString("displayName"));

                        }
                    } else {
                        //跳转切换账号界面
                        showLoginInvalidActivity(account);
                        return;
                    }

                } catch (JSONException e) {
                    //跳转切换账号界面
                    showLoginInvalidActivity(account);
                    return;
                }
            }

            @Override
            public void onFailure(Throwable error) {
                loginFail();
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });
    }

    /**
     * Logs in with a phone number and SMS code, sending the current account as user_name. Error
     * 102 shows the restriction tip, and other errors show the switch-failure toast. On success
     * there are three paths. The current uuid outside the login-invalid flow only refreshes the
     * session and shows tip 0. The login-invalid flow closes everything and reports loginSuccess.
     * Otherwise a new account shows tip 1 after register events, and an existing one reports
     * switchLoginSuccess.
     */
    public void goThreadPhoneLogin(Activity activity, String phone, String code) {
        MKMobileLoginMethod loginMethod = new MKMobileLoginMethod();
        loginMethod.mobile = phone;
        loginMethod.code = code;
        loginMethod.user_name = this.account;

        loginMethod.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MKLogger.i(TAG, "==goThreadLogin==");
                try {
                    JSONObject object = new JSONObject(response);
                    if (object != null) {
                        if (object.optInt("error") == 102) {
                            //登录限制
                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(object.optString("msg"));
                        } else if (object.optInt("error") != 0) {
                            switchLoginFail(object.optString("msg"));
                        } else {
                            JSONObject mobileObject = object.optJSONObject("data");
                            if (mobileObject != null) {
                                String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
                                // A matching uuid means the player logged into the account already
                                // in use. isLoginInvaildIn turns this shortcut off, so a relogin
                                // after an expired session still reports loginSuccess.
                                if (uuid.equals(mobileObject.optString("uuid")) && !isLoginInvaildIn) {
                                    // Closes the top screen, plus one more when
                                    // isSwitchAccountPhone is set, before tip type 0 opens. The
                                    // session is then saved again from the response.
                                    MKActivityManager.getAppManager().finishActivity();
                                    if (isSwitchAccountPhone)
                                        MKActivityManager.getAppManager().finishActivity();
                                    goSwitchAccountTipActivity(0);
                                    MKSharedPreferencesUtil.setParam(context, "uuid", mobileObject.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", mobileObject.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", mobileObject.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", mobileObject.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", mobileObject.optInt("third_login_type"));
                                    birthDay = mobileObject.optString("birthday");
                                    gender = mobileObject.optString("gender");
                                    idCardState = mobileObject.optInt("idCardState");
                                    fcm_uid = mobileObject.optString("uuid");
                                    isLogin = true;
                                    jxBindThirdData(mobileObject.optJSONArray("bind_third_login_type"));
                                    closeOneKeyActivity();
                                    if (onRefreshUserCenterUIListener != null)
                                        onRefreshUserCenterUIListener.refreshUI(0);
                                } else {
                                    MKSharedPreferencesUtil.setParam(context, "uuid", mobileObject.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", mobileObject.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", mobileObject.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", mobileObject.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", mobileObject.optInt("third_login_type"));
                                    birthDay = mobileObject.optString("birthday");
                                    gender = mobileObject.optString("gender");
                                    idCardState = mobileObject.optInt("idCardState");
                                    fcm_uid = mobileObject.optString("uuid");
                                    isLogin = true;
                                    jxBindThirdData(mobileObject.optJSONArray("bind_third_login_type"));
                                    closeOneKeyActivity();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("mj_miaoku_user_id", mobileObject.optString("displayName"));
                                    if (onSubmitTADataListener != null)
                                        onSubmitTADataListener.submitTAUserInfo(4, "", jsonObject);
                                    // Relogin after an expired session: every screen is closed,
                                    // the welcome toast shows, and the game gets loginSuccess
                                    // rather than switchLoginSuccess.
                                    if (isLoginInvaildIn) {
                                        MKActivityManager.getAppManager().finishAllActivity();
                                        showWelcome(mobileObject.optString("displayName"));
                                        Boolean isGuest = false;
                                        if (mobileObject.optInt("third_login_type") == 0) {
                                            isGuest = true;
                                        }
                                        if (mobileObject.optInt("isNew") == 1) {
                                            if (afDataCommitListener != null) {
                                                afDataCommitListener.afDataCommit("af_account_register");
                                            }
                                            if (onLoginStateListener != null) {
                                                onLoginStateListener.registerSuccess(mobileObject.optString("showName"));
                                            }
                                            //注册事件回调
                                            if (onSubmitTADataListener != null) {
                                                try {
                                                    JSONObject registerInfo = new JSONObject();
                                                    registerInfo.put("mj_register_time", getTime());
                                                    onSubmitTADataListener.submitTAUserInfo(1, "", registerInfo);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                    // The bind name defaults to QQ. third_login_type 6
                                                    // gives Phone, 4 gives Wechat and 5 gives QQ, so a
                                                    // response with type 6 sends mj_bind_name Phone.
                                                    String type = "QQ";
                                                    if (mobileObject.optInt("third_login_type") == 6) {
                                                        type = "Phone";
                                                    } else if (mobileObject.optInt("third_login_type") == 4) {
                                                        type = "Wechat";
                                                    } else if (mobileObject.optInt("third_login_type") == 5) {
                                                        type = "QQ";
                                                    }
                                                    JSONObject bindInfo = new JSONObject();
                                                    bindInfo.put("mj_bind_name", type);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", bindInfo);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                        loginSuccess(mobileObject.optString("showName"), isGuest);
                                    } else {
                                        if (onRefreshUserCenterUIListener != null)
                                            onRefreshUserCenterUIListener.refreshUI(0);
                                        // Closes only the top screen. A new account then gets
                                        // switch tip 1, while an existing account closes all
                                        // screens and reports switchLoginSuccess with showName and
                                        // displayName.
                                        MKActivityManager.getAppManager().finishActivity();
                                        if (mobileObject.optInt("isNew") == 1) {
                                            if (afDataCommitListener != null) {
                                                afDataCommitListener.afDataCommit("af_account_register");
                                            }
                                            if (onLoginStateListener != null) {
                                                onLoginStateListener.registerSuccess(mobileObject.optString("showName"));
                                            }
                                            //注册事件回调
                                            if (onSubmitTADataListener != null) {
                                                try {
                                                    JSONObject registerInfo = new JSONObject();
                                                    registerInfo.put("mj_register_time", getTime());

                                                    onSubmitTADataListener.submitTAUserInfo(1, "", registerInfo);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                    String type = "QQ";
                                                    if (mobileObject.optInt("third_login_type") == 6) {
                                                        type = "Phone";
                                                    } else if (mobileObject.optInt("third_login_type") == 4) {
                                                        type = "Wechat";
                                                    } else if (mobileObject.optInt("third_login_type") == 5) {
                                                        type = "QQ";
                                                    }

                                                    JSONObject bindInfo = new JSONObject();
                                                    bindInfo.put("mj_bind_name", type);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", bindInfo);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            goSwitchAccountTipActivity(1);
                                        } else {
                                            MKActivityManager.getAppManager().finishAllActivity();
                                            switchLoginSuccess(mobileObject.optString("showName"), mobileObject.optString("displayName"));

                                        }
                                    }
                                }

                            } else {
                                switchLoginFail("");
                            }
                        }
                    }
                } catch (JSONException e) {
                    switchLoginFail("");
                }
            }

            // A network failure only shows a toast. No listener is told, and open screens stay.
            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });
    }




    /**
     * 第三方账号登录
     */
    public void goThreadLogin(final Activity activity, String open_id, String token, String code, int type) {
        // Third-party login with the given open_id, token or code, and a numeric provider type
        // sent as a string. The branching matches goThreadPhoneLogin: error 102 shows the
        // restriction tip, other errors show the switch-failure toast, and the same-account,
        // login-invalid and switch paths behave the same way.
        MKThreadLoginMethod loginMethod = new MKThreadLoginMethod();
        loginMethod.open_id = open_id;
        loginMethod.token = token;
        loginMethod.code = code;
        loginMethod.type = type + "";
        loginMethod.post(new MKLoadingHandler(activity) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MKLogger.i(TAG, "==goThreadLogin==");
                try {
                    JSONObject object = new JSONObject(response);

                    if (object != null) {
                        if (object.optInt("error") == 102) {
                            //登录限制
                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(object.optString("msg"));
                        } else if (object.optInt("error") != 0) {
                            switchLoginFail(object.optString("msg"));
                        } else {
                            JSONObject dataObject = object.optJSONObject("data");
                            if (dataObject != null) {
                                String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
                                // Same-account check against the uuid in preferences. Without the
                                // login-invalid flag this path never reports loginSuccess or
                                // switchLoginSuccess, and only refreshes the stored session and
                                // the user center.
                                if (uuid.equals(dataObject.optString("uuid")) && !isLoginInvaildIn) {
                                    MKActivityManager.getAppManager().finishActivity();
                                    if (isSwitchAccountPhone)
                                        MKActivityManager.getAppManager().finishActivity();
                                    goSwitchAccountTipActivity(0);
                                    MKSharedPreferencesUtil.setParam(context, "uuid", dataObject.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", dataObject.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", dataObject.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", dataObject.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", dataObject.optInt("third_login_type"));
                                    birthDay = dataObject.optString("birthday");
                                    gender = dataObject.optString("gender");
                                    idCardState = dataObject.optInt("idCardState");
                                    fcm_uid = dataObject.optString("uuid");
                                    isLogin = true;
                                    jxBindThirdData(dataObject.optJSONArray("bind_third_login_type"));
                                    closeOneKeyActivity();
                                    if (onRefreshUserCenterUIListener != null)
                                        onRefreshUserCenterUIListener.refreshUI(0);
                                } else {
                                    MKSharedPreferencesUtil.setParam(context, "uuid", dataObject.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", dataObject.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", dataObject.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", dataObject.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", dataObject.optInt("third_login_type"));
                                    birthDay = dataObject.optString("birthday");
                                    gender = dataObject.optString("gender");
                                    idCardState = dataObject.optInt("idCardState");
                                    fcm_uid = dataObject.optString("uuid");
                                    isLogin = true;
                                    jxBindThirdData(dataObject.optJSONArray("bind_third_login_type"));
                                    closeOneKeyActivity();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("mj_miaoku_user_id", dataObject.optString("displayName"));
                                    if (onSubmitTADataListener != null)
                                        onSubmitTADataListener.submitTAUserInfo(4, "", jsonObject);
                                    if (isLoginInvaildIn) {
                                        MKActivityManager.getAppManager().finishAllActivity();
                                        showWelcome(dataObject.optString("displayName"));
                                        Boolean isGuest = false;
                                        if (dataObject.optInt("third_login_type") == 0) {
                                            isGuest = true;
                                        }
                                        if (dataObject.optInt("isNew") == 1) {
                                            if (afDataCommitListener != null) {
                                                afDataCommitListener.afDataCommit("af_account_register");
                                            }
                                            if (onLoginStateListener != null) {
                                                onLoginStateListener.registerSuccess(dataObject.optString("showName"));
                                            }
                                            //注册事件回调
                                            if (onSubmitTADataListener != null) {
                                                try {
                                                    JSONObject registerInfo = new JSONObject();
                                                    registerInfo.put("mj_register_time", getTime());
                                                    onSubmitTADataListener.submitTAUserInfo(1, "", registerInfo);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                    String type = "QQ";
                                                    if (dataObject.optInt("third_login_type") == 6) {
                                                        type = "Phone";
                                                    } else if (dataObject.optInt("third_login_type") == 4) {
                                                        type = "Wechat";
                                                    } else if (dataObject.optInt("third_login_type") == 5) {
                                                        type = "QQ";
                                                    }
                                                    JSONObject bindInfo = new JSONObject();
                                                    bindInfo.put("mj_bind_name", type);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", bindInfo);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                        loginSuccess(dataObject.optString("showName"), isGuest);
                                    } else {
                                        if (onRefreshUserCenterUIListener != null)
                                            onRefreshUserCenterUIListener.refreshUI(0);
                                        MKActivityManager.getAppManager().finishActivity();
                                        if (dataObject.optInt("isNew") == 1) {
                                            if (afDataCommitListener != null) {
                                                afDataCommitListener.afDataCommit("af_account_register");
                                            }
                                            if (onLoginStateListener != null) {
                                                onLoginStateListener.registerSuccess(dataObject.optString("showName"));
                                            }
                                            //注册事件回调
                                            if (onSubmitTADataListener != null) {
                                                try {
                                                    JSONObject registerInfo = new JSONObject();
                                                    registerInfo.put("mj_register_time", getTime());
                                                    onSubmitTADataListener.submitTAUserInfo(1, "", registerInfo);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                    String type = "QQ";
                                                    if (dataObject.optInt("third_login_type") == 6) {
                                                        type = "Phone";
                                                    } else if (dataObject.optInt("third_login_type") == 4) {
                                                        type = "Wechat";
                                                    } else if (dataObject.optInt("third_login_type") == 5) {
                                                        type = "QQ";
                                                    }

                                                    JSONObject bindInfo = new JSONObject();
                                                    bindInfo.put("mj_bind_name", type);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", bindInfo);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            goSwitchAccountTipActivity(1);
                                        } else {
                                            MKActivityManager.getAppManager().finishAllActivity();
                                            switchLoginSuccess(dataObject.optString("showName"), dataObject.optString("displayName"));
                                        }
                                    }
                                }
                            } else {
                                switchLoginFail("");
                            }
                        }
                    }
                } catch (JSONException e) {
                    switchLoginFail("");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "===" + error.toString());
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });
    }

    /**
     * 一键登录
     *
     * @param activity
     *            ,当前activity
     */
    public void goThreadOneKeyTokenLogin(final Activity activity, String token) {
        // Logs in with the verify token from the one-key SDK. The branching matches
        // goThreadPhoneLogin, with three differences. The same-account path closes exactly one
        // screen whatever isSwitchAccountPhone holds. The switch path for a new account sends no
        // mj_bind_account event. A JSON error anywhere, even after the session was saved, shows
        // the switch-failure toast.
        MKMobileTokenLoginMethod method = new MKMobileTokenLoginMethod();
        method.verify_token = token;
        method.post(new MKLoadingHandler(activity) {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "==goThreadLogin==" + content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("error") == 102) {
                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(jsonObject.optString("msg"));
                        } else if (jsonObject.optInt("error") != 0) {
                            switchLoginFail(jsonObject.optString("msg"));
                        } else {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                switchLoginFail("");
                            } else {
                                if (((String) MKSharedPreferencesUtil
                                        .getParam(context, "uuid", ""))
                                        .equals(data.optString("uuid"))&& !isLoginInvaildIn) {
                                    // 同用户OTK登录操作
                                    MKActivityManager.getAppManager().finishActivity();
                                    goSwitchAccountTipActivity(0);
                                    // 编辑保存默认数据
                                    MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));


                                    birthDay = data.optString("birthday");
                                    gender = data.optString("gender");
                                    idCardState = data.optInt("idCardState");

                                    fcm_uid = data.optString("uuid");

                                    isLogin = true;
                                    jxBindThirdData(data.optJSONArray("bind_third_login_type"));

                                    // The one-key page is dismissed both before and after the
                                    // user-center refresh. Each call also clears the pre-login
                                    // cache.
                                    closeOneKeyActivity();
                                    // 发送更改用户信息
                                    if (onRefreshUserCenterUIListener != null) {
                                        onRefreshUserCenterUIListener.refreshUI(0);
                                    }

                                    closeOneKeyActivity();
                                } else {
                                    MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));


                                    birthDay = data.optString("birthday");
                                    gender = data.optString("gender");
                                    idCardState = data.optInt("idCardState");

                                    fcm_uid = data.optString("uuid");

                                    isLogin = true;
                                    jxBindThirdData(data.optJSONArray("bind_third_login_type"));

                                    closeOneKeyActivity();

                                    // TA登录数据上报
                                    if (onSubmitTADataListener != null) {
                                        JSONObject obj = new JSONObject();
                                        obj.put("mj_miaoku_user_id", data.optString("displayName"));
                                        onSubmitTADataListener.submitTAUserInfo(4, "", obj);
                                    }

                                    if (isLoginInvaildIn) {
                                        MKActivityManager.getAppManager().finishAllActivity();
                                        showWelcome(data.optString("displayName"));
                                        Boolean isVisitor = data.optInt("third_login_type") == 0;

                                        if (data.optInt("isNew") == 1) {

                                            // appsflyer--注册
                                            if (afDataCommitListener != null) {
                                                afDataCommitListener.afDataCommit("af_account_register");
                                            }

                                            if (onLoginStateListener != null) {
                                                onLoginStateListener.registerSuccess(data.optString("showName"));
                                            }

                                            // TA数据上报
                                            if (onSubmitTADataListener != null) {
                                                JSONObject json = new JSONObject();
                                                json.put("mj_register_time", getTime());
                                                onSubmitTADataListener.submitTAUserInfo(1, "", json);

                                                onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());

                                                String name = "QQ";
                                                if (data.optInt("third_login_type") == 6){

                                                    name = "Phone";
                                                }else if (data.optInt("third_login_type") == 4){

                                                    name = "Wechat";
                                                }else if (data.optInt("third_login_type") == 5){

                                                    name = "QQ";
                                                }
                                                JSONObject bindInfo = new JSONObject();
                                                bindInfo.put("mj_bind_name", name);
                                                onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", bindInfo);
                                            }

                                        }
                                        loginSuccess(data.optString("showName"), isVisitor);
                                    } else {
                                        if (onRefreshUserCenterUIListener != null) {
                                            onRefreshUserCenterUIListener.refreshUI(0);
                                        }
                                        MKActivityManager.getAppManager().finishActivity();


                                        if (data.optInt("isNew") == 1) {

                                            // appsflyer--注册
                                            if (afDataCommitListener != null) {
                                                afDataCommitListener.afDataCommit("af_account_register");
                                            }

                                            if (onLoginStateListener != null) {
                                                onLoginStateListener.registerSuccess(data.optString("showName"));
                                            }

                                            // TA数据上报

                                            if (onSubmitTADataListener != null) {
                                                try {
                                                    JSONObject json = new JSONObject();
                                                    json.put("mj_register_time", getTime());
                                                    onSubmitTADataListener.submitTAUserInfo(1, "", json);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            goSwitchAccountTipActivity(1);
                                        } else {
                                            MKActivityManager.getAppManager().finishAllActivity();
                                            switchLoginSuccess(data.optString("showName"), data.optString("displayName"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Catches JSON errors from parsing and from the analytics objects alike. The
                    // session may already be saved when this toast appears.
                    switchLoginFail("");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "===" + error.toString());
                mkToast(context, context.getApplication()
                        .getApplicationContext()
                        .getResources()
                        .getString(MKResourceUtil.getString(
                                context.getApplication(), "mk_network_error"))).show();
            }

        });

    }

    /**
     * 绑定账号
     *
     * @param third_token
     *            ，第三方token
     * @param code
     *            ，安全验证码
     * @param callType
     *            ，绑定账号类型
     */
    public void goThreadBind(String third_token, String code, final int callType) {
        // Binds a third-party account to the current session. Errors 10 and 11 mean already bound:
        // the toast prefix comes from the stored switch_type (1 phone, 2 weixin, 3 QQ), and any
        // other switch_type shows nothing. Other errors go to bindAccountFail. Success stores the
        // returned session, refreshes the bind flags and both screens, reports bindSuccess with
        // the new third_login_type and sends mj_bind_account.
        MKThreadBindMethod method = new MKThreadBindMethod();
        method.third_token = third_token;
        method.type = callType + "";
        method.code = code;
        method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
        method.serverID = serverID;
        method.roleID = roleID;
        method.post(new MKAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "goThreadBind:" + content);
                try {
                    JSONObject temp = new JSONObject(content);
                    if (temp != null) {
                        if (temp.optInt("error") != 0) {
                            if (temp.optInt("error") == 11|| temp.optInt("error") == 10) {
                                if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1) {
                                    mkToast(context,
                                            "该手机"+ context.getApplication().getApplicationContext()
                                                    .getResources()
                                                    .getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))
                                    ).show();
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2) {
                                    mkToast(context,
                                            "该微信"+ context.getApplication().getApplicationContext()
                                                    .getResources()
                                                    .getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))
                                    ).show();
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3) {
                                    mkToast(context,
                                            "该QQ"+ context.getApplication().getApplicationContext()
                                                    .getResources()
                                                    .getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))
                                    ).show();
                                }
                            } else {
                                bindAccountFail(temp.optString("msg"));
                            }
                        } else {
                            JSONObject data = temp.optJSONObject("data");
                            if (data == null) {
                                bindAccountFail("");
                            } else {
                                // 编辑保存默认数据
                                MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                                MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                                MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                                MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                                MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));

                                fcm_uid = data.optString("uuid");

                                jxBindThirdData(data.optJSONArray("bind_third_login_type"));
                                closeOneKeyActivity();
                                if (onRefreshUserCenterUIListener != null) {
                                    onRefreshUserCenterUIListener.refreshUI(0);
                                }
                                // 发送更改绑定界面信息
                                if (onRefreshBindAccountUIListener != null) {
                                    onRefreshBindAccountUIListener.refreshUI();
                                }
                                if (onLoginStateListener != null) {
                                    onLoginStateListener.bindSuccess(data.optInt("third_login_type"));
                                }
                                mkToast(context,
                                        context.getApplication().getApplicationContext()
                                                .getResources()
                                                .getString(MKResourceUtil
                                                        .getString(context.getApplication(), "mk_bind_success"))
                                ).show();

                                // TA数据上报
                                String name = "QQ";
                                // The bind name follows the stored switch_type rather than the
                                // response: 1 gives Phone, 2 Wechat, anything else QQ.
                                if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1) {
                                    name = "Phone";
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2) {
                                    name = "Wechat";
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3) {
                                    name = "QQ";
                                }

                                if (onSubmitTADataListener != null) {
                                    JSONObject bindInfo = new JSONObject();
                                    bindInfo.put("mj_bind_name", name);
                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", bindInfo);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    bindAccountFail("");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");
                mkToast(context,
                        context.getApplication().getApplicationContext()
                                .getResources()
                                .getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))
                ).show();
            }

        });

    }

    /**
     * 手机绑定账户
     *
     * @param activity
     * @param phoneNum
     * @param code
     */
    public void goThreadPhoneBind(Activity activity, String phoneNum, String code) {
        // Binds a phone number with an SMS code, sending account, server and role. It handles
        // results like goThreadBind, except that only error 11 counts as already bound and the top
        // screen closes after success.
        MKMobileBindMethod method = new MKMobileBindMethod();
        method.mobile = phoneNum;
        method.code = code;
        method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
        method.user_name = account;
        method.serverID = serverID;
        method.roleID = roleID;
        method.post(new MKAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "goThreadBind:" + content);
                try {
                    JSONObject temp = new JSONObject(content);
                    if (temp != null) {
                        if (temp.optInt("error") != 0) {
                            if (temp.optInt("error") == 11) {

                                mkToast(context,
                                        "该手机" + context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))
                                ).show();
                            } else {
                                bindAccountFail(temp.optString("msg"));
                            }
                        } else {
                            JSONObject data = temp.optJSONObject("data");
                            if (data == null) {
                                bindAccountFail("");
                            } else {


                                // 编辑保存默认数据
                                MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                                MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                                MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                                MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                                MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));
                                fcm_uid = data.optString("uuid");

                                jxBindThirdData(data.optJSONArray("bind_third_login_type"));
                                closeOneKeyActivity();

                                if (onRefreshUserCenterUIListener != null) {
                                    onRefreshUserCenterUIListener.refreshUI(0);
                                }
                                // 发送更改绑定界面信息
                                if (onRefreshBindAccountUIListener != null) {
                                    onRefreshBindAccountUIListener.refreshUI();
                                }
                                if (onLoginStateListener != null) {
                                    onLoginStateListener.bindSuccess(data.optInt("third_login_type"));
                                }
                                // Closes the top tracked screen after the listeners have been told
                                // and before the success toast.
                                MKActivityManager.getAppManager().finishActivity();
                                mkToast(context,
                                        context.getApplication().getApplicationContext()
                                                .getResources()
                                                .getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_success"))
                                ).show();
                                // TA数据上报
                                String name = "QQ";
                                if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1) {

                                    name = "Phone";
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2) {

                                    name = "Wechat";
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3) {

                                    name = "QQ";
                                }

                                if (onSubmitTADataListener != null) {
                                    JSONObject bindInfo = new JSONObject();
                                    bindInfo.put("mj_bind_name", name);
                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", bindInfo);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    bindAccountFail("");
                }

            }

            @Override
            public void onFailure(Throwable error) {

                MKLogger.i(TAG, "goThreadBind:onFailure");
                mkToast(context,
                        context.getApplication().getApplicationContext()
                                .getResources()
                                .getString(MKResourceUtil
                                        .getString(context.getApplication(), "mk_network_error"))
                ).show();
            }

        });

    }

    /**
     * Binds the phone behind a one-key verify token, with the channel fixed to "jiguang". Results
     * are handled like goThreadPhoneBind, but after success only the one-key page is dismissed and
     * no other screen is finished.
     */
    public void goThreadOneKeyTokenBind(Activity activity, String verify_token)
    {
        MKMobileTokenBindMethod mkMobileTokenBindMethod = new MKMobileTokenBindMethod();
        mkMobileTokenBindMethod.verify_token = verify_token;
        mkMobileTokenBindMethod.verify_channel = "jiguang";
        mkMobileTokenBindMethod.uuid = (String)MKSharedPreferencesUtil.getParam(context, "uuid", "");
        mkMobileTokenBindMethod.token = (String)MKSharedPreferencesUtil.getParam(context, "token", "");
        mkMobileTokenBindMethod.user_name = account;
        mkMobileTokenBindMethod.serverID = serverID;
        mkMobileTokenBindMethod.roleID = roleID;
        mkMobileTokenBindMethod.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MKLogger.i(TAG, "goThreadBind:"+response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null)
                    {
                        if (jsonObject.optInt("error") != 0)
                        {
                            if (jsonObject.optInt("error") == 11) {
                                mkToast(context, "该手机" + context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_account_binded"))).show();
                            } else {
                                bindAccountFail(jsonObject.optString("msg"));
                            }
                        }
                        else
                        {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                bindAccountFail("");
                                return;
                            }

                            MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                            MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                            MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                            MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                            MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));

                            jxBindThirdData(data.optJSONArray("bind_third_login_type"));

                            closeOneKeyActivity();

                            if (onRefreshUserCenterUIListener != null) {
                                onRefreshUserCenterUIListener.refreshUI(0);
                            }

                            if (onRefreshBindAccountUIListener != null) {
                                onRefreshBindAccountUIListener.refreshUI();
                            }

                            if (onLoginStateListener != null) {
                                onLoginStateListener.bindSuccess(data.optInt("third_login_type"));
                            }

                            mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_success"))).show();

                            String bindTypeResultString = "QQ";

                            if ((int)MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1) {
                                bindTypeResultString = "Phone";
                            } else if ((int)MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2) {
                                bindTypeResultString = "Wechat";
                            } else if ((int)MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3) {
                                bindTypeResultString = "QQ";
                            }

                            if (onSubmitTADataListener != null) {

                                JSONObject taData = new JSONObject();
                                taData.put("mj_bind_name", bindTypeResultString);

                                onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", taData);
                            }
                        }

                    }

                } catch (JSONException e) {
                    bindAccountFail("");
                }


            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });
    }

    /**
     * Submits name and ID number from the SDK's own verification screen. Error 102 shows the
     * restriction tip. Other errors toast the server msg and send a failed mj_certificate_submit.
     * On success the updated identity is stored, all screens close, the game gets
     * nameAuthSuccessCallBack, and analytics record whether idCardState is 3. The pending login is
     * then completed, and a payment blocked for verification is retried.
     */
    public void goRealNameVerify(String name, String idCard) {
        MKRealNameVerifyMethod mkRealNameVerifyMethod = new MKRealNameVerifyMethod();
        mkRealNameVerifyMethod.idcard = idCard;
        mkRealNameVerifyMethod.name = name;
        mkRealNameVerifyMethod.uuid = (String)MKSharedPreferencesUtil.getParam(context, "uuid", "");
        mkRealNameVerifyMethod.token = (String)MKSharedPreferencesUtil.getParam(context, "token", "");
        mkRealNameVerifyMethod.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MKLogger.i(TAG, "goThreadBind:"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        // 我们的服务里面errorCode判断是否成功
                        if (jsonObject.optInt("error") == 102) {

                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(jsonObject.optString("msg"));

                        } else if (jsonObject.optInt("error") != 0) {
                            // getString throws when msg is missing. The empty catch below then
                            // skips the toast and the failure event.
                            mkToast(context, jsonObject.getString("msg")).show();

                            if (onSubmitTADataListener != null) {
                                JSONObject taData = new JSONObject();
                                taData.put("mj_certificate_success", false);
                                taData.put("mj_certificate_age", false);
                                taData.put("mj_certificate_mode", certificateMode);
                                onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", taData);
                            }
                        } else {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {

                                if (onSubmitTADataListener != null) {
                                    JSONObject taData = new JSONObject();
                                    taData.put("mj_certificate_success", false);
                                    taData.put("mj_certificate_age", false);
                                    taData.put("mj_certificate_mode", certificateMode);
                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", taData);
                                }

                                return;
                            }

                            MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                            MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                            MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                            MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                            MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));
                            birthDay = data.optString("birthday");
                            gender = data.optString("gender");
                            idCardState = data.optInt("idCardState");
                            fcm_uid = data.optString("uuid");

                            mkToast(context, "认证成功").show();
                            MKActivityManager.getAppManager().finishAllActivity();
                            if (onLoginStateListener != null) {
                                onLoginStateListener.nameAuthSuccessCallBack(idCardState);
                            }

                            if (MKCommplatformSDK.this.onSubmitTADataListener != null) {
                                Boolean age = false;
                                // idCardState 3 marks an adult. For example, 3 sends
                                // mj_certificate_age true and 1 sends false, and both send
                                // mj_certificate_success true.
                                if (idCardState == 3) {
                                    age = true;
                                }

                                JSONObject taData = new JSONObject();
                                taData.put("mj_certificate_success", true);
                                taData.put("mj_certificate_age", age);
                                taData.put("mj_certificate_mode", certificateMode);


                                onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", taData);

                                if (MKCommplatformSDK.this.afDataCommitListener != null) {
                                    MKCommplatformSDK.this.afDataCommitListener.afDataCommit("event_7");
                                }

                            }

                            // switchLoginSuccess set isSwitchLogin before opening verification, so
                            // the same kind of success is reported now. The names are read back
                            // from preferences just written.
                            if (isSwitchLogin) {
                                switchLoginSuccess((String)MKSharedPreferencesUtil.getParam(context, "showName", ""),
                                        (String)MKSharedPreferencesUtil.getParam(context, "displayName", ""));
                            } else {
                                loginSuccess((String)MKSharedPreferencesUtil.getParam(context, "showName", ""), false);
                            }

                            // Cleared before pay is called. pay resets it as well, and only a new
                            // 10001 answer arms it again.
                            if (isPayRealNameVerify) {
                                isPayRealNameVerify = false;

                                // pay reuses the saved context, order and listener. With
                                // idCardState updated, an adult now goes straight to the pay page.
                                pay(context, mkOrderInfo, onMKPayStateListener);
                            }

                        }
                    }

                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");

                if (MKCommplatformSDK.this.onSubmitTADataListener != null) {

                    JSONObject taData = new JSONObject();
                    try {
                        taData.put("mj_certificate_success", false);
                        taData.put("mj_certificate_age", false);
                        taData.put("mj_certificate_mode", certificateMode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", taData);
                }

                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();
            }
        });
    }

    /**
     * Verification for games that collect the ID themselves. Results go to the caller's listener
     * instead of SDK screens. Success sets isNeedFCM and connects the anti-addiction websocket at
     * once, and no login success is reported. A missing data object is reported as a failure with
     * error code 0, since that branch is only reached when error is 0.
     */
    public void goCPRealNameVerify(String name, String idCard, final OnRealNameVerifyListener onRealNameVerifyListener) {
        MKRealNameVerifyMethod mkRealNameVerifyMethod = new MKRealNameVerifyMethod();
        mkRealNameVerifyMethod.idcard = idCard;
        mkRealNameVerifyMethod.name = name;
        mkRealNameVerifyMethod.uuid = (String)MKSharedPreferencesUtil.getParam(context, "uuid", "");
        mkRealNameVerifyMethod.token = (String)MKSharedPreferencesUtil.getParam(context, "token", "");
        mkRealNameVerifyMethod.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MKLogger.i(TAG, "goCPRealNameVerify:"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        // 我们的服务里面errorCode判断是否成功
                        if (jsonObject.optInt("error") == 102) {

                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(jsonObject.optString("msg"));

                        } else if (jsonObject.optInt("error") != 0) {


                            if (onRealNameVerifyListener != null) {
                                onRealNameVerifyListener.onRealNameVerifyFail(jsonObject.optInt("error"), jsonObject.optString("msg"));
                            }

                            if (MKCommplatformSDK.this.onSubmitTADataListener != null) {
                                JSONObject taData = new JSONObject();
                                taData.put("mj_certificate_success", false);
                                taData.put("mj_certificate_age", false);
                                taData.put("mj_certificate_mode", certificateMode);
                                onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", taData);
                            }

                        } else {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {

                                if (onRealNameVerifyListener != null) {
                                    onRealNameVerifyListener.onRealNameVerifyFail(jsonObject.optInt("error"), jsonObject.optString("msg"));
                                }

                                if (MKCommplatformSDK.this.onSubmitTADataListener != null) {
                                    JSONObject taData = new JSONObject();
                                    taData.put("mj_certificate_success", false);
                                    taData.put("mj_certificate_age", false);
                                    taData.put("mj_certificate_mode", certificateMode);
                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", taData);
                                }

                                return;
                            }

                            MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                            MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                            MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                            MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                            MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));
                            birthDay = data.optString("birthday");
                            gender = data.optString("gender");
                            idCardState = data.optInt("idCardState");
                            fcm_uid = data.optString("uuid");

                            isNeedFCM = true;

                            if (MKCommplatformSDK.this.onSubmitTADataListener != null) {
                                Boolean age = false;
                                if (idCardState == 3) {
                                    age = true;
                                }

                                JSONObject taData = new JSONObject();
                                taData.put("mj_certificate_success", true);
                                taData.put("mj_certificate_age", age);
                                taData.put("mj_certificate_mode", certificateMode);

                                onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", taData);
                            }


                            if (MKCommplatformSDK.this.afDataCommitListener != null) {
                                MKCommplatformSDK.this.afDataCommitListener.afDataCommit("event_7");
                            }

                            if (onRealNameVerifyListener != null) {
                                onRealNameVerifyListener.onRealNameVerifySuccess(idCardState);
                            }

                            runWebsocket(fcm_uid);

                        }
                    }

                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");

                if (MKCommplatformSDK.this.onSubmitTADataListener != null) {

                    JSONObject taData = new JSONObject();
                    try {
                        taData.put("mj_certificate_success", false);
                        taData.put("mj_certificate_age", false);
                        taData.put("mj_certificate_mode", certificateMode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", taData);
                }

                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error"))).show();

            }
        });
    }

    /**
     * 支付
     */
    public void pay(Context activity, final MKOrderInfo orderInfo, OnMKPayStateListener listener) {
        // Starts a payment for orderInfo. If the user is an adult (idCardState 3), anti-addiction
        // is off (fcmOpen 2) or pay limits are off (fcmPayOpen 2), the signed pay URL is built at
        // once. Otherwise the server checks the amount first. Banshu packages send the order
        // directly, and other packages open MKPayWeb with the URL. Check errors 10002 to 10004
        // open tip one, 10001 opens tip two and arms a retry, and any other error toasts msg.
        onMKPayStateListener = listener;
        mkOrderInfo = orderInfo;
        // Reset so that only a 10001 answer to this call arms the retry after verification.
        isPayRealNameVerify = false;
        if (idCardState == 3 || fcmOpen == 2 || fcmPayOpen == 2) {
            String url = "";
            if (orderInfo != null) {
                // MKHttpUtil.makeRquest builds the query string from the order data and
                // game_secret in paramsMap. A null order uses an empty map, and the full URL is
                // logged at error level.
                url = "https://pay.game-platform.example/order/android/paypage/v161?" + MKHttpUtil.makeRquest(orderInfo.getData(), paramsMap.get("game_secret"));
                Log.e(TAG, url);
            } else {
                url = "https://pay.game-platform.example/order/android/paypage/v161?" + MKHttpUtil.makeRquest(new HashMap<String, String>(), paramsMap.get("game_secret"));
            }
            // Always true, because url begins with the fixed page address.
            if (!TextUtils.isEmpty(url)) {
                if (isBanshuPackage) {
                    // The banshu path skips the web page. It sends the signed order data and maps
                    // HTTP success to pay state 1 and failure to 3, without reading the response
                    // body.
                    new MKFcmOrderMethod().getOrder(new MKAsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            if (onMKPayStateListener != null) {
                                onMKPayStateListener.payStateCallBack(1, mkOrderInfo);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            if (onMKPayStateListener != null) {
                                onMKPayStateListener.payStateCallBack(3, mkOrderInfo);
                            }
                        }
                    }, MKHttpUtil.makeRquest(orderInfo.getData(), getParamsMap().get("game_secret")));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, MKPayWeb.class);
                    intent.putExtra("url", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        } else {
            final MKPayFcmCheckMethod method = new MKPayFcmCheckMethod();
            method.user_name = account;
            method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
            method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
            // pay_money is sent as a string. orderInfo must be non-null on this path, because it
            // is dereferenced here.
            method.pay_money = orderInfo.getPay_money() + "";
            method.postOrder(new MKLoadingHandler(context) {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Log.e(TAG, content);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An unparsable body ends silently, with no screen, toast or pay state.
                    if (object != null) {
                        String msg = object.optString("msg");
                        if (object.optInt("error") == 0) {
                            String url = "";
                            if (orderInfo != null) {
                                url = "https://pay.game-platform.example/order/android/paypage/v161?" + MKHttpUtil.makeRquest(orderInfo.getData(), paramsMap.get("game_secret"));
                            } else {
                                Log.w(TAG, "订单信息为空");
                                url = "https://pay.game-platform.example/order/android/paypage/v161?" + MKHttpUtil.makeRquest(new HashMap<String, String>(), paramsMap.get("game_secret"));
                            }
                            if (!TextUtils.isEmpty(url)) {
                                if (isBanshuPackage) {
                                    new MKFcmOrderMethod().getOrder(new MKAsyncHttpResponseHandler() {
                                        @Override
                                        public void onSuccess(String content) {
                                            super.onSuccess(content);
                                            if (onMKPayStateListener != null) {
                                                onMKPayStateListener.payStateCallBack(1, mkOrderInfo);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable error) {
                                            super.onFailure(error);
                                            if (onMKPayStateListener != null) {
                                                onMKPayStateListener.payStateCallBack(3, mkOrderInfo);
                                            }
                                        }
                                    }, MKHttpUtil.makeRquest(orderInfo.getData(), getParamsMap().get("game_secret")));
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, MKPayWeb.class);
                                    intent.putExtra("url", url);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            }
                        } else if (object.optInt("error") == 10002 || object.optInt("error") == 10003
                                || object.optInt("error") == 10004) {
                            // Example: error 10003 sets payFCMType to 2 and opens tip one with the
                            // server message, state 0 and type 0.
                            if (object.optInt("error") == 10002) {
                                payFCMType = 1;
                            } else if (object.optInt("error") == 10003) {
                                payFCMType = 2;
                            } else if (object.optInt("error") == 10004) {
                                payFCMType = 3;
                            }
                            goFcmTipOneActivity(activity, msg, 0, 0);
                        } else if (object.optInt("error") == 10001) {
                            // Armed here. goRealNameVerify checks it after a successful
                            // verification and calls pay again with mkOrderInfo.
                            isPayRealNameVerify = true;
                            goFcmTipTwoActivity(MKCommplatformSDK.context, "", 0, 0);
                        } else {
                            Toast toast = mkToast(MKCommplatformSDK.context, msg);
                            toast.show();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // Any network failure of the check is shown as an expired login in a toast. No
                    // pay state is sent.
                    Toast toast = Toast.makeText(activity, "登录态已失效,请重新登录", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }

    }

    /**
     * 实名认证成功回调，刷新用户信息
     */
    public void refreshSsid(String msg) {
        // Applies a verification result passed in as JSON text. It stores the session, updates the
        // age fields, sends the certificate analytics, calls nameAuthSuccessCallBack and completes
        // the pending login the same way goRealNameVerify does. isRealNameVerify is set before
        // parsing, so malformed JSON still sets it but changes nothing else.
        isRealNameVerify = true;
        try {
            JSONObject object = new JSONObject(msg);
            MKSharedPreferencesUtil.setParam(context, "uuid", object.optString("uuid"));
            MKSharedPreferencesUtil.setParam(context, "token", object.optString("token"));
            MKSharedPreferencesUtil.setParam(context, "showName", object.optString("showName"));
            MKSharedPreferencesUtil.setParam(context, "displayName", object.optString("displayName"));
            MKSharedPreferencesUtil.setParam(context, "third_login_type", object.optInt("third_login_type"));
            birthDay = object.optString("birthday");
            gender = object.optString("gender");
            idCardState = object.optInt("idCardState");
            fcm_uid = object.optString("uuid");
            if (onSubmitTADataListener != null) {
                Boolean is_adult = false;
                if (idCardState == 3) {
                    is_adult = true;
                } else {
                    is_adult = false;
                }
                JSONObject jo = new JSONObject();
                jo.put("mj_certificate_success", true);
                jo.put("mj_certificate_age", is_adult);
                jo.put("mj_certificate_mode", certificateMode);
                onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", jo);
                if (afDataCommitListener != null) {
                    afDataCommitListener.afDataCommit("event_7");
                }
            }
            if (onLoginStateListener != null) {
                onLoginStateListener.nameAuthSuccessCallBack(idCardState);
            }
            if (isSwitchLogin) {
                switchLoginSuccess((String) MKSharedPreferencesUtil.getParam(context, "showName", ""), (String) MKSharedPreferencesUtil.getParam(context, "displayName", ""));
            } else {
                loginSuccess((String) MKSharedPreferencesUtil.getParam(context, "showName", ""), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //去认证
    public void goNameAuthActivity(Context activity) {
        // Opens the SDK's name-entry screen when idCardState is 0, after logging the popup events.
        // A user who is already verified gets nameAuthSuccessCallBack with the current state
        // instead, and no screen opens.
        if (idCardState == 0) {//未认证
            if (onSubmitTADataListener != null) {
                onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_popup", new JSONObject());
            }
            if (afDataCommitListener != null) {
                afDataCommitListener.afDataCommit("af_verified");
                afDataCommitListener.afDataCommit("event_6");
            }
            Intent intent = new Intent();
            intent.setClass(activity, MKUserRealNameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            if (onLoginStateListener != null) {
                onLoginStateListener.nameAuthSuccessCallBack(idCardState);
            }
        }
    }

    //去实名认证页
    public void goVerifyNameActivity() {
        // Opens the web verification page with uuid and token signed with game_key, and is_test 1
        // selects the staging host. It logs the same popup events as goNameAuthActivity, but does
        // not check idCardState first.
        if (afDataCommitListener != null) {
            afDataCommitListener.afDataCommit("af_verified");
            afDataCommitListener.afDataCommit("event_6");
        }
        if (onSubmitTADataListener != null) {
            onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_popup", new JSONObject());
        }
        HashMap<String, String> urlParams = new HashMap<String, String>();
        String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        String token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
        urlParams.put("uuid", uuid);
        urlParams.put("token", token);
        String url = "";
        if (is_test == 1) {
            url = "http://staging.game-platform.example/certification?";
        } else {
            url = "https://www.game-platform.example/certification?";
        }
        url = url + MKHttpUtil.makeRquest(urlParams, paramsMap.get("game_key"));
        Intent intent = new Intent();
        intent.setClass(context, MKUserRealInfoWeb.class);
        intent.putExtra("mk_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 实名认证成功　关闭窗口回调登录成功
     */
    public void closeWindowNotice() {
        // Called when verification ends without new data. It reports nameAuthSuccessCallBack and
        // the certificate analytics from the current idCardState, then completes the pending login
        // like refreshSsid. JSON errors are swallowed.
        try {
            if (onLoginStateListener != null) {
                onLoginStateListener.nameAuthSuccessCallBack(idCardState);
            }
            if (onSubmitTADataListener != null) {
                Boolean is_adult = false;
                if (idCardState == 3) {
                    is_adult = true;
                } else {
                    is_adult = false;
                }
                JSONObject jo = new JSONObject();
                jo.put("mj_certificate_success", true);
                jo.put("mj_certificate_age", is_adult);
                jo.put("mj_certificate_mode", certificateMode);
                onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_submit", jo);
                if (afDataCommitListener != null) {
                    afDataCommitListener.afDataCommit("event_7");
                }
            }
            if (isSwitchLogin) {
                switchLoginSuccess((String) MKSharedPreferencesUtil.getParam(context, "showName", ""), (String) MKSharedPreferencesUtil.getParam(context, "displayName", ""));
            } else {
                loginSuccess((String) MKSharedPreferencesUtil.getParam(context, "showName", ""), false);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 弹出防沉迷一级提示界面
     */
    public void goFcmTipOneActivity(Context activity, String msg, int fcmState, int fcmType) {
        // Logs mj_prevent and opens the first-level tip with state, type and message extras.
        // Callers pass their own pairs: loginLimitation uses 0/1, pay uses 0/0, and runOnMainThead
        // uses 1/1, 2/1 or 3/1.
        if (onSubmitTADataListener != null) {
            onSubmitTADataListener.submitTAUserInfo(0, "mj_prevent", new JSONObject());
        }
        Intent intent = new Intent();
        intent.setClass(activity, MKFCMOneTipActivity.class);
        intent.putExtra("mk_fcm_state", fcmState);
        intent.putExtra("mk_fcm_type", fcmType);
        intent.putExtra("fcm_tip_msg", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 弹出防沉迷二级提示界面
     */
    public void goFcmTipTwoActivity(Context activity, String msg, int fcmState, int fcmType) {
        // Second-level tip. In this class, pay opens it for error 10001 with an empty message and
        // state and type 0.
        if (onSubmitTADataListener != null) {
            onSubmitTADataListener.submitTAUserInfo(0, "mj_prevent", new JSONObject());
        }
        Intent intent = new Intent();
        intent.setClass(activity, MKFCMTwoTipActivity.class);
        intent.putExtra("mk_fcm_state", fcmState);
        intent.putExtra("mk_fcm_type", fcmType);
        intent.putExtra("fcm_tip_msg", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 弹出隐私协议界面
     */
    public void showPrivacyActivity(String pri_url) {
        // Shows MKPrivacyActivity with pri_url only until UserPolicyActivate is stored, the same
        // key initMKAgreement checks. Once consent exists it reports initSuccess directly.
        Boolean isPass = (Boolean) MKSharedPreferencesUtil.getParam(context, "UserPolicyActivate", false);
        if (!isPass) {
            if (onSubmitTADataListener != null) {
                onSubmitTADataListener.submitTAUserInfo(0, "mj_agreement_popup", new JSONObject());
            }
            Intent intent = new Intent();
            intent.setClass(context, MKPrivacyActivity.class);
            intent.putExtra("pri_url", pri_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            initSuccess();
        }
    }

    /**
     * 弹出隐私协议提示界面
     */
    public void showPrivacyTipActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKPrivacyTipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 弹出登录失效弹框，游客直接重新登录
     */
    public void showLoginInvalidActivity(String device_id) {
        // Tourists (stored third_login_type 0) are silently logged in again with device_id and
        // never see the invalid-login screen. Every other account type gets
        // MKLoginInvalidActivity.
        int third_login_type = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type", 0);
        if (third_login_type == 0) {
            goTouristLogin(context, device_id);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MKLoginInvalidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 切换到绑定账号界面
     */
    public void goBindAccountActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKBindAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 切换到绑定手机界面
     */
    public void goMobileInputBindActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKBindAccountPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 切换到手机号登录界面
     */
    public void goMobileInputLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKSwitchAccountPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 切换账号
     */
    public void goSwitchAccountActivity() {
        // Logs mj_change_account with the entrance tag, then opens the switch screen for every
        // account type, tourists included. JSON errors only skip the event.
        try {
            if (onSubmitTADataListener != null) {
                JSONObject jo = new JSONObject();
                jo.put("mj_change_role_entrance", switchAccountEntrance);
                onSubmitTADataListener.submitTAUserInfo(0, "mj_change_account", jo);
            }
        } catch (JSONException e) {
        }
        Intent intent = new Intent();
        intent.setClass(context, MKSwitchAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 切换账号
     */
    public void goSwitchAccount() {
        // Unlike goSwitchAccountActivity, a tourist (third_login_type 0) first sees the tourist
        // warning screen instead of the switch list.
        try {
            if (onSubmitTADataListener != null) {
                JSONObject jo = new JSONObject();
                jo.put("mj_change_role_entrance", switchAccountEntrance);
                onSubmitTADataListener.submitTAUserInfo(0, "mj_change_account", jo);
            }
        } catch (JSONException e) {
        }
        int third_login_type = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type", 0);
        if (third_login_type == 0) {
            goSwitchAccountTouristTipActivity();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MKSwitchAccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 切换账号提示
     */
    public void goSwitchAccountTipActivity(int type) {
        // In this class, type 0 is passed after logging into the account already in use, and 1
        // after a switch created a new account.
        Intent intent = new Intent();
        intent.setClass(context, MKSwitchAccountTipActivity.class);
        intent.putExtra("switch_account_tip", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 游客模式，切换账号提示
     */
    public void goSwitchAccountTouristTipActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKSwitchAccountTouristTipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转分享页
     */
    public void goShareActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MKShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转验证码验证页
     */
    public void goCodeVerifyActivity(String number, String type) {
        // Both values reach MKCodeVerifyWeb unchanged as the phoneNumber and type extras.
        Intent intent = new Intent();
        intent.setClass(context, MKCodeVerifyWeb.class);
        intent.putExtra("phoneNumber", number);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转用户中心
     */
    public void goUserCenterActivity() {
        // Opens nothing when no uuid is stored, meaning before any login. Otherwise
        // screenOrientation picks the portrait or landscape user center.
        String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        if (uuid != null && uuid.length() > 0) {
            if (getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                Intent intent = new Intent();
                intent.setClass(context, MKUserCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, MKUserCenterLandscapeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

	/**
	 * Requests an SMS code for mobile, passing ticket and randstr through unchanged. A non-zero
	 * error toasts the server message. Success toasts sendcode_success and asks
	 * onRefreshPhoneCodeUIListener to refresh. An unparsable body shows nothing.
	 */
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
				if (data != null) {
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
		// With isEnterGame 0, the survey state is refreshed first and the user center opens
		// whatever the outcome. An error or missing data sets userSurveyOpen to 0, and a JSON
		// error keeps the previous value. Any other isEnterGame opens the user center at once.
		this.isEnterGame = isEnterGame;
		if (isEnterGame == 0) {
			MKUserSurveyInitMethod method = new MKUserSurveyInitMethod();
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
						goUserCenterActivity();
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					goUserCenterActivity();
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
		// Same query as the four-argument overload, but it sends no callback URL or token and
		// reports through OnInitUserSurveyListener. survryCallbackUrl keeps its previous value.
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

	/**
	 * Reports a newly created role with a GET request. The response is only logged, and failures
	 * are ignored.
	 */
	public void submitCreateRoleInfo(String role_id, String server_id) {
		MKCreateRoleMethod method = new MKCreateRoleMethod();
		method.role_id = role_id;
		method.server_id = server_id;
		method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
		method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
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

	/**
	 * Logs mj_agreement_entry, then passes type unchanged as the type extra of the agreement
	 * screen.
	 */
	public void goUserCenterPrivacyActivity(int type) {
		if (onSubmitTADataListener != null) {
			onSubmitTADataListener.submitTAUserInfo(0, "mj_agreement_entry", new JSONObject());
		}
		Intent intent = new Intent();
		intent.setClass(context, MKUserCenterPrivacyActivity.class);
		intent.putExtra("type", type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void goUserCenterPrivacyNewActivity() {
		Intent intent = new Intent();
		intent.setClass(context, MKUserCenterPrivacyNewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * getUserSurvey passes 1 after filling surveyList, and 0 for its error-1 response.
	 */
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
	 * The dialog icons pass type 1 for login or 2 for bind, login_type 1 for weixin or 2 for QQ,
	 * and an empty verify_token.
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
		// Uses the one-key login dialog only when a number was obtained earlier, and otherwise
		// falls back to the manual phone login screen. On CODE_LOGIN_SUCCESS the returned content
		// goes to the loading screen as verify_token with type 1. Other codes, such as cancel or
		// failure, do nothing here.
		if (isGetPhoneNumber) {
			// The same portrait configuration is passed for both orientations, so landscape games
			// get the portrait dialog.
			JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfigLogin(), getDialogPortraitConfigLogin());
			JVerificationInterface.loginAuth(context, true, new VerifyListener() {
				@Override
				public void onResult(int code, String content, String operator) {
					Log.e(TAG, "onResult: " + "code=" + code + ",operator=" + operator);
					if (code == CODE_LOGIN_SUCCESS) {
						Intent intent = new Intent();
						intent.setClass(context, MKOneKeyLoginLoadingActivity.class);
						intent.putExtra("verify_token", content);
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
		// Bind counterpart of oneKeyLoginActivity. It uses the bind dialog with type 2, or the
		// manual phone bind screen when no number was obtained.
		if (isGetPhoneNumber) {
			JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfigBind(), getDialogPortraitConfigBind());
			JVerificationInterface.loginAuth(context, true, new VerifyListener() {
				@Override
				public void onResult(int code, String content, String operator) {
					Log.e(TAG, "onResult: " + "code=" + code + ",operator=" + operator);
					if (code == CODE_LOGIN_SUCCESS) {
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

    /**
     * Builds the one-key login dialog: 303 wide, the number field and login button at fixed
     * offsets, user_policy as the only agreement link, a close button, a title, optional weixin
     * and QQ icons, and a button for manual phone login. It is rebuilt on each call, so the
     * current open flags and login order are used.
     */
    private JVerifyUIConfig getDialogPortraitConfigLogin() {
        PrivacyBean privacyBean = new PrivacyBean("相关条款", user_policy, "、");
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        privacyBeans.add(privacyBean);

        JVerifyUIConfig.Builder uiConfigBuilder;
        // Example: qqOpenState 2 and weixinOpenState 2 give height 233 and no third-party row. Any
        // other pair, even 0 and 0 from the server, gets height 303, and icons appear only for
        // values equal to 1.
        if(qqOpenState == 2 && weixinOpenState == 2) {
            uiConfigBuilder = new JVerifyUIConfig.Builder()
                    .setDialogTheme(303, 233, 0, 0, false);
        } else {
            uiConfigBuilder = new JVerifyUIConfig.Builder()
                    .setDialogTheme(303, 303, 0, 0, false);
        }

        uiConfigBuilder.setAuthBGImgPath("mk_background_shape")
                .setNumFieldOffsetY(63)
                .setNumberColor(0xFF707070)
                .setNumberSize(20)
                .setNumberFieldHeight(28)
                .setNumberFieldWidth(128)
                .setNumFieldOffsetX(88)
                .setSloganHidden(true)
                .setLogoHidden(true)
                .setLogBtnOffsetY(101)
                .setLogBtnOffsetX(24)
                .setLogBtnImgPath("mk_btn1_selector")
                .setLogBtnText("本机一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnHeight(36)
                .setLogBtnWidth(255)
                .setPrivacyState(true)
                .setPrivacyCheckboxHidden(true)
                .setAppPrivacyColor(0xFFA0A0A0, 0xFF000000)
                .setAppPrivacyOne("相关条款", user_policy)
                .setPrivacyText("我已同意", "并使用本机号码登录")
                .setPrivacyNameAndUrlBeanList(privacyBeans)
                .setPrivacyTextWidth(255)
                .setPrivacyWithBookTitleMark(false)
                .setPrivacyTextBold(true)
                .setNeedCloseAnim(false)
                .setNeedStartAnim(false)
                .setPrivacyTextSize(11)
                .setPrivacyOffsetX(24)
                .setPrivacyOffsetY(10)
                .setPrivacyUnderlineText(true)
                .setPrivacyNavColor(0xFFFFFFFF);

        ImageView pNVBackBtn = new ImageView(context);
        // The back button is 48 by 48 pixels, while its margins are converted from dp through
        // dp2Pix.
        RelativeLayout.LayoutParams backBtnLayout = new RelativeLayout.LayoutParams(48, 48);
        backBtnLayout.setMargins(dp2Pix(context, 20), dp2Pix(context, 20), 0, 0);
        backBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        pNVBackBtn.setLayoutParams(backBtnLayout);
        pNVBackBtn.setImageResource(MKResourceUtil.getDrawable(context,"mk_back_btn"));

        uiConfigBuilder.setPrivacyNavReturnBtn(pNVBackBtn)
                .setPrivacyNavColor(0xFFFFFFFF)
                .setPrivacyNavTitleTextColor(0xFF000000)
                .setPrivacyNavTitleTextSize(18)
                .setAppPrivacyNavTitle1("相关条款")
                .setPrivacyStatusBarHidden(true);

        ImageView closeBtn = new ImageView(context);
        RelativeLayout.LayoutParams reaBack = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        reaBack.setMargins(0, dp2Pix(context, 14 ), dp2Pix(context, 14), 0);
        reaBack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        reaBack.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeBtn.setLayoutParams(reaBack);
        closeBtn.setImageResource(MKResourceUtil.getDrawable("mk_close_btn"));

        // true lets a tap on the close view dismiss the authorization page. The other custom views
        // pass false and act through their callbacks.
        uiConfigBuilder.addCustomView(closeBtn, true, null);

        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setMargins(0, dp2Pix(context,24), 0, 0);
        titleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        title.setLayoutParams(titleLayout);
        title.setText("账号登录");
        title.setTextColor(0xFF000000);
        title.setTextSize(18);

        uiConfigBuilder.addCustomView(title, false, null);

        if(qqOpenState == 1 || weixinOpenState == 1) {
            TextView other = new TextView(context);
            RelativeLayout.LayoutParams otherLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            otherLayout.setMargins(0, dp2Pix(context,195), 0, 0);
            otherLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            other.setLayoutParams(otherLayout);
            other.setText("— 其他登录方式 —");
            other.setTextColor(0xFF707070);
            other.setTextSize(14);

            uiConfigBuilder.addCustomView(other, false, null);

            if(qqOpenState == 1 && weixinOpenState == 1) {
                // the icon listed first in loginTypeSetting goes on the left
                if(loginTypeSetting.indexOf("微信") < loginTypeSetting.indexOf("qq")) {
                    // With both providers open, both strings are present, so the comparison
                    // reflects their order in third_login. Example: third_login listing weixin
                    // before qq puts weixin at left margin 100dp and QQ at right margin 100dp.
                    ImageView lgBtWeiXin = new ImageView(context);
                    lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    RelativeLayout.LayoutParams weiXinRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    weiXinRela.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    weiXinRela.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
                    lgBtWeiXin.setLayoutParams(weiXinRela);

                    uiConfigBuilder.addCustomView(lgBtWeiXin, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            // login_type 1 selects weixin and 2 selects QQ. The token is empty
                            // because no one-key token exists on this path.
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 1, "");
                        }
                    });

                    ImageView lgBtQQ = new ImageView(context);
                    lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    RelativeLayout.LayoutParams qqRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    qqRela.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    qqRela.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
                    lgBtQQ.setLayoutParams(qqRela);

                    uiConfigBuilder.addCustomView(lgBtQQ, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 2, "");
                        }
                    });
                } else {
                    ImageView lgBtQQ = new ImageView(context);
                    lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    RelativeLayout.LayoutParams qqRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    qqRela.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    qqRela.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
                    lgBtQQ.setLayoutParams(qqRela);

                    uiConfigBuilder.addCustomView(lgBtQQ, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 2, "");
                        }
                    });

                    ImageView lgBtWeiXin = new ImageView(context);
                    lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    RelativeLayout.LayoutParams weiXinRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    weiXinRela.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    weiXinRela.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
                    lgBtWeiXin.setLayoutParams(weiXinRela);

                    uiConfigBuilder.addCustomView(lgBtWeiXin, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 1, "");
                        }
                    });
                }
            } else {
                // Only one provider is open: a single centered icon whose click reads
                // weixinOpenState again to choose between weixin and QQ.
                ImageView lgBt = new ImageView(context);
                if(weixinOpenState == 1) {
                    lgBt.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                } else {
                    lgBt.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                }
                RelativeLayout.LayoutParams bTRele = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                bTRele.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                bTRele.setMargins(0, dp2Pix(context, 225), 0, 0);
                lgBt.setLayoutParams(bTRele);

                uiConfigBuilder.addCustomView(lgBt, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        if(MKCommplatformSDK.this.weixinOpenState == 1) {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 1, "");
                        } else {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 2, "");
                        }
                    }
                });
            }
        }

        // The manual phone login button sits 145dp from the top, between the one-key button at 101
        // and the other-methods label at 195.
        Button lgBtMobile = new Button(context);
        lgBtMobile.setText("其他手机登录");
        lgBtMobile.setTextSize(14);
        lgBtMobile.setTextColor(0xFFE55353);
        lgBtMobile.setBackgroundResource(MKResourceUtil.getDrawable("mk_btn2_selector"));
        RelativeLayout.LayoutParams lgBMRele = new RelativeLayout.LayoutParams(dp2Pix(context, 255), dp2Pix(context, 38));
        lgBMRele.setMargins(dp2Pix(context, 24), dp2Pix(context, 145), dp2Pix(context, 24), 0);
        lgBtMobile.setLayoutParams(lgBMRele);

        uiConfigBuilder.addCustomView(lgBtMobile, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                MKCommplatformSDK.this.goMobileInputLoginActivity();
            }
        });

        return uiConfigBuilder.build();
    }

    /**
     * Same layout as the login dialog, with bind texts. Icons of accounts already bound use the
     * _binded drawables, and tapping them only makes the view unclickable instead of starting a
     * bind.
     */
    private JVerifyUIConfig getDialogPortraitConfigBind() {
        PrivacyBean privacyBean = new PrivacyBean("相关条款", user_policy, "、");
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        privacyBeans.add(privacyBean);

        JVerifyUIConfig.Builder uiConfigBuilder;
        if(qqOpenState == 2 && weixinOpenState == 2) {
            uiConfigBuilder = new JVerifyUIConfig.Builder()
                    .setDialogTheme(303, 233, 0, 0, false);
        } else {
            uiConfigBuilder = new JVerifyUIConfig.Builder()
                    .setDialogTheme(303, 303, 0, 0, false);
        }

        uiConfigBuilder.setAuthBGImgPath("mk_background_shape")
                .setNumFieldOffsetY(63)
                .setNumberColor(0xFF707070)
                .setNumberSize(20)
                .setNumberFieldHeight(28)
                .setNumberFieldWidth(128)
                .setNumFieldOffsetX(88)
                .setSloganHidden(true)
                .setLogoHidden(true)
                .setLogBtnOffsetY(101)
                .setLogBtnOffsetX(24)
                .setLogBtnImgPath("mk_btn1_selector")
                .setLogBtnText("本机一键绑定")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnHeight(36)
                .setLogBtnWidth(255)
                .setPrivacyState(true)
                .setPrivacyCheckboxHidden(true)
                .setAppPrivacyColor(0xFFA0A0A0, 0xFF000000)
                .setAppPrivacyOne("相关条款", user_policy)
                .setPrivacyText("我已同意", "并使用本机号码登录")
                .setPrivacyNameAndUrlBeanList(privacyBeans)
                .setPrivacyTextWidth(255)
                .setPrivacyWithBookTitleMark(false)
                .setPrivacyTextBold(true)
                .setNeedCloseAnim(false)
                .setNeedStartAnim(false)
                .setPrivacyTextSize(11)
                .setPrivacyOffsetX(24)
                .setPrivacyOffsetY(10)
                .setPrivacyUnderlineText(true)
                .setPrivacyNavColor(0xFFFFFFFF);

        ImageView pNVBackBtn = new ImageView(context);
        RelativeLayout.LayoutParams backBtnLayout = new RelativeLayout.LayoutParams(48, 48);
        backBtnLayout.setMargins(dp2Pix(context, 20), dp2Pix(context, 20), 0, 0);
        backBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        pNVBackBtn.setLayoutParams(backBtnLayout);
        pNVBackBtn.setImageResource(MKResourceUtil.getDrawable(context,"mk_back_btn"));

        uiConfigBuilder.setPrivacyNavReturnBtn(pNVBackBtn)
                .setPrivacyNavColor(0xFFFFFFFF)
                .setPrivacyNavTitleTextColor(0xFF000000)
                .setPrivacyNavTitleTextSize(18)
                .setAppPrivacyNavTitle1("相关条款")
                .setPrivacyStatusBarHidden(true);

        ImageView closeBtn = new ImageView(context);
        RelativeLayout.LayoutParams reaBack = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        reaBack.setMargins(0, dp2Pix(context, 14 ), dp2Pix(context, 14), 0);
        reaBack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        reaBack.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeBtn.setLayoutParams(reaBack);
        closeBtn.setImageResource(MKResourceUtil.getDrawable("mk_close_btn"));

        uiConfigBuilder.addCustomView(closeBtn, true, null);

        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setMargins(0, dp2Pix(context,24), 0, 0);
        titleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        title.setLayoutParams(titleLayout);
        title.setText("账号绑定");
        title.setTextColor(0xFF000000);
        title.setTextSize(18);

        uiConfigBuilder.addCustomView(title, false, null);

        if(qqOpenState == 1 || weixinOpenState == 1) {
            TextView other = new TextView(context);
            RelativeLayout.LayoutParams otherLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            otherLayout.setMargins(0, dp2Pix(context,195), 0, 0);
            otherLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            other.setLayoutParams(otherLayout);
            other.setText("— 其他绑定方式 —");
            other.setTextColor(0xFF707070);
            other.setTextSize(14);


            uiConfigBuilder.addCustomView(other, false, null);

            if(qqOpenState == 1 && weixinOpenState == 1) {
                // the icon listed first in loginTypeSetting goes on the left
                if(loginTypeSetting.indexOf("微信") < loginTypeSetting.indexOf("qq")) {
                    ImageView lgBtWeiXin = new ImageView(context);
                    // bindWeixin 2 and bindQQ 3 are the bound markers that jxBindThirdData writes.
                    if(bindWeixin == 2) {
                        lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin_binded"));
                    } else {
                        lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    }
                    RelativeLayout.LayoutParams weiXinRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    weiXinRela.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    weiXinRela.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
                    lgBtWeiXin.setLayoutParams(weiXinRela);

                    uiConfigBuilder.addCustomView(lgBtWeiXin, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            if(bindWeixin == 2) {
                                // Turns off further clicks on an icon whose account is already
                                // bound.
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 1, "");
                            }
                        }
                    });

                    ImageView lgBtQQ = new ImageView(context);
                    if(bindQQ == 3) {
                        lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq_binded"));
                    } else {
                        lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    }
                    RelativeLayout.LayoutParams qqRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    qqRela.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    qqRela.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
                    lgBtQQ.setLayoutParams(qqRela);

                    uiConfigBuilder.addCustomView(lgBtQQ, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            if(bindQQ == 3) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 2, "");
                            }
                        }
                    });
                } else {
                    ImageView lgBtQQ = new ImageView(context);
                    if(bindQQ == 3) {
                        lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq_binded"));
                    } else {
                        lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    }
                    RelativeLayout.LayoutParams qqRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    qqRela.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    qqRela.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
                    lgBtQQ.setLayoutParams(qqRela);

                    uiConfigBuilder.addCustomView(lgBtQQ, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            if(bindQQ == 3) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 2, "");
                            }
                        }
                    });

                    ImageView lgBtWeiXin = new ImageView(context);
                    if(bindWeixin == 2) {
                        lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin_binded"));
                    } else {
                        lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    }
                    RelativeLayout.LayoutParams weiXinRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    weiXinRela.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    weiXinRela.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
                    lgBtWeiXin.setLayoutParams(weiXinRela);

                    uiConfigBuilder.addCustomView(lgBtWeiXin, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            if(bindWeixin == 2) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 1, "");
                            }
                        }
                    });
                }
            } else {
                ImageView lgBt = new ImageView(context);
                if(weixinOpenState == 1) {
                    if(bindWeixin == 2) {
                        lgBt.setImageResource(MKResourceUtil.getDrawable("mk_weixin_binded"));
                    } else {
                        lgBt.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    }
                } else {
                    if(bindQQ == 3) {
                        lgBt.setImageResource(MKResourceUtil.getDrawable("mk_qq_binded"));
                    } else {
                        lgBt.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    }
                }
                RelativeLayout.LayoutParams bTRele = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                bTRele.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                bTRele.setMargins(0, dp2Pix(context, 225), 0, 0);
                lgBt.setLayoutParams(bTRele);

                uiConfigBuilder.addCustomView(lgBt, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        if(MKCommplatformSDK.this.weixinOpenState == 1) {
                            if(bindWeixin == 2) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 1, "");
                            }
                        } else {
                            if(bindQQ == 3) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 2, "");
                            }
                        }
                    }
                });
            }
        }

        Button lgBtMobile = new Button(context);
        lgBtMobile.setText("其他手机绑定");
        lgBtMobile.setTextSize(14);
        lgBtMobile.setTextColor(0xFFE55353);
        lgBtMobile.setBackgroundResource(MKResourceUtil.getDrawable("mk_btn2_selector"));
        RelativeLayout.LayoutParams lgBMRele = new RelativeLayout.LayoutParams(dp2Pix(context, 255), dp2Pix(context, 38));
        lgBMRele.setMargins(dp2Pix(context, 24), dp2Pix(context, 145), dp2Pix(context, 24), 0);
        lgBtMobile.setLayoutParams(lgBMRele);

        uiConfigBuilder.addCustomView(lgBtMobile, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                MKCommplatformSDK.this.goMobileInputBindActivity();
            }
        });

        return uiConfigBuilder.build();
    }

    //////////

    //关闭一键登录授权页面,
    public void closeOneKeyActivity(){
        // 清除联网取号缓存
        JVerificationInterface.clearPreLoginCache();
        // 关闭授权页面
        JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback<String>() {
            // The dismiss result is only logged. Failures are not passed to any listener.
            @Override
            public void onResult(int i, String s) {
                Log.i(TAG, "[dismissLoginAuthActivity] code = " + i + " desc = " + s );
            }
        });
    }

    /**
     * Converts dp to pixels with rounding. For example, 14dp at density 2.75 gives (int)(38.5 +
     * 0.5) = 39, and 24dp at 1.5 gives 36. If reading the display metrics throws, the dp value is
     * returned unchanged.
     */
    private int dp2Pix(Context context, float dp) {
        try {
            DisplayMetrics mDisplayMetrics = context.getResources()
                    .getDisplayMetrics();
            final float scale = mDisplayMetrics.density;
            return (int) (dp * scale + 0.5f);
        } catch (Exception e) {
            // ignore all exceptions
            return (int) dp;
        }
    }



    //显示欢迎语
    @SuppressLint("WrongConstant")
    public void showWelcome(String nickName){

        // Banshu packages show no welcome toast. The prefix follows the stored third_login_type: 6
        // phone, 5 QQ, 4 weixin, and any other value a generic player label. An empty nickname
        // shows nothing.
        if (isBanshuPackage){
            return;
        }

        int loginType = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type",0);
        String loginTypeStr = "玩家:";
        if (loginType == 6){
            loginTypeStr = "手机:";
        }else if (loginType == 5){
            loginTypeStr = "QQ:";
        }else if (loginType == 4){
            loginTypeStr = "微信:";
        }

        if (!TextUtils.isEmpty(nickName)){
            View welcome = LayoutInflater.from(context.getApplication().getApplicationContext()).inflate(MKResourceUtil.getLayout(context.getApplication(),"mk_welcome_tips"), null);
            TextView mk_tips_tv = welcome.findViewById(MKResourceUtil.getId(context.getApplication(),"mk_tips_tv"));
            mk_tips_tv.setText(loginTypeStr+nickName+","+ context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(),"mk_welcome")));
            mk_tips_tv.setTextSize(14);
            welcome.setPadding(10,25,10,25);
            Toast toast = new Toast(context.getApplication().getApplicationContext());
            // 2000 is passed where Toast expects LENGTH_SHORT or LENGTH_LONG, and that is the
            // value the WrongConstant suppression covers.
            toast.setDuration(2000);
            toast.setView(welcome);
            // Placed at the top, centered horizontally, 30 pixels down.
            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,30);

            toast.show();
        }
    }



    /**
     * Builds, but does not show, a centered toast with white 14sp text on the mk_toast_shape
     * background. Callers must call show() themselves.
     */
    @SuppressLint("WrongConstant")
    public Toast mkToast(Context context, String text){
        Toast mkToast = new Toast(context);
        mkToast.setDuration(2000);
        mkToast.setGravity(Gravity.CENTER,0,0);
        LinearLayout toastLayout = new LinearLayout(context);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setPadding(32,22,32,22);
        tv.setGravity(Gravity.CENTER);
        toastLayout.addView(tv);
        toastLayout.setBackgroundResource(MKResourceUtil.getDrawable("mk_toast_shape"));
        mkToast.setView(toastLayout);


        return mkToast;
    }




    /**
     * Reports mj_order_init for the order saved by the last pay call, with orderId as the receipt.
     * mkOrderInfo must be non-null whenever an analytics listener is set.
     */
    public void commitPayInitOrder(String orderId) {
        MKLogger.e(TAG, "=====commitPayInitOrder======");

        if (onSubmitTADataListener != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("mj_product_id", mkOrderInfo.getProduct_id());
                data.put("mj_receipt_id", orderId);
                data.put("mj_num", mkOrderInfo.getPay_money());
                data.put("mj_u8_order_id", mkOrderInfo.getGame_order_id());
                onSubmitTADataListener.submitTAUserInfo(0, "mj_order_init",data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Resets every bind marker, then marks each type found in the array: 6 gives bindPhone 1 and
     * isBindedPhone, 4 gives bindWeixin 2, 5 gives bindQQ 3. Example: [4, 6] gives bindPhone 1,
     * bindWeixin 2 and bindQQ 0. Resetting first means a null or empty array clears the markers of
     * a previous account.
     */
    private void jxBindThirdData(JSONArray bindThirdArray){
        bindPhone = 0;bindWeixin = 0;bindQQ = 0;
        isBindedPhone = false;

        if (bindThirdArray == null || bindThirdArray.length() == 0){
            return;
        }

        try {
            for (int i = 0;i<bindThirdArray.length();i++){
                // Elements are cast to int, so the array must hold integers. A JSONException stops
                // the loop and keeps the markers set so far.
                int openType = (int) bindThirdArray.get(i);
                if (openType == 6){
                    bindPhone = 1;
                    isBindedPhone = true;
                }else if (openType == 4){
                    bindWeixin = 2;
                }else if (openType == 5){
                    bindQQ = 3;
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Handles an anti-addiction time message, JSON with onlinetime and playtime, and decides which
     * tip to show. Adults, or sessions with the online-time or anti-addiction switch off, return
     * at once. A verified minor whose playtime is not 4 gets a tip through runOnUiThread.
     * Otherwise the state-3 tip shows once per login, and only when a login listener exists.
     */
    public void runOnMainThead(String time ){

        if (idCardState==3||fcmOnlineTimeOpen==2||fcmOpen==2){
            return;
        }

        JSONObject timeObj = null;
        try {
            timeObj = new JSONObject(time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (timeObj == null){
            return;
        }
        int onlineTime = timeObj.optInt("onlinetime");
        int playTime= timeObj.optInt("playtime");

        // Zero online time re-arms the tip flag in preferences. A playtime of 4 is remembered as
        // play_time, so the next message can compare against it.
        if (onlineTime == 0){
            MKSharedPreferencesUtil.setParam(context,"needFcmTip",true);
        }
        if (playTime == 4){
            MKSharedPreferencesUtil.setParam(context,"play_time",4);
        }
        needFcmTip = (Boolean) MKSharedPreferencesUtil.getParam(context, "needFcmTip", false);

        if (idCardState != 0 && idCardState != 3 && playTime != 4){
            savedPlayTime = (int)MKSharedPreferencesUtil.getParam(context, "play_time", 0);
            // Example: stored play_time 4 with an incoming playtime 2 chooses state 2 and the
            // mk_fcm_text_10 text. Stored 0 with playtime 2 chooses state 1 with the current
            // fcmMsg.
            if (savedPlayTime == 4 && playTime != savedPlayTime) {
                fcmMsg = context.getResources().getString(MKResourceUtil.getString(context,"mk_fcm_text_10"));
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goFcmTipOneActivity(context,fcmMsg,2,1);
                    }
                });
            }else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goFcmTipOneActivity(context,fcmMsg,1,1);
                    }
                });
            }
        }else if (onLoginStateListener != null && !isFirst){
            // Unlike the two branches above, this tip starts from the calling thread, not through
            // runOnUiThread.
            isFirst = true;
            goFcmTipOneActivity(context,fcmMsg,3,1);
        }


    }


    /**
     * Connects the anti-addiction websocket for fcm_uid, with platform_id "5" and game_id from
     * paramsMap. is_test 1 picks the test endpoint. Any exception is printed, and the socket then
     * stays unconnected.
     */
    public void runWebsocket(String fcm_uid){
        try {
            JSONObject json = new JSONObject();
            json.put("platform_id", "5");
            json.put("uid", fcm_uid);
            json.put("game_id", paramsMap.get("game_id"));
            MKLogger.e(TAG, "=====runWebsocket======"+is_test);
            if (is_test == 1){
                WebSocketUtil.getInstance().wsInit(context,"ws://ws-anti_indulgence.game.example",json.toString());
            }else {
                WebSocketUtil.getInstance().wsInit(context,"ws://api-prevent.game.example:9012",json.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Meant to be called from the game's onResume. For a logged-in user with an fcm_uid, it
     * re-arms the tip flags according to verification state. It reconnects the websocket only when
     * isNeedFCM is set, reopening what onPause closed.
     */
    public void onResume(){
        MKLogger.e(TAG, "==onResume==");
        if (fcm_uid!=null && fcm_uid.length()>0 && isLogin){
            if (idCardState == 0){
                tourNeedFcmTip = true;
                tour2NeedFcmTip = true;
            }
            if (idCardState != 0&&idCardState != 3){
                need22_8FcmTip = true;
            }
            if (isNeedFCM){
                runWebsocket(fcm_uid);
            }
        }
    }

    /**
     * Closes the websocket through WebSocketUtil.onDestroy. onResume reopens it only under its own
     * conditions.
     */
    public void onPause(){
        MKLogger.e(TAG, "==onPause==");
        WebSocketUtil.getInstance().onDestroy();
    }

    /**
     * The host Activity must forward its results here so Umeng can deliver share callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        UMShareAPI.get(context).onActivityResult(requestCode,resultCode,data);
    }


    //初始化成功回调
    public void initSuccess(){
        // Also called by showPrivacyActivity once consent already exists, so it can fire without a
        // new configuration fetch.
        if (onInitListener != null){
            onInitListener.initSuccess();
        }
    }

    //初始化失败回调
    private void initFail(){
        if (onInitListener != null){
            onInitListener.initFail();
        }
    }

    //登录失败回调
    public void loginFail(){
        // Closes the one-key page only when a login listener exists. Without one, nothing happens.
        if (onLoginStateListener != null){
            onLoginStateListener.loginFail();
            closeOneKeyActivity();
        }
    }

    //登录成功回调
    public void loginSuccess(String uuid,Boolean isVisitor){

        // Final step of a login, where callers pass showName as uuid. With idCardState 0 and
        // fcmOpen 1, cp_real_verify_open 0 opens the SDK name screen and 2 opens the web page, and
        // the game's loginSuccess waits for goRealNameVerify, refreshSsid or closeWindowNotice.
        // Otherwise isCustomRealName records mode 1, verified users connect the websocket, the
        // game is told loginSuccess, and mj_login_account is sent.
        this.uuid = uuid;
        this.isVisitor = isVisitor;
        isFirst = false;
        isSwitchLogin = false;
        // Example: idCardState 0, cp_real_verify_open 2 and fcmOpen 1 set certificateMode to
        // "formwork" and open web verification instead of reporting the login.
        if (idCardState == 0 && cp_real_verify_open == 0 && fcmOpen == 1){
            isNeedFCM = true;
            certificateMode = "default";
            goNameAuthActivity(context);
        }else if (idCardState == 0 && cp_real_verify_open == 2 && fcmOpen == 1){
            isNeedFCM = true;
            certificateMode = "formwork";
            goVerifyNameActivity();
        }else {
            if (cp_real_verify_open == 0){
                isNeedFCM = true;
            }
            if (idCardState == 0 && cp_real_verify_open == 1 && fcmOpen == 1){
                isCustomRealName = true;
            }else {
                isCustomRealName = false;
            }


            // Users with state 0 are not connected here. goCPRealNameVerify connects them after a
            // verification done by the game.
            if (idCardState != 0){
                runWebsocket(fcm_uid);
            }
            if (onLoginStateListener != null){
                onLoginStateListener.loginSuccess(uuid,isVisitor);
            }

            int loginType = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type",0);
            try {
                JSONObject mjAccount = new JSONObject();
                // Tourists (type 0) send an empty mj_login_account object, since only types 4, 5
                // and 6 add a method.
                if (loginType == 6){
                    mjAccount.put("mj_login_method","Phone");
                }else if (loginType == 5){
                    mjAccount.put("mj_login_method","QQ");
                }else if (loginType == 4){
                    mjAccount.put("mj_login_method","Wechat");
                }
                if (onSubmitTADataListener != null) {
                    onSubmitTADataListener.submitTAUserInfo(0, "mj_login_account", mjAccount);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows the server's restriction message in tip one with state 0 and type 1. Every login and
     * verification call in this class uses it for error 102.
     */
    private void loginLimitation(String msg){
        goFcmTipOneActivity(context,msg,0,1);
    }


    //切换账号成功回调
    public void switchLoginSuccess(String uuid,String welcomeTxt){
        // Account-switch version of loginSuccess. It sets isSwitchLogin and applies the same
        // real-name gating. On the normal path it reports switchLoginSuccess and shows the welcome
        // toast with welcomeTxt. isFirst is not reset here.
        isSwitchLogin = true;
        if (idCardState == 0 && cp_real_verify_open == 0 && fcmOpen == 1){
            isNeedFCM = true;
            certificateMode = "default";
            goNameAuthActivity(context);
        }else if (idCardState == 0 && cp_real_verify_open == 2 && fcmOpen == 1){
            isNeedFCM = true;
            certificateMode = "formwork";
            goVerifyNameActivity();
        }else {

            if (cp_real_verify_open == 0){
                isNeedFCM = true;
            }
            if (idCardState == 0 && cp_real_verify_open == 1 && fcmOpen == 1){
                isCustomRealName = true;
            }else {
                isCustomRealName = false;
            }
            if (idCardState != 0){
                runWebsocket(fcm_uid);
            }
            if (onLoginStateListener != null){
                onLoginStateListener.switchLoginSuccess(uuid);
            }
            showWelcome(welcomeTxt);

            int loginType = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type",0);
            try {
                JSONObject mjAccount = new JSONObject();
                if (loginType == 6){
                    mjAccount.put("mj_login_method","Phone");
                }else if (loginType == 5){
                    mjAccount.put("mj_login_method","QQ");
                }else if (loginType == 4){
                    mjAccount.put("mj_login_method","Wechat");
                }
                if (onSubmitTADataListener != null) {
                    onSubmitTADataListener.submitTAUserInfo(0, "mj_login_account", mjAccount);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    //切换账号失败回调
    public void switchLoginFail(String msg){
        // Shows the server message when it is non-empty. Otherwise mk_switch_account_fail gets a
        // prefix for the stored switch_type: 1 phone, 2 weixin, 3 QQ, and none for any other
        // value.
        String title = "";
        if ((int)MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1){
            title = "手机";
        }else if ((int)MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2){
            title = "微信";
        }else if ((int)MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3){
            title = "QQ";
        }
        if (msg != null && msg.length()>0){
            mkToast(context,msg).show();
        }else {
            mkToast(context,title + context.getResources().getString(MKResourceUtil.getString("mk_switch_account_fail"))).show();
        }
    }

    //绑定账号失败回调
    public void bindAccountFail(String msg){
        // Same message choice as switchLoginFail, using the bind failure string. It also always
        // dismisses the one-key page.
        String title = "";
        if ((int)MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1){
            title = "该手机";
        }else if ((int)MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2){
            title = "该微信";
        }else if ((int)MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3){
            title = "该QQ";
        }
        if (msg != null && msg.length()>0){
            mkToast(context,msg).show();
        }else {
            mkToast(context,title + context.getResources().getString(MKResourceUtil.getString("mk_bind_account_fail"))).show();
        }

        closeOneKeyActivity();

    }


    /**
     * Base64-decodes data and drops the first six and last six characters. Example: a decoded text
     * of 20 characters keeps characters 6 through 13, eight in all. The decoded text must have at
     * least 12 characters, or substring throws.
     */
    private String baseDecode(String data){

        String encodeData = new String(Base64.decode(data,Base64.DEFAULT));
        String decodeDataTag = encodeData.substring(6,encodeData.length()-6);

        return decodeDataTag;
    }

    //获取格式化的时间
    public String getTime(){
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. The output has millisecond precision in local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }


    //调用外部浏览器
    public void openBrowser(Context context,String url){
        // Opens url with ACTION_VIEW. NEW_TASK lets a context that is not an Activity start it.
        Intent intent= new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * Static accessor for callbacks and other classes. It returns null until an init or login
     * method has stored an Activity.
     */
    public static Activity getContext() {
        return context;
    }

    /**
     * Returns the live map, so changes made by a caller affect later signing in pay and
     * verification.
     */
    public static HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public OnInitListener getOnInitListener() {
        return onInitListener;
    }

    public void setOnInitListener(OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
    }


    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public OnRefreshUserCenterUIListener getOnRefreshUserCenterUIListener() {
        return onRefreshUserCenterUIListener;
    }

    public void setOnRefreshUserCenterUIListener(OnRefreshUserCenterUIListener onRefreshUserCenterUIListener) {
        this.onRefreshUserCenterUIListener = onRefreshUserCenterUIListener;
    }

    public OnRefreshBindAccountUIListener getOnRefreshBindAccountUIListener() {
        return onRefreshBindAccountUIListener;
    }

    public void setOnRefreshBindAccountUIListener(OnRefreshBindAccountUIListener onRefreshBindAccountUIListener) {
        this.onRefreshBindAccountUIListener = onRefreshBindAccountUIListener;
    }

    public Boolean getLoginInvaildIn() {
        return isLoginInvaildIn;
    }

    public void setLoginInvaildIn(Boolean loginInvaildIn) {
        isLoginInvaildIn = loginInvaildIn;
    }

    public int getPhoneOpenState() {
        return phoneOpenState;
    }

    public void setPhoneOpenState(int phoneOpenState) {
        this.phoneOpenState = phoneOpenState;
    }

    public int getQqOpenState() {
        return qqOpenState;
    }

    public void setQqOpenState(int qqOpenState) {
        this.qqOpenState = qqOpenState;
    }

    public int getWeixinOpenState() {
        return weixinOpenState;
    }

    public void setWeixinOpenState(int weixinOpenState) {
        this.weixinOpenState = weixinOpenState;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getBindWeixin() {
        return bindWeixin;
    }

    public void setBindWeixin(int bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public int getBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(int bindQQ) {
        this.bindQQ = bindQQ;
    }

    public String getQqAppID() {
        return qqAppID;
    }

    public void setQqAppID(String qqAppID) {
        this.qqAppID = qqAppID;
    }

    public String getWeixinAppID() {
        return weixinAppID;
    }

    public void setWeixinAppID(String weixinAppID) {
        this.weixinAppID = weixinAppID;
    }





    public Boolean getLogin() {
        return isLogin;
    }

    public void setLogin(Boolean login) {
        isLogin = login;
    }

    /**
     * Changing it affects pay gating, the runOnMainThead tips and the real-name branch of the next
     * loginSuccess.
     */
    public void setIdCardState(int idCardState) {
        this.idCardState = idCardState;
    }

    public int getIdCardState() {
        return idCardState;
    }

    public OnMKPayStateListener getOnMKPayStateListener() {
        return onMKPayStateListener;
    }

    public void setOnMKPayStateListener(OnMKPayStateListener onMKPayStateListener) {
        this.onMKPayStateListener = onMKPayStateListener;
    }

    public String getPayStatus() {
        return payStatus;
    }

    /**
     * checkOrder reads this value only for server status 6, and clears it after use.
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public MKOrderInfo getMkOrderInfo() {
        return mkOrderInfo;
    }

    public void setMkOrderInfo(MKOrderInfo mkOrderInfo) {
        this.mkOrderInfo = mkOrderInfo;
    }

    public String getWeixinAppKey() {
        return weixinAppKey;
    }

    public void setWeixinAppKey(String weixinAppKey) {
        this.weixinAppKey = weixinAppKey;
    }

    public OnMKWXPayStatusListener getOnMKWXPayStatusListener() {
        return onMKWXPayStatusListener;
    }

    public void setOnMKWXPayStatusListener(OnMKWXPayStatusListener onMKWXPayStatusListener) {
        this.onMKWXPayStatusListener = onMKWXPayStatusListener;
    }

    public OnMKWXLoginSuccessListener getOnMKWXLoginSuccessListener() {
        return onMKWXLoginSuccessListener;
    }

    public void setOnMKWXLoginSuccessListener(OnMKWXLoginSuccessListener onMKWXLoginSuccessListener) {
        this.onMKWXLoginSuccessListener = onMKWXLoginSuccessListener;
    }

    public OnMKQQLoginSuccessListener getOnMKQQLoginSuccessListener() {
        return onMKQQLoginSuccessListener;
    }

    public void setOnMKQQLoginSuccessListener(OnMKQQLoginSuccessListener onMKQQLoginSuccessListener) {
        this.onMKQQLoginSuccessListener = onMKQQLoginSuccessListener;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public int getIs_test() {
        return is_test;
    }

    /**
     * Must be set before verification or websocket calls for their test endpoints to be used.
     */
    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public Boolean getPayRealNameVerify() {
        return isPayRealNameVerify;
    }

    /**
     * true makes the next successful goRealNameVerify call pay again with mkOrderInfo.
     */
    public void setPayRealNameVerify(Boolean payRealNameVerify) {
        isPayRealNameVerify = payRealNameVerify;
    }

    public Boolean getRealNameVerify() {
        return isRealNameVerify;
    }

    public void setRealNameVerify(Boolean realNameVerify) {
        isRealNameVerify = realNameVerify;
    }

    public Boolean getFCMRealNameVerify() {
        return isFCMRealNameVerify;
    }

    public void setFCMRealNameVerify(Boolean realNameVerify) {
        isFCMRealNameVerify = realNameVerify;
    }

    public String getFcmMsg() {
        return fcmMsg;
    }

    public void setFcmMsg(String fcmMsg) {
        this.fcmMsg = fcmMsg;
    }

    public int getFcmTime() {
        return fcmTime;
    }

    public void setFcmTime(int fcmTime) {
        this.fcmTime = fcmTime;
    }

    public Boolean getSwitchLogin() {
        return isSwitchLogin;
    }

    public void setSwitchLogin(Boolean switchLogin) {
        isSwitchLogin = switchLogin;
    }

    public OnSubmitTADataListener getOnSubmitTADataListener() {
        return onSubmitTADataListener;
    }

    public void setOnSubmitTADataListener(OnSubmitTADataListener onSubmitTADataListener) {
        this.onSubmitTADataListener = onSubmitTADataListener;
    }

    public long getCurrent_timestamp() {
        return current_timestamp;
    }

    public void setCurrent_timestamp(long current_timestamp) {
        this.current_timestamp = current_timestamp;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public List<String[]> getGiftOldIcon() {
        return giftOldIcon;
    }

    public void setGiftOldIcon(List<String[]> giftOldIcon) {
        this.giftOldIcon = giftOldIcon;
    }

    public List<String[]> getGiftOldNum() {
        return giftOldNum;
    }

    public void setGiftOldNum(List<String[]> giftOldNum) {
        this.giftOldNum = giftOldNum;
    }

    public int getUserOldSurveyNum() {
        return userOldSurveyNum;
    }

    public void setUserOldSurveyNum(int userOldSurveyNum) {
        this.userOldSurveyNum = userOldSurveyNum;
    }

    public String[] getUserOldSurveyTime() {
        return userOldSurveyTime;
    }

    public void setUserOldSurveyTime(String[] userOldSurveyTime) {
        this.userOldSurveyTime = userOldSurveyTime;
    }

    public int getUserSurveyOpen() {
        return userSurveyOpen;
    }

    public void setUserSurveyOpen(int userSurveyOpen) {
        this.userSurveyOpen = userSurveyOpen;
    }

    public int getIsEnterGame() {
        return isEnterGame;
    }

    public void setIsEnterGame(int isEnterGame) {
        this.isEnterGame = isEnterGame;
    }


    public int getUserSurveyNum() {
        return userSurveyNum;
    }

    public void setUserSurveyNum(int userSurveyNum) {
        this.userSurveyNum = userSurveyNum;
    }

    public List<MKSurveyModel> getSurveyList() {
        return surveyList;
    }

    public void setSurveyList(List<MKSurveyModel> surveyList) {
        this.surveyList = surveyList;
    }

    public String getDelete_user_policy() {
        return delete_user_policy;
    }

    public void setDelete_user_policy(String delete_user_policy) {
        this.delete_user_policy = delete_user_policy;
    }

    public String getUser_policy() {
        return user_policy;
    }

    public void setUser_policy(String user_policy) {
        this.user_policy = user_policy;
    }

    public List<MKOldSurveyModel> getOldSurveyList() {
        return oldSurveyList;
    }

    public void setOldSurveyList(List<MKOldSurveyModel> oldSurveyList) {
        this.oldSurveyList = oldSurveyList;
    }

    public OnAFDataCommitListener getAfDataCommitListener() {
        return afDataCommitListener;
    }

    public void setAfDataCommitListener(OnAFDataCommitListener afDataCommitListener) {
        this.afDataCommitListener = afDataCommitListener;
    }

    public int getCp_real_verify_open() {
        return cp_real_verify_open;
    }

    public void setCp_real_verify_open(int cp_real_verify_open) {
        this.cp_real_verify_open = cp_real_verify_open;
    }

    public Boolean getCustomRealName() {
        return isCustomRealName;
    }

    public void setCustomRealName(Boolean customRealName) {
        isCustomRealName = customRealName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public OnInitAgreementListener getOnInitAgreementListener() {
        return onInitAgreementListener;
    }

    public void setOnInitAgreementListener(OnInitAgreementListener onInitAgreementListener) {
        this.onInitAgreementListener = onInitAgreementListener;
    }

    public ArrayList<String> getLoginTypeSetting() {
        return loginTypeSetting;
    }

    /**
     * Replaces the list object. Later init runs clear and refill the new list, and the one-key
     * dialogs read it to order their icons.
     */
    public void setLoginTypeSetting(ArrayList<String> loginTypeSetting) {
        this.loginTypeSetting = loginTypeSetting;
    }

    public ArrayList<String> getPhoneLoginTypeSetting() {
        return phoneLoginTypeSetting;
    }

    public void setPhoneLoginTypeSetting(ArrayList<String> phoneLoginTypeSetting) {
        this.phoneLoginTypeSetting = phoneLoginTypeSetting;
    }

    public Boolean getSwitchAccountPhone() {
        return isSwitchAccountPhone;
    }

    public void setSwitchAccountPhone(Boolean switchAccountPhone) {
        isSwitchAccountPhone = switchAccountPhone;
    }

    public int getPic_code_open() {
        return pic_code_open;
    }

    public void setPic_code_open(int pic_code_open) {
        this.pic_code_open = pic_code_open;
    }

    public String getPic_code_platform_id() {
        return pic_code_platform_id;
    }

    public void setPic_code_platform_id(String pic_code_platform_id) {
        this.pic_code_platform_id = pic_code_platform_id;
    }

    public String getPic_code_url() {
        return pic_code_url;
    }

    public void setPic_code_url(String pic_code_url) {
        this.pic_code_url = pic_code_url;
    }

    public OnRefreshPhoneCodeUIListener getOnRefreshPhoneCodeUIListener() {
        return onRefreshPhoneCodeUIListener;
    }

    public void setOnRefreshPhoneCodeUIListener(OnRefreshPhoneCodeUIListener onRefreshPhoneCodeUIListener) {
        this.onRefreshPhoneCodeUIListener = onRefreshPhoneCodeUIListener;
    }

    public Boolean getBindedPhone() {
        return isBindedPhone;
    }

    public void setBindedPhone(Boolean bindedPhone) {
        isBindedPhone = bindedPhone;
    }

    public Boolean getAndroidIDException() {
        return isAndroidIDException;
    }

    public void setAndroidIDException(Boolean androidIDException) {
        isAndroidIDException = androidIDException;
    }

    public int getShareOpen() {
        return isShareOpen;
    }

    public void setShareOpen(int shareOpen) {
        isShareOpen = shareOpen;
    }

    public ArrayList<String> getShareModeList() {
        return shareModeList;
    }

    /**
     * Replaces the list object. The next init with sharing on clears and refills whichever list is
     * set at that time.
     */
    public void setShareModeList(ArrayList<String> shareModeList) {
        this.shareModeList = shareModeList;
    }

    public ArrayList<String> getShareModeTextList() {
        return shareModeTextList;
    }

    public void setShareModeTextList(ArrayList<String> shareModeTextList) {
        this.shareModeTextList = shareModeTextList;
    }

    public ArrayList<String> getShareModeVideoList() {
        return shareModeVideoList;
    }

    public void setShareModeVideoList(ArrayList<String> shareModeVideoList) {
        this.shareModeVideoList = shareModeVideoList;
    }

    public MKShareInfo getMkShareInfo() {
        return mkShareInfo;
    }

    public void setMkShareInfo(MKShareInfo mkShareInfo) {
        this.mkShareInfo = mkShareInfo;
    }

    public String getSwitchAccountEntrance() {
        return switchAccountEntrance;
    }

    /**
     * The new value is sent with every later mj_change_account event.
     */
    public void setSwitchAccountEntrance(String switchAccountEntrance) {
        this.switchAccountEntrance = switchAccountEntrance;
    }

    public String getCertificateMode() {
        return certificateMode;
    }

    public void setCertificateMode(String certificateMode) {
        this.certificateMode = certificateMode;
    }

    public String getSurvryCallbackUrl() {
        return survryCallbackUrl;
    }

    public void setSurvryCallbackUrl(String survryCallbackUrl) {
        this.survryCallbackUrl = survryCallbackUrl;
    }

    public String getPrivacy_agreement_url() {
        return privacy_agreement_url;
    }

    public void setPrivacy_agreement_url(String privacy_agreement_url) {
        this.privacy_agreement_url = privacy_agreement_url;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getPayFCMType() {
        return payFCMType;
    }

    public void setPayFCMType(int payFCMType) {
        this.payFCMType = payFCMType;
    }

    public int getLimit_age() {
        return limit_age;
    }

    public void setLimit_age(int limit_age) {
        this.limit_age = limit_age;
    }


    public void setVisitor(Boolean visitor) {
        isVisitor = visitor;
    }

    public Boolean getVisitor() {
        return isVisitor;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public OnLoginStateListener getOnLoginStateListener() {
        return onLoginStateListener;
    }

    public void setOnLoginStateListener(OnLoginStateListener onLoginStateListener) {
        this.onLoginStateListener = onLoginStateListener;
    }

    public void setFirst(Boolean first) {
        isFirst = first;
    }

    public Boolean getFirst() {
        return isFirst;
    }

    public int getIsChargeHide() {
        return isChargeHide;
    }

    public void setIsChargeHide(int isChargeHide) {
        this.isChargeHide = isChargeHide;
    }

    public JSONArray getTt_charge_hide_rule() {
        return tt_charge_hide_rule;
    }

    public void setTt_charge_hide_rule(JSONArray tt_charge_hide_rule) {
        this.tt_charge_hide_rule = tt_charge_hide_rule;
    }

}
