/*
 * Turns resource names into the integer ids Android assigns at build time, by asking the package's
 * Resources for a name of a given type (layout, string, drawable, style, id, color, attr,
 * styleable, anim, dimen). Each type has two overloads: one resolves against a Context the caller
 * passes in, the other against the application held by MKCommplatformSDK. Neither family keeps
 * state or caches ids, so every call performs a fresh lookup.
 */
package com.android.mk.game.sdk.util;

import android.content.Context;
import android.util.Log;

import com.android.mk.game.sdk.MKCommplatformSDK;

public class MKResourceUtil {

    /**
     * Besides resolving the id, this overload logs the package name it searches under the "Res"
     * tag on each call.
     */
    public static int getLayout(Context context, String resName) {
        Log.i("Res", context.getPackageName());
        // The lookup uses the context's own package name, so a name such as "mk_login" resolves to
        // whatever layout of that name is packaged in the running app. If none exists the result
        // is 0, which is not a usable resource id, so callers should check it before inflating.
        return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
    }

    public static int getString(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "string", context.getPackageName());
    }

    public static int getDrawable(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    public static int getStyle(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "style", context.getPackageName());
    }

    public static int getId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "id", context.getPackageName());
    }

    public static int getColor(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "color", context.getPackageName());
    }

    public static int getAttr(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "attr", context.getPackageName());
    }

    public static int getStyleable(Context context, String resName) {
        return context.getResources()
                .getIdentifier(resName, "styleable", context.getPackageName());
    }

    public static int getAnim(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "anim", context.getPackageName());
    }

    public static int getDimen(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "dimen", context.getPackageName());
    }

    /**
     * This overload and the nine after it take no Context and instead use
     * MKCommplatformSDK.getContext().getApplication(). They can only be called once the SDK can
     * supply that context and its application.
     */
    public static int getLayout(String resName) {

        // The SDK context is fetched twice here, once for the Resources and once for the package
        // name. Both fetches are expected to return the same application for the lookup to be
        // consistent.
        return MKCommplatformSDK.getContext().getApplication().getResources().getIdentifier(resName, "layout", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }

    public static int getString(String resName) {
        return MKCommplatformSDK.getContext().getApplication().getResources().getIdentifier(resName, "string", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }

    public static int getDrawable(String resName) {
        return MKCommplatformSDK.getContext().getApplication().getResources().getIdentifier(resName, "drawable", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }

    public static int getStyle(String resName) {
        return MKCommplatformSDK.getContext().getApplication().getResources().getIdentifier(resName, "style", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }

    public static int getId(String resName) {
        return MKCommplatformSDK.getContext().getApplication().getResources().getIdentifier(resName, "id", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }

    public static int getColor(String resName) {
        return MKCommplatformSDK.getContext().getApplication().getResources().getIdentifier(resName, "color", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }

    public static int getAttr(String resName) {
        return MKCommplatformSDK.getContext().getApplication().getResources().getIdentifier(resName, "attr", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }

    public static int getStyleable(String resName) {
        return MKCommplatformSDK.getContext().getApplication().getResources()
                .getIdentifier(resName, "styleable", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }

    public static int getAnim(String resName) {
        return MKCommplatformSDK.getContext().getApplication().getResources().getIdentifier(resName, "anim", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }

    public static int getDimen(String resName) {
        return MKCommplatformSDK.getContext().getApplication().getResources().getIdentifier(resName, "dimen", MKCommplatformSDK.getContext().getApplication().getPackageName());
    }
}
