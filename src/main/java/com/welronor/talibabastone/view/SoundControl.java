/*
 * Shows a sound icon with a cross overlay whose visibility reflects an enabled flag. The
 * constructor loads both images and applies the initial flag through setEnable, which stores it
 * and posts the cross visibility change.
 */
package com.welronor.talibabastone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.R;
import com.welronor.utility.glide;

public class SoundControl extends FrameLayout {
    // Variable
    private boolean mEnable = false;

    public SoundControl(Context context, boolean enable) {
        super(context);
        constructor(context, enable);
    }

    public SoundControl(Context context, boolean enable, AttributeSet attrs) {
        super(context, attrs);
        constructor(context, enable);
    }

    public SoundControl(Context context, boolean enable, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor(context, enable);
    }

    @TargetApi(21)
    public SoundControl(Context context, boolean enable, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        constructor(context, enable);
    }

    private void constructor(Context context, boolean enable) {
        LayoutInflater.from(context).inflate(R.layout.layout_sound_control, this);
        // Both images load once here; later toggling only changes the cross visibility and never
        // reloads them.
        glide.loadBackground(context, R.drawable.t14, (ImageView) findViewById(R.id.iv_sound));
        glide.loadBackground(context, R.drawable.t15, (ImageView) findViewById(R.id.iv_cross));
        setEnable(enable);
    }

    public void setEnable(boolean enable) {
        // Stored immediately, so getEnable answers at once, even before the posted update runs.
        mEnable = enable;
        // The cross is shown only while sound is disabled
        findViewById(R.id.iv_cross).post(new Runnable() {
            @Override
            public void run() {
                // Reads mEnable when the runnable runs, not when it was posted, so after quick
                // calls with true then false the cross ends up visible.
                findViewById(R.id.iv_cross).setVisibility(mEnable ? INVISIBLE : VISIBLE);
            }
        });

    }

    public boolean getEnable() {
        return mEnable;
    }
}
