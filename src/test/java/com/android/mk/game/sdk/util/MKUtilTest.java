/*
 * Tests small utilities against a Robolectric activity that is registered with the SDK before each
 * test. They cover the dotted version string built from the version code, meta-data lookup with a
 * default, a font-scale helper that must build new resources on every call, and reading the
 * comment stored at the end of a zip file.
 */
package com.android.mk.game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;

import com.android.mk.game.sdk.MKCommplatformSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MKUtilTest {

    private Activity activity;

    @Before
    public void sdkContext() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MKCommplatformSDK.getInstance().initMKAgreement(activity, 0, "u", "p", null);
    }

    @Test
    public void shortVersionCodeGetsLeadingZeros() {
        // Edits the package manager's own record of this package, so the helper reads version code
        // 5 and shows it as 0.0.5.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 5;
        assertEquals("0.0.5", MKMobileUtil.getStringVersionCode());
    }

    @Test
    public void absentMetaDataGivesTheDefault() {
        assertEquals("fallback", MKCommonUtil.getMetaDataValue(activity, "MK_NO_SUCH_KEY", "fallback"));
    }

    /** Asked twice for another font scale, the helper scales both times: the given resources keep theirs. */
    @Test
    public void fontScaleIsAppliedOnEveryCall() {
        Resources base = activity.getResources();
        // Half a step above the current scale, so the requested scale always differs from the base
        // resources' scale.
        float scale = base.getConfiguration().fontScale + 0.5f;
        DisplayUtil.getResources(activity, base, scale);
        assertNotSame(base, DisplayUtil.getResources(activity, base, scale));
    }

    /** A channel comment of two bytes, after the zip's end record. */
    @Test
    public void zipCommentIsReadFromTheEndRecord() throws Exception {
        File zip = File.createTempFile("channel", ".apk");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[] {1, 2, 3});
            // ZipOutputStream writes the comment into the end record when it is closed, and
            // try-with-resources closes it before the read below.
            out.setComment("35");
        }
        assertEquals("35", MKCommonUtil.extractZipComment(zip));
    }
}
