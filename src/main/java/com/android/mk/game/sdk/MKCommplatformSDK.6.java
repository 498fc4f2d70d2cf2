package com.android.mk.game.sdk;
import android.app.Activity;
import com.android.mk.game.sdk.api.OnAFDataCommitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnMKPayStateListener;
import com.android.mk.game.sdk.api.OnRealNameVerifyListener;
import com.android.mk.game.sdk.api.OnRefreshBindAccountUIListener;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.entity.MKOrderInfo;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.api.MKMobileTokenBindMethod;
import com.android.mk.game.sdk.http.api.MKRealNameVerifyMethod;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MKCommplatformSDK {

    private static String TAG = "MKSDK";
    // 3 means the verified user is counted as adult in the certificate report
    private int idCardState;
    private String birthDay;
    private String fcm_uid;
    private String gender;
    /**
     * When true, a successful goRealNameVerify resubmits mkOrderInfo with onMKPayStateListener.
     */
    private Boolean isPayRealNameVerify = false;
    private MKOrderInfo mkOrderInfo;
    private OnMKPayStateListener onMKPayStateListener;

    /**
     * Binds the phone behind verify_token to the current account. Success replaces the stored
     * session and reports the bind type. Error 11 means the phone is already bound. Any other
     * server error, or a reply without data, goes to bindAccountFail.
     */
    public void goThreadOneKeyTokenBind(Activity activity, String verify_token)
    {
        MKMobileTokenBindMethod mkMobileTokenBindMethod = new MKMobileTokenBindMethod();
        mkMobileTokenBindMethod.verify_token = verify_token;
        mkMobileTokenBindMethod.verify_channel = "jiguang";
        mkMobileTokenBindMethod.uuid = (String)MKSharedPreferencesUtil.getParam(context, "uuid", "");
        mkMobileTokenBindMethod.token = (String)MKSharedPreferencesUtil.getParam(context, "token", "");
        // account, serverID and roleID are instance fields. They are sent as null if they were
        // never assigned.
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
                                // The fixed prefix is joined to the mk_bind_account_binded string
                                // resource.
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

                            JSONArray bindType = data.optJSONArray("bind_third_login_type");

                            jxBindThirdData(bindType);

                            // The one-key screen is closed before the user center and bind screens
                            // refresh, and before login listeners hear of the bind.
                            closeOneKeyActivity();

                            if (onRefreshUserCenterUIListener != null) {
                                onRefreshUserCenterUIListener.refreshUI(0);
                            }

                            if (onRefreshBindAccountUIListener != null) {
                                onRefreshBindAccountUIListener.refreshUI();
                            }

                            if (onLoginStateListener != null) {
                                // Receives the same third_login_type that was just stored.
                                onLoginStateListener.bindSuccess(data.optInt("third_login_type"));
                            }

                            mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_bind_success"))).show();

                            // switch_type maps 1 to Phone, 2 to Wechat and 3 to QQ. Any other
                            // value, including the default 0 when nothing is stored, also yields
                            // QQ.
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


    private OnSubmitTADataListener onSubmitTADataListener;




    private String serverID; // 区服ID
    private String roleID; // 角色ID
    private String account;
    private String uuid;


    private OnAFDataCommitListener afDataCommitListener;


    private OnLoginStateListener onLoginStateListener;
    /**
     * Every method here reads preferences and shows toasts through this static field. It must hold
     * an activity before any request is started, and all instances share it.
     */
    private static Activity context;



    private OnRefreshBindAccountUIListener onRefreshBindAccountUIListener;
    private OnRefreshUserCenterUIListener onRefreshUserCenterUIListener;

    /**
     * Decides whether a successful verification ends in switchLoginSuccess or loginSuccess.
     */
    private Boolean isSwitchLogin = false;

    /*************************************** fcm */
    private Boolean isNeedFCM = false;
    /**
     * Sent as mj_certificate_mode in every certificate report.
     */
    private String certificateMode = "customize";

    /**
     * Sends the name and ID number with the stored uuid and token. On success it refreshes the
     * stored session, closes every activity, finishes the normal or switch login, and then resumes
     * any payment that was held back for verification. Every outcome except error 102 and an
     * unreadable response sends one mj_certificate_submit report.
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
                            // getString throws when msg is absent. The exception lands in the
                            // empty catch below, so neither the toast nor the failure report is
                            // produced.
                            mkToast(context, jsonObject.getString("msg")).show();

                            if (onSubmitTADataListener != null) {
                                JSONObject taData = new JSONObject();
                                taData.put("mj_certificate_success", false);
                                taData.put("mj_certificate_age", false);
                                // A failed report always pairs mj_certificate_success false with
                                // mj_certificate_age false.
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
                            // These fields keep the verified profile for later use. fcm_uid always
                            // equals the uuid just stored.
                            birthDay = data.optString("birthday");
                            gender = data.optString("gender");
                            idCardState = data.optInt("idCardState");
                            fcm_uid = data.optString("uuid");

                            mkToast(context, "认证成功").show();
                            MKActivityManager.getAppManager().finishAllActivity();
                            if (onLoginStateListener != null) {
                                onLoginStateListener.nameAuthSuccessCallBack(idCardState);
                            }

                            // event_7 is nested inside this check, so it is sent only when the TA
                            // listener is also registered. The caller-facing variant below sends
                            // it on its own.
                            if (MKCommplatformSDK.this.onSubmitTADataListener != null) {
                                Boolean age = false;
                                // Any other idCardState, including the default 0 from optInt, is
                                // reported as false.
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

                            // Both callbacks read the names back from preferences. They only see
                            // this response's values because the setParam calls above run first.
                            if (isSwitchLogin) {
                                switchLoginSuccess((String)MKSharedPreferencesUtil.getParam(context, "showName", ""),
                                        (String)MKSharedPreferencesUtil.getParam(context, "displayName", ""));
                            } else {
                                loginSuccess((String)MKSharedPreferencesUtil.getParam(context, "showName", ""), false);
                            }

                            // Clearing the flag before calling pay means a later successful
                            // verification cannot replay the same held order a second time. The
                            // order and listener are the ones kept in mkOrderInfo and
                            // onMKPayStateListener.
                            if (isPayRealNameVerify) {
                                isPayRealNameVerify = false;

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
     * This variant reports through the caller's listener instead of finishing activities, logging
     * in or resuming a payment. On success it also sets isNeedFCM and starts runWebsocket with the
     * returned uuid.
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
                            // This branch is only reached when error was 0, so
                            // onRealNameVerifyFail receives code 0 here together with whatever msg
                            // the response carried.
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

                            // Only this variant sets the flag. goRealNameVerify leaves it
                            // unchanged.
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

                            // Runs last, after every listener has been told about the result.
                            // fcm_uid is the uuid returned by this response.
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


}
