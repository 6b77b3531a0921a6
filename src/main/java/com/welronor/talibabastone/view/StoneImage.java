/*
 * Renders one stone of a given STONE_TYPE, with a touch highlight and a rotating match circle
 * layered on it. The type fixes the background drawable at construction, and setTouch shows or
 * hides the highlight. rotateStart records a start time and match shape, loads that shape's circle
 * image and shows it. Repeated rotate calls turn the circle by elapsed time, and rotateStop hides
 * it.
 */
package com.welronor.talibabastone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welronor.talibabastone.R;
import com.welronor.utility.glide;
import com.welronor.utility.system;

public class StoneImage extends RelativeLayout {
    // Enum
    public enum STONE_TYPE {
        DROPLET,
        FIRE,
        SQUARE,
        HEART,
        SKULL,
        MOON,
    }

    public enum MATCH_SHAPE {
        NONE,
        L,
        CROSS,
        T,
        H,
    }

    // Constant
    private static final int    ROTATE_SPEED = 10;

    // Variable
    private Context         mContext = null;
    private ImageView       mIvStone = null;
    private View            mIvTouch = null;
    private ImageView       mIvCircle = null;

    /**
     * Mirrors the touch highlight's visibility; nothing here reads it back.
     */
    private boolean         mTouch = false;
    private STONE_TYPE      mType = STONE_TYPE.DROPLET;
    /**
     * Start time in milliseconds for rotate(); rotateStart resets it.
     */
    private long            mRotate = system.timeMilisecond();
    /**
     * Shape of the last match; getShape reports it and drawCircle chooses the circle image from
     * it.
     */
    private MATCH_SHAPE     mMatch = MATCH_SHAPE.NONE;

    public STONE_TYPE getType() {
        return mType;
    }

    public void setTouch(boolean value) {
        mTouch = value;
        mIvTouch.setVisibility(mTouch?VISIBLE:INVISIBLE);
    }

    public void rotateStart(MATCH_SHAPE match) {
        // Resetting the start time makes the circle begin at 0 degrees, matching setRotation(0)
        // below.
        mRotate = system.timeMilisecond();
        mMatch = match;
        drawCircle();
        mIvCircle.setVisibility(VISIBLE);
        mIvCircle.setRotation(0);
    }

    public void rotateStop() {
        // GONE hides the circle and takes it out of layout; only rotateStart shows it again.
        mIvCircle.setVisibility(GONE);
    }

    public void rotate() {
        // ROTATE_SPEED is milliseconds per degree, so 100 degrees per second. The angle depends on
        // elapsed time, not on call count: 1500 ms gives 150 degrees and 4000 ms gives 400 % 360 =
        // 40.
        float rotate = (float)(system.timeMilisecond() - mRotate) / ROTATE_SPEED % 360;
        mIvCircle.setRotation(rotate);
    }

    private void drawCircle() {
        // NONE has no case, so the circle keeps whatever image it last held.
        switch (mMatch) {
            case L:
                glide.loadBackground(mContext, R.drawable.t16, mIvCircle);
                break;

            case T:
                glide.loadBackground(mContext, R.drawable.t10, mIvCircle);
                break;

            case H:
                glide.loadBackground(mContext, R.drawable.t13, mIvCircle);
                break;

            case CROSS:
                glide.loadBackground(mContext, R.drawable.t12, mIvCircle);
                break;
        }
    }


    @TargetApi(21)
    public StoneImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, STONE_TYPE type) {
        super(context, attrs, defStyleAttr, defStyleRes);
        constructor(context, type);
    }

    public StoneImage(Context context, AttributeSet attrs, int defStyleAttr, STONE_TYPE type) {
        super(context, attrs, defStyleAttr);
        constructor(context, type);
    }

    public StoneImage(Context context, AttributeSet attrs, STONE_TYPE type) {
        super(context, attrs);
        constructor(context, type);
    }

    public StoneImage(Context context, STONE_TYPE type) {
        super(context);
        constructor(context, type);
    }

    private void constructor(Context context, StoneImage.STONE_TYPE type) {
        LayoutInflater.from(context).inflate(R.layout.layout_stone_image, this);
        mIvStone = (ImageView) findViewById(R.id.iv_background);
        mIvTouch = findViewById(R.id.iv_touch);
        mIvTouch.setVisibility(INVISIBLE);
        mIvCircle = (ImageView) findViewById(R.id.iv_circle);
        mIvCircle.setVisibility(GONE);

        // mContext and mType must be set before drawBackground, which reads both.
        mContext = context;
        mType = type;
        drawBackground();
    }

    private void drawBackground() {
        // Each of the six types maps to its own drawable, a01 to a06.
        switch (mType) {
            case DROPLET:
                glide.loadBackground(mContext, R.drawable.a01, mIvStone);
                break;
            case FIRE:
                glide.loadBackground(mContext, R.drawable.a02, mIvStone);
                break;
            case SQUARE:
                glide.loadBackground(mContext, R.drawable.a03, mIvStone);
                break;
            case HEART:
                glide.loadBackground(mContext, R.drawable.a04, mIvStone);
                break;
            case SKULL:
                glide.loadBackground(mContext, R.drawable.a05, mIvStone);
                break;
            case MOON:
                glide.loadBackground(mContext, R.drawable.a06, mIvStone);
                break;
        }
    }

    public MATCH_SHAPE getShape() {
        return mMatch;
    }
}
