/*
 * Shows the landscape user-center screen: a header with the stored display name and a login-type
 * label and icon, a copy-to-clipboard action, and a grid of menu entries built from parallel image
 * and text arrays. onCreate finds the views and builds the adapter, wires the listeners, registers
 * a refresh listener with the SDK singleton, and then asks the server for the account-cancellation
 * status. The server reply and the refresh callback both write isAccountCancel and cancelTime.
 * setListAdapter then pushes those values into the adapter and asks it to refresh. onDestroy
 * unregisters the listener and cancels the adapter's timer.
 */
package com.android.mk.game.sdk.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.adapter.MKUserCenterLandscapeAdapter;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKAccountCancelTimeMethod;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MKUserCenterLandscapeActivity extends MKBaseActivity {
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 玩家信息、返回点击
     */
    private LinearLayout mk_user_center_info_ll, mk_back_ll;

    private LinearLayout mk_user_center_tourist_wanring;
    /**
     * 玩家账号
     */
    private TextView mk_headimg_tx, mk_user_account_tx, mk_user_center_copy;
    /**
     * 游客警告
     */
    private TextView mk_user_center_tourist_wanring_tv;

    /**
     * 游客图片
     */
    private ImageView mk_user_center_tourist_wanring_img;

    /**
     * 头像、返回
     */
    private ImageView mk_headimg_img, mk_back_img;

    /**
     * 功能列表
     */
    private GridView mk_gridview;

    /**
     * 功能列表适配器
     */
    private MKUserCenterLandscapeAdapter mkAdapter;

    /**
     * Login type read from the shared preference "third_login_type". The values 6, 5 and 4 select
     * the phone, QQ and WeChat labels. 0 shows the tourist warning. Any other value keeps the
     * default "玩家:" label.
     */
    private int loginType;

    /**
     * Whether the account is pending cancellation. It starts false and is changed by the server
     * reply or by refresh types 1 and 2. It reaches the adapter only through setListAdapter.
     */
    private Boolean isAccountCancel = false;

    /**
     * Cancellation time handed to the adapter. It stays null until a server reply with status 1 or
     * a type 1 refresh sets it.
     */
    private Long cancelTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_user_center_activity_landscape"));
        mContext = this;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViews();
        setListeners();
        MKCommplatformSDK.getInstance().setLoginInvaildIn(false);
        // The refresh callback branches on accountChangeType. Type 0 re-reads the login type and
        // display name and hides the tourist warning. Type 1 marks the account as pending
        // cancellation using the stored time. Type 2 clears that mark. Other values do nothing.
        MKCommplatformSDK.getInstance().setOnRefreshUserCenterUIListener(new OnRefreshUserCenterUIListener() {
            @Override
            public void refreshUI(int accountChangeType) {
                if(accountChangeType == 0){
                    loginType = (Integer) MKSharedPreferencesUtil.getParam(mContext, "third_login_type", 0);
                    mk_user_account_tx.setText((String) MKSharedPreferencesUtil.getParam(mContext, "displayName", ""));
                    // The warning row itself is not hidden here; only its image and text are set
                    // to GONE, and its background is set to white.
                    mk_user_center_tourist_wanring.setBackgroundResource(MKResourceUtil.getColor("mk_white"));
                    mk_user_center_tourist_wanring_img.setVisibility(View.GONE);
                    mk_user_center_tourist_wanring_tv.setVisibility(View.GONE);
                    // Unlike findViews, this chain has no default branch, so for types other than
                    // 6, 4 and 5 the previous label and icon stay as they were.
                    if (loginType == 6) {
                        mk_headimg_tx.setText("手机:");
                        mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_phone"));
                    } else if (loginType == 4) {
                        mk_headimg_tx.setText("微信:");
                        mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    } else if (loginType == 5) {
                        mk_headimg_tx.setText("QQ:");
                        mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    }
                    // Redraws the grid items after the account change.
                    mkAdapter.notifyDataSetChanged();
                }else if(accountChangeType == 1) {
                    isAccountCancel = true;
                    // The stored time is read as an Integer with default 0, turned into a string
                    // and parsed back into a Long. For example, a stored 3600 becomes 3600L, and a
                    // missing value becomes 0L.
                    String account_cancel_time = String.valueOf((Integer) MKSharedPreferencesUtil.getParam(MKUserCenterLandscapeActivity.this, "account_cancel_time", 0));
                    cancelTime = Long.valueOf(account_cancel_time);
                    setListAdapter();
                }else if (accountChangeType == 2) {
                    isAccountCancel = false;
                    setListAdapter();
                }
            }
        });
        // Called last, so the adapter created in findViews already exists when the reply reaches
        // setListAdapter.
        getAccountCancelTime();
    }
    /**
     * 控件初始化
     */
    private void findViews() {
        // Besides looking up views, this builds the menu grid and fills in the header. The adapter
        // created here must exist before setListAdapter or onDestroy use it.
        mk_back_ll = findViewById(MKResourceUtil.getId(mContext, "mk_back_ll"));
        mk_user_center_info_ll = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_info_ll"));
        mk_user_center_tourist_wanring = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_tourist_wanring"));
        mk_user_center_tourist_wanring_img = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_tourist_wanring_img"));
        mk_user_center_tourist_wanring_tv = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_tourist_wanring_tv"));
        mk_back_img = findViewById(MKResourceUtil.getId(mContext, "mk_back_img"));
        mk_headimg_tx = findViewById(MKResourceUtil.getId(mContext, "mk_headimg_tx"));
        mk_user_account_tx = findViewById(MKResourceUtil.getId(mContext, "mk_user_account_tx"));
        mk_user_center_copy = findViewById(MKResourceUtil.getId(mContext, "mk_user_center_copy"));
        mk_headimg_img = findViewById(MKResourceUtil.getId(mContext, "mk_headimg_img"));
        mk_gridview = findViewById(MKResourceUtil.getId(mContext, "mk_gridview"));
        // 处理菜单
        Map<String, String> mapImg = new HashMap<>();
        // mapImg and mapTxt map each menu key to a drawable name and a string resource name.
        // userCenterList fixes the display order.
        mapImg.put("bind", "mk_user_center_bind");
        mapImg.put("switch", "mk_user_center_switch");
        // The survey entry appears only when the survey switch is 1 and getIsEnterGame is 0. The
        // same test guards both maps and the list, so every key in the list has both an image and
        // a text.
        if (MKCommplatformSDK.getInstance().getUserSurveyOpen() ==1 && MKCommplatformSDK.getInstance().getIsEnterGame() ==0) {
            mapImg.put("survey", "mk_user_center_survey");
        }
        mapImg.put("cancel", "mk_user_center_cancel");
        mapImg.put("privacy", "mk_user_center_privacy");
        Map<String, String> mapTxt = new HashMap<>();
        mapTxt.put("bind", "mk_bind_account_title");
        mapTxt.put("switch", "mk_user_center_switch_text");
        if (MKCommplatformSDK.getInstance().getUserSurveyOpen() ==1 && MKCommplatformSDK.getInstance().getIsEnterGame() ==0) {
            mapTxt.put("survey", "mk_user_survey_text");
        }
        mapTxt.put("cancel", "mk_user_center_cancel_text");
        mapTxt.put("privacy", "mk_privacy_title");
        // The order is bind, switch, the optional survey, cancel, privacy, which gives 4 or 5
        // entries.
        ArrayList<String> userCenterList = new ArrayList<>();
        userCenterList.add("bind");
        userCenterList.add("switch");
        if (MKCommplatformSDK.getInstance().getUserSurveyOpen() ==1 && MKCommplatformSDK.getInstance().getIsEnterGame() ==0) {
            userCenterList.add("survey");
        }
        userCenterList.add("cancel");
        userCenterList.add("privacy");

        // These are parallel arrays indexed like userCenterList. With the survey present, index 2
        // holds the survey image and text, and index 3 holds cancel.
        int[] img = new int[userCenterList.size()];
        String[] txt = new String[userCenterList.size()];

        MKLogger.i(TAG, userCenterList.size() + "");
        for (int i = 0; i < userCenterList.size(); i++) {
            MKLogger.i(TAG, userCenterList.get(i));
            // Text is resolved to a string right away, while images are kept as resource ids for
            // the adapter.
            txt[i] = getResources().getString(MKResourceUtil.getString(mContext, mapTxt.get(userCenterList.get(i))));
            img[i] = MKResourceUtil.getDrawable(mapImg.get(userCenterList.get(i)));
        }
        // The adapter receives the key list along with the arrays, in the same order.
        mkAdapter = new MKUserCenterLandscapeAdapter(mContext, img, txt,userCenterList);
        mk_gridview.setAdapter(mkAdapter);
        loginType = (Integer) MKSharedPreferencesUtil.getParam(mContext, "third_login_type", 0);
        MKLogger.e(TAG, "==loginType==" + loginType);
        // This is the default label for any login type other than 6, 5 and 4. Only type 0 also
        // makes the tourist warning visible; otherwise its visibility stays as set in the layout.
        String headTXT = "玩家:";
        if (loginType == 6) {
            headTXT = "手机:";
            mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_phone"));
        } else if (loginType == 5) {
            headTXT = "QQ:";
            mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
        } else if (loginType == 4) {
            headTXT = "微信:";
            mk_headimg_img.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
        } else if (loginType == 0) {
            mk_user_center_tourist_wanring.setVisibility(View.VISIBLE);
        }
        mk_headimg_tx.setText(headTXT);
        // Shows the "displayName" preference, or an empty string when it is missing.
        mk_user_account_tx.setText((String) MKSharedPreferencesUtil.getParam(mContext, "displayName", ""));

        String user_policy = (String) MKSharedPreferencesUtil.getParam(mContext, "user_policy", "");
    }

    /**
     * 控件监听
     */
    private void setListeners() {
        // Both back views close the screen. The copy button, the info row, the label and the
        // account text all copy the display name.
        mk_back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mk_back_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mk_user_center_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                copyAccount();
            }
        });
        mk_user_center_info_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                copyAccount();
            }
        });
        mk_headimg_tx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                copyAccount();
            }
        });
        mk_user_account_tx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                copyAccount();
            }
        });
    }
    /**
     * Copies the current fields into the adapter's public fields, then asks the adapter to
     * refresh. It is reached from the server reply (success or a JSON error) and from refresh
     * types 1 and 2.
     */
    private void setListAdapter(){
        mkAdapter.cancelTime = cancelTime;
        mkAdapter.isAccountCancel = isAccountCancel;
        mkAdapter.refreshUI();
    }

    /**
     * 复制账号
     */
    private void copyAccount() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the "displayName" preference rather than the TextView's text, then shows a
        // confirmation toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("simple text", (String) MKSharedPreferencesUtil.getParam(mContext, "displayName", "")));
        MKCommplatformSDK.getInstance().mkToast(mContext,
                getResources().getString(MKResourceUtil.getString(mContext, "mk_user_center_copy_account"))).show();
    }


    /**
     * Posts the uuid and token stored in preferences, then updates the cancellation state from the
     * JSON reply.
     */
    private void getAccountCancelTime() {
        MKAccountCancelTimeMethod method = new MKAccountCancelTimeMethod();
        method.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");
        method.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MKLogger.i(MKBaseActivity.TAG, "getAccountCancelTime:"+content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject == null) return;
                    // A missing "error" field reads as 0 through optInt and is treated as success.
                    // A non-zero value returns without updating the adapter.
                    int error = jsonObject.optInt("error");
                    if (error != 0) {
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) return;
                    // getInt throws if "status" is missing or not a number. The catch below then
                    // refreshes the adapter with the current field values.
                    int status = data.getInt("status");
                    // Status 1 with time 0 calls the init listener's exit callback, when one is
                    // set, and skips the adapter update. Status 1 with, say, time 3600 stores it
                    // and refreshes. Any other status refreshes with isAccountCancel unchanged.
                    if (status == 1) {
                        isAccountCancel = true;
                        cancelTime = data.getLong("time");
                        if(cancelTime == 0){
                            if(MKCommplatformSDK.getInstance().getOnInitListener() != null){
                                MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();
                            }
                            return;
                        }
                    }
                    setListAdapter();
                } catch (JSONException e) {
                    setListAdapter();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On a network failure only a toast is shown, and the adapter keeps its current
                // state.
                MKCommplatformSDK.getInstance().mkToast(MKUserCenterLandscapeActivity.this.mContext, MKUserCenterLandscapeActivity.this.mContext.getResources()
                        .getString(MKResourceUtil.getString(MKUserCenterLandscapeActivity.this.mContext, "mk_network_error"))).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // The orientation is re-requested from the SDK setting on every resume, before
        // super.onResume. API 26 (Build.VERSION_CODES.O) is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//安卓8.0系统不设置屏幕方向
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this screen's refresh listener and stops the adapter's timer. Both were set
        // up during onCreate.
        MKCommplatformSDK.getInstance().setOnRefreshUserCenterUIListener(null);
        mkAdapter.cancelTimer();
    }
}
