/*
 * Shows a vertical RecyclerView list filled by MKUserOldSurveyRCVAdapter, with default item
 * animations and dividers drawn from a resource drawable. Both back views close the screen through
 * the shared onClick.
 */
package com.android.mk.game.sdk.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.mk.game.sdk.adapter.MKUserOldSurveyRCVAdapter;
import com.android.mk.game.sdk.util.MKResourceUtil;

public class MKUserOldSurveyActivity extends MKBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_user_old_survey_activity"));
        findViews();
    }

    /**
     * 控件初始化
     */
    private void findViews() {
        findViewById(MKResourceUtil.getId(this, "mk_back_ll")).setOnClickListener(this);
        findViewById(MKResourceUtil.getId(this, "mk_back_img")).setOnClickListener(this);
        RecyclerView recyclerView =
                findViewById(MKResourceUtil.getId(this, "mk_user_survey_rcv"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider orientation follows the layout manager, so lines are drawn between rows.
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        // If the drawable lookup returns null, the decoration keeps its default divider.
        Drawable drawable = ContextCompat.getDrawable(this, MKResourceUtil.getDrawable(this, "mk_divide_gray_ten"));
        if (null != drawable) {
            itemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(new MKUserOldSurveyRCVAdapter(this));
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name here, and both back views simply finish the activity.
        int viewId = v.getId();
        if (viewId == MKResourceUtil.getId(this, "mk_back_ll")) { //返回
            finish();
        } else if (viewId == MKResourceUtil.getId(this, "mk_back_img")) { //返回
            finish();
        }
    }

}
