/*
 * Grows a view's horizontal scale from 0 to 1 over half a second and then calls the required
 * callback. Unlike FlipOff, the scale is set directly inside the animator callbacks, and the end
 * handler forces exactly 1 before notifying.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FlipOn {
    public interface OnEvent {
        void finished();
    }

    private final static int DURATION = 500;

    private View    mTarget = null;
    private OnEvent mCallback = null;

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mTarget.setScaleX((float)animation.getAnimatedValue());
        }
    };

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Forces the collapsed state at the start, whatever the view's scale was before.
            mTarget.setScaleX(0.0f);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Set exactly so the final width does not depend on the last frame's value.
            mTarget.setScaleX(1.0f);

            // There is no null check here, so a callback is required, matching the @NonNull
            // constructor parameter.
            mCallback.finished();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public FlipOn(@NonNull View target, @NonNull OnEvent callback) {
        mTarget = target;
        mCallback = callback;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(mAnimatorUpdateListener);
        animator.addListener(mAnimatorListener);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(DURATION);
        animator.start();
    }
}
