package com.android.mk.game.sdk;
import android.app.Activity;
import com.android.mk.game.sdk.api.OnAFDataCommitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKMobileLoginMethod;
import com.android.mk.game.sdk.http.api.MKThreadLoginMethod;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login state lives in instance fields, while context is static and shared by every instance. Both
 * login methods parse the same response shape and apply the same branching.
 */
public class MKCommplatformSDK{

    /**
     * Shared by all instances. Both response handlers read it, so it must point to a live Activity
     * before any login request completes.
     */
    private static Activity context;
    private static String TAG = "MKSDK";

    private OnSubmitTADataListener onSubmitTADataListener;
    private OnLoginStateListener onLoginStateListener;
    private OnRefreshUserCenterUIListener onRefreshUserCenterUIListener;
    private OnAFDataCommitListener afDataCommitListener;

    /**
     * Chooses between the full-login flow and the in-session switch flow in both login methods. It
     * is also part of the same-account check.
     */
    private Boolean isLoginInvaildIn = false;
    private Boolean isLogin = false;
    /**
     * Adds one extra finishActivity call when the same account is chosen again.
     */
    private Boolean isSwitchAccountPhone = false;

    /**
     * Filled from the login response. optInt and optString leave 0 and "" when a key is absent.
     */
    private int idCardState;
    private String gender;
    private String birthDay;
    private String fcm_uid;



    private String  account;

