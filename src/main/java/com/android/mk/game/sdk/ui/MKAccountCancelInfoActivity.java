/*
 * Collects a real name and an ID card number, checks their format, and submits them with the
 * stored uuid and token through MKAccountCancelCheckInfoMethod. Two text watchers each keep a flag
 * for whether their own field is non-empty and read the other field's flag, so the confirm button
 * is enabled and coloured only while both fields have text. Confirm trims both values and
 * validates the ID. It then saves both values to shared preferences and posts the request. A zero
 * error code closes this screen and opens the SDK's cancel-again tip screen; any other code shows
 * the server's message.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.MKLoadingHandler;
import com.android.mk.game.sdk.http.api.MKAccountCancelCheckInfoMethod;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MKAccountCancelInfoActivity extends MKBaseActivity {

    private Context mContext;
    private ImageView mk_close_img;
    private Button btn_cancel, btn_confirm;
    private EditText mk_real_name_et, mk_real_name_card_et;
    /**
     * Each flag is written only by its own field's watcher and read by the other field's watcher,
     * so typing in either field can update the confirm button.
     */
    private Boolean isNameInput = false, isIdCardInput = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_account_cancel_info_activity"));
        mContext = this;
        findViews();
        setListeners();
    }

    private void findViews() {
        mk_close_img = findViewById(MKResourceUtil.getId(mContext, "mk_close_img"));
        btn_cancel = findViewById(MKResourceUtil.getId(mContext, "btn_cancel"));
        btn_confirm = findViewById(MKResourceUtil.getId(mContext, "btn_confirm"));
        mk_real_name_et = findViewById(MKResourceUtil.getId(mContext, "mk_real_name_et"));
        mk_real_name_card_et = findViewById(MKResourceUtil.getId(mContext, "mk_real_name_card_et"));

        /**
         * 姓名输入框的监听
         * */
        mk_real_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is updated before the button check below, so the other watcher sees
                // this field's current state on its next change.
                if (s.toString().length() > 0) {
                    isNameInput = true;
                } else {
                    isNameInput = false;
                }
                // The button is enabled only when this field is non-empty and the ID field was
                // last seen non-empty; clearing either field disables it and sets the grey
                // background again.
                if (s.toString().length() > 0 && isIdCardInput) {
                    btn_confirm.setEnabled(true);
                    btn_confirm.setBackgroundResource(MKResourceUtil.getDrawable("mk_editor_btn_shape"));
                } else {
                    btn_confirm.setEnabled(false);
                    btn_confirm.setBackgroundResource(MKResourceUtil.getDrawable("mk_editor_grey_btn_shape"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**
         * 身份证号输入框的监听
         * */
        mk_real_name_card_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    isIdCardInput = true;
                } else {
                    isIdCardInput = false;
                }
                // This is the same rule as in the name watcher, with the roles of the two fields
                // swapped.
                if (s.toString().length() > 0 && isNameInput) {
                    btn_confirm.setEnabled(true);
                    btn_confirm.setBackgroundResource(MKResourceUtil.getDrawable("mk_editor_btn_shape"));
                } else {
                    btn_confirm.setEnabled(false);
                    btn_confirm.setBackgroundResource(MKResourceUtil.getDrawable("mk_editor_grey_btn_shape"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setListeners() {
        mk_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKAccountCancelInfoActivity.this.finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKAccountCancelInfoActivity.this.finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming happens only here, while the watchers count raw characters, so input
                // made only of spaces enables the button but is treated as empty below.
                String realname = mk_real_name_et.getText().toString().trim();
                String idcard = mk_real_name_card_et.getText().toString().trim();
                // The name is checked before the ID, so when both are empty only the name prompt
                // is shown.
                if(realname!=null && realname.length()!=0){
                    if(idcard!=null && idcard.length()!=0){
                        // IDs shorter than 18 characters are rejected; longer ones pass this
                        // length check.
                        if(idcard.length()<18){
                            MKCommplatformSDK.getInstance().mkToast(mContext, "身份证号格式错误").show();
                            return;
                        }
                        // Only the first 16 characters must be digits, and the rest are not
                        // checked. For example, "1234567890123456AB" passes and
                        // "12345678901234A678" fails. The length check above means the substring
                        // always has 16 characters, so the empty match allowed by "[0-9]*" cannot
                        // occur.
                        String subidcard = idcard.substring(0, 16);
                        Pattern pattern = Pattern.compile("[0-9]*");
                        Matcher isNum = pattern.matcher(subidcard);
                        if(!isNum.matches()){
                            MKCommplatformSDK.getInstance().mkToast(mContext, "身份证号格式错误").show();
                            return;
                        }
                        // Both values are saved before the request is sent, so they stay stored
                        // even when the server rejects them.
                        MKSharedPreferencesUtil.setParam(mContext, "mk_real_name",realname);
                        MKSharedPreferencesUtil.setParam(mContext, "mk_real_name_card",idcard);
                        accountCancelCheckInfo(realname,idcard);
                    }else {
                        MKCommplatformSDK.getInstance().mkToast(mContext, "请输入身份证号").show();
                    }
                }else {
                    MKCommplatformSDK.getInstance().mkToast(mContext, "请输入姓名").show();
                }
            }
        });
    }

    /**
     * 注销用户填写的信息验证
     * */
    private void accountCancelCheckInfo(String realname,String idcard) {
        MKAccountCancelCheckInfoMethod method = new MKAccountCancelCheckInfoMethod();
        // Missing uuid or token values are sent as empty strings, which is the default passed to
        // getParam.
        method.uuid = (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", "");
        method.token = (String) MKSharedPreferencesUtil.getParam(mContext, "token", "");
        method.realname = realname;
        method.idcard = idcard;
        method.post(new MKLoadingHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MKLogger.i(MKBaseActivity.TAG, "accountCancelCheckInfo:" + result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj != null) {
                        // optInt returns 0 when "error" is absent, so a response with no error
                        // field takes the success path.
                        int error = jObj.optInt("error");
                        if(error!=0){
                            // getString throws when "msg" is missing, and that case falls into the
                            // catch below and shows the network-error toast instead.
                            MKCommplatformSDK.getInstance().mkToast(mContext, jObj.getString("msg")).show();
                            return;
                        }
                        // This screen finishes before the next one is requested, so it does not
                        // stay behind it.
                        MKAccountCancelInfoActivity.this.finish();
                        MKCommplatformSDK.getInstance().goAccountCancelAgainTipActivity();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported to the user as a network error.
                    MKCommplatformSDK.getInstance().mkToast(mContext,
                            mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_network_error"))).show();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                MKCommplatformSDK.getInstance().mkToast(mContext,
                        mContext.getResources().getString(MKResourceUtil.getString(mContext, "mk_network_error"))).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // On API 26 no orientation is requested. On other versions, any SDK orientation other than
        // portrait maps to sensor landscape. This runs before super.onResume, which makes the
        // content view visible.
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        if (apiVersion != android.os.Build.VERSION_CODES.O) {
            if (MKCommplatformSDK.getInstance().getScreenOrientation() != MKConstants.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        super.onResume();
    }
}
