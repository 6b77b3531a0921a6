/*
 * Drives a shared progress value from 0 to 1 over a duration given by the caller. Each frame
 * pushes that value to every view.Lighting in a list, and finish() is called at the end. The list
 * is kept by reference, so changes the caller makes to it affect later frames.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class Lighting {
    public interface OnEvent {
        void finish();
    }

    private OnEvent mCallback = null;

    /**
     * Fully qualified because this animation class has the same simple name as the view class.
     */
    private ArrayList<com.welronor.talibabastone.view.Lighting> mList = null;

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float ratio = (float)valueAnimator.getAnimatedValue();
            // Every item gets the same ratio in the same frame, so they all move in step. An empty
            // list still runs the timer and still calls finish().
            for (com.welronor.talibabastone.view.Lighting lighting : mList) {
                lighting.setRatio(ratio);
            }
        }
    };

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mCallback.finish();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public Lighting(@NonNull OnEvent callback, ArrayList<com.welronor.talibabastone.view.Lighting> list, int duration) {
        mCallback = callback;
        mList = list;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(mAnimatorUpdateListener);
        animator.addListener(mAnimatorListener);
        animator.setInterpolator(new LinearInterpolator());
        // Duration is in milliseconds, as ValueAnimator takes it.
        animator.setDuration(duration);
        animator.start();
    }
}
