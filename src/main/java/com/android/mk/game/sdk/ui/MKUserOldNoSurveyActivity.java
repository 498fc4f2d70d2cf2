/*
 * Shows the static "mk_user_old_no_survey_activity" layout, whose two back views close the screen.
 * The activity is its own click listener and tells the views apart by comparing ids looked up by
 * name.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.android.mk.game.sdk.util.MKResourceUtil;

public class MKUserOldNoSurveyActivity extends MKBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_user_old_no_survey_activity"));
        setListeners();

    }

    /**
     * 监听事件
     */
    private void setListeners() {
        findViewById(MKResourceUtil.getId(this, "mk_back_ll")).setOnClickListener(this);
        findViewById(MKResourceUtil.getId(this, "mk_back_img")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name at click time; any other view id is ignored.
        int viewId = v.getId();
        if (viewId == MKResourceUtil.getId(this, "mk_back_ll")) { //返回
            finish();
        } else if (viewId == MKResourceUtil.getId(this, "mk_back_img")) { //返回
            finish();
        }
    }

}
