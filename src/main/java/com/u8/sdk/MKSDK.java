/*
 * Connects a game's calls to the MKCommplatformSDK account, payment, share, survey and real-name
 * services. It also mirrors each step to every analytics or ad SDK whose key in SDKParams is
 * non-empty. initSDK(SDKParams) copies the keys, then initAgreement and the private initSDK start
 * the trackers and register MK listeners. Those listeners turn login, bind, register and pay
 * results into U8SDK result codes plus tracking events. One shared instance holds all state: the
 * parsed keys, the init and pending-login flags, the last role data, and the reward-video ad with
 * its retry count. gameEvent and submitTAUserInfo1 are the two routing points; reward videos need
 * loadingAD before gameRewardVideoAd.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.gravity.android.DryRunEventCallback;
import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;
import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.TDFirstEvent;
import cn.thinkingdata.analytics.TDUpdatableEvent;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.api.OnAFDataCommitListener;
import com.android.mk.game.sdk.api.OnInitAgreementListener;
import com.android.mk.game.sdk.api.OnInitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnMKPayStateListener;
import com.android.mk.game.sdk.api.OnShareStateListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.entity.MKOrderInfo;
import com.android.mk.game.sdk.entity.MKShareInfo;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.autotrack.AutoTrackEventType;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.OnGetRLYQChannelListener;
import com.u8.sdk.ad.OnInitUserSurverListener;
import com.u8.sdk.ad.OnRealNameVerifyListener;
import com.u8.sdk.ad.OnShareListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.ad.ShareInfo;
import com.u8.sdk.analytics.UDAgent;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.utils.U8SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MKSDK {
    public static final String TAG = "TFSDK";


    /**
     * Created lazily by getInstance, so every flag and key below lasts across logins, payments and
     * ad plays for as long as this object lives.
     */
    private static MKSDK instance;

    /**
     * Set true by initAgreement as soon as the private initSDK returns, without waiting for MK's
     * initSuccess callback. login reads it to decide whether to restart initialization instead of
     * opening the login screen.
     */
    private Boolean isInitSuccess = false;
    /**
     * Marks a login requested before initialization finished. MK's initSuccess callback calls
     * login again when this is true, and initSDK(SDKParams) clears it.
     */
    private Boolean isLogin = false;
    private Boolean isReyunInit = false;
    private Boolean isNeedReyunAccountAgain = false;
    private Boolean isNeedReyunRegisterAgain = false;
    private String registerAccount = null;
    private String loginAccount = null;

    /**
     * Set by loadingAD or gameRewardVideoAdLoad when SimulatorTool reports an emulator. Nothing in
     * this class sets it back to false, so from then on gameRewardVideoAd answers with code 1001.
     */
    private Boolean isSimulatorTool = false;
    private Boolean isTest = false;
    private String mk_game_id;
    private String mk_login_key;
    private String mk_pay_key;
    /**
     * Boxed Boolean that initAgreement unboxes, so parseSDKParams has to run before any call that
     * reaches initAgreement.
     */
    private Boolean mk_privacy_open;
    private String mk_user_agreement_url;
    private String mk_privacy_agreement_url;
    private String mk_bugly_app_id;
    /**
     * The same orientation value goes to both the agreement dialog and the MK init call.
     */
    private int mk_screen_orientation;

    /**
     * The last role data passed to submitExtraData. It stays null until the game submits once, and
     * the bindSuccess callback reads it to send create-role info.
     */
    private UserExtraData userExtraData;

    /**
     * topOnAppID gates both TopOn initialization in initSDK and every ad load; topOnAppADPosID
     * selects the placement that loadingAD creates the reward ad for.
     */
    private String topOnAppID;
    private String topOnAppKey;
    private String topOnAppADPosID;
    /**
     * Each key here switches one tracker on when non-null and non-empty: TA_APP_ID for
     * TDAnalytics, TT_APP_ID for AppLog and GameReportHelper, RLYQ_APP_KEY for SolarEngineManager,
     * MK_GRAVITY_ACCESS_TOKEN for GravityEngineSDK, and TENCENT_APP_SECRET further down for
     * GDTAction and ActionUtils.
     */
    private String TA_APP_ID;
    private String TA_SERVER_URL;
    private String TT_APP_ID;
    private String TT_APP_CHANNEL;


    private String RLYQ_USER_CODE;
    private String RLYQ_APP_KEY;
    private String MK_GRAVITY_ACCESS_TOKEN;

    /**
     * Assigned only in initSDK when MK_GRAVITY_ACCESS_TOKEN is non-empty. Every use in this class
     * is behind that same token check, which keeps it from being read while null.
     */
    private GravityEngineSDK gravityEngineSDKInstance;

    private String appsflyerKey;

    //广告
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Ad context stored by loadingAD and gameRewardVideoAd. gameRewardVideoAdLoad reads the
     * server, role, callback URL and extra from it for each load request.
     */
    private RewardVideoAdInfo info;
    /**
     * Assigned only by gameRewardVideoAd after its simulator and region checks pass. Until then
     * the ad callbacks skip every listener notification and the events tied to it.
     */
    private RewardVideoAdListener rewardVideoAdListener;
    private Boolean isADRewardComplete = false;

    private String TENCENT_APP_SECRET ;
    private String TENCENT_USER_ACTION_ID ;

    /**
     * Counts load failures since the last gameRewardVideoAd call, which resets it to zero.
     * Failures 1 to 3 schedule a retry; from the fourth on, none are scheduled.
     */
    private int adLoadFailNum = 0;

    /**
     * Lazily creates the shared instance on first use, with no locking; every later call returns
     * that same object.
     */
    public static MKSDK getInstance() {
        if (instance == null) {
            instance = new MKSDK();
        }
        return instance;
    }

    /**
     * Entry point for the game: copies the configuration, starts the agreement-and-init chain, and
     * finally drops any pending login request.
     */
    public void initSDK(SDKParams sdkParams) {
        Log.e(TAG, "==initSDK==" + isTest);
        if (!isTest) {
            isTest = true;
        }

        // Has to come first, because initAgreement and the private initSDK read mk_privacy_open,
        // the agreement URLs and every tracker key that this fills in.
        parseSDKParams(sdkParams);
        initAgreement();
        // Clears the flag that login() sets while isInitSuccess is still false.
        isLogin = false;

    }

    /**
     * Restarts initialization from scratch. It resets the init flags and asks U8SDK to delay its
     * reyun step, then either waits for the user to accept MK's agreement dialog or, with the
     * dialog off, passes MK the URLs and goes on at once. Both paths run the same order:
     * initOtherSDK, initReyunSDK only when an OAID is stored for the current channel, the private
     * initSDK, then isInitSuccess.
     */
    private void initAgreement() {
        isInitSuccess = false;
        isReyunInit = false;
        isNeedReyunAccountAgain = false;
        isNeedReyunRegisterAgain = false;
        U8SDK.getInstance().setNeedReyunDelay(true);
        if (mk_privacy_open) {
            MKCommplatformSDK.getInstance().initMKAgreement(U8SDK.getInstance().getContext(), mk_screen_orientation, mk_user_agreement_url, mk_privacy_agreement_url, new OnInitAgreementListener() {
                @Override
                public void initAgreemenSuccess() {
                    U8SDK.getInstance().initOtherSDK(U8SDK.getInstance().getContext());

                    // The stored value under "sdk_oaid_" plus the current channel is read twice,
                    // for the null test and the length test. A missing or empty value skips
                    // initReyunSDK.
                    if (((String) U8SharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "sdk_oaid_" + U8SDK.getInstance().getCurrChannel(), "")) != null && ((String) U8SharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "sdk_oaid_" + U8SDK.getInstance().getCurrChannel(), "")).length() > 0) {
                        initReyunSDK();
                    }

                    initSDK();
                    // Goes true only after the agreement is accepted and the private initSDK has
                    // returned, so a login() made while the dialog is open still takes the restart
                    // path.
                    isInitSuccess = true;
                }

                @Override
                public void initAgreemenFail() {

                    // Declining the agreement finishes the activity and then ends the process, so
                    // no later init step runs.
                    U8SDK.getInstance().getContext().finish();
                    System.exit(0);
                }
            });
        } else {
            // With the privacy dialog off, MK still receives both agreement URLs, and the rest of
            // the sequence runs straight away on the calling thread.
            MKCommplatformSDK.getInstance().setUserAgreement(mk_user_agreement_url);
            MKCommplatformSDK.getInstance().setPrivacyAgreement(mk_privacy_agreement_url);
            U8SDK.getInstance().initOtherSDK(U8SDK.getInstance().getContext());
            if (((String) U8SharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "sdk_oaid_" + U8SDK.getInstance().getCurrChannel(), "")) != null && ((String) U8SharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "sdk_oaid_" + U8SDK.getInstance().getCurrChannel(), "")).length() > 0) {
                initReyunSDK();
            }
            initSDK();
            isInitSuccess = true;
        }
    }

    /**
     * Starts every configured tracker, then MK with its init, login and TA listeners, then TopOn,
     * the activity lifecycle hook, the first-launch report, MK's event hook, AppLog and GDTAction,
     * in that order. Each third-party block runs only when its key is non-empty.
     */
    private void initSDK() {
        Log.e(TAG, "==initSDK==");
        if (TA_APP_ID != null && TA_APP_ID.length() > 0) {
            // TDAnalytics first gets an NTP time source here; MK's initSuccess later calibrates it
            // again with the server timestamp.
            TDAnalytics.init(TDConfig.getInstance(U8SDK.getInstance().getContext(), TA_APP_ID, TA_SERVER_URL));
            TDAnalytics.calibrateTimeWithNtp("time.apple.com");

            try {
                JSONObject properties = new JSONObject();
                // Super properties attach the channel and the MK SDK version to every later
                // TDAnalytics event.
                properties.put("mj_log_channel", U8SDK.getInstance().getCurrChannel());
                properties.put("mj_mujoy_version", MKConstants.MK_SDK_VERSION);
                TDAnalytics.setSuperProperties(properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uses the Android ID as the distinct id, so events before any role login are tied to
            // the device; submitExtraData later calls TDAnalytics.login with a server_role account
            // id.
            TDAnalytics.setDistinctId(MKSDK.getAndroidId(U8SDK.getInstance().getContext()));
            TDAnalytics.enableAutoTrack(63);
        }
        if (MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
            // Auto-tracking for install, end, crash and start is switched on before initialize, so
            // those events are captured as soon as the SDK is ready.
            gravityEngineSDKInstance = GravityEngineSDK.setupAndStart(GEConfig.getInstance(U8SDK.getInstance().getContext(), MK_GRAVITY_ACCESS_TOKEN));
            List<GravityEngineSDK.AutoTrackEventType> eventList = new ArrayList<>();
            eventList.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
            eventList.add(GravityEngineSDK.AutoTrackEventType.APP_END);
            eventList.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
            eventList.add(GravityEngineSDK.AutoTrackEventType.APP_START);
            gravityEngineSDKInstance.enableAutoTrack(eventList);
            // initialize receives the token, the Android ID in two positions and the channel as
            // text. On success it sends gravity_app_open and flushes at once; a failure is only
            // logged.
            gravityEngineSDKInstance.initialize(MK_GRAVITY_ACCESS_TOKEN, MKSDK.getAndroidId(U8SDK.getInstance().getContext()), MKSDK.getAndroidId(U8SDK.getInstance().getContext()), U8SDK.getInstance().getCurrChannel() + "", new InitializeCallback() {
                @Override
                public void onFailed(String msg, JSONObject initializeConfig) {
                    // initialize failed
                    Log.d(TAG, "initialize failed " + msg);
                }

                @Override
                public void onSuccess(JSONObject initConfig, JSONObject disabledEventTypes) {
                    // initialize success
                    Log.d(TAG, "initialize success");
                    JSONObject properties = new JSONObject();
                    gravityEngineSDKInstance.track("gravity_app_open", properties);
                    gravityEngineSDKInstance.flush();
                }

            }, false);

            try {
                JSONObject properties = new JSONObject();
                properties.put("gravity_mujoy_version", MKConstants.MK_SDK_VERSION);
                properties.put("gravity_log_channel", U8SDK.getInstance().getCurrChannel());
                // Version and channel become Gravity super properties, so every event tracked
                // through gravityEngineSDKInstance carries them.
                gravityEngineSDKInstance.setSuperProperties(properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (RLYQ_APP_KEY != null && RLYQ_APP_KEY.length() > 0) {
            // The channel is set before initialize, and the auto-tracked types are limited to
            // screen views and clicks. Attribution results are only logged here; getRLYQChannelID
            // reads them later.
            SolarEngineManager.getInstance().setChannel(U8SDK.getInstance().getCurrChannel() + "");
            List<AutoTrackEventType> autoTrackEventTypes = new ArrayList<>();
            autoTrackEventTypes.add(AutoTrackEventType.AutoTrackAppViewScreen);
            autoTrackEventTypes.add(AutoTrackEventType.AutotrackAppClick);
            SolarEngineConfig solarEngineConfig = new SolarEngineConfig.Builder()
                    .enableAutoTrackEvent(autoTrackEventTypes)
                    .isDebugModel(U8SDK.getInstance().getRLYQDebugModel())
                    .build();
            solarEngineConfig.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionFail(int error) {
                    Log.e(TAG, "===onAttributionFail===" + error);
                }

                @Override
                public void onAttributionSuccess(JSONObject properties) {
                    Log.e(TAG, "===onAttributionSuccess===" + properties.toString());
                }
            });
            SolarEngineManager.getInstance().initialize(U8SDK.getInstance().getContext(), RLYQ_APP_KEY, RLYQ_USER_CODE, solarEngineConfig);
            // After initialize, the Android ID becomes the visitor id, and the channel and version
            // are added as super properties under event_ names.
            SolarEngineManager.getInstance().setVisitorID(MKSDK.getAndroidId(U8SDK.getInstance().getContext()));
            SolarEngineManager.getInstance().setSuperProperties(U8SDK.getInstance().getContext(), "event_log_channel", U8SDK.getInstance().getCurrChannel());
            SolarEngineManager.getInstance().setSuperProperties(U8SDK.getInstance().getContext(), "event_mujoy_version", MKConstants.MK_SDK_VERSION);
        }

        // The MK init map carries the game id, the login and pay keys, and the bugly app id
        // exactly as parsed, with no check for null.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("game_id", mk_game_id);
        paramsMap.put("game_key", mk_login_key);
        paramsMap.put("game_secret", mk_pay_key);
        paramsMap.put("bugly_appid", mk_bugly_app_id);
        MKCommplatformSDK.getInstance().initMKSDK(U8SDK.getInstance().getContext(), paramsMap, mk_screen_orientation, new OnInitListener() {

            @Override
            public void initSuccess() {
                // Runs when MK finishes init. It copies the share switch and, if TDAnalytics is
                // on, the preset properties and server time to U8SDK. It then reports result code
                // 1, records first-seen channel and version data, sends af_init_success, and
                // replays a login queued while init was pending.
                U8SDK.getInstance().setShareOpen(MKCommplatformSDK.getInstance().getShareOpen());
                if (TA_APP_ID != null && TA_APP_ID.length() > 0) {
                    U8SDK.getInstance().setPresetProperties(TDAnalytics.getPresetProperties().toEventPresetProperties().toString());
                    TDAnalytics.calibrateTime(MKCommplatformSDK.getInstance().getCurrent_timestamp());
                }

                U8SDK.getInstance().onResult(1, "initSuccess");
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("mj_channel_id", U8SDK.getInstance().getCurrChannel());
                    properties.put("mj_version_sdk", MKConstants.MK_SDK_VERSION);
                    properties.put("mj_version_game", GUtils.getVersionName());
                    // Data type 2 maps to userSetOnce, so these profile values are kept only the
                    // first time they are sent for this user.
                    submitTAUserInfo1(2, "", properties);


                    Map<String, Object> events = new HashMap<String, Object>();
                    gameEvent("af_init_success", events);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A login() that arrived before init completed set isLogin, and it is replayed
                // here now that MK is ready.
                if (isLogin) {
                    login();
                }
            }

            @Override
            public void initFail() {

                // Init failure only reports code 2 to U8SDK; nothing here retries it.
                U8SDK.getInstance().onResult(2, "initFail");
            }

            @Override
            public void exitAppCallBack() {
                // MK's exit request finishes the game activity and ends the process.
                U8SDK.getInstance().getContext().finish();
                System.exit(0);
            }

        }, new OnLoginStateListener() {

            @Override
            public void loginSuccess(String userName, Boolean isVisitor) {
                Log.e(TAG, "===loginSuccess===" + userName+"=="+MKCommplatformSDK.getInstance().getBindedPhone());

                U8SDK.getInstance().setBindedPhone(MKCommplatformSDK.getInstance().getBindedPhone());

                if (MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
                    gravityEngineSDKInstance.trackLoginEvent();
                }
                if (TENCENT_APP_SECRET != null && TENCENT_APP_SECRET.length() > 0) {
                    ActionUtils.onLogin("miaoku", true);
                }
                if (RLYQ_APP_KEY != null && RLYQ_APP_KEY.length() > 0) {
                    JSONObject properties = new JSONObject();
                    String loginPlatform = "Visitor";
                    // With no stored preference the default 0 applies, so the login is reported as
                    // Visitor. For example, a stored 5 is reported as QQ.
                    int intType = (int) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "third_login_type", 0);
                    if (intType == 6) {
                        loginPlatform = "Phone";
                    } else if (intType == 5) {
                        loginPlatform = "QQ";
                    } else if (intType == 4) {
                        loginPlatform = "Wechat";
                    }
                    SolarEngineManager.getInstance().login(userName);
                    SolarEngineManager.getInstance().trackAppLogin(loginPlatform, "success", properties);
                }
                Map<String, Object> events = new HashMap<String, Object>();
                gameEvent("af_mk_login", events);

                U8SDK.getInstance().setIsVisitor(isVisitor);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("platformUserName", userName);
                    // Data type 8 goes out through UDAgent before the game is told about the
                    // login.
                    submitOtherData(8);
                    U8SDK.getInstance().setIsCustomRealName(MKCommplatformSDK.getInstance().getCustomRealName());
                    U8SDK.getInstance().setIdCardState(MKCommplatformSDK.getInstance().getIdCardState());
                    // Any exception in this block is printed and swallowed, so if an earlier step
                    // throws, the game's onLoginResult callback is not reached.
                    U8SDK.getInstance().onLoginResult(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginFail() {
                // Login failure sends af_mk_login_fail and result code 5 to U8SDK.
                Log.e(TAG, "===loginFail===");
                Map<String, Object> events = new HashMap<String, Object>();
                gameEvent("af_mk_login_fail", events);
                U8SDK.getInstance().onResult(5, "loginFail");
            }

            @Override
            public void bindSuccess(int type) {
                U8SDK.getInstance().setBindedPhone(MKCommplatformSDK.getInstance().getBindedPhone());
                U8SDK.getInstance().onResult(36, "bindSuccess");
                submitOtherData(9);
                if (MKCommplatformSDK.getInstance().getBindedPhone() && userExtraData != null) {
                    MKCommplatformSDK.getInstance().submitCreateRoleInfo(userExtraData.getRoleID(), "" + userExtraData.getServerID());
                }
                Map<String, Object> events = new HashMap<String, Object>();
                gameEvent("af_login_bind", events);
            }

            @Override
            public void switchLoginSuccess(String showAccountName) {
                U8SDK.getInstance().setIsVisitor(false);
                U8SDK.getInstance().setBindedPhone(MKCommplatformSDK.getInstance().getBindedPhone());
                Log.e(TAG, "===switchLoginSuccess===" + showAccountName);
                if (MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
                    gravityEngineSDKInstance.trackLoginEvent();
                }
                if (TENCENT_APP_SECRET != null && TENCENT_APP_SECRET.length() > 0) {
                    ActionUtils.onLogin("miaoku", true);
                }

                if (RLYQ_APP_KEY != null && RLYQ_APP_KEY.length() > 0) {
                    JSONObject properties = new JSONObject();
                    String loginPlatform = "Visitor";
                    int intType = (int) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "third_login_type", 0);
                    if (intType == 6) {
                        loginPlatform = "Phone";
                    } else if (intType == 5) {
                        loginPlatform = "QQ";
                    } else if (intType == 4) {
                        loginPlatform = "Wechat";
                    }
                    SolarEngineManager.getInstance().login(showAccountName);
                    SolarEngineManager.getInstance().trackAppLogin(loginPlatform, "success", properties);
                }
                Map<String, Object> events = new HashMap<String, Object>();
                gameEvent("af_login_switch", events);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("platformUserName", showAccountName);
                    submitOtherData(8);
                    U8SDK.getInstance().setIsCustomRealName(MKCommplatformSDK.getInstance().getCustomRealName());
                    U8SDK.getInstance().setIdCardState(MKCommplatformSDK.getInstance().getIdCardState());
                    U8SDK.getInstance().onSwitchAccount(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void nameAuthSuccessCallBack(int age) {
                Map<String, Object> events = new HashMap<String, Object>();
                gameEvent("af_mj_complete_verified", events);
                U8SDK.getInstance().onResult(37, age+"");
            }

            @Override
            public void registerSuccess(String username) {
                if (MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
                    gravityEngineSDKInstance.trackRegisterEvent();
                }
                if (RLYQ_APP_KEY != null && RLYQ_APP_KEY.length() > 0) {
                    JSONObject properties = new JSONObject();
                    try {
                        // A failed put is ignored, and the register event is still sent with
                        // whatever properties were added.
                        properties.put("mk_user_id", username);
                    } catch (JSONException e) {
                    }
                    SolarEngineManager.getInstance().trackAppRegister("MK", "success", properties);
                }
                if (TENCENT_APP_SECRET != null && TENCENT_APP_SECRET.length() > 0) {
                    ActionUtils.onRegister("miaoku", true);
                }
                if (TT_APP_ID != null && TT_APP_ID.length() > 0) {
                    GameReportHelper.onEventRegister("miaoku", true);
                }
            }
        }, new OnSubmitTADataListener() {

            @Override
            public void submitTAUserInfo(int dataType, String eventID, JSONObject jsonObject) {
                submitTAUserInfo1(dataType, eventID, jsonObject);
            }
        });
        // TopOn starts only when an app id is configured. Its custom map sets user_id to the
        // Android ID before ATSDK.init.
        if (topOnAppID != null && topOnAppID.length() > 0) {
            ATSDK.integrationChecking(U8SDK.getInstance().getApplication());
            Map<String, Object> localMap = new HashMap<String, Object>();
            localMap.put("user_id", MKSDK.getAndroidId(U8SDK.getInstance().getContext()));
            ATSDK.initCustomMap(localMap);
            ATSDK.init(U8SDK.getInstance().getContext(), topOnAppID, topOnAppKey);
        }

        // Forwards resume, pause and activity results to MK; each resume also logs START_APP to
        // GDTAction when its secret is set.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                super.onResume();
                MKCommplatformSDK.getInstance().onResume();
                if (TENCENT_APP_SECRET != null && TENCENT_APP_SECRET.length() > 0) {
                    GDTAction.logAction("START_APP");
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                MKCommplatformSDK.getInstance().onPause();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                MKCommplatformSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        });

        // The first launch on this device also records the device activation time
        if (((String) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "device_active_time", "")) != null && ((String) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "device_active_time", "")).length() > 0) {
            Log.e(TAG, "===device_active_time===");
            try {
                JSONObject properties = new JSONObject();
                properties.put("mj_channel_id", U8SDK.getInstance().getCurrChannel());
                properties.put("mj_version_sdk", MKConstants.MK_SDK_VERSION);
                submitTAUserInfo1(2, "", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Log.e(TAG, "===device_active_time===1");
                // The marker is saved before any report is built, so the first-launch branch does
                // not run again on a later start even if a step below throws.
                MKSharedPreferencesUtil.setParam(U8SDK.getInstance().getContext(), "device_active_time", "device_active_time");
                JSONObject activeTimeInfo = new JSONObject();
                activeTimeInfo.put("mj_device_active_time", getTime());
                submitTAUserInfo1(2, "", activeTimeInfo);

                JSONObject properties = new JSONObject();
                properties.put("mj_channel_id", U8SDK.getInstance().getCurrChannel());
                properties.put("mj_version_sdk", MKConstants.MK_SDK_VERSION);
                submitTAUserInfo1(2, "", properties);
                if (TA_APP_ID != null && TA_APP_ID.length() > 0) {
                    // TDFirstEvent makes TDAnalytics treat mj_device_active as a first-occurrence
                    // event, and it is sent only when TA_APP_ID is set.
                    TDAnalytics.track(new TDFirstEvent("mj_device_active", new JSONObject()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Event names that MK emits on its own are routed through gameEvent with an empty property
        // map.
        MKCommplatformSDK.getInstance().setAfDataCommitListener(new OnAFDataCommitListener() {

            @Override
            public void afDataCommit(String eventName) {
                Map<String, Object> events = new HashMap<String, Object>();
                gameEvent(eventName, events);
            }
        });

        // AppLog is configured with uri config 0, IMEI off, and auto-track and logging on.
        // Encryption and BDConvert are set up before AppLog.init is called.
        if (TT_APP_ID != null && TT_APP_ID.length() > 0) {
            InitConfig config = new InitConfig(TT_APP_ID, TT_APP_CHANNEL);
            config.setUriConfig(0);
            config.setImeiEnable(false);
            config.setAutoTrackEnabled(true);
            config.setLogEnable(true);
            config.setEnablePlay(true);
            AppLog.setEncryptAndCompress(true);
            BDConvert.getInstance().init(U8SDK.getInstance().getContext(), AppLog.getInstance());
            AppLog.init(U8SDK.getInstance().getContext(), config);
        }
        if (TENCENT_APP_SECRET != null && TENCENT_APP_SECRET.length() > 0) {
            // GDTAction is initialized with the user action id and secret for the Tencent channel,
            // then started; the later ActionUtils and GDTAction calls need this.
            GDTAction.init(U8SDK.getInstance().getContext(), TENCENT_USER_ACTION_ID, TENCENT_APP_SECRET, ChannelType.CHANNEL_TENCENT, "miaoku");
            GDTAction.start();
        }
    }

    public void initReyunSDK() {
        Log.e(TAG, "==initReyunSDK==");
    }

    /**
     * Copies each key from SDKParams into the fields with no validation. Later code treats a null
     * or empty string as the matching feature being switched off.
     */
    public void parseSDKParams(SDKParams sdkParams) {
        mk_game_id = sdkParams.getString("MK_GAME_ID");
        mk_login_key = sdkParams.getString("MK_LOGIN_KEY");
        mk_pay_key = sdkParams.getString("MK_PAY_KEY");
        mk_privacy_open = sdkParams.getBoolean("MK_PRIVACY_OPEN");
        mk_user_agreement_url = sdkParams.getString("MK_USER_AGREEMENT_URL");
        mk_privacy_agreement_url = sdkParams.getString("MK_PRIVACY_AGREEMENT_URL");
        mk_bugly_app_id = sdkParams.getString("MK_BUGLY_APP_ID");
        mk_screen_orientation = sdkParams.getInt("MK_SCREEN_ORIENTATION");
        appsflyerKey = sdkParams.getString("MK_APPSFLYER_KEY");
        topOnAppID = sdkParams.getString("MK_TOPON_APPID");
        topOnAppKey = sdkParams.getString("MK_TOPON_APPKEY");
        topOnAppADPosID = sdkParams.getString("MK_TOPON_APP_AD_POS_ID");
        TA_APP_ID = sdkParams.getString("MK_TA_APP_ID");
        TA_SERVER_URL = sdkParams.getString("MK_TA_SERVER_URL");
        TT_APP_ID = sdkParams.getString("TT_APP_ID");
        TT_APP_CHANNEL = sdkParams.getString("TT_APP_CHANNEL");
        RLYQ_USER_CODE = sdkParams.getString("MK_RLYQ_USER_CODE");
        RLYQ_APP_KEY = sdkParams.getString("MK_RLYQ_APPKEY");
        MK_GRAVITY_ACCESS_TOKEN = sdkParams.getString("MK_GRAVITY_ACCESS_TOKEN");
        TENCENT_USER_ACTION_ID = sdkParams.getString("TENCENT_USER_ACTION_ID");
        TENCENT_APP_SECRET = sdkParams.getString("TENCENT_APP_SECRET");
    }

    /**
     * Before init has succeeded, the request is queued through isLogin and initialization
     * restarts. After that, it sends af_start_login and opens MK's login screen. Results come back
     * through the OnLoginStateListener registered in initSDK.
     */
    public void login() {
        Log.e(TAG, "==login==");

        if (!isInitSuccess) {
            isLogin = true;
            initAgreement();
            return;
        }
        Map<String, Object> events = new HashMap<String, Object>();
        gameEvent("af_start_login", events);
        MKCommplatformSDK.getInstance().goLogin(U8SDK.getInstance().getContext());
    }

    public void bindAccount() {

        // Opens MK's bind screen; the result arrives in the bindSuccess callback registered in
        // initSDK.
        MKCommplatformSDK.getInstance().goBindAccountActivity();
    }

    /**
     * Clears MK's Android ID exception flag and tags the entry point as "game_call" before opening
     * the switch screen; success arrives in switchLoginSuccess.
     */
    public void switchLogin() {
        MKCommplatformSDK.getInstance().setAndroidIDException(false);
        MKCommplatformSDK.getInstance().setSwitchAccountEntrance("game_call");
        MKCommplatformSDK.getInstance().goSwitchAccount();
    }

    public void djChannelAccount(String userID) {
        // Passes the given user id to MK's goDJLogin with the current activity.
        MKCommplatformSDK.getInstance().goDJLogin(U8SDK.getInstance().getContext(), userID);
    }

    /**
     * Routes an event by its name prefix. Names starting with event_ go to SolarEngine and Gravity
     * under translated names, and names starting with gravity_ go to Gravity unchanged. Any other
     * name, such as the af_ names used across this class, reaches only the final check for
     * GDTAction.
     */
    public void gameEvent(String eventID, Map<String, Object> properties) {

        Log.e(TAG, "=======gameEvent====" + eventID + "===");
        // submitTAUserInfo1 passes null for data type 5, so an empty map takes its place.
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        if (eventID.startsWith("event_")) {
            Log.e(TAG, "=======Tracking====" + eventID + "===");
            if (RLYQ_APP_KEY != null && RLYQ_APP_KEY.length() > 0) {
                JSONObject solarProperties = new JSONObject();
                // Copies the map into JSON. A JSONException, which JSONObject.put throws for a NaN
                // or infinite double, stops the copy, and the keys not yet copied are left out.
                if (properties.size() > 0) {
                    try {
                        Set<String> keys = properties.keySet();
                        Iterator<String> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Object entryValue = properties.get(key);
                            solarProperties.put(key, entryValue);
                        }
                    } catch (JSONException e) {

                    }
                }

                // Map numbered events to their SolarEngine names
                String solarEventID = eventID;
                if (eventID.equals("event_2")) {
                    solarEventID = "event_ledu";
                } else if (eventID.equals("event_4")) {
                    solarEventID = "event_name_entered";
                } else if (eventID.equals("event_5")) {
                    solarEventID = "event_id_number_entered";
                } else if (eventID.equals("event_6")) {
                    solarEventID = "event_verified";
                } else if (eventID.equals("event_7")) {
                    solarEventID = "event_complete_verified";
                } else if (eventID.equals("event_8")) {
                    solarEventID = "event_ad_view";
                } else if (eventID.equals("event_11")) {
                    solarEventID = "event_keep_login_2";
                } else if (eventID.equals("event_12")) {
                    solarEventID = "event_keep_login_3";
                } else if (eventID.equals("event_13")) {
                    solarEventID = "event_keep_login_7";
                } else if (eventID.equals("event_14")) {
                    solarEventID = "event_keep_login_14";
                } else if (eventID.equals("event_15")) {
                    solarEventID = "event_keep_login_30";
                } else if (eventID.equals("event_16")) {
                    solarEventID = "event_keep_login_60";
                } else if (eventID.equals("event_17")) {
                    solarEventID = "event_keep_login_90";
                }

                // Example: event_11 is sent as event_keep_login_2, while a name with no entry,
                // such as event_9, is sent unchanged.
                SolarEngineManager.getInstance().track(solarEventID, solarProperties);
            }
            if (MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
                JSONObject gravityProperties = new JSONObject();

                if (properties.size() > 0) {
                    try {
                        Set<String> keys = properties.keySet();
                        Iterator<String> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Object entryValue = properties.get(key);
                            gravityProperties.put(key, entryValue);
                        }
                    } catch (JSONException e) {

                    }
                }

                // Map numbered or named events to their Gravity names; unknown ones become empty
                String gravityEventID = "";
                if (eventID.equals("event_4") || eventID.equals("event_name_entered")) {
                    gravityEventID = "gravity_name_entered";
                } else if (eventID.equals("event_5") || eventID.equals("event_id_number_entered")) {
                    gravityEventID = "gravity_id_number_entered";
                } else if (eventID.equals("event_6") || eventID.equals("event_verified")) {
                    gravityEventID = "gravity_verified";
                } else if (eventID.equals("event_7") || eventID.equals("event_complete_verified")) {
                    gravityEventID = "gravity_complete_verified";
                } else if (eventID.equals("event_8")) {
                    gravityEventID = "gravity_ad_view";
                } else if (eventID.equals("event_ad_view_5")) {
                    gravityEventID = "gravity_ad_view_5";
                } else if (eventID.equals("event_create_role")) {
                    gravityEventID = "gravity_create_role";
                }
                // Example: event_8 and event_name_entered become gravity_ad_view and
                // gravity_name_entered, while event_11 has no entry and is tracked with an empty
                // name. Each track is flushed at once.
                gravityEngineSDKInstance.track(gravityEventID, gravityProperties);
                gravityEngineSDKInstance.flush();
            }
        } else if (eventID.startsWith("gravity_") && MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
            JSONObject gravityProperties = new JSONObject();

            if (properties.size() > 0) {
                try {
                    Set<String> keys = properties.keySet();
                    Iterator<String> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object entryValue = properties.get(key);
                        gravityProperties.put(key, entryValue);
                    }
                } catch (JSONException e) {

                }
            }
            gravityEngineSDKInstance.track(eventID, gravityProperties);
            gravityEngineSDKInstance.flush();
        }

        // This check runs for every event whatever its prefix, and only event_11 logs
        // ONE_DAY_LEAVE.
        if (TENCENT_APP_SECRET != null && TENCENT_APP_SECRET.length() > 0) {
            if (eventID.equals("event_11")) {
                GDTAction.logAction("ONE_DAY_LEAVE");
            }
        }
    }

    public void initUserSurver(String roleId, String serverId, String roleName, final OnInitUserSurverListener listener) {
        // Wraps MK's survey check so the game's listener gets the open state; a null listener is
        // allowed and is simply skipped.
        MKCommplatformSDK.getInstance().isUserSurveyOpen(roleId, serverId, roleName, new com.android.mk.game.sdk.api.OnInitUserSurverListener() {
            @Override
            public void initUserSurver(Boolean isOpen) {
                if (listener != null) {
                    listener.initUserSurver(isOpen);
                }
            }
        });
    }

    public void openUserSurveyActivity() {
        // Opens MK's survey screen with the current activity.
        MKCommplatformSDK.getInstance().getUserSurvey(U8SDK.getInstance().getContext());
    }

    /**
     * The listener has to be non-null, because it is called on every path. It receives the
     * attribution's channel_id, or "-1" when SolarEngine has no attribution yet or the object
     * lacks that key, since getString throws.
     */
    public void getRLYQChannelID(final OnGetRLYQChannelListener listener) {
        Log.e(TAG, "==getRLYQChannelID==");
        try {
            JSONObject attribution = SolarEngineManager.getInstance().getAttribution();
            Log.d(TAG, "attribution:" + attribution);
            if (attribution != null) {
                Log.e(TAG, "==attribution=success=" + attribution.getString("channel_id"));
                listener.rlyqChannel(attribution.getString("channel_id"));
            } else {
                listener.rlyqChannel("-1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.rlyqChannel("-1");
        }
    }

    /**
     * Stores the role and sets up MK's user survey for it. It sends enter-game or create-role
     * events by data type, and when TDAnalytics is on, it logs the role in and updates the player
     * profile.
     */
    public void submitExtraData(UserExtraData userExtraData) {
        this.userExtraData = userExtraData;
        Log.e(TAG, "==" + userExtraData.getRoleID() + "==" + userExtraData.getServerID());
        MKCommplatformSDK.getInstance().initUserSurvey(userExtraData.getRoleID(), "" + userExtraData.getServerID());
        // Type 3 sends af_mk_enter_game and, when the phone is bound, sends create-role info to
        // MK; type 2 sends af_mk_create_role.
        if (userExtraData.getDataType() == 3) {
            Map<String, Object> events = new HashMap<String, Object>();
            gameEvent("af_mk_enter_game", events);
            if (MKCommplatformSDK.getInstance().getBindedPhone()) {
                MKCommplatformSDK.getInstance().submitCreateRoleInfo(userExtraData.getRoleID(), "" + userExtraData.getServerID());
            }
        } else if (userExtraData.getDataType() == 2) {
            Map<String, Object> events = new HashMap<String, Object>();
            gameEvent("af_mk_create_role", events);
        }
        if (TA_APP_ID != null && TA_APP_ID.length() > 0) {
            try {
                if (userExtraData.getDataType() == 3) {
                    // The TDAnalytics account id is the server id and role id joined by an
                    // underscore: server 5 with role "abc" gives "5_abc".
                    TDAnalytics.login(userExtraData.getServerID() + "_" + userExtraData.getRoleID());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mj_unique_ID_AndroidID", MKSDK.getAndroidId(U8SDK.getInstance().getContext()));
                    jsonObject.put("mj_unique_ID_Mac", GUtils.getMacAddress(U8SDK.getInstance().getContext()));
                    // getDeviceIMEI turns a null device id into the text "null", so that value is
                    // excluded here along with empty results.
                    if (getDeviceIMEI() != null && getDeviceIMEI().length() > 0 && !getDeviceIMEI().equals("null")) {
                        jsonObject.put("mj_unique_ID_IMEI", getDeviceIMEI());
                    }
                    if (U8SDK.getInstance().getSdkOaid() != null && U8SDK.getInstance().getSdkOaid().length() > 0 && !U8SDK.getInstance().getSdkOaid().equals("null")) {
                        jsonObject.put("mj_unique_ID_OAID", U8SDK.getInstance().getSdkOaid());
                    }
                    // Data type 1 maps to userSet, so these device ids are overwritten each time
                    // type 3 is submitted.
                    submitTAUserInfo1(1, "", jsonObject);

                    Map<String, Object> events = new HashMap<String, Object>();
                    events.put("ta_distinct_id", TDAnalytics.getDistinctId());
                    events.put("ta_account_id", userExtraData.getServerID() + "_" + userExtraData.getRoleID());
                    Boolean certificate = false;
                    // Only id card state 3 counts as certified; every other state sends false.
                    if (MKCommplatformSDK.getInstance().getIdCardState() == 3) {
                        certificate = true;
                    }
                    JSONObject properties = new JSONObject();
                    properties.put("mj_certificate_age", certificate);
                    submitTAUserInfo1(0, "mj_login_role", properties);

                    JSONObject jsonTime = new JSONObject();
                    long current = System.currentTimeMillis();
                    // Start of the current day
                    long zero = (current + TimeZone.getDefault().getRawOffset()) / (1000 * 3600 * 24) * (1000 * 3600 * 24) - TimeZone.getDefault().getRawOffset();
                    jsonTime.put("test", zero);
                    Log.d(TAG, "==jsonTime==" + userExtraData.getRoleID());

                    // Count one active day per role when at least a day has passed since the stored time
                    if (((String) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "role_active_time", "")) != null && ((String) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "role_active_time", "")).length() > 0) {
                        JSONObject jsonRoleTime = new JSONObject(((String) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "role_active_time", "")));
                        Log.d(TAG, "==jsonTime==1");
                        if (jsonRoleTime.has(userExtraData.getRoleID())) {
                            Log.d(TAG, "==jsonTime2==");
                            Iterator<String> keys = jsonRoleTime.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (userExtraData.getRoleID().equals(key)) {
                                    long time = jsonRoleTime.getLong(key);
                                    long diff = current - time;
                                    // Example: with a stored midnight M, entering at M+23h gives a
                                    // diff under one day and counts nothing; entering at M+25h
                                    // counts one day and stores today's midnight. Because the
                                    // stored value is a midnight, the first entry on any later day
                                    // passes.
                                    if (diff >= 1000 * 3600 * 24) {
                                        Log.d(TAG, "==jsonTime3==");
                                        JSONObject jsonActiveDays = new JSONObject();
                                        jsonActiveDays.put("mj_activedays", 1);
                                        submitTAUserInfo1(3, "", jsonActiveDays);
                                        jsonRoleTime.put(userExtraData.getRoleID(), zero);
                                    }
                                }
                            }
                        } else {
                            Log.d(TAG, "==jsonTime4==");
                            JSONObject jsonActiveDays = new JSONObject();
                            jsonActiveDays.put("mj_activedays", 1);
                            submitTAUserInfo1(3, "", jsonActiveDays);
                            // A role that is new to an existing map is counted once and added with
                            // today's midnight.
                            jsonRoleTime.put(userExtraData.getRoleID(), zero);
                        }
                        MKSharedPreferencesUtil.setParam(U8SDK.getInstance().getContext(), "role_active_time", jsonRoleTime.toString());
                    } else {
                        Log.d(TAG, "==jsonTime5==");
                        JSONObject jsonActiveDays = new JSONObject();
                        jsonActiveDays.put("mj_activedays", 1);
                        submitTAUserInfo1(3, "", jsonActiveDays);

                        // jsonTime already carries the "test" entry, so the first stored object
                        // holds it next to the role.
                        jsonTime.put(userExtraData.getRoleID(), zero);
                        MKSharedPreferencesUtil.setParam(U8SDK.getInstance().getContext(), "role_active_time", jsonTime.toString());
                    }


                    JSONObject lastLoginInfo = new JSONObject();
                    lastLoginInfo.put("mj_last_login", getTime());
                    // mj_last_login is overwritten on every enter, while mj_total_login_num grows
                    // by one through userAdd.
                    submitTAUserInfo1(1, "", lastLoginInfo);

                    JSONObject loginNumInfo = new JSONObject();
                    loginNumInfo.put("mj_total_login_num", 1);
                    submitTAUserInfo1(3, "", loginNumInfo);
                }
                if (userExtraData.getDataType() == 2) {
                    // On type 2, the role is logged in under the same server_role id. Its profile
                    // is then sent with userSetOnce and mj_create_role is tracked with no
                    // properties.
                    TDAnalytics.login(userExtraData.getServerID() + "_" + userExtraData.getRoleID());
                    Map<String, Object> events = new HashMap<String, Object>();
                    events.put("ta_distinct_id", TDAnalytics.getDistinctId());
                    events.put("ta_account_id", userExtraData.getServerID() + "_" + userExtraData.getRoleID());

                    JSONObject properties = new JSONObject();
                    properties.put("mj_role_id", userExtraData.getRoleID());
                    properties.put("mj_birth", MKCommplatformSDK.getInstance().getBirthDay());
                    properties.put("mj_gender", MKCommplatformSDK.getInstance().getGender());
                    properties.put("mj_role_name", userExtraData.getRoleName());
                    properties.put("mj_rolename", userExtraData.getRoleName());
                    properties.put("mj_passport", (String) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "displayName", ""));
                    properties.put("mj_server_id", userExtraData.getServerID());
                    properties.put("mj_location", userExtraData.getServerName());
                    properties.put("mj_channel_id", U8SDK.getInstance().getCurrChannel());
                    properties.put("mj_version_sdk", MKConstants.MK_SDK_VERSION);
                    properties.put("mj_version_game", GUtils.getVersionName());
                    properties.put("mj_role_create_time", getTime());
                    submitTAUserInfo1(2, "", properties);
                    submitTAUserInfo1(0, "mj_create_role", new JSONObject());
                }
                // Type 13 sends only the role name, through data type 2.
                if (userExtraData.getDataType() == 13) {
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("mj_role_name", userExtraData.getRoleName());
                        submitTAUserInfo1(2, "", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showAccountCenter() {
        Log.e(TAG, "==showAccountCenter==");
        MKCommplatformSDK.getInstance().goUserCenterActivity(0);
    }

    /**
     * Reports the order start to SolarEngine, Gravity and ActionUtils when each is configured,
     * then builds an MKOrderInfo and sends af_mk_order_init. It then starts MK's payment, whose
     * callback turns each outcome into a U8SDK code carrying the order's extension.
     */
    public void pay(final PayParams params) {

        Log.e(TAG, "==pay==");
        if (RLYQ_APP_KEY != null && RLYQ_APP_KEY.length() > 0) {
            JSONObject rlyqProperties = new JSONObject();
            try {
                rlyqProperties.put("event_product_id", params.getProductId());
                rlyqProperties.put("event_product_name", params.getProductName());
                rlyqProperties.put("event_role_id", params.getRoleId());
                rlyqProperties.put("event_role_name", params.getRoleName());
                rlyqProperties.put("event_server_id", params.getServerId());
                rlyqProperties.put("event_server_name", params.getServerName());
            } catch (JSONException e) {
            }
            // SolarEngine records the order with its id, price, CNY, "mk" and the "init" status.
            SolarEngineManager.getInstance().track(params.getOrderID(), params.getPrice(), "CNY", "mk", "init", rlyqProperties);
        }

        if (MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
            JSONObject gravityProperties = new JSONObject();
            try {
                gravityProperties.put("gravity_product_id", params.getProductId());
                gravityProperties.put("gravity_product_name", params.getProductName());
                gravityProperties.put("gravity_role_id", params.getRoleId());
                gravityProperties.put("gravity_role_name", params.getRoleName());
                gravityProperties.put("gravity_server_id", params.getServerId());
                gravityProperties.put("gravity_server_name", params.getServerName());
                gravityProperties.put("gravity_order_id", params.getOrderID());
                // In cents: a price of 6.5 is sent as 650.
                gravityProperties.put("gravity_pay_amount", (int) Math.round(params.getPrice() * 100));
                gravityProperties.put("gravity_currency", "CNY");
                gravityProperties.put("gravity_pay_method", "`androidPay`");
            } catch (JSONException e) {
            }
            gravityEngineSDKInstance.track("gravity_app_order", gravityProperties);

            gravityEngineSDKInstance.flush();
        }
        if (TENCENT_APP_SECRET != null && TENCENT_APP_SECRET.length() > 0) {
            // The checkout report uses fixed category and currency-item strings with the product's
            // name and id and a quantity of 1.
            ActionUtils.onCheckout("装备", params.getProductName(), params.getProductId(), 1, false, "钻石", "CNY", true);
        }
        // All order fields are copied straight from PayParams, so MK gets the same order id, price
        // and extension the game passed.
        final MKOrderInfo info = new MKOrderInfo();
        info.setGame_order_id(params.getOrderID());
        info.setDesc(params.getProductDesc());
        info.setServer_id(params.getServerId());
        info.setRole_name(params.getRoleName());
        info.setPay_money(params.getPrice());
        info.setRole_id(params.getRoleId());
        info.setServer_name(params.getServerName());
        info.setProduct_id(params.getProductId());
        info.setExtra(params.getExtension());
        info.setProduct_detail(params.getProduct_detail());
        Map<String, Object> events = new HashMap<String, Object>();
        gameEvent("af_mk_order_init", events);

        MKCommplatformSDK.getInstance().pay(U8SDK.getInstance().getContext(), info, new OnMKPayStateListener() {
            @Override
            public void payStateCallBack(int type, MKOrderInfo mjOrderInfo) {
                // Type 1, logged as PAY_SUCCESS, reports code 10 and the purchase; type 2 reports
                // 33 and type 3 reports 11. Any other type is ignored.
                switch (type) {
                    case 1:
                        U8SDK.getInstance().onResult(10, params.getExtension());
                        // With Gravity on, purchase reports for GameReportHelper and ActionUtils
                        // are not made here. They go through dryRunEventWithCallback, and the
                        // callback field decides each one.
                        if (MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
                            Log.e(TAG, "==DryRunEventCallback==PAY_SUCCESS:00");

                            // In cents here too: 6.5 gives 650.
                            String str = gravityEngineSDKInstance.trackPayEvent((int) Math.round(params.getPrice() * 100), "CNY", params.getOrderID(), params.getProductName(), "miaoku");
                            Log.e(TAG, "==DryRunEventCallback==PAY_SUCCESS:" + str);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", params.getProductDesc());
                                jsonObject.put("name", params.getProductName());
                                jsonObject.put("id", params.getProductId());
                                jsonObject.put("num", 1);
                                jsonObject.put("channel", "miaoku");
                                jsonObject.put("currency", "¥");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The event string returned by trackPayEvent and the product JSON are
                            // passed on, and the callback field receives the result.
                            gravityEngineSDKInstance.dryRunEventWithCallback(str, jsonObject, callback);
                        } else {
                            if (TENCENT_APP_SECRET != null && TENCENT_APP_SECRET.length() > 0) {
                                ActionUtils.onPurchase("装备", params.getProductName(), params.getProductId(), 1, "微信", "CNY", (int) Math.round(params.getPrice() * 100), true);
                            }
                            if (TT_APP_ID != null && TT_APP_ID.length() > 0) {
                                // The cast truncates, so a price of 6.5 becomes 6. That integer is
                                // both the default reported price and part of the counter's
                                // preference key.
                                int price = (int) params.getPrice();
                                // Reported price may be replaced per the charge hide rules, counted in cycles of 10 payments
                                if (MKCommplatformSDK.getInstance().getIsChargeHide() == 1) {
                                    try {
                                        JSONArray jsonArray = MKCommplatformSDK.getInstance().getTt_charge_hide_rule();
                                        int num = 1;
                                        // The counter per price runs 1 to 10 and then wraps: a
                                        // stored 3 makes num 4, while a stored 10 gives 11, which
                                        // resets num to 1.
                                        int intNum = (int) U8SharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "tt_pay_" + price, 0) + num;
                                        if (intNum > 10) {
                                            num = 1;
                                        } else {
                                            num = intNum;
                                        }
                                        Log.e(TAG, "==pay==num:" + num);
                                        U8SharedPreferencesUtil.setParam(U8SDK.getInstance().getContext(), "tt_pay_" + price, num);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // "before" and "after" are parsed as floats and
                                            // truncated. A rule applies only when its truncated
                                            // "before" equals the truncated price, and "percent"
                                            // divided by 10 is how many payments in each cycle of
                                            // 10 are replaced.
                                            int before = Float.valueOf(((JSONObject) jsonArray.get(i)).optString("before")).intValue();
                                            if (before == (int) params.getPrice()) {
                                                int percent = ((JSONObject) jsonArray.get(i)).optInt("percent");
                                                if (percent / 10 >= num) {
                                                    int after = Float.valueOf(((JSONObject) jsonArray.get(i)).optString("after")).intValue();
                                                    // Example: before 6, after 1, percent 30 gives 30 /
                                                    // 10 = 3, so payments 1 to 3 of each cycle at price
                                                    // 6 report 1, and payments 4 to 10 report 6.
                                                    price = after;
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Log.e(TAG, "==pay==price:" + price);
                                GameReportHelper.onEventPurchase(params.getProductDesc(), params.getProductName(), params.getProductId(), 1, "miaoku", "¥", true, price);
                            }
                        }
                        break;
                    case 2:
                        U8SDK.getInstance().onResult(33, params.getExtension());
                        break;
                    case 3:
                        U8SDK.getInstance().onResult(11, params.getExtension());
                        break;
                }
            }
        });
    }

    /**
     * Sends a UserExtraData to UDAgent where only the data type varies; the role and server fields
     * are fixed to "1" and the numbers to 0 or 1.
     */
    private void submitOtherData(int dataType) {
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(dataType);
        userExtraData.setMoneyNum(0);
        userExtraData.setRoleCreateTime(0L);
        userExtraData.setRoleID("1");
        userExtraData.setRoleName("1");
        userExtraData.setRoleLevel("1");
        userExtraData.setRoleLevelUpTime(1L);
        userExtraData.setServerID(1);
        userExtraData.setServerName("1");
        UDAgent.getInstance().submitUserInfo(U8SDK.getInstance().getContext(), userExtraData);
    }


    /**
     * Prepares a reward ad. It clears the reward flag, then stops on an emulator (latching
     * isSimulatorTool), on a region other than CN, or when no TopOn app id is set. Otherwise it
     * stores the ad info, creates a new ATRewardVideoAd for the configured placement, attaches the
     * listener and starts the first load.
     */
    public void loadingAD(RewardVideoAdInfo info) {
        Log.e(TAG, "=======loadingAD====");
        isADRewardComplete = false;
        if (SimulatorTool.instance().simulator(U8SDK.getInstance().getContext())) {
            isSimulatorTool = true;
            return;
        }
        // Both getCountry and getCurrentCountry have to equal "CN"; short-circuiting means
        // getCurrentCountry is called only once getCountry is "CN".
        if (U8SDK.getInstance().getCountry() == null || U8SDK.getInstance().getCountry().length() == 0 || !U8SDK.getInstance().getCountry().equals("CN") || !U8SDK.getInstance().getCurrentCountry().equals("CN"))
            return;
        if (topOnAppID == null || topOnAppID.length() == 0) {
            return;
        }
        this.info = info;
        // Each call replaces any earlier ad object, and the listener below is attached to the new
        // one.
        mRewardVideoAd = new ATRewardVideoAd(U8SDK.getInstance().getContext(), topOnAppADPosID);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "=======onRewardedVideoAdLoaded====");
                // mj_ad_request_end is tracked only once a show listener has been registered by
                // gameRewardVideoAd.
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRequestADSuccess();
                    submitTAUserInfo1(0, "mj_ad_request_end", new JSONObject());
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                adLoadFailNum++;
                Log.e(TAG, "=======onRewardedVideoAdFailed====" + adError.getFullErrorInfo());
                // Retry loading after 10 seconds, at most three times
                if (adLoadFailNum < 4) {
                    // Each retry sleeps for 10000 ms on its own new thread, so
                    // gameRewardVideoAdLoad runs there rather than on the caller's thread.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            gameRewardVideoAdLoad();
                        }
                    };
                    thread.start();
                }

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                submitTAUserInfo1(0, "mj_ad_init", new JSONObject());

                Map<String, Object> events = new HashMap<String, Object>();
                gameEvent("af_mk_ad_start", events);

                Log.e(TAG, "=======onRewardedVideoAdPlayStart====");
                // Unlisted firm ids keep source "other", which skips the SolarEngine report below,
                // while Gravity still receives sourceA "csj".
                String source = "other";
                String sourceA = "csj";
                if (entity.getNetworkFirmId() == 6) {
                    source = "Mintegral";
                    sourceA = "mintegral";
                } else if (entity.getNetworkFirmId() == 8) {
                    source = "ylh";
                    sourceA = "tencent";
                } else if (entity.getNetworkFirmId() == 29) {
                    source = "sigmob";
                    sourceA = "sigmob";
                } else if (entity.getNetworkFirmId() == 28) {
                    source = "ks";
                    sourceA = "kuaishou";
                } else if (entity.getNetworkFirmId() == 15) {
                    source = "csj";
                    sourceA = "csj";
                } else if (entity.getNetworkFirmId() == 17) {
                    source = "oneway";
                    sourceA = "oneway";
                } else if (entity.getNetworkFirmId() == 22) {
                    source = "bqt";
                    sourceA = "baidu";
                } else if (entity.getNetworkFirmId() == 46) {
                    source = "csj";
                    sourceA = "csj";
                }

                if (MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
                    // Gravity gets "topon", the ad source id in two positions, "reward", the
                    // mapped network name, and the eCPM as a float.
                    gravityEngineSDKInstance.trackAdShowEvent("topon",entity.getAdsourceId(),entity.getAdsourceId(),"reward",sourceA,(float) entity.getEcpm());
                }

                if (RLYQ_APP_KEY != null && RLYQ_APP_KEY.length() > 0 && !source.equals("other")) {
                    JSONObject rlyqProperties = new JSONObject();
                    SolarEngineManager.getInstance().track(sourceA, "topon", 1, "", entity.getAdsourceId(), entity.getEcpm(), "CNY", true, rlyqProperties);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.e(TAG, "=======onRewardedVideoAdPlayEnd====");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e(TAG, "=======onRewardedVideoAdPlayFailed====" + adError.getFullErrorInfo());
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRequestADFail(Integer.valueOf(adError.getCode()));
                }
                gameRewardVideoAdLoad();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.e(TAG, "=======onRewardedVideoAdClosed====");
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVideoAdClose();
                }
                // isADRewardComplete is set by onReward and cleared by loadingAD and here, for the
                // next ad.
                if (isADRewardComplete) {
                    submitTAUserInfo1(0, "mj_ad_finish_done", new JSONObject());
                } else {
                    submitTAUserInfo1(0, "mj_ad_finish_quit", new JSONObject());
                }
                isADRewardComplete = false;
                gameRewardVideoAdLoad();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.e(TAG, "=======onRewardedVideoAdPlayClicked====" + entity.getNetworkFirmId() + "==" + entity.getAdsourceId());

                // Unlike the play-start mapping, the default source here is "csj", so clicks from
                // unlisted firm ids still reach the SolarEngine report.
                String source = "csj";
                String sourceA = "csj";
                if (entity.getNetworkFirmId() == 6) {
                    source = "Mintegral";
                    sourceA = "mintegral";
                } else if (entity.getNetworkFirmId() == 8) {
                    source = "ylh";
                    sourceA = "tencent";
                } else if (entity.getNetworkFirmId() == 29) {
                    source = "sigmob";
                    sourceA = "sigmob";
                } else if (entity.getNetworkFirmId() == 28) {
                    source = "ks";
                    sourceA = "kuaishou";
                } else if (entity.getNetworkFirmId() == 15) {
                    source = "csj";
                    sourceA = "csj";
                } else if (entity.getNetworkFirmId() == 17) {
                    source = "oneway";
                    sourceA = "oneway";
                } else if (entity.getNetworkFirmId() == 22) {
                    source = "bqt";
                    sourceA = "baidu";
                } else if (entity.getNetworkFirmId() == 46) {
                    source = "csj";
                    sourceA = "csj";
                }
                if (MK_GRAVITY_ACCESS_TOKEN != null && MK_GRAVITY_ACCESS_TOKEN.length() > 0) {
                    gravityEngineSDKInstance.trackAdClickEvent("topon",entity.getAdsourceId(),entity.getAdsourceId(),"reward",sourceA,(float) entity.getEcpm());
                }

                if (RLYQ_APP_KEY != null && RLYQ_APP_KEY.length() > 0 && !source.equals("other")) {
                    JSONObject rlyqProperties = new JSONObject();
                    SolarEngineManager.getInstance().track(sourceA, "topon", 1, entity.getAdsourceId(), rlyqProperties);
                }

            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.e(TAG, "=======onReward====");
                isADRewardComplete = true;
                submitTAUserInfo1(0, "mj_ad_finish", new JSONObject());
                Map<String, Object> events = new HashMap<String, Object>();
                gameEvent("af_showads", events);
                gameEvent("event_8", events);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVideoAdComplete();
                    submitOtherData(6);
                }
            }
        });

        gameRewardVideoAdLoad();
    }

    /**
     * Shows a reward ad. It stores the info and resets the failure count, refuses on an emulator
     * (1001) or outside CN (1002), then keeps the listener. If an ad is ready it shows it; if not,
     * it reports 1000 and reloads. mRewardVideoAd has to have been created by loadingAD first.
     */
    public void gameRewardVideoAd(final Activity activity, final RewardVideoAdInfo info, final RewardVideoAdListener rewardVideoAdListener) {
        Log.e(TAG, "===gameRewardVideoAd===" + info.getRewardVideoAdID());
        this.info = info;
        adLoadFailNum = 0;

        if (isSimulatorTool) {
            MKCommplatformSDK.getInstance().mkToast(U8SDK.getInstance().getContext(), "请使用手机设备观看广告").show();
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRequestADFail(1001);
            }
            return;
        }
        if (U8SDK.getInstance().getCountry() == null || U8SDK.getInstance().getCountry().length() == 0 || !U8SDK.getInstance().getCountry().equals("CN") || !U8SDK.getInstance().getCurrentCountry().equals("CN")) {
            MKCommplatformSDK.getInstance().mkToast(U8SDK.getInstance().getContext(), "该地区暂不支持服务").show();
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRequestADFail(1002);
            }
            return;
        }
        this.rewardVideoAdListener = rewardVideoAdListener;
        if (mRewardVideoAd.isAdReady()) {
            // The reward ad ID from the info is passed to show as the scenario for this display.
            mRewardVideoAd.show(U8SDK.getInstance().getContext(), info.getRewardVideoAdID());
        } else {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRequestADFail(1000);
            }
            gameRewardVideoAdLoad();
        }
    }

    /**
     * Checks emulator and region again on every load, since it is also called from retries and
     * callbacks. It packs the MK user id and name from preferences, the game id, server, role,
     * optional callback URL and extra into user_custom_data, then tracks mj_ad_request_start and
     * loads. Any exception, including a null info, is swallowed.
     */
    private void gameRewardVideoAdLoad() {
        if (SimulatorTool.instance().simulator(U8SDK.getInstance().getContext())) {
            isSimulatorTool = true;
            return;
        }
        if (U8SDK.getInstance().getCountry() == null || U8SDK.getInstance().getCountry().length() == 0 || !U8SDK.getInstance().getCountry().equals("CN") || !U8SDK.getInstance().getCurrentCountry().equals("CN"))
            return;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            String mkUserId = (String) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "displayName", "");
            String mkUserName = (String) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "showName", "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mk_user_id", mkUserId);
            jsonObject.put("mk_user_name", mkUserName);
            jsonObject.put("sub_game_id", mk_game_id);
            jsonObject.put("server_id", info.getServer_id());
            jsonObject.put("role_id", info.getRole_id());
            // callback_url is added only when non-empty; the other keys are always written, even
            // when their values are empty.
            if (info.getCallbackUrl() != null && info.getCallbackUrl().length() > 0) {
                jsonObject.put("callback_url", info.getCallbackUrl());
            }
            jsonObject.put("extra", info.getExtra());
            map.put("user_custom_data", jsonObject.toString());
            mRewardVideoAd.setLocalExtra(map);
            submitTAUserInfo1(0, "mj_ad_request_start", new JSONObject());
            mRewardVideoAd.load();
        } catch (Exception e) {

        }
    }

    /**
     * Forwards the name and id to MK's verification. Success also sends af_mj_complete_verified
     * before the game's listener is called, and a null listener is skipped.
     */
    public void realNameVerify(String name, String id, final OnRealNameVerifyListener realNameVerifyListener) {
        Log.e(TAG, "=======realNameVerify========");
        MKCommplatformSDK.getInstance().goCPRealNameVerify(name, id, new com.android.mk.game.sdk.api.OnRealNameVerifyListener() {
            @Override
            public void onRealNameVerifySuccess(int type) {
                Map<String, Object> events = new HashMap<String, Object>();
                gameEvent("af_mj_complete_verified", events);
                if (realNameVerifyListener != null) {
                    realNameVerifyListener.onRealNameVerifySuccess(type);
                }
            }

            @Override
            public void onRealNameVerifyFail(int type, String tip) {
                if (realNameVerifyListener != null) {
                    realNameVerifyListener.onRealNameVerifyFail(type, tip);
                }
            }
        });
    }

    /**
     * Reports success at once with a JSON account of "" and never contacts MK. The fail path runs
     * only if building that JSON throws.
     */
    public void djAccountLogin(final DJAccountLoginListener djAccountLoginListener) {
        Log.e(TAG, "=======djAccountLogin========");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", "");
            if (djAccountLoginListener != null) {
                djAccountLoginListener.onAccountLoginSuccess(jsonObject.toString());
            }
        } catch (Exception e) {
            if (djAccountLoginListener != null) {
                djAccountLoginListener.onAccountLoginFail(e.toString());
            }
        }

    }

    /**
     * Copies into MKShareInfo only the fields that are non-empty or non-null, and the picture type
     * only when share mode is 0. It then forwards each MK share state, after logging it, to the
     * game's listener when one is given.
     */
    public void share(ShareInfo info, final OnShareListener onShareListener) {
        Log.e(TAG, "==share==" + info.getShareMode() + info.getSharePicType() + "==" + info.getPicFileName());
        MKShareInfo mkShareInfo = new MKShareInfo();
        mkShareInfo.setShareMode(info.getShareMode());
        if (info.getShareMode() == 0) {
            mkShareInfo.setSharePicType(info.getSharePicType());
        }
        if (info.getShareText() != null && info.getShareText().length() > 0) {
            mkShareInfo.setShareText(info.getShareText());
        }
        if (info.getPicUrl() != null && info.getPicUrl().length() > 0) {
            mkShareInfo.setPicUrl(info.getPicUrl());
        }
        if (info.getPicFileName() != null && info.getPicFileName().length() > 0) {
            mkShareInfo.setPicFileName(info.getPicFileName());
        }
        if (info.getPicBitmap() != null) {
            mkShareInfo.setPicBitmap(info.getPicBitmap());
        }
        if (info.getPicByte() != null) {
            mkShareInfo.setPicByte(info.getPicByte());
        }
        if (info.getShareVideourl() != null && info.getShareVideourl().length() > 0) {
            mkShareInfo.setShareVideourl(info.getShareVideourl());
        }
        if (info.getShareVideoThumb() != null && info.getShareVideoThumb().length() > 0) {
            mkShareInfo.setShareVideoThumb(info.getShareVideoThumb());
        }
        if (info.getShareTitle() != null && info.getShareTitle().length() > 0) {
            mkShareInfo.setShareTitle(info.getShareTitle());
        }
        if (info.getShareDesc() != null && info.getShareDesc().length() > 0) {
            mkShareInfo.setShareDesc(info.getShareDesc());
        }
        MKCommplatformSDK.getInstance().share(mkShareInfo, new OnShareStateListener() {
            @Override
            public void shareSuccess(String msg) {
                Log.e(TAG, "==shareSuccess==" + msg);
                if (onShareListener != null) {
                    onShareListener.shareSuccess(msg);
                }
            }

            @Override
            public void shareFail(String msg, String detail) {
                Log.e(TAG, "==shareFail==" + msg);
                if (onShareListener != null) {
                    onShareListener.shareFail(msg, detail);
                }
            }

            @Override
            public void shareCancel(String msg) {
                Log.e(TAG, "==shareCancel==" + msg);
                if (onShareListener != null) {
                    onShareListener.shareCancel(msg);
                }
            }

            @Override
            public void shareStart(String msg) {
                Log.e(TAG, "==shareStart==" + msg);
                if (onShareListener != null) {
                    onShareListener.shareStart(msg);
                }
            }
        });
    }


    public String getTime() {
        // Formats the current time in the device's default time zone as year-month-day
        // hours:minutes:seconds.milliseconds; it is used for the first-launch, last-login and
        // role-creation properties.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return sdf.format(new Date());
    }

    public static String getAndroidId(Context context) {
        // This Android ID is used as the TDAnalytics distinct id, both Gravity ids, the
        // SolarEngine visitor id and the TopOn user_id.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Nothing is sent unless TA_APP_ID is set, including type 5, which forwards to gameEvent. Type
     * 0 tracks, 1 sets, 2 sets once, 3 adds, 4 sets super properties, 6 sends a first event and 7
     * an updatable one; other values do nothing. jsonObject has to be non-null because it is
     * logged first.
     */
    public void submitTAUserInfo1(int dataType, String eventID, JSONObject jsonObject) {
        Log.e(TAG, "eventType: " + dataType + "=" + "eventID: " + eventID + "=" + "jsonObject: " + jsonObject.toString());
        if (TA_APP_ID != null && TA_APP_ID.length() > 0) {
            if (dataType == 0) {
                TDAnalytics.track(eventID, jsonObject);
            } else if (dataType == 1) {
                TDAnalytics.userSet(jsonObject);
            } else if (dataType == 2) {
                TDAnalytics.userSetOnce(jsonObject);
            } else if (dataType == 3) {
                TDAnalytics.userAdd(jsonObject);
            } else if (dataType == 4) {
                TDAnalytics.setSuperProperties(jsonObject);
            } else if (dataType == 5) {
                // Type 5 ignores jsonObject and passes null, which gameEvent replaces with an
                // empty map.
                gameEvent(eventID, null);
            } else if (dataType == 6) {
                TDAnalytics.track(new TDFirstEvent(eventID, jsonObject));
            } else if (dataType == 7) {
                // Event id is keyed by day and user so the event is updated in place within a day
                long dayStart = System.currentTimeMillis() / (1000 * 3600 * 24) * (1000 * 3600 * 24) + 60;
                String updatableEventId = dayStart + U8SDK.getInstance().getSDKUserID();
                Log.e(TAG, "submitTAUserInfo17==" + updatableEventId);
                TDAnalytics.track(new TDUpdatableEvent(eventID, jsonObject, updatableEventId));
            }
        }
    }

    /**
     * Requires READ_PHONE_STATE permission
     */
    private static String getDeviceIMEI() {
        // Returns "" when TelephonyManager access throws, for example a SecurityException without
        // the phone-state permission. A null device id becomes the text "null" through the + ""
        // concatenation.
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) U8SDK.getInstance().getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
            deviceId = telephonyManager.getDeviceId() + "";
        } catch (Exception e) {

        }
        return deviceId;
    }

    /**
     * Receives the outcome of the dry run started in pay. onTrackPay picks the target by the
     * orderId value: "bytedance" gets amount / 100 with integer division (650 gives 6), and
     * "tencent" gets the amount unchanged. The other callbacks only log.
     */
    private DryRunEventCallback callback = new DryRunEventCallback() {
        @Override
        public void onFailed(String message) {
            Log.e(TAG, "==DryRunEventCallback==onFailed:" + message);
        }

        @Override
        public void onEmpty() {
            Log.e(TAG, "==DryRunEventCallback==onEmpty:");
        }

        @Override
        public void onTrackKeyActive(String eventName, String performMode, JSONObject properties) {

        }

        @Override
        public void onTrackPay(String orderId, int amount, String currencyType, JSONObject properties) {
            Log.e(TAG, "==DryRunEventCallback==onTrackPay:" + orderId);
            Log.e(TAG, "==DryRunEventCallback==onTrackPay:" + amount);
            Log.e(TAG, "==DryRunEventCallback==onTrackPay:" + currencyType);
            Log.e(TAG, "==DryRunEventCallback==onTrackPay:" + properties.toString());
            if (orderId.equals("bytedance")) {
                GameReportHelper.onEventPurchase(properties.optString("type"), properties.optString("name"), properties.optString("id"), 1, properties.optString("channel"), properties.optString("currency"), true, amount / 100);
            } else if (orderId.equals("tencent")) {
                ActionUtils.onPurchase(properties.optString("type"), properties.optString("name"), properties.optString("id"), 1, properties.optString("channel"), properties.optString("currency"), amount, true);
            }
        }
    };
}
