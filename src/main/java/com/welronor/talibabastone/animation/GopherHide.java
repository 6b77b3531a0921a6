/*
 * Slides an image down by one view height over one second and then calls an optional callback. The
 * position is absolute: it runs from y = 0 to y = height, so the view is expected to rest at the
 * top of its parent.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class GopherHide {
    public interface OnEvent {
        void finished();
    }

    private final static int DURATION = 1000;

    private ImageView   mTarget = null;
    private OnEvent     mCallback = null;

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // With a 200 pixel tall view, progress 0.5 puts it at y = 100.
            mTarget.setY(mTarget.getHeight() * (float) animation.getAnimatedValue());
        }
    };

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            mTarget.setY(0.0f);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Set exactly at the end so the final position does not depend on the last frame's
            // value.
            mTarget.setY(mTarget.getHeight());

            // The callback may be null, in which case the slide ends silently.
            if (mCallback != null) {
                mCallback.finished();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public GopherHide(OnEvent callback, @NonNull ImageView target) {
        mCallback = callback;
        mTarget = target;

        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(mAnimatorUpdateListener);
        va.addListener(mAnimatorListener);
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(DURATION);
        va.start();
    }
}
