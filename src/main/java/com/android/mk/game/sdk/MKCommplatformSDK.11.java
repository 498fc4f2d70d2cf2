package com.android.mk.game.sdk;

import com.android.mk.game.sdk.adapter.MKOldSurveyModel;
import com.android.mk.game.sdk.adapter.MKSurveyModel;
import com.android.mk.game.sdk.api.OnAFDataCommitListener;
import com.android.mk.game.sdk.api.OnInitAgreementListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnRefreshPhoneCodeUIListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.entity.MKShareInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds SDK settings and session state. No method here checks, copies or synchronizes anything, so
 * every reader sees exactly what the last setter stored.
 */
public class MKCommplatformSDK {

    /**
     * 兼容渠道的测试
     */
    private int is_test = 0;
    /**
     * The amount is kept as a String and nothing here parses or checks it, so any text the caller
     * stores comes back unchanged.
     */
    private String order_money;
    /**
     * 是否执行过切换账号操作
     */
    private Boolean isSwitchLogin = false;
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
     * Starts at 3600 and keeps that value until setFcmTime replaces it.
     */
    private int fcmTime = 3600;
    private String survryCallbackUrl;
    private String privacy_agreement_url;
    /**
     * 分享方式列表
     */
    private ArrayList<String> shareModeList = new ArrayList<>();
    private ArrayList<String> shareModeTextList = new ArrayList<>();
    private ArrayList<String> shareModeVideoList = new ArrayList<>();
    private int isShareOpen = 0;
    private MKShareInfo mkShareInfo;
    /**
     * Defaults to "customize" until setCertificateMode replaces it. A null passed to the setter is
     * stored as null.
     */
    private String certificateMode = "customize";
    private String gender;


    /**
     * 调研
     */
    private int userSurveyNum;
    /**
     * surveyList and oldSurveyList have no initial value and stay null until set, unlike the share
     * and login lists.
     */
    private List<MKSurveyModel> surveyList;

    /**
     * 老调研所需参数
     */
    private List<MKOldSurveyModel> oldSurveyList;
    /**
     * The gift lists start empty. Their setters swap in the caller's list, and the getters hand
     * back that same list, so edits through either side are shared.
     */
    private List<String[]> giftOldIcon = new ArrayList<>();
    private List<String[]> giftOldNum = new ArrayList<>();
    /**
     * Stays null until setUserOldSurveyTime runs. The getter returns the stored array, so writing
     * into it changes the held value.
     */
    private String[] userOldSurveyTime;
    private int userOldSurveyNum;
    /**
     * Stays 0 until setCurrent_timestamp runs. The value is stored exactly as given, with no
     * conversion.
     */
    private long current_timestamp;
    private String birthDay;


    /**
     *  决定游戏开发者是否使用CP提供的叠加防沉迷
     */
    private int cp_real_verify_open = 0;
    /**
     *  游戏开发者设置使用SDK提供的领域认证时，控制是否显示认证结果。
     */
    private Boolean isCustomRealName = false;

    /**
     * 服务器ID
     */
    private String serverID;

    /**
     * 角色ID
     */
    private String roleID;

    /**
     * 隐私协议
     */
    private String privacyAgreement;

    /**
     * 用户协议
     */
    private String userAgreement;

    /**
     * Stays 0 until setIsEnterGame is called. The setter accepts any int without checking it.
     */
    private int isEnterGame = 0;
    private Boolean isBindedPhone = false;
    private String pic_code_platform_id;
    private String pic_code_url;
    /**
     * Starts at 2 rather than 0, so code that treats 0 as the unset value will not see this field
     * as unset.
     */
    private int pic_code_open = 2;

    /**
     * 用户深度调研开关  0 关闭   1开启
     */
    private int userSurveyOpen = 0;

    /**
     * 支持也登录方式集合
     *
     */
    private ArrayList<String> loginTypeSetting = new ArrayList<>();

    /**
     * 存储游戏设置的设置手机号码登录类型的集合
     */
    private ArrayList<String> phoneLoginTypeSetting = new ArrayList<>();

    private Boolean isSwitchAccountPhone = false;
    private Boolean isAndroidIDException = false;
    private String user_policy;
    private String delete_user_policy;

    /**
     * Defaults to "game_call" until setSwitchAccountEntrance replaces it.
     */
    private String switchAccountEntrance = "game_call";

    /**
     * Each listener stays held by this object until its setter replaces it. Passing null clears
     * it, and the getter then returns null.
     */
    private OnInitAgreementListener onInitAgreementListener;
    private OnLoginStateListener onLoginStateListener;
    private OnMKQQLoginSuccessListener onMKQQLoginSuccessListener;
    private OnAFDataCommitListener afDataCommitListener;
    private OnRefreshPhoneCodeUIListener onRefreshPhoneCodeUIListener;
    private OnSubmitTADataListener onSubmitTADataListener;
    /**
     * 支付防沉迷模式
     */
    private int payFCMType = 0;

    private String uuid;
    /**
     * Unlike the other Boolean flags, this one has no initial value. getVisitor returns null until
     * setVisitor runs, and unboxing that null into a boolean throws NullPointerException.
     */
    private Boolean isVisitor;
    /**
     * Stays 0 until setLimit_age runs, so a 0 from the getter can mean the age was never set.
     */
    private int limit_age;

    private Boolean isFirst = false;

    /**
     * Starts at 0, and the setter stores any int without checking its range.
     */
    private int isChargeHide = 0;
    /**
     * Stays null until set. The getter returns the same JSONArray, so edits made through it change
     * the stored rule.
     */
    private JSONArray tt_charge_hide_rule;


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

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public Boolean getPayRealNameVerify() {
        return isPayRealNameVerify;
    }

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

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * the setting in place for every other reader.
     */
    public ArrayList<String> getLoginTypeSetting() {
        return loginTypeSetting;
    }

    public void setLoginTypeSetting(ArrayList<String> loginTypeSetting) {
        // Keeps the caller's list object. Later changes the caller makes to that list show up here
        // too.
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
