package com.android.mk.game.sdk;

import android.app.Activity;

import com.android.mk.game.sdk.api.OnAFDataCommitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnRefreshBindAccountUIListener;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKMobileBindMethod;
import com.android.mk.game.sdk.http.api.MKMobileTokenLoginMethod;
import com.android.mk.game.sdk.http.api.MKThreadBindMethod;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MK SDK core Functions
 */
public class MKCommplatformSDK {
    private String serverID;
    private String roleID;
    private static String TAG = "MKSDK";
    /**
     * This field is static, so every instance shares it. All preference reads and writes and all
     * toasts in this class go through it rather than the Activity passed in, so it must be
     * non-null before any response arrives.
     */
    private static Activity context;

    /**
     * When true, a successful one-key login skips the same-user path. It closes every activity,
     * shows the welcome and reports loginSuccess instead of opening the account-switch screens.
     */
    private Boolean isLoginInvaildIn = false;// 登录失效时，弹出IN界面标志位
    private Boolean isLogin = false;// 判断是否登录

    private String uuid;
    private String fcm_uid;
    /**
     * account is sent as user_name by goThreadPhoneBind.
     */
    private String account;
    private String gender;
    private String birthDay;
    /**
     * idCardState, birthDay and gender hold the values from the last successful one-key login.
     * optInt gives 0 and optString gives an empty string when a field is absent.
     */
    private int idCardState;


    private OnAFDataCommitListener afDataCommitListener;
    private OnSubmitTADataListener onSubmitTADataListener;
    private OnRefreshUserCenterUIListener onRefreshUserCenterUIListener;
    private OnRefreshBindAccountUIListener onRefreshBindAccountUIListener;
    private OnLoginStateListener onLoginStateListener;

