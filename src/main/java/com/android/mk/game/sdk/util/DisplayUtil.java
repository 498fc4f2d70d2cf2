/*
 * Builds contexts and resources whose font scale is pinned to a chosen value, so text size ignores
 * the system font setting, and restarts an activity so a newly chosen scale takes effect. Each
 * builder copies the current configuration and changes only fontScale.
 */
package com.android.mk.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Description : 适配工具
 */
public class DisplayUtil {

    public static Context attachBaseContext(Context context, float fontScale) {
        // The copy keeps the source context's own configuration object unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = fontScale;
        return context.createConfigurationContext(configuration);
    }

    public static Resources getResources(Context context, Resources resources, float fontScale) {
        final Configuration configuration = new Configuration(resources.getConfiguration());
        // When the scale already matches, the incoming resources are returned as they are, so no
        // new configuration context is created.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            return context.createConfigurationContext(configuration).getResources();
        }
        return resources;
    }

    public static void recreate(Activity activity) {
        activity.recreate();
    }

}
