/*
 * Base for the SDK screens. It registers each instance with MKActivityManager on create and
 * removes it on destroy. On resume it makes the content view visible again. It routes resources
 * and the base context through DisplayUtil using one shared font scale. setFontScale changes that
 * shared scale and calls DisplayUtil.recreate on the calling activity.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.android.mk.game.sdk.util.DisplayUtil;
import com.android.mk.game.sdk.util.MKActivityManager;

public class MKBaseActivity extends AppCompatActivity {
    protected static String TAG = "MKSDK";
    /**
     * The field is static, so one value is read by getResources and attachBaseContext in every
     * subclass instance.
     */
    static float fontScale = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKActivityManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MKActivityManager.getAppManager().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // close() calls finish(), and the default back handling then runs as well.
        close();
        super.onBackPressed();
    }

    protected void close() {
        finish();
    }

    protected void hide() {
        // Only the first child of the content frame is hidden, and INVISIBLE keeps its layout
        // space.
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (contentView.getVisibility() == View.VISIBLE) {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setVisibility(View.INVISIBLE);
        }
    }

    protected void show() {
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Only INVISIBLE is reversed here, so a content view set to GONE elsewhere stays hidden.
        if (contentView.getVisibility() == View.INVISIBLE) {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Resources getResources() {
        return DisplayUtil.getResources(this, super.getResources(), fontScale);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        newBase = DisplayUtil.attachBaseContext(newBase, fontScale);
        super.attachBaseContext(newBase);
    }

    public void setFontScale(float fontScale) {
        MKBaseActivity.fontScale = fontScale;
        DisplayUtil.recreate(this);
    }
}
