/*
 * The survey screen shows a vertical RecyclerView fed by MKUserSurveyRCVAdapter when the
 * goUserSurvey extra is 1 and the SDK holds a survey list. Otherwise it shows only the empty text.
 * The close image finishes the screen. The history text asks the SDK for past surveys and leaves
 * this screen open. onDestroy stops the adapter's timers, and onResume applies the SDK's
 * orientation.
 */
package com.android.mk.game.sdk.ui;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.adapter.MKUserSurveyRCVAdapter;
import com.android.mk.game.sdk.util.MKCommonUtil;
import com.android.mk.game.sdk.util.MKConstants;
import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 问卷调查页面。goUserSurvey 为1时列出当前问卷，否则只显示无问卷提示；可进入问卷历史记录。
 */
public class MKUserSurveyActivity extends MKBaseActivity implements View.OnClickListener {

    private MKUserSurveyRCVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceUtil.getLayout(this, "mk_user_survey_activity"));
        findViews();
    }

    private void findViews() {
        // Both clickable views go to onClick, which tells them apart by ids looked up by name.
        findViewById(MKResourceUtil.getId(this, "mk_close_img")).setOnClickListener(this);
        findViewById(MKResourceUtil.getId(this, "mk_user_old_survey_tv")).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(MKResourceUtil.getId(this, "mk_user_survey_rcv"));
        View emptyView = findViewById(MKResourceUtil.getId(this, "mk_user_survey_empty_tv"));
        // 0:暂无问卷，此时问卷列表可能为空
        if (getIntent().getIntExtra("goUserSurvey", 0) != 1 || MKCommplatformSDK.getInstance().getSurveyList() == null) {
            // A missing extra counts as 0, and a null list shows the empty text even when the
            // extra is 1; adapter then stays null.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        // The divider drawable is found by name; if it cannot be loaded, the decoration keeps its
        // default divider.
        Drawable drawable = ContextCompat.getDrawable(this, MKResourceUtil.getDrawable(this, "mk_divide_gray_ten"));
        if (null != drawable) {
            itemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is made only on this path, so onDestroy must check it for null.
        adapter = new MKUserSurveyRCVAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (MKCommonUtil.isFastDoubleClick()) {
            return;
        }
        int viewId = v.getId();
        // Ids are resolved at run time, so they are compared with if, not a switch on constants.
        if (viewId == MKResourceUtil.getId(this, "mk_close_img")) { //关闭
            finish();
        } else if (viewId == MKResourceUtil.getId(this, "mk_user_old_survey_tv")) { //问卷历史记录
            // This screen stays open while the history is requested.
            MKCommplatformSDK.getInstance().getUserOldSurvey();
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Stops the adapter's timers as the screen goes, before the base class's own teardown.
            adapter.cancelAllTimers();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Requested before super.onResume; portrait in the SDK gives sensor portrait, anything
        // else sensor landscape.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//安卓8.0系统不设置屏幕方向
            if (MKCommplatformSDK.getInstance().getScreenOrientation() == MKConstants.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        super.onResume();
    }
}