    /**
     * Logs in with a phone number and code. The user name is taken from the account field, not
     * from a parameter. The response is handled exactly as in goThreadLogin.
     */
    public void goThreadPhoneLogin(Activity activity, String phone, String code) {
        MKMobileLoginMethod loginMethod = new MKMobileLoginMethod();
        loginMethod.mobile = phone;
        loginMethod.code = code;
        // Copied at call time. A later change to account does not affect a request already built.
        loginMethod.user_name = this.account;

        loginMethod.post(new MKAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MKLogger.i(TAG, "==goThreadLogin==");
                try {
                    JSONObject object = new JSONObject(response);
                    if (object != null) {
                        // Error 102 closes every activity before loginLimitation is called. Any
                        // other non-zero error goes to switchLoginFail with the server message.
                        // Only 0 reaches the data handling.
                        if (object.optInt("error") == 102) {
                            //登录限制
                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(object.optString("msg"));
                        } else if (object.optInt("error") != 0) {
                            switchLoginFail(object.optString("msg"));
                        } else {
                            JSONObject mobileObject = object.optJSONObject("data");
                            if (mobileObject != null) {
                                // The stored uuid defaults to "" when none is saved. The cast
                                // relies on "uuid" always being stored as a String.
                                String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
                                // A match with the stored uuid, outside the login-invalid flow,
                                // means the account that is already logged in was chosen again.
                                // This branch only refreshes the stored session and the user
                                // center. It sends no analytics and no registration events.
                                if (uuid.equals(mobileObject.optString("uuid")) && !isLoginInvaildIn) {
                                    MKActivityManager.getAppManager().finishActivity();
                                    // When isSwitchAccountPhone is set, one more activity is
                                    // closed. Both are closed before the tip screen is opened, so
                                    // the tip sits on top of what is left.
                                    if (isSwitchAccountPhone)
                                        MKActivityManager.getAppManager().finishActivity();
                                    goSwitchAccountTipActivity(0);
                                    MKSharedPreferencesUtil.setParam(context, "uuid", mobileObject.optString("uuid"));
                                    MKSharedPreferencesUtil.setParam(context, "token", mobileObject.optString("token"));
                                    MKSharedPreferencesUtil.setParam(context, "showName", mobileObject.optString("showName"));
                                    MKSharedPreferencesUtil.setParam(context, "displayName", mobileObject.optString("displayName"));
                                    // third_login_type is stored as an int, unlike the string keys
                                    // around it. Readers of this key must expect an Integer.
                                    MKSharedPreferencesUtil.setParam(context, "third_login_type", mobileObject.optInt("third_login_type"));
                                    birthDay = mobileObject.optString("birthday");
                                    gender = mobileObject.optString("gender");
                                    idCardState = mobileObject.optInt("idCardState");
                                    // fcm_uid follows the uuid of the account that just logged in.
                                    fcm_uid = mobileObject.optString("uuid");
                                    isLogin = true;
                                    JSONArray array = mobileObject.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(array);
                                    closeOneKeyActivity();
                                    if (onRefreshUserCenterUIListener != null)
                                        onRefreshUserCenterUIListener.refreshUI(0);
                                } else {
                                    // Preferences and the profile fields are written before any
                                    // listener, activity change or login callback in this branch
                                    // runs.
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
                                    JSONArray array = mobileObject.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(array);
                                    closeOneKeyActivity();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("mj_miaoku_user_id", mobileObject.optString("displayName"));
                                    // Type 4 is sent with the display name on every login in this
                                    // branch, new or existing, before the flow split below.
                                    if (onSubmitTADataListener != null)
                                        onSubmitTADataListener.submitTAUserInfo(4, "", jsonObject);
                                    // isLoginInvaildIn picks the flow. When true, this is a full
                                    // login: every activity is closed, then the welcome is shown,
                                    // then loginSuccess runs. When false, the account is being
                                    // switched from an open screen.
                                    if (isLoginInvaildIn) {
                                        MKActivityManager.getAppManager().finishAllActivity();
                                        showWelcome(mobileObject.optString("displayName"));
                                        Boolean isGuest = false;
                                        // Only third_login_type 0 counts as a guest. optInt also
                                        // returns 0 when the key is missing, so a missing type is
                                        // treated as a guest too.
                                        if (mobileObject.optInt("third_login_type") == 0) {
                                            isGuest = true;
                                        }
                                        // Registration events fire only when isNew is exactly 1.
                                        // They fire before loginSuccess, so a new account gets
                                        // both a register and a login callback.
                                        if (mobileObject.optInt("isNew") == 1) {
                                            if (afDataCommitListener != null) {
                                                afDataCommitListener.afDataCommit("af_account_register");
                                            }
                                            if (onLoginStateListener != null) {
                                                onLoginStateListener.registerSuccess(mobileObject.optString("showName"));
                                            }
                                            //注册事件回调
                                            if (onSubmitTADataListener != null) {
                                                // A JSONException while building these events is
                                                // only printed. loginSuccess below still runs.
                                                try {
                                                    JSONObject jsonObject1 = new JSONObject();
                                                    jsonObject1.put("mj_register_time", getTime());
                                                    onSubmitTADataListener.submitTAUserInfo(1, "", jsonObject1);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                    // Mapping from third_login_type: 6 gives "Phone", 4
                                                    // gives "Wechat", 5 gives "QQ". Any other value
                                                    // keeps the "QQ" default, so a type of 0 is also
                                                    // reported as "QQ".
                                                    String type = "QQ";
                                                    if (mobileObject.optInt("third_login_type") == 6) {
                                                        type = "Phone";
                                                    } else if (mobileObject.optInt("third_login_type") == 4) {
                                                        type = "Wechat";
                                                    } else if (mobileObject.optInt("third_login_type") == 5) {
                                                        type = "QQ";
                                                    }
                                                    JSONObject jsonObject2 = new JSONObject();
                                                    jsonObject2.put("mj_bind_name", type);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", jsonObject2);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                        loginSuccess(mobileObject.optString("showName"), isGuest);
                                    } else {
                                        if (onRefreshUserCenterUIListener != null)
                                            onRefreshUserCenterUIListener.refreshUI(0);
                                        MKActivityManager.getAppManager().finishActivity();
                                        // In the switch flow, a new account stays on the open
                                        // screens and gets tip screen 1. An existing account
                                        // closes every activity and goes to switchLoginSuccess.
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
                                                    JSONObject jsonObject1 = new JSONObject();
                                                    jsonObject1.put("mj_register_time", getTime());

                                                    onSubmitTADataListener.submitTAUserInfo(1, "", jsonObject1);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                    // Same mapping as the full-login flow. Unknown types
                                                    // fall back to "QQ".
                                                    String type = "QQ";
                                                    if (mobileObject.optInt("third_login_type") == 6) {
                                                        type = "Phone";
                                                    } else if (mobileObject.optInt("third_login_type") == 4) {
                                                        type = "Wechat";
                                                    } else if (mobileObject.optInt("third_login_type") == 5) {
                                                        type = "QQ";
                                                    }

                                                    JSONObject jsonObject2 = new JSONObject();
                                                    jsonObject2.put("mj_bind_name", type);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", jsonObject2);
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
                    // An unparsable response ends as a failure with an empty message. This also
                    // covers a JSONException thrown after the preferences were written.
                    switchLoginFail("");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "goThreadBind:onFailure");
                // The toast uses the static context, not the activity argument. context must be
                // set before a request fails, or this line throws.
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error")));
            }
        });
    }




    /**
     * 第三方账号登录
     */
    public void goThreadLogin(final Activity activity, String open_id, String token, String code, int type) {
        // All values are sent as strings. For example, type 4 becomes "4".
        MKThreadLoginMethod loginMethod = new MKThreadLoginMethod();
        loginMethod.open_id = open_id;
        loginMethod.token = token;
        loginMethod.code = code;
        loginMethod.type = type + "";
        // The activity is handed to the handler here, which is why the parameter is final.
        // goThreadPhoneLogin uses a plain handler instead.
        loginMethod.post(new MKLoadingHandler(activity) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MKLogger.i(TAG, "==goThreadLogin==");
                try {
                    JSONObject object = new JSONObject(response);

                    if (object != null) {
                        // Error 102 closes every activity before loginLimitation is called. Any
                        // other non-zero error goes to switchLoginFail with the server message.
                        // Only 0 reaches the data handling.
                        if (object.optInt("error") == 102) {
                            //登录限制
                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(object.optString("msg"));
                        } else if (object.optInt("error") != 0) {
                            switchLoginFail(object.optString("msg"));
                        } else {
                            JSONObject dataObject = object.optJSONObject("data");
                            if (dataObject != null) {
                                // The stored uuid defaults to "" when none is saved. The cast
                                // relies on "uuid" always being stored as a String.
                                String uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
                                // A match with the stored uuid, outside the login-invalid flow,
                                // means the account that is already logged in was chosen again.
                                // This branch only refreshes the stored session and the user
                                // center. It sends no analytics and no registration events.
                                if (uuid.equals(dataObject.optString("uuid")) && !isLoginInvaildIn) {
                                    MKActivityManager.getAppManager().finishActivity();
                                    // When isSwitchAccountPhone is set, one more activity is
                                    // closed. Both are closed before the tip screen is opened, so
                                    // the tip sits on top of what is left.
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
                                    JSONArray array = dataObject.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(array);
                                    closeOneKeyActivity();
                                    if (onRefreshUserCenterUIListener != null)
                                        onRefreshUserCenterUIListener.refreshUI(0);
                                } else {
                                    // Preferences and the profile fields are written before any
                                    // listener, activity change or login callback in this branch
                                    // runs.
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
                                    JSONArray array = dataObject.optJSONArray("bind_third_login_type");
                                    jxBindThirdData(array);
                                    closeOneKeyActivity();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("mj_miaoku_user_id", dataObject.optString("displayName"));
                                    // Type 4 is sent with the display name on every login in this
                                    // branch, new or existing, before the flow split below.
                                    if (onSubmitTADataListener != null)
                                        onSubmitTADataListener.submitTAUserInfo(4, "", jsonObject);
                                    // isLoginInvaildIn picks the flow. When true, this is a full
                                    // login: every activity is closed, then the welcome is shown,
                                    // then loginSuccess runs. When false, the account is being
                                    // switched from an open screen.
                                    if (isLoginInvaildIn) {
                                        MKActivityManager.getAppManager().finishAllActivity();
                                        showWelcome(dataObject.optString("displayName"));
                                        Boolean isGuest = false;
                                        // Only third_login_type 0 counts as a guest. optInt also
                                        // returns 0 when the key is missing, so a missing type is
                                        // treated as a guest too.
                                        if (dataObject.optInt("third_login_type") == 0) {
                                            isGuest = true;
                                        }
                                        // Registration events fire only when isNew is exactly 1.
                                        // They fire before loginSuccess, so a new account gets
                                        // both a register and a login callback.
                                        if (dataObject.optInt("isNew") == 1) {
                                            if (afDataCommitListener != null) {
                                                afDataCommitListener.afDataCommit("af_account_register");
                                            }
                                            if (onLoginStateListener != null) {
                                                onLoginStateListener.registerSuccess(dataObject.optString("showName"));
                                            }
                                            //注册事件回调
                                            if (onSubmitTADataListener != null) {
                                                // A JSONException while building these events is
                                                // only printed. loginSuccess below still runs.
                                                try {
                                                    JSONObject jsonObject1 = new JSONObject();
                                                    jsonObject1.put("mj_register_time", getTime());
                                                    onSubmitTADataListener.submitTAUserInfo(1, "", jsonObject1);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                    // Mapping from third_login_type: 6 gives "Phone", 4
                                                    // gives "Wechat", 5 gives "QQ". Any other value
                                                    // keeps the "QQ" default, so a type of 0 is also
                                                    // reported as "QQ".
                                                    String type = "QQ";
                                                    if (dataObject.optInt("third_login_type") == 6) {
                                                        type = "Phone";
                                                    } else if (dataObject.optInt("third_login_type") == 4) {
                                                        type = "Wechat";
                                                    } else if (dataObject.optInt("third_login_type") == 5) {
                                                        type = "QQ";
                                                    }
                                                    JSONObject jsonObject2 = new JSONObject();
                                                    jsonObject2.put("mj_bind_name", type);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", jsonObject2);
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
                                        // In the switch flow, a new account stays on the open
                                        // screens and gets tip screen 1. An existing account
                                        // closes every activity and goes to switchLoginSuccess.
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
                                                    JSONObject jsonObject1 = new JSONObject();
                                                    jsonObject1.put("mj_register_time", getTime());
                                                    onSubmitTADataListener.submitTAUserInfo(1, "", jsonObject1);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                    // Same mapping as the full-login flow. Unknown types
                                                    // fall back to "QQ".
                                                    String type = "QQ";
                                                    if (dataObject.optInt("third_login_type") == 6) {
                                                        type = "Phone";
                                                    } else if (dataObject.optInt("third_login_type") == 4) {
                                                        type = "Wechat";
                                                    } else if (dataObject.optInt("third_login_type") == 5) {
                                                        type = "QQ";
                                                    }

                                                    JSONObject jsonObject2 = new JSONObject();
                                                    jsonObject2.put("mj_bind_name", type);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", jsonObject2);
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
                    // An unparsable response ends as a failure with an empty message. This also
                    // covers a JSONException thrown after the preferences were written.
                    switchLoginFail("");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "===" + error.toString());
                // The toast uses the static context, not the activity argument. context must be
                // set before a request fails, or this line throws.
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error")));
            }
        });
    }


}
