/*
 * Shakes a view sideways once. The constructor records the view's starting rectangle and the
 * display width, then runs a 250 ms linear animation through 0, -0.05, 0.05 and 0. Each frame sets
 * x to the starting left plus that fraction of the display width, so the view swings left, then
 * right, and ends where it began.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

public class Shake {
    private static final int DURATION = 250;

    private View mTarget = null;
    private rectangle mRectInit = null;
    private int mDisplayWidth = 0;

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final float rate = (float) animation.getAnimatedValue();

            // Example: on a display 1080 pixels wide, a rate of -0.05 puts the view 54 pixels left
            // of its start.
            mTarget.setX(mRectInit.left + mDisplayWidth * rate);
        }
    };

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    public Shake(Context context, View v) {
        mTarget = v;
        mRectInit = new rectangle(mTarget.getX(), mTarget.getY(), mTarget.getX() + mTarget.getWidth(), mTarget.getY() + mTarget.getHeight());
        mDisplayWidth = ui.getDisplayWidth(context);

        // The swing is scaled by the display width rather than the view's width, so every view
        // shakes by the same distance on a given screen.
        ValueAnimator va = ValueAnimator.ofFloat(0f, -0.05f, 0.05f, 0f);
        va.addUpdateListener(mAnimatorUpdateListener);
        va.addListener(mAnimatorListener);
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(DURATION);
        va.start();
    }
}