    /**
     * 一键登录
     *
     * @param app
     *            ,当前activity
     */
    public void goThreadOneKeyTokenLogin(final Activity app, String token) {
        // The verify token is posted under a loading handler tied to the given Activity. The
        // response is parsed on success, and a failure only shows a toast.
        MKMobileTokenLoginMethod method = new MKMobileTokenLoginMethod();
        method.verify_token = token;
        method.post(new MKLoadingHandler(app) {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "==goThreadLogin==" + content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject != null) {
                        // Error 102 closes every activity before loginLimitation runs. Any other
                        // non-zero error keeps the activity stack and only calls switchLoginFail
                        // with the server message.
                        if (jsonObject.optInt("error") == 102) {
                            MKActivityManager.getAppManager().finishAllActivity();
                            loginLimitation(jsonObject.optString("msg"));
                        } else if (jsonObject.optInt("error") != 0) {
                            switchLoginFail(jsonObject.optString("msg"));
                        } else {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                // The server reported success but sent no data object, so this is
                                // treated as a failed login with an empty message.
                                switchLoginFail("");
                            } else {
                                // The stored uuid is compared before the preferences below are
                                // overwritten. If the writes moved above this check, every login
                                // would look like the same user. While isLoginInvaildIn is true, a
                                // login always takes the other branch, even for the same uuid.
                                if (((String) MKSharedPreferencesUtil
                                        .getParam(context, "uuid", ""))
                                        .equals(data.optString("uuid"))&& !isLoginInvaildIn) {
                                    // 同用户OTK登录操作
                                    MKActivityManager.getAppManager().finishActivity();
                                    // This is the same user logging in again. The current activity
                                    // is closed and the tip opens in mode 0, then the stored data
                                    // is refreshed. No register or TA events fire on this path.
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

                                    // fcm_uid mirrors the uuid stored by a successful one-key
                                    // login.
                                    fcm_uid = data.optString("uuid");

                                    // Both successful login branches set isLogin. The bind calls
                                    // below leave it unchanged.
                                    isLogin = true;
                                    // A missing bind_third_login_type array is passed on as null.
                                    jxBindThirdData(data.optJSONArray("bind_third_login_type"));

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

                                    // Only the invalid-login path reports loginSuccess. The normal
                                    // path opens the switch tip in mode 1 for a new account, or
                                    // closes all activities and calls switchLoginSuccess for an
                                    // existing one.
                                    if (isLoginInvaildIn) {
                                        MKActivityManager.getAppManager().finishAllActivity();
                                        showWelcome(data.optString("displayName"));
                                        // A third_login_type of 0 counts as a visitor login. This
                                        // includes a missing field, since optInt falls back to 0.
                                        Boolean isVisitor = data.optInt("third_login_type") == 0;

                                        // isNew equal to 1 fires the register events:
                                        // af_account_register, registerSuccess, and the TA events
                                        // with the register time. Any other value, including an
                                        // absent field, skips them.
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

                                                // third_login_type 6 is reported as Phone, 4 as
                                                // Wechat and 5 as QQ. Any other type is also
                                                // reported as QQ.
                                                String name = "QQ";
                                                if (data.optInt("third_login_type") == 6){

                                                    name = "Phone";
                                                }else if (data.optInt("third_login_type") == 4){

                                                    name = "Wechat";
                                                }else if (data.optInt("third_login_type") == 5){

                                                    name = "QQ";
                                                }
                                                JSONObject json2 = new JSONObject();
                                                json2.put("mj_bind_name", name);
                                                onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", json2);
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
                                                // A JSON error here is caught locally, so
                                                // goSwitchAccountTipActivity(1) still runs
                                                // afterwards.
                                                try {
                                                    JSONObject json = new JSONObject();
                                                    json.put("mj_register_time", getTime());
                                                    onSubmitTADataListener.submitTAUserInfo(1, "", json);
                                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_creat_account", new JSONObject());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // For a new account, the switch tip opens in mode 1
                                            // after the register events, and switchLoginSuccess is
                                            // not called.
                                            goSwitchAccountTipActivity(1);
                                        } else {
                                            MKActivityManager.getAppManager().finishAllActivity();
                                            // An existing account outside the invalid-login path
                                            // closes every activity before switchLoginSuccess
                                            // receives both the showName and the displayName.
                                            switchLoginSuccess(data.optString("showName"), data.optString("displayName"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    switchLoginFail("");
                }
            }

            // A network failure only logs and shows a toast. Login state and stored preferences
            // stay as they were.
            @Override
            public void onFailure(Throwable error) {
                MKLogger.i(TAG, "===" + error.toString());
                mkToast(context, context.getApplication()
                        .getApplicationContext()
                        .getResources()
                        .getString(MKResourceUtil.getString(
                                context.getApplication(), "mk_network_error")));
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
        // The request uses the uuid and token stored at call time, plus serverID and roleID. On
        // success, the server's uuid and token replace them in preferences. isLogin is not changed
        // by binding.
        MKThreadBindMethod method = new MKThreadBindMethod();
        method.third_token = third_token;
        // callType is sent as its decimal string, so 2 becomes "2".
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
                            // Errors 10 and 11 show an already-bound message whose prefix depends
                            // on the stored switch_type: 1 phone, 2 WeChat, 3 QQ. Any other
                            // switch_type, including the default 0, shows nothing and does not
                            // call bindAccountFail.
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
                                // The server reported success but sent no data object, so this is
                                // handled as a bind failure with an empty message.
                                bindAccountFail("");
                            } else {
                                // 编辑保存默认数据
                                MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                                MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                                MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                                MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                                MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));

                                // fcm_uid is kept equal to the uuid just stored in preferences.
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
                                // The TA bind name comes from the stored switch_type, not from the
                                // response: 1 is Phone, 2 is Wechat, 3 is QQ. Anything else falls
                                // back to QQ.
                                if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1) {
                                    name = "Phone";
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2) {
                                    name = "Wechat";
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3) {
                                    name = "QQ";
                                }

                                if (onSubmitTADataListener != null) {
                                    JSONObject json2 = new JSONObject();
                                    json2.put("mj_bind_name", name);
                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", json2);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error ends in bindAccountFail with an empty message. Preferences
                    // written before the exception stay written.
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
                );
            }

        });

    }

    /**
     * 手机绑定账户
     *
     * @param gotoDeal
     * @param phoneNum
     * @param code
     */
    public void goThreadPhoneBind(Activity gotoDeal, String phoneNum, String code) {
        // The phone bind sends the mobile number, the code, account as user_name, and the uuid and
        // token read from preferences at call time.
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
                            // Only error 11 gets the phone already-bound toast here. Error 10 and
                            // every other non-zero code go to bindAccountFail with the server
                            // message.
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
                                // The current activity is closed after the listeners run and
                                // before the success toast.
                                MKActivityManager.getAppManager().finishActivity();
                                mkToast(context,
                                        context.getApplication().getApplicationContext()
                                                .getResources()
                                                .getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_success"))
                                ).show();
                                // TA数据上报
                                String name = "QQ";
                                // The reported name uses the stored switch_type, not the bound
                                // mobile, so with switch_type 0 the TA event says QQ.
                                if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 1) {

                                    name = "Phone";
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 2) {

                                    name = "Wechat";
                                } else if ((Integer) MKSharedPreferencesUtil.getParam(context, "switch_type", 0) == 3) {

                                    name = "QQ";
                                }

                                if (onSubmitTADataListener != null) {
                                    JSONObject json2 = new JSONObject();
                                    json2.put("mj_bind_name", name);
                                    onSubmitTADataListener.submitTAUserInfo(0, "mj_bind_account", json2);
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
                );
            }

        });

    }

}
