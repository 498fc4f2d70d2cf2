package com.android.mk.game.sdk;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import com.android.mk.game.sdk.adapter.MKOldSurveyModel;
import com.android.mk.game.sdk.adapter.MKSurveyModel;
import com.android.mk.game.sdk.api.OnAFDataCommitListener;
import com.android.mk.game.sdk.api.OnInitAgreementListener;
import com.android.mk.game.sdk.api.OnInitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnMKPayStateListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXPayStatusListener;
import com.android.mk.game.sdk.api.OnRefreshBindAccountUIListener;
import com.android.mk.game.sdk.api.OnRefreshPhoneCodeUIListener;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.api.OnShareStateListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.entity.MKOrderInfo;
import com.android.mk.game.sdk.entity.MKShareInfo;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.api.MKActivateMethod;
import com.android.mk.game.sdk.http.api.MKCheckOrderMethod;
import com.android.mk.game.sdk.ui.MKPrivacyNewActivity;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Mk commplatform sdk.
 */
public class MKCommplatformSDK {
    /**
     * These login result codes follow one another: 6000 means success, 6001 failure, and 6002
     * cancel.
     */
    public static final int CODE_LOGIN_CANCELD = 6002;
    public static final int CODE_LOGIN_FAILED = 6001;
    public static final int CODE_LOGIN_SUCCESS = 6000;
    private static String TAG = "MKSDK";

    private static MKCommplatformSDK instance;
    private Application application;
    private static HashMap<String, String> paramsMap = new HashMap<String, String>();
    /**
     * This static field holds the activity most recently passed to either init method, and it is
     * used as the context for preferences, HTTP calls and toasts.
     */
    private static Activity context;
    private OnInitListener onInitListener;
    private OnLoginStateListener onLoginStateListener;
    private OnShareStateListener onShareStateListener;
    private OnMKPayStateListener onMKPayStateListener;
    private OnMKWXPayStatusListener onMKWXPayStatusListener;
    private OnAFDataCommitListener afDataCommitListener;
    private OnInitAgreementListener onInitAgreementListener;
    private OnRefreshPhoneCodeUIListener onRefreshPhoneCodeUIListener;
    private OnRefreshUserCenterUIListener onRefreshUserCenterUIListener;
    private OnRefreshBindAccountUIListener onRefreshBindAccountUIListener;
    private OnMKWXLoginSuccessListener onMKWXLoginSuccessListener;
    private OnMKQQLoginSuccessListener onMKQQLoginSuccessListener;

    private OnSubmitTADataListener onSubmitTADataListener;
    private int is_test = 0;
    private int limit_age;
    private int total_online_time;
    private int userSurveyNum;
    private int userOldSurveyNum;
    private String[] userOldSurveyTime;
    private int share_open;
    private int screenOrientation = 0;
    private String android_id;
    private String fcm_uid;
    private String uuid;
    private String qqAppID;
    private String weixinAppID;
    private String weixinAppKey;
    private String delete_user_policy;
    private String account;
    private String gender;
    private String birthDay;
    private String roleID;
    private String serverID;
    private Boolean isVisitor;
    private String MKUmengAppkey;
    private String userAgreement;
    private String privacyAgreement;

    private String MKQQAppid;
    private String MKQQAppkey;
    private String MKWeixinAppid;
    private String MKWeixinAppkey;
    private String MKWeiboAppid;
    private String MKWeiboAppkey;
    private String MKDouyinAppid;
    private String MKDouyinAppkey;

    private String survryCallbackUrl;
    private String pic_code_url;
    private String pic_code_platform_id;

    private String order_money;
    private long current_timestamp;
    private int idCardState;
    private MKShareInfo mkShareInfo;

    private int phoneOpenState = 2;
    private int qqOpenState = 2;
    private int weixinOpenState = 2;

    private int bindPhone = 0;
    private int bindWeixin = 0;
    private int bindQQ = 0;

    private Boolean isLoginInvaildIn = false;
    private Boolean isSwitchLogin = false;

    private Boolean isLogin = false;

