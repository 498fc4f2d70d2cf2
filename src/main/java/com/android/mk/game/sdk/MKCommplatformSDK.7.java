package com.android.mk.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.android.mk.game.sdk.api.OnAFDataCommitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnMKPayStateListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.entity.MKOrderInfo;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKFcmOrderMethod;
import com.android.mk.game.sdk.http.api.MKPayFcmCheckMethod;
import com.android.mk.game.sdk.ui.MKBindAccountActivity;
import com.android.mk.game.sdk.ui.MKBindAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKCodeVerifyWeb;
import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.android.mk.game.sdk.ui.MKFCMTwoTipActivity;
import com.android.mk.game.sdk.ui.MKLoginInvalidActivity;
import com.android.mk.game.sdk.ui.MKPayWeb;
import com.android.mk.game.sdk.ui.MKPrivacyActivity;
import com.android.mk.game.sdk.ui.MKPrivacyTipActivity;
import com.android.mk.game.sdk.ui.MKShareActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTipActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTouristTipActivity;
import com.android.mk.game.sdk.ui.MKUserCenterActivity;
import com.android.mk.game.sdk.ui.MKUserCenterLandscapeActivity;
import com.android.mk.game.sdk.ui.MKUserRealInfoWeb;
import com.android.mk.game.sdk.ui.MKUserRealNameActivity;
import com.android.mk.game.sdk.util.MKHttpUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class MKCommplatformSDK {

    //游戏基本信息
    private static HashMap<String, String> paramsMap = new HashMap<String, String>();
    /**
     * Static and shared by every instance. Most page launches and preference reads go through it
     * rather than the Context they are given.
     */
    private static Activity context;

    private int is_test = 0;//sdk测试环境
    private static String TAG = "MKSDK";

    private Boolean isSwitchLogin = false;//判断是否是切换账号
    private MKOrderInfo mkOrderInfo;
    private String uuid;

    private int fcmOpen = 2;//2关闭防沉迷
    private int fcmPayOpen = 2;//2关闭防沉迷
    private int idCardState;//0-未认证,3-成人认证通过
    private String account;
    private Boolean isRealNameVerify = false;
    private Boolean isPayRealNameVerify = false;
    private String birthDay;
    private String gender;
    private String switchAccountEntrance = "game_call";
    private String certificateMode = "customize";
    private String fcm_uid;
    private Boolean isBanshuPackage = false;
    private int payFCMType = 0;//支付防沉迷弹框类型

    private OnAFDataCommitListener afDataCommitListener;
    private OnLoginStateListener onLoginStateListener;
    private OnMKPayStateListener onMKPayStateListener;
    private OnSubmitTADataListener onSubmitTADataListener;


    /**
     * 支付
     */
    public void pay(Context activity, final MKOrderInfo orderInfo, OnMKPayStateListener listener) {
        // The listener and order are kept in fields, and the callbacks read the fields. A second
        // pay() before the first answer arrives makes both answers report the newer order to the
        // newer listener.
        onMKPayStateListener = listener;
        mkOrderInfo = orderInfo;
        // Cleared on every call, so only a 10001 answer to this call can leave it set.
        isPayRealNameVerify = false;
        // Payment opens at once if idCardState is 3 or either fcm flag is 2. Both flags start at
        // 2, so the server check below is skipped until something sets them to another value.
        if (idCardState == 3 || fcmOpen == 2 || fcmPayOpen == 2) {
            String url = "";
            if (orderInfo != null) {
                // The query is built from the order data signed with game_secret. A null order
                // gives an empty parameter map but the same base address.
                url = "https://pay.game-platform.example/order/android/paypage/v161?" + MKHttpUtil.makeRquest(orderInfo.getData(), paramsMap.get("game_secret"));
                Log.e(TAG, url);
            } else {
                url = "https://pay.game-platform.example/order/android/paypage/v161?" + MKHttpUtil.makeRquest(new HashMap<String, String>(), paramsMap.get("game_secret"));
            }
            if (!TextUtils.isEmpty(url)) {
                // With isBanshuPackage the order is requested directly, not through the web page.
                // Only this branch reports to the listener: 1 on success, 3 on failure.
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
                    // The web branch reports nothing here; the result is left to MKPayWeb.
                    Intent intent = new Intent();
                    intent.setClass(activity, MKPayWeb.class);
                    intent.putExtra("url", url);
                    // NEW_TASK lets the page start from a plain Context as well as an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        } else {
            // Any other state asks the server first. Only error 0 reaches the same payment step as
            // the direct branch above.
            final MKPayFcmCheckMethod method = new MKPayFcmCheckMethod();
            method.user_name = account;
            // uuid and token come from preferences and default to "" when never stored.
            method.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
            method.token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
            // pay_money is sent as its string form, e.g. 6 becomes "6".
            method.pay_money = orderInfo.getPay_money() + "";
            method.postOrder(new MKLoadingHandler(context) {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Log.e(TAG, content);
                    JSONObject object = null;
                    // If the body is not valid JSON, object stays null and nothing follows: no
                    // page, no toast, no listener call.
                    try {
                        object = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
                            // 10002, 10003 and 10004 map to payFCMType 1, 2 and 3 and share the
                            // level-one tip. The tip is passed the server msg with state and type
                            // 0.
                            if (object.optInt("error") == 10002) {
                                payFCMType = 1;
                            } else if (object.optInt("error") == 10003) {
                                payFCMType = 2;
                            } else if (object.optInt("error") == 10004) {
                                payFCMType = 3;
                            }
                            goFcmTipOneActivity(activity, msg, 0, 0);
                        } else if (object.optInt("error") == 10001) {
                            // 10001 marks this payment as waiting for real-name verification and
                            // shows the level-two tip. The tip gets an empty message and the
                            // static context, not the Context given to pay().
                            isPayRealNameVerify = true;
                            goFcmTipTwoActivity(MKCommplatformSDK.context, "", 0, 0);
                        } else {
                            // Any other error code only shows the server msg; the pay listener is
                            // not called.
                            Toast toast = mkToast(MKCommplatformSDK.context, msg);
                            toast.show();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // A failed request only shows a toast; the pay listener hears nothing.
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
        // Set before parsing, so it stays true even if the JSON below fails and nothing else is
        // updated.
        isRealNameVerify = true;
        try {
            JSONObject object = new JSONObject(msg);
            // The new session is stored before any callback runs. The login callbacks below read
            // showName back from these stored values.
            MKSharedPreferencesUtil.setParam(context, "uuid", object.optString("uuid"));
            MKSharedPreferencesUtil.setParam(context, "token", object.optString("token"));
            MKSharedPreferencesUtil.setParam(context, "showName", object.optString("showName"));
            MKSharedPreferencesUtil.setParam(context, "displayName", object.optString("displayName"));
            MKSharedPreferencesUtil.setParam(context, "third_login_type", object.optInt("third_login_type"));
            birthDay = object.optString("birthday");
            gender = object.optString("gender");
            idCardState = object.optInt("idCardState");
            // fcm_uid takes the same uuid that was just stored.
            fcm_uid = object.optString("uuid");
            if (onSubmitTADataListener != null) {
                // Only idCardState 3 counts as adult; every other value reports false.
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
                // event_7 is sent only when the TA listener is set, since it sits inside that
                // check.
                if (afDataCommitListener != null) {
                    afDataCommitListener.afDataCommit("event_7");
                }
            }
            // Order: TA report, then the name-auth callback, then login or switch-login success.
            // isSwitchLogin picks which success path runs.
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
        // Only state 0 opens the real-name page. Any other state, including ones that are not 3,
        // goes straight to the callback with that state.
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
        if (afDataCommitListener != null) {
            afDataCommitListener.afDataCommit("af_verified");
            afDataCommitListener.afDataCommit("event_6");
        }
        if (onSubmitTADataListener != null) {
            onSubmitTADataListener.submitTAUserInfo(0, "mj_certificate_popup", new JSONObject());
        }
        HashMap<String, String> urlParams = new HashMap<String, String>();
        // This local uuid is read from preferences and hides the uuid field.
        String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        String token = (String) MKSharedPreferencesUtil.getParam(context, "token", "");
        urlParams.put("uuid", uuid);
        urlParams.put("token", token);
        String url = "";
        // is_test 1 selects the staging address; any other value uses the production one.
        if (is_test == 1) {
            url = "http://staging.game-platform.example/certification?";
        } else {
            url = "https://www.game-platform.example/certification?";
        }
        // These parameters are signed with game_key, while the payment query uses game_secret.
        url = url + MKHttpUtil.makeRquest(urlParams, paramsMap.get("game_key"));
        Intent intent = new Intent();
        // Started from the static context, so the SDK context must already be set.
        intent.setClass(context, MKUserRealInfoWeb.class);
        intent.putExtra("mk_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 实名认证成功　关闭窗口回调登录成功
     */
    public void closeWindowNotice() {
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
        // The agreement page shows until UserPolicyActivate is stored as true. Once it is, init
        // success follows at once.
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
        // 0 is also the default when nothing is stored, so a missing login type is handled as a
        // tourist.
        int third_login_type = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type", 0);
        if (third_login_type == 0) {
            // Tourists are logged in again directly instead of seeing the invalid-login page.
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
        try {
            // The TA event goes out before the page opens. A JSON error only skips the event,
            // never the page.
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
        try {
            if (onSubmitTADataListener != null) {
                JSONObject jo = new JSONObject();
                jo.put("mj_change_role_entrance", switchAccountEntrance);
                onSubmitTADataListener.submitTAUserInfo(0, "mj_change_account", jo);
            }
        } catch (JSONException e) {
        }
        // Same tourist rule as the invalid-login path: type 0, or nothing stored, shows the
        // tourist tip instead of the switch page.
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
        String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        // Without a stored uuid the user center does not open, and nothing is shown.
        if (uuid != null && uuid.length() > 0) {
            // A value of 0 opens MKUserCenterActivity; any other value opens the landscape
            // version.
            if (getScreenOrientation() == 0) {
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

}
