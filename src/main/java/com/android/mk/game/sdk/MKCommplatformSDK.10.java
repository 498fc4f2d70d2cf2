package com.android.mk.game.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import com.android.mk.game.sdk.api.OnInitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnMKPayStateListener;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXPayStatusListener;
import com.android.mk.game.sdk.api.OnRefreshBindAccountUIListener;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.api.OnSubmitTADataListener;
import com.android.mk.game.sdk.entity.MKOrderInfo;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.android.mk.game.sdk.util.WebSocketUtil;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MKCommplatformSDK {

    private static HashMap<String,String> paramsMap = new HashMap<>();
    /**
     * This static field is shared by every instance. UI, preferences and the socket all go through
     * it, so it must be set before any of them run.
     */
    private static Activity context;

    private static String TAG  = "MKSDK";


    //////////
    private int phoneOpenState = 2,qqOpenState = 2,weixinOpenState = 2;
    /**
     * 0 means not bound; jxBindThirdData sets the nonzero values.
     */
    private int bindPhone = 0,bindWeixin = 0,bindQQ = 0;
    private String qqAppID,weixinAppID,weixinAppKey;

    private Boolean isLoginInvaildIn = false;
    private Boolean isSwitchLogin = false;
    private Boolean isLogin = false;
    //////////

    private OnInitListener onInitListener;
    private OnLoginStateListener onLoginStateListener;
    private OnRefreshUserCenterUIListener onRefreshUserCenterUIListener;
    private OnRefreshBindAccountUIListener onRefreshBindAccountUIListener;
    private OnSubmitTADataListener onSubmitTADataListener;
    private OnMKPayStateListener onMKPayStateListener;


    private OnMKWXPayStatusListener onMKWXPayStatusListener;
    private OnMKWXLoginSuccessListener onMKWXLoginSuccessListener;
    private OnMKQQLoginSuccessListener onMKQQLoginSuccessListener;

    private MKOrderInfo mkOrderInfo;


    private Boolean needFcmTip = true;
    private Boolean need22_8FcmTip = true;
    private int screenOrientation = 0;



    private String fcm_uid;
    private Boolean tourNeedFcmTip = true;
    private Boolean tour2NeedFcmTip = true;
    private int fcmOnlineTimeOpen = 2;
    private int fcmOpen = 2;
    private int idCardState;
    private int cp_real_verify_open = 0;


    private int is_test = 0;

    private String uuid;
    private Boolean isVisitor;

    private Boolean isCustomRealName = false,isNeedFCM = false,isBindedPhone = false;
    private String payStatus;
    private String certificateMode = "customize";

    private Boolean isBanshuPackage = false;
    /**
     * This guards the one-time tip in runOnMainThead.
     */
    private Boolean isFirst = false;

    private int playTime1 = 0;



    //////////

    //关闭一键登录授权页面,
    public void closeOneKeyActivity(){
        // 清除联网取号缓存
        JVerificationInterface.clearPreLoginCache();
        // 关闭授权页面
        JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback<String>() {
            @Override
            public void onResult(int i, String s) {
                Log.i(TAG, "[dismissLoginAuthActivity] code = " + i + " desc = " + s );
            }
        });
    }

    private int dp2Pix(Context context, float dp) {
        try {
            DisplayMetrics mDisplayMetrics = context.getResources()
                    .getDisplayMetrics();
            final float scale = mDisplayMetrics.density;
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at
            // density 1.5 gives 4.5 + 0.5 = 5.0, so 5px.
            int offset = (int) (dp * scale + 0.5f);
            return offset;
        } catch (Exception e) {
            // ignore all exceptions
            return (int) dp;
        }
    }



    //显示欢迎语
    @SuppressLint("WrongConstant")
    public void showWelcome(String nickName){

        // Nothing is shown at all when isBanshuPackage is set. An empty or null nickName also
        // shows nothing.
        if (isBanshuPackage){
            return;
        }

        // The login type codes are 6 for phone, 5 for QQ and 4 for Weixin; any other code keeps
        // the generic prefix.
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
            // Inflating with the application context keeps the view independent of the current
            // Activity.
            View welcome = LayoutInflater.from(context.getApplication().getApplicationContext()).inflate(MKResourceUtil.getLayout(context.getApplication(),"mk_welcome_tips"), null);
            TextView mk_tips_tv = (TextView) welcome.findViewById(MKResourceUtil.getId(context.getApplication(),"mk_tips_tv"));
            mk_tips_tv.setText(loginTypeStr+nickName+","+ context.getApplication().getApplicationContext().getResources().getString(MKResourceUtil.getString(context.getApplication(),"mk_welcome")));
            mk_tips_tv.setTextSize(14);
            welcome.setPadding(10,25,10,25);
            Toast toast = new Toast(context.getApplication().getApplicationContext());
            toast.setDuration(2000);
            toast.setView(welcome);
            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,30);

            toast.show();
        }
    }



    /**
     * The caller must call show(). The duration is the same raw 2000 value used in showWelcome.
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




    public void commitPayInitOrder(String orderId) {
        MKLogger.e(TAG, "=====commitPayInitOrder======");

        // mkOrderInfo must be set whenever a listener is present, because its getters are called
        // without a null check.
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


    private void jxBindThirdData(JSONArray bindThirdArray){
        // All flags are reset first, so a shorter or empty array clears bindings from an earlier
        // call. The values are 1, 2 and 3 for phone, Weixin and QQ, not 1 for all of them.
        bindPhone = 0;bindWeixin = 0;bindQQ = 0;
        isBindedPhone = false;

        if (bindThirdArray == null || bindThirdArray.length() == 0){
            return;
        }

        try {
            for (int i = 0;i<bindThirdArray.length();i++){
                // Each element must be stored as an int. Codes other than 6, 4 and 5 are ignored.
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

    public void runOnMainThead(String time ){

        // Nothing is tracked when idCardState is 3 or when either open flag still has its default
        // of 2. JSON that fails to parse also ends the method with no effect.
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

        // These preferences are only ever set here, never cleared. Once play_time is stored as 4
        // it stays 4, and needFcmTip is re-read with false as its default.
        if (onlineTime == 0){
            MKSharedPreferencesUtil.setParam(context,"needFcmTip",true);
        }
        if (playTime == 4){
            MKSharedPreferencesUtil.setParam(context,"play_time",4);
        }
        needFcmTip = (Boolean) MKSharedPreferencesUtil.getParam(context, "needFcmTip", false);

        // Only users with an idCardState other than 0 and 3 get the timed tip here, and only while
        // the server's playtime is not 4. A stored play_time of 4 followed by any other value
        // switches to the mk_fcm_text_10 message and mode 2; otherwise mode 1 reuses the current
        // fcmMsg.
        if (idCardState != 0 && idCardState != 3 && playTime != 4){
            // This holds the last persisted play_time, to compare with the server value.
            playTime1 = (int)MKSharedPreferencesUtil.getParam(context, "play_time", 0);
            if (playTime1 == 4 && playTime != playTime1) {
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
            isFirst = true;
            goFcmTipOneActivity(context,fcmMsg,3,1);
        }


    }


    public void runWebsocket(String fcm_uid){
        try {
            JSONObject json = new JSONObject();
            json.put("platform_id", "5");
            json.put("uid", fcm_uid);
            // game_id comes from the static paramsMap, which all instances share.
            json.put("game_id", paramsMap.get("game_id"));
            MKLogger.e(TAG, "=====runWebsocket======"+is_test);
            // is_test equal to 1 selects the first endpoint; any other value selects the second.
            if (is_test == 1){
                WebSocketUtil.getInstance().wsInit(context,"ws://ws-anti_indulgence.game.example",json.toString());
            }else {
                WebSocketUtil.getInstance().wsInit(context,"ws://api-prevent.game.example:9012",json.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(){
        MKLogger.e(TAG, "==onResume==");
        // Reconnects only for a logged-in user with a non-empty fcm_uid. onPause always closes the
        // socket, so the connection exists only while resumed.
        if (fcm_uid!=null && fcm_uid.length()>0 && isLogin){
            if (idCardState == 0){
                tourNeedFcmTip = true;
                tour2NeedFcmTip = true;
            }
            // This re-arms the one-shot tip flags on every resume, so each tip can show once per
            // foreground session.
            if (idCardState != 0&&idCardState != 3){
                need22_8FcmTip = true;
            }
            if (isNeedFCM){
                runWebsocket(fcm_uid);
            }
        }
    }

    public void onPause(){
        MKLogger.e(TAG, "==onPause==");
        WebSocketUtil.getInstance().onDestory();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        UMShareAPI.get(context).onActivityResult(requestCode,resultCode,data);
    }


    //初始化成功回调
    public void initSuccess(){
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
        if (onLoginStateListener != null){
            onLoginStateListener.loginFail();
            // The one-key page is closed only when a listener is registered.
            closeOneKeyActivity();
        }
    }

    //登录成功回调
    public void loginSuccess(String uuid,Boolean isVisitor){

        this.uuid = uuid;
        this.isVisitor = isVisitor;
        // Resetting isFirst lets runOnMainThead show its one-time tip again for this new login.
        isFirst = false;
        isSwitchLogin = false;
        // Each of the first two branches sends the user to a verification screen and returns
        // without telling onLoginStateListener or reporting the login method. Only the else branch
        // reports the login.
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


            // The socket starts only for idCardState values other than 0. onResume restarts it
            // later when isNeedFCM is set.
            if (idCardState != 0){
                runWebsocket(fcm_uid);
            }
            if (onLoginStateListener != null){
                onLoginStateListener.loginSuccess(uuid,isVisitor);
            }

            int loginType = (int) MKSharedPreferencesUtil.getParam(context, "third_login_type",0);
            try {
                // For login types other than 6, 5 and 4, an empty object is still submitted under
                // mj_login_account.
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

    private void loginLimitation(String uuid){
        goFcmTipOneActivity(context,uuid,0,1);
    }


    //切换账号成功回调
    public void switchLoginSuccess(String uuid,String welcomeTxt){
        // This follows the same branching as loginSuccess, but it also shows the welcome toast and
        // leaves uuid, isVisitor and isFirst unchanged.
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
        // A non-empty msg from the caller always wins. An unknown switch_type leaves the prefix
        // empty.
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

        // Unlike switchLoginFail, this always closes the one-key page.
        closeOneKeyActivity();

    }


    /**
     * The decoded text must be at least 12 characters long, or substring throws. Six characters
     * are removed from each end; for example, 20 decoded characters give the 8 in the middle.
     */
    private String baseDecode(String data){

        String encodeData = new String(Base64.decode(data,Base64.DEFAULT));
        String decodeDataTag = encodeData.substring(6,encodeData.length()-6);

        return decodeDataTag;
    }

    //获取格式化的时间
    public String getTime(){
        // Locale.CHINA fixes the digits; the time zone is the device default. The output has the
        // form yyyy-MM-dd HH:mm:ss.SSS, with milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        String currentDate = simpleDateFormat.format(new Date());

        return currentDate;
    }


    //调用外部浏览器
    public void openBrowser(Context context,String url){
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // NEW_TASK lets this start from a non-Activity context. startActivity throws
        // ActivityNotFoundException when nothing can open the URL.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    public static Activity getContext() {
        return context;
    }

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

}