    private Boolean needFcmTip = true;

    private Boolean need22_8FcmTip = true;
    private Boolean tourNeedFcmTip = true;

    private Boolean tour2NeedFcmTip = true;

    private int fcmOnlineTimeOpen = 2;
    private int fcmOpen = 2;
    private int fcmPayOpen = 2;
    private Boolean isRealNameVerify = false;
    private Boolean isPayRealNameVerify = false;
    private Boolean isFCMRealNameVerify = false;
    private String fcmMsg = "亲爱的玩家，根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》的规定，未成年玩家仅可在周五、周六、周日和法定节假日的20时至21时登录游戏，其他时间无法进行游戏。\n" + "\n" + "您当前账号为未成年人账号，已被纳入防沉迷系统中。请合理安排游戏时间，注意休息哦。";
    private int fcmTime = 3600;

    /**
     * 分享结果回调，转发给游戏设置的分享监听
     */
    private UMShareListener shareListener = new UMShareListener() {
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

    private int playTime1 = 0;

    private MKOrderInfo mkOrderInfo;

    private String payStatus;

    private Boolean isGetPhoneNumber = false;

    private int userSurveyOpen = 0;

    private List<MKSurveyModel> surveyList;
    private List<MKOldSurveyModel> oldSurveyList;

    private int isEnterGame = 0;
    private List<String[]> giftOldIcon = new ArrayList<>();
    private List<String[]> giftOldNum = new ArrayList<>();

    private int cp_real_verify_open = 0;

    private Boolean isCustomRealName = false;

    private Boolean isNeedFCM = false;

    private ArrayList<String> loginTypeSetting = new ArrayList<>();
    private ArrayList<String> phoneLoginTypeSetting = new ArrayList<>();

    private Boolean isSwitchAccountPhone = false;

    private int pic_code_open = 2;

    private Boolean isBindedPhone = false;

    private Boolean isAndroidIDException = false;

    private ArrayList<String> shareModeList = new ArrayList<>();
    private ArrayList<String> shareModeTextList = new ArrayList<>();
    private ArrayList<String> shareModeVideoList = new ArrayList<>();

    private Boolean isWeixinShareOpen = false;
    private Boolean isQQShareOpen = false;
    private Boolean isWeiboShareOpen = false;
    private Boolean isDouyinShareOpen = false;
    private int isShareOpen = 0;

    private String switchAccountEntrance = "game_call";
    private String certificateMode = "customize";

    private Boolean isBanshuPackage = false;

    private String privacy_agreement_url, user_policy;

    private int payFCMType = 0;

    private Boolean isFirst = false;

    private JSONArray tt_charge_hide_rule;

    private int isChargeHide = 0;


    /**
     * The constructor is package-private, so code outside this package can obtain the SDK only
     * through getInstance.
     */
    MKCommplatformSDK() {
    }


    public void checkOrder(String order_id, Activity activity) {
        MKCheckOrderMethod method = new MKCheckOrderMethod();
        String uuid = (String) MKSharedPreferencesUtil.getParam(MKCommplatformSDK.getContext(), "uuid", "");
        String ssid = (String) MKSharedPreferencesUtil.getParam(MKCommplatformSDK.getContext(), "token", "");
        // Status 6 has no fixed result: it is resolved from the locally recorded payStatus, where
        // "0" gives message 1, "2" gives message 2, and "1", empty or any other value gives
        // message 3. payStatus is then cleared so a later check cannot reuse it.
        method.uuid = uuid;
        method.ssid = ssid;
        method.order_id = order_id;
        method.post(MKCommplatformSDK.getContext(), new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "==checkOrder==" + content);
                JSONObject resultsObject = null;
                try {
                    resultsObject = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (resultsObject != null) {
                    // A missing "error" key reads as 0 and is treated as success. A non-zero error
                    // shows the server message and closes every activity without any pay callback.
                    int code = resultsObject.optInt("error");
                    if (code != 0) {
                        Toast.makeText(MKCommplatformSDK.getContext(), resultsObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        MKActivityManager.getAppManager().finishAllActivity();
                        return;
                    } else {
                        JSONObject dataObject = resultsObject.optJSONObject("data");
                        // If the response has no "data" object, or the body is not valid JSON, no
                        // pay callback is sent, but all activities are still closed.
                        if (dataObject != null) {
                            int status = dataObject.optInt("status");
                            Log.d(TAG, "==checkOrder1==" + status);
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
                                setPayStatus("");
                            } else {
                                payDoneHandler.sendEmptyMessage(3);
                            }
                        }
                    }
                }
                // Every path, including network failure, ends by closing all activities managed by
                // MKActivityManager.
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
        // The single instance is created on the first call, and later calls return that same
        // object.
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
        context = activity;
        this.userAgreement = userAgreement;
        this.privacyAgreement = privacyAgreement;
        this.screenOrientation = screenOrientation;
        this.onInitAgreementListener = onInitAgreementListener;
        boolean isActivate = (boolean) MKSharedPreferencesUtil.getParam(activity, "UserPolicyActivate", false);
        // When "UserPolicyActivate" was saved earlier, the privacy screen is skipped and the
        // listener is called at once, so the listener must not be null. Otherwise the listener is
        // only stored here, and no callback is made in this method.
        if (isActivate) { // 已激活
            onInitAgreementListener.initAgreemenSuccess();
        } else {
            // The agreement texts are copied into these fields only when the privacy screen is
            // about to be shown.
            user_policy = userAgreement;
            privacy_agreement_url = privacyAgreement;
            Intent intent = new Intent();
            intent.setClass(activity, MKPrivacyNewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the screen start in its own task regardless of the
            // caller's launch mode.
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
        context = activity;
        // paramsMap is static, so this replaces the map shared by every instance on each init
        // call.
        this.paramsMap = paramsMap;
        this.onInitListener = listener;
        this.screenOrientation = screenOrientation;
        this.onLoginStateListener = loginStateListener;
        this.onSubmitTADataListener = submitTADataListener;
        // Bugly crash reporting starts only when a non-empty "bugly_appid" is present. paramsMap
        // itself must not be null.
        if (paramsMap.get("bugly_appid") != null && paramsMap.get("bugly_appid").length() > 0) {
            CrashReport.initCrashReport(activity, paramsMap.get("bugly_appid"), false);
        }

        activate();
        initOneKeyInit();
        // Pre-login runs on a background thread, one second after the one-key init request. An
        // interrupt only logs and still runs pre-login.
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

    private void initOneKeyInit() {
        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.init(context, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String s) {
                MKLogger.e(TAG, "onResult: code=" + code + "==" + s);
                // Only code 7000 sets the flag. Other codes leave the flag unchanged rather than
                // clearing it.
                if (code == 7000) {
                    isGetPhoneNumber = true;
                }
            }
        });
    }

    private void initOneKeyLoginInfo() {
        boolean isInit = JVerificationInterface.checkVerifyEnable(context);
        MKLogger.e(TAG, "initOneKeyLoginInfo=" + isInit);
        // If verification is not available, the flag is cleared and preLogin is skipped.
        if (!isInit) {
            isGetPhoneNumber = false;
            return;
        }
        // preLogin is given a 5000 ms timeout. Its callback can set the flag to true but never
        // back to false.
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
        MKLogger.i(TAG, "activate");
        boolean isActivate = (boolean) MKSharedPreferencesUtil.getParam(context, "MKSDKActivate", false);
        // The "MKSDKActivate" flag is persisted only when the server returns error 0. A non-zero
        // error returns without saving it, so activation is retried on the next launch.
        if (!isActivate) {
            // 未激活
            MKActivateMethod method = new MKActivateMethod();
            method.post(new MKAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // Settings are requested on every outcome (success, failure, or activation
                    // already done), so initialisation continues even when activation fails.
                    initSettingParams();
                    JSONObject resultsObject = null;
                    try {
                        resultsObject = new JSONObject(content);
                    } catch (JSONException e) {
                        initSettingParams();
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

}
