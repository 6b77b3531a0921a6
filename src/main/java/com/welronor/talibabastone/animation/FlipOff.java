/*
 * Shrinks a view's horizontal scale from 1 to 0 over half a second and then notifies an optional
 * callback. Scale changes from frame updates and from the end step are posted to the view's
 * message queue rather than applied inside the animator callbacks.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FlipOff {
    public interface OnEvent {
        void finished();
    }

    private final static int DURATION = 500;

    private View    mTarget = null;
    private OnEvent mCallback = null;

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator valueAnimator) {
            // The value is read when the posted runnable runs, not when it was posted, so a late
            // post shows the newest value.
            mTarget.post(new Runnable() {
                @Override
                public void run() {
                    mTarget.setScaleX((float)valueAnimator.getAnimatedValue());
                }
            });
        }
    };

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            // Set directly so the view starts at full width even before the first posted update
            // runs.
            mTarget.setScaleX(1.0f);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Posted like the updates, so the final 0 is applied after any updates already queued
            // and cannot be overwritten by them.
            mTarget.post(new Runnable() {
                @Override
                public void run() {
                    mTarget.setScaleX(0.0f);

                    // The callback may be null, in which case the flip ends silently.
                    if (mCallback != null) {
                        mCallback.finished();
                    }
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public FlipOff(@NonNull View target, OnEvent callback) {
        mTarget = target;
        mCallback = callback;

        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener(mAnimatorUpdateListener);
        animator.addListener(mAnimatorListener);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(DURATION);
        animator.start();
    }
}
