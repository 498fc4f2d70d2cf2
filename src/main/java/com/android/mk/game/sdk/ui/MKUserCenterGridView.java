/*
 * A GridView whose three constructors and dispatchDraw only pass through to GridView, so it
 * behaves exactly like a plain GridView.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

public class MKUserCenterGridView extends GridView {

    public MKUserCenterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MKUserCenterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MKUserCenterGridView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
