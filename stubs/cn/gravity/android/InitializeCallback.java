// Stand-in for the Gravity Engine SDK (not served): the initialize answer.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String msg, JSONObject initializeConfig);

    void onSuccess(JSONObject initConfig, JSONObject disabledEventTypes);
}
