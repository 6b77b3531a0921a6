/*
 * Slides an image up over one second, from one view height below the top to y = 0, and then calls
 * an optional callback; this is the reverse of GopherHide. Frame updates and the end step are
 * posted to the view's queue, so the final 0 is set after any frame updates already queued.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class GopherShow {
    public interface OnEvent {
        void finished();
    }

    private final static int DURATION = 1000;

    private ImageView   mTarget = null; // 地鼠
    private OnEvent     mCallback = null;

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator valueAnimator) {
            // Progress runs from 1 to 0, so a 200 pixel tall view goes from y = 200 at the start
            // to y = 100 halfway.
            mTarget.post(new Runnable() {
                @Override
                public void run() {
                    mTarget.setY(mTarget.getHeight() * (float) valueAnimator.getAnimatedValue());
                }
            });
        }
    };

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Set directly at the start so the view begins hidden before any posted update runs.
            mTarget.setY(mTarget.getHeight());
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Posted like the updates, so the final position cannot be overwritten by an update
            // still in the queue.
            mTarget.post(new Runnable() {
                @Override
                public void run() {
                    mTarget.setY(0.0f);

                    // 動畫結束通知
                    if (mCallback != null) {
                        mCallback.finished();
                    }
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public GopherShow(OnEvent callback, @NonNull ImageView target) {
        mCallback = callback;
        mTarget = target;

        ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.0f);
        va.addUpdateListener(mAnimatorUpdateListener);
        va.addListener(mAnimatorListener);
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(DURATION);
        va.start();
    }
}
