/*
 * One past survey: its time string and its gifts; the list never starts null.
 */
package com.android.mk.game.sdk.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷历史记录
 */
public class MKOldSurveyModel {
    public String surveyTime;
    public List<MKOldGiftModel> giftList = new ArrayList<>();
}
