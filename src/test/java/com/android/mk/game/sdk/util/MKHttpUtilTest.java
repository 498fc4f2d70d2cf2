/*
 * Checks how MKHttpUtil signs post data. The test rebuilds the signature itself: an MD5, as 32
 * lowercase hex digits, over the non-null values in key order followed by the key. It also checks
 * that a null value is left out of the request string. initMKAgreement is called with a fresh
 * activity before any MKHttpUtil call.
 */
package com.android.mk.game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.android.mk.game.sdk.MKCommplatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class MKHttpUtilTest {

    @Test
    public void signIsMd5OfValuesInKeyOrderThenKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MKCommplatformSDK.getInstance().initMKAgreement(activity, 0, "u", "p", null);
        HashMap<String, String> args = new HashMap<>();
        args.put("uuid", "u1");
        args.put("zz", null);
        HashMap<String, String> posted = MKHttpUtil.makePostData(args, "KEY");

        TreeMap<String, String> sorted = new TreeMap<>(posted);
        // The TreeMap orders entries by key. Removing sign leaves exactly the signed fields,
        // including any that makePostData added itself.
        String sign = sorted.remove("sign");
        StringBuilder values = new StringBuilder();
        for (String v : sorted.values()) {
            // A null value adds nothing, which is the case for "zz".
            if (v != null) values.append(v);
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((values + "KEY").getBytes("UTF-8"));
        // BigInteger with signum 1 keeps the digest positive, and %032x pads with zeros, so a
        // digest starting with zero bytes still gives 32 digits.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
        assertEquals("u1", posted.get("uuid"));
        assertFalse(MKHttpUtil.makeRquest(args, "KEY").contains("zz="));
    }
}
