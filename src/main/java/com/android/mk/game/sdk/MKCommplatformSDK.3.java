package com.android.mk.game.sdk;
import android.app.Activity;
import android.text.TextUtils;

import com.android.mk.game.sdk.adapter.MKGiftModel;
import com.android.mk.game.sdk.adapter.MKOldGiftModel;
import com.android.mk.game.sdk.adapter.MKOldSurveyModel;
import com.android.mk.game.sdk.adapter.MKSurveyModel;
import com.android.mk.game.sdk.api.OnAFDataCommitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.entity.MKShareInfo;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKAutoLoginMethod;
import com.android.mk.game.sdk.http.api.MKTouristLoginMethod;
import com.android.mk.game.sdk.http.api.MKUserOldSurveyMethod;
import com.android.mk.game.sdk.http.api.MKUserSurveyMethod;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKMobileUtil;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MKCommplatformSDK {
    private String account;
    private Boolean isLogin = false;
    private String android_id;
    private MKShareInfo mkShareInfo;
    private Boolean isAndroidIDException = false;
    private int idCardState;
    private OnAFDataCommitListener afDataCommitListener;
    private OnLoginStateListener onLoginStateListener;
    private OnSubmitTADataListener onSubmitTADataListener;

    private static String TAG = "MKSDK";
    private static Activity context;

    private List<MKSurveyModel> surveyList;
    private int userSurveyNum;
    private List<MKOldSurveyModel> oldSurveyList;
    private int userOldSurveyNum;
    private String serverID;
    private String roleID;
    private String survryCallbackUrl;
    private int userSurveyOpen = 0;  //问卷是否打开，默认关闭


    private String uuid;
    private String fcm_uid;
    private String birthDay;
    private String gender;

    public void shareContent(SHARE_MEDIA share_media) {
        // Only these four platforms are checked for an installed client. Any other platform goes
        // straight on to sharing.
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
        // The share menu is closed only after the install checks pass. A missing app therefore
        // shows the toast and leaves the menu open.
        MKActivityManager.getAppManager().finishActivity();  //关闭分享菜单
        UMImage umImage = null;
        // Share mode 0 is an image, 1 is text and 2 is video. Any other mode shares nothing,
        // although the menu has already been closed.
        if (mkShareInfo.getShareMode() == 0) {
            //图片分享
            if (mkShareInfo.getSharePicType() == 0) {
                // Picture types 0 to 4 take the image from a URL, a file name, a drawable resource
                // name, a bitmap or a byte array, in that order.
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

            // The thumbnail is added only when a thumb name is non-empty, and it is resolved as a
            // drawable resource name.
            if (mkShareInfo.getThumb() != null && mkShareInfo.getThumb().length() > 0) {
                umImage.setThumb(new UMImage(context, MKResourceUtil.getDrawable(context, mkShareInfo.getThumb())));
            }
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
        // These ids are sent by both survey requests, so this must be called first or the requests
        // carry null server and role ids.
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

        MKUserSurveyMethod mkUserSurveyMethod = new MKUserSurveyMethod();
        mkUserSurveyMethod.server_id = this.serverID;
        mkUserSurveyMethod.role_id = this.roleID;
        mkUserSurveyMethod.callbackUrl = this.survryCallbackUrl;
        // Token and uuid come from the values the last successful login stored. Before any login
        // they are sent as empty strings.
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
                        // Only error codes 0 and 1 get past this check; any other code ends
                        // silently with no screen shown. Code 1 also opens the survey screen with
                        // argument 0.
                        if (jsonObject.optInt("error") != 0) {
                            if (jsonObject.optInt("error") != 1) {
                                return;
                            }
                            goUserSurveyActivity(0);
                        }
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null) {

                            return;
                        }
                        // A missing "survey" array, or any missing field in an entry, throws
                        // JSONException. That is only logged, and the survey screen is not opened
                        // with 1.
                        JSONArray jsonArray = dataObject.getJSONArray("survey");
                        userSurveyNum = jsonArray.length();
                        // The list is rebuilt on every call, so entries from an earlier response
                        // never remain.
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
        MKUserOldSurveyMethod mkUserSurveyMethod = new MKUserOldSurveyMethod();
        mkUserSurveyMethod.server_id = this.serverID;
        mkUserSurveyMethod.role_id = this.roleID;
        // This request uses the static context from the last login call, not an activity passed
        // in.
        mkUserSurveyMethod.uuid = (String) MKSharedPreferencesUtil.getParam(context, "uuid", "");
        mkUserSurveyMethod.post(new MKLoadingHandler(context) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(TAG, "getUserOldSurvey:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject != null) {
                        // A non-zero error, an empty survey array or a parse failure all show the
                        // no-history screen. A missing data object returns without showing
                        // anything.
                        if (jsonObject.optInt("error") != 0) {
                            goUserOldNoSurveyActivity();  //显示无问卷历史记录
                            return;
                        } else {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject == null) {

                                return;
                            }
                            JSONArray jsonArray = dataObject.getJSONArray("survey");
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
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error")));
            }
        });
    }

    /**************************************************************************************************************************************
     * 登录接口
     **************************************************************************************************************************************/
    public void goLogin(Activity activity) {
        // context is static, so it is shared by all instances. Sharing, getUserOldSurvey,
        // goAutoLogin and every login callback use it, so goLogin or goDJLogin must run before any
        // of them.
        context = activity;
        String uuid = (String) MKSharedPreferencesUtil.getParam(activity, "uuid", "");
        MKLogger.i(TAG,"uuid=" + uuid);
        android_id = (String) MKSharedPreferencesUtil.getParam(activity, "android_id", "");
        // The android_id is cached in preferences and read from the device only when the cached
        // value is null or empty. It is saved at once, so every later login reuses the same value.
        if (android_id == null || android_id.length() == 0) {
            android_id = MKMobileUtil.getAndroidId();
            MKSharedPreferencesUtil.setParam(activity, "android_id", android_id);
        }
        MKLogger.i(TAG, "android_id:" + android_id);
        MKLogger.i(TAG, "save_androidid:" + MKSharedPreferencesUtil.getParam(activity, "android_id", ""));
        // A stored uuid means this device has logged in before, so auto-login is tried first.
        // Without one, an android_id beginning with "00000" is never sent for tourist login: the
        // flag is set and the account switch screen opens instead.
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

    public void goDJLogin(Activity activity, String android_id) {
        context = activity;
        this.account = android_id;
        String account = (String) MKSharedPreferencesUtil.getParam(activity, "account", "");
        String uuid = (String) MKSharedPreferencesUtil.getParam(activity, "uuid", "");
        MKLogger.i(TAG,"uuid=" + uuid);
        // Auto-login happens only when a uuid is stored and the caller's id equals the previously
        // saved account. A different id gets a fresh tourist login under the new id.
        if (!TextUtils.isEmpty(uuid) && uuid.length() >= 1) {
            if (android_id.equals(account)) {
                // The account is saved in every branch before the request is sent, so the next
                // goDJLogin compares against this id even if this login fails.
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
                        // Error 102 is checked before the general non-zero test, so a restricted
                        // login shows the limitation banner after closing all screens. It is not
                        // reported as an ordinary failure.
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

                            // The uuid and token stored here are what goAutoLogin and
                            // getUserSurvey send later. A non-empty uuid makes the next goLogin
                            // choose auto-login. A missing key is stored as an empty string,
                            // because optString returns "" for it.
                            MKSharedPreferencesUtil.setParam(context, "uuid", data.optString("uuid"));
                            MKSharedPreferencesUtil.setParam(context, "token", data.optString("token"));
                            MKSharedPreferencesUtil.setParam(context, "showName", data.optString("showName"));
                            MKSharedPreferencesUtil.setParam(context, "displayName", data.optString("displayName"));
                            MKSharedPreferencesUtil.setParam(context, "third_login_type", data.optInt("third_login_type"));

                            birthDay = data.optString("birthday");
                            gender = data.optString("gender");
                            idCardState = data.optInt("idCardState");
                            JSONArray array = data.optJSONArray("bind_third_login_type");

                            fcm_uid = data.optString("uuid");
                            isLogin = true;
                            jxBindThirdData(array);

                            Boolean isVisitor = false;
                            // third_login_type 0 marks a visitor account. The same value, stored
                            // in preferences, decides the fallback when a later auto-login fails.
                            if (data.optInt("third_login_type") == 0) {
                                isVisitor = true;
                            }

                            // User info of type 4 with the displayName is submitted on every
                            // successful tourist or auto login.
                            JSONObject singleCale = new JSONObject();
                            singleCale.put("mj_miaoku_user_id", data.optString("displayName"));
                            onSubmitTADataListener.submitTAUserInfo(4, "", singleCale);

                            //判断是否为新用户，如果是则调用AF注册接口
                            if (data.optInt("isNew") == 1) {
                                //调用AF接口
                                if (afDataCommitListener != null) {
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

                            // For a new account (isNew == 1), the AF register event,
                            // registerSuccess and the two TA registration records are all sent
                            // before loginSuccess.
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
                // Any network failure ends as loginFail, with no retry and no toast.
                loginFail();
                MKLogger.i(TAG,"onFailure:" + error.toString());
            }
        });
    }

    public void goAutoLogin(String account) {
        // The account is kept so that a failed auto-login can retry as a tourist, or report an
        // invalid login, for the same id.
        this.account = account;
        //自动登录
        MKAutoLoginMethod mkAutoLoginMethod = new MKAutoLoginMethod();
        // Auto-login sends only the stored uuid and token. The account passed in is used only by
        // the fallback paths below.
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
                            // A stored type of 0 means the last login was as a visitor, so a
                            // rejected uuid is replaced by a new tourist login. Any other type
                            // opens the login-invalid screen instead. The stored value defaults to
                            // 0 when nothing was saved.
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


                            JSONArray array = jsonData.optJSONArray("bind_third_login_type");
                            jxBindThirdData(array);

                            birthDay = jsonData.optString("birthday");
                            gender = jsonData.optString("gender");
                            idCardState = jsonData.optInt("idCardState");
                            fcm_uid = jsonData.optString("uuid");
                            isLogin = true;

                            Boolean isVisitor = false;
                            if (jsonData.optInt("third_login_type") == 0) {
                                isVisitor = true;
                            }

                            JSONObject singleCale = new JSONObject();
                            singleCale.put("mj_miaoku_user_id", jsonData.optString("displayName"));
                            onSubmitTADataListener.submitTAUserInfo(4, "", singleCale);

                            loginSuccess(jsonData.optString("showName"), isVisitor);

                            // The type is saved only after loginSuccess, and it is what the next
                            // failed auto-login reads to choose its fallback.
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
                mkToast(context, context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(), "mk_network_error")));
            }
        });
    }
}
