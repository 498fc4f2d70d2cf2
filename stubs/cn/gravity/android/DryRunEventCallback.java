// Stand-in for the Gravity Engine SDK (not served): the dry-run answer.
package cn.gravity.android;

import org.json.JSONObject;

public interface DryRunEventCallback {
    void onFailed(String message);

    void onEmpty();

    void onTrackKeyActive(String eventName, String performMode, JSONObject properties);

    void onTrackPay(String orderId, int amount, String currencyType, JSONObject properties);
}
