/*
 * One callback telling the game whether a user survey should be shown.
 */
package com.android.mk.game.sdk.api;

/**
 * 是否需要进行用户调查的回调接口
 */
public interface OnInitUserSurveyListener {

    void initUserSurvey(boolean isShow);
}
