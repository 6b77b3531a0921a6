/*
 * Shows an integer over a fixed background image, with the text size fitted to the label height
 * after the first layout. setValue stores the number and posts the text update to the label's
 * queue. getId is overridden to return that number.
 */
package com.welronor.talibabastone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welronor.talibabastone.R;
import com.welronor.utility.glide;

import java.util.Locale;

public class StoneInfo extends RelativeLayout {
    // Variable
    private TextView    mTvInfo = null;
    private int         mValue = 0;

    // Listener
    private ViewTreeObserver.OnGlobalLayoutListener     mOnGlobalInfo = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            TextView v = (TextView) findViewById(R.id.tv_info);
            // One-shot: sets the text size to half the label height in pixels, using integer
            // division (61 px tall gives 30 px text), then unregisters.
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getHeight() / 2);
            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    public StoneInfo(Context context) {
        super(context);
        constructor(context);
    }

    public StoneInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor(context);
    }

    public StoneInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor(context);
    }

    @TargetApi(21)
    public StoneInfo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        constructor(context);
    }

    private void constructor(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_stone_info, this);
        ImageView v = ((ImageView) findViewById(R.id.iv_background));
        glide.loadBackground(context, R.drawable.t3, v);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        // Shows the initial value 0 before any setValue call.
        mTvInfo.setText(String.format(Locale.getDefault(),"%d", mValue));
        mTvInfo.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalInfo);
    }

    public void setValue(int value) {
        mValue = value;
        // The posted runnable reads mValue when it runs, so the last value set wins if several
        // calls queue up.
        mTvInfo.post(new Runnable() {
            @Override
            public void run() {
                mTvInfo.setText(String.format(Locale.getDefault(),"%d", mValue));
            }
        });
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Overrides View's id: callers of getId receive the current value, not an id assigned to the
     * view.
     */
    @Override
    public int getId() {
        return mValue;
    }
}
