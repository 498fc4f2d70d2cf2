// Stand-in for the U8 channel framework's host (not served): keeps the game activity, params and plug-in reports.
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class U8SDK {
    private static final String TAG = "U8SDK";
    private static U8SDK instance;

    /** What the game hears from the plug-ins. */
    public interface IU8SDKListener {
        void onResult(int code, String msg);

        void onLoginResult(String result);

        void onSwitchAccount(String result);

        void onLogout();
    }

    private Activity context;
    private SDKParams sdkParams;
    private IU8SDKListener listener;
    private final List<ActivityCallbackAdapter> activityCallbacks = new CopyOnWriteArrayList<>();
    private String country = "CN";
    private String presetProperties, androidID, sdkUserID;
    private int shareOpen, idCardState;
    private Boolean bindedPhone, visitor, customRealName;

    public static synchronized U8SDK getInstance() {
        if (instance == null) instance = new U8SDK();
        return instance;
    }

    /** Set by the game before the plug-ins start. */
    public void init(Activity activity, SDKParams params) {
        context = activity;
        sdkParams = params;
    }

    public void setSDKListener(IU8SDKListener listener) { this.listener = listener; }

    public Activity getContext() { return context; }
    public Application getApplication() { return context.getApplication(); }
    public SDKParams getSDKParams() { return sdkParams; }
    public int getCurrChannel() { return sdkParams == null ? 0 : sdkParams.getInt("U8_CHANNEL"); }
    public boolean getRLYQDebugModel() { return false; }
    public String getSdkOaid() { return null; }
    public String getSDKUserID() { return sdkUserID; }

    /** Ads run only where both are "CN". */
    public void setCountry(String country) { this.country = country; }
    public String getCountry() { return country; }
    public String getCurrentCountry() { return country; }

    public void setNeedReyunDelay(boolean delay) { }
    public void initOtherSDK(Context context) { Log.i(TAG, "initOtherSDK"); }
    public void setShareOpen(int open) { shareOpen = open; }
    public int getShareOpen() { return shareOpen; }
    public void setPresetProperties(String properties) { presetProperties = properties; }
    public String getPresetProperties() { return presetProperties; }
    public void setAndroidID(String id) { androidID = id; }
    public String getAndroidID() { return androidID; }
    public void setBindedPhone(Boolean binded) { bindedPhone = binded; }
    public Boolean getBindedPhone() { return bindedPhone; }
    public void setIsVisitor(Boolean isVisitor) { visitor = isVisitor; }
    public Boolean getIsVisitor() { return visitor; }
    public void setIsCustomRealName(Boolean custom) { customRealName = custom; }
    public Boolean getIsCustomRealName() { return customRealName; }
    public void setIdCardState(int state) { idCardState = state; }
    public int getIdCardState() { return idCardState; }

    public void onResult(int code, String msg) {
        Log.i(TAG, "onResult " + code + " " + msg);
        if (listener != null) listener.onResult(code, msg);
    }

    public void onLoginResult(String result) {
        Log.i(TAG, "onLoginResult " + result);
        keepUserID(result);
        if (listener != null) listener.onLoginResult(result);
    }

    public void onSwitchAccount(String result) {
        Log.i(TAG, "onSwitchAccount " + result);
        keepUserID(result);
        if (listener != null) listener.onSwitchAccount(result);
    }

    public void onLogout() {
        Log.i(TAG, "onLogout");
        sdkUserID = null;
        if (listener != null) listener.onLogout();
    }

    private void keepUserID(String result) {
        try {
            sdkUserID = new JSONObject(result).optString("sdkUserID", null);
        } catch (Exception e) {
            sdkUserID = null;
        }
    }

    public void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) { activityCallbacks.add(callback); }

    // the game's activity calls these from its own lifecycle
    public void onResume() {
        for (ActivityCallbackAdapter c : activityCallbacks) c.onResume();
    }

    public void onPause() {
        for (ActivityCallbackAdapter c : activityCallbacks) c.onPause();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter c : activityCallbacks) c.onActivityResult(requestCode, resultCode, data);
    }
}
