// Stand-in for the U8 channel framework's data agent (not served): records the role data it is given.
package com.u8.sdk.analytics;

import android.content.Context;
import android.util.Log;

import com.u8.sdk.UserExtraData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UDAgent {
    /** Everything submitted, for tests to read. */
    public static final List<UserExtraData> SUBMITTED = Collections.synchronizedList(new ArrayList<UserExtraData>());
    private static final UDAgent INSTANCE = new UDAgent();

    public static UDAgent getInstance() { return INSTANCE; }

    public void submitUserInfo(Context context, UserExtraData data) {
        SUBMITTED.add(data);
        Log.i("UDAgent", "submitUserInfo " + data);
    }
}
