/*
 * One callback carrying an int type, an event ID and a JSON object to report.
 */
package com.android.mk.game.sdk.api;

import org.json.JSONObject;

/**
 * 上报数据
 */
public interface OnSubmitTADataListener {

    void submitTAUserInfo(int dataType, String eventID, JSONObject jsonObject);
}
