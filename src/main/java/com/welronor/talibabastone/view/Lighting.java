/*
 * Shows a type-specific image inside a frame and sizes its height as a fraction of the frame's own
 * laid-out height. The constructor inflates the layout, fixes the image width from the display
 * width, starts it at zero height, picks a drawable from the stone type, and registers a one-shot
 * layout listener that records the frame height. setRatio then resizes the image to that height
 * times the given ratio and raises it above the other children.
 */
package com.welronor.talibabastone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.R;
import com.welronor.utility.glide;
import com.welronor.utility.ui;

public class Lighting extends FrameLayout {
    // Debug
    private static final String LOG_TAG = "Lighting";

    // Variable
    private ImageView   mLighting = null;
    private float       mHeight = 0,
                        mWidth = 0;

    public Lighting(StoneImage.STONE_TYPE type, @NonNull Context context) {
        super(context);
        constructor(context, type);
    }

    public Lighting(StoneImage.STONE_TYPE type, @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        constructor(context, type);
    }

    public Lighting(StoneImage.STONE_TYPE type, @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor(context, type);
    }

    @TargetApi(21)
    public Lighting(StoneImage.STONE_TYPE type, @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        constructor(context, type);
    }

    private void constructor(Context context, StoneImage.STONE_TYPE type) {
        LayoutInflater.from(context).inflate(R.layout.layout_lighting, this);
        // Common
        mWidth = (int)(ui.getDisplayWidth(context) * Constant.STONE_LEFT_TOP.width);

        // Lighting
        mLighting = (ImageView) findViewById(R.id.iv_lighting);
        mLighting.setX(0);
        mLighting.setY(0);
        // Width is the display width scaled by Constant.STONE_LEFT_TOP.width and truncated to
        // whole pixels; the height starts at 0, so nothing of the image shows until setRatio grows
        // it.
        ViewGroup.LayoutParams param = new LayoutParams((int)mWidth, 0);
        mLighting.setLayoutParams(param);
        mLighting.setVisibility(VISIBLE);

        // Update Image
        int resid = R.drawable.b1;
        // Every STONE_TYPE value has a case, so the b1 default only ever stands for DROPLET.
        switch (type) {
            case DROPLET:
                resid = R.drawable.b1;
                break;
            case FIRE:
                resid = R.drawable.b2;
                break;
            case SQUARE:
                resid = R.drawable.b3;
                break;
            case HEART:
                resid = R.drawable.b4;
                break;
            case MOON:
                resid = R.drawable.b6;
                break;
            case SKULL:
                resid = R.drawable.b5;
                break;
        }
        glide.loadBackground(context, resid, mLighting);

        // Get Screen size
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Recorded once, after the first layout; the listener removes itself, so later
                // layouts keep this value.
                mHeight = getHeight();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.d(LOG_TAG, String.format("mHeight = %f", mHeight));
            }
        });
    }

    public void setRatio(float value) {
        // Height is frame height times ratio: 800 px and 0.25 give 200 px. Before the first layout
        // mHeight is 0, so any ratio yields 0.
        ViewGroup.LayoutParams param = new LayoutParams((int)mWidth, (int)(mHeight * value));
        mLighting.setLayoutParams(param);
        mLighting.bringToFront();
    }

}
