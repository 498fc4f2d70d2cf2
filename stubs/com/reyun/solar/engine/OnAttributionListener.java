// Stand-in for the SolarEngine SDK (not served): the attribution answer.
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionFail(int error);

    void onAttributionSuccess(JSONObject attribution);
}
