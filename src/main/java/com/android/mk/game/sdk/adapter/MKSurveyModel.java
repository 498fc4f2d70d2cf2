/*
 * Current survey: remaining time, page URL and gift list, the list starting empty.
 */
package com.android.mk.game.sdk.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在进行的问卷
 */
public class MKSurveyModel {
    public String surveyTime; // 剩余秒数
    public String surveyUrl;
    public List<MKGiftModel> giftList = new ArrayList<>();
}
