/*
 * Draws a red rounded bar whose filled width is the value's share of the maximum. onSizeChanged
 * records the width and full height, the setters store the numbers and invalidate, and onDraw
 * recomputes only the right edge from them on each draw.
 */
package com.welronor.talibabastone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class BloodBar extends View {
    // Variable
    private Paint mPaint = null;
    private RectF mRect = null;
    /**
     * Current and maximum start equal, so the bar is full until either setter runs.
     */
    private int mValue = 100;
    private int mValueMax = 100;
    private int mWidth = 0;

    public BloodBar(Context context) {
        super(context);
        constructor();
    }

    public BloodBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public BloodBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    @TargetApi(21)
    public BloodBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        constructor();
    }

    private void constructor() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);

        mRect = new RectF(0,0,0,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math: width 300, value 40 and max 100 give 300*40/100 = 120 pixels.
        mRect.right = mWidth * mValue / mValueMax;
        canvas.drawRoundRect(mRect, 5, 5, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        // Rebuilds the rectangle with the new height h; onDraw afterwards only moves its right
        // edge.
        mRect = new RectF(0,0,mWidth*mValue/mValueMax,h);
        invalidate();
    }

    public void setValue(int value) {
        mValue = value;
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    public void setValueMax(int valueMax) {
        // Non-positive maxima become 1, so the division in onDraw never divides by zero.
        if (valueMax > 0)
            mValueMax = valueMax;
        else
            mValueMax = 1;

        invalidate();
    }
}
