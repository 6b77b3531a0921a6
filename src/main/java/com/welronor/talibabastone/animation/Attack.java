/*
 * Plays a staged strike animation on an existing target view: it grows, grows further while moving
 * down, jumps down again, reveals a shock image with a sound, then shrinks back to its starting
 * box. Each stage is a ValueAnimator whose end listener starts the next, so the order is fixed:
 * the constructor starts stage 2, and stages 3, 4 and 5 follow, with finish called when stage 5
 * ends. Update listeners compute a box from mRectInit and pass it to scale or move, which apply it
 * on the UI thread through AttackEvent. The shock view is attached invisible up front and removed
 * when stage 5 starts.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.R;
import com.welronor.utility.glide;
import com.welronor.utility.point;
import com.welronor.utility.rectangle;
import com.welronor.utility.system;
import com.welronor.utility.ui;

public class Attack {
    private static final String LOG_TAG = "Attack";
    private static final int DURATION = 500;
    private AttackEvent mCallback = null;
    private View mTarget = null;
    /**
     * The target's box captured once at construction; every scaling stage derives from it, so
     * per-frame changes never compound.
     */
    private rectangle mRectInit = null;
    private float mMoveDistance = 0.0f;
    private ImageView mShock = null;
    /**
     * Position taken when stage 3 ends; stage 4 offsets from it.
     */
    private point mMoveStart = null;

    public Attack(@NonNull Context context, @NonNull AttackEvent callback, @NonNull View target){
        mCallback = callback;
        mTarget = target;
        mRectInit = new rectangle(target.getX(), target.getY(), target.getX() + target.getWidth(), target.getY() + target.getHeight());
        // Half the pixel gap between the monster region's bottom and the shock's top, e.g. display
        // height 1000 with fractions 0.7 and 0.5 gives 100; stages 3 and 4 each move by this
        // amount.
        mMoveDistance = ui.getDisplayHeight(context) * (Constant.SHOCK.top - Constant.MONSTER_REGION.bottom) / 2.0f;
        createShock(context);

        // Stage 2 grows the target from 1.0 to 1.25 times its size over 250 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.25f);
        animator.addUpdateListener(mAnimatorUpdateListenerStage2);
        animator.addListener(mAnimatorListenerStage2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(DURATION / 2);
        animator.start();
    }

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListenerStage2 = new ValueAnimator.AnimatorUpdateListener(){
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            float ratio = (float)animation.getAnimatedValue();
            float w = mRectInit.width * ratio;
            float h = mRectInit.height * ratio;
            // Shifting left and top by half the growth keeps the box centred, e.g. width 200 at
            // ratio 1.25 becomes 250 and left moves back by 25.
            float x = mRectInit.left - mRectInit.width * (ratio - 1.0f) / 2.0f;
            float y = mRectInit.top - mRectInit.height * (ratio - 1.0f) / 2.0f;
            rectangle targetLocation = new rectangle(x, y, x + w, y + h);
            scale(targetLocation);
        }
    };

    private Animator.AnimatorListener mAnimatorListenerStage2 = new Animator.AnimatorListener(){
        @Override
        public void onAnimationStart(Animator animation) {}
        @Override
        public void onAnimationCancel(Animator animation) {}
        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            // Stage 3 keeps growing, from 1.25 to 1.5, over another 250 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(1.25f, 1.5f);
            animator.addUpdateListener(mAnimatorUpdateListenerStage3);
            animator.addListener(mAnimatorListenerStage3);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(DURATION / 2);
            animator.start();
        }
    };

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListenerStage3 = new ValueAnimator.AnimatorUpdateListener(){
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            float ratio = (float)animation.getAnimatedValue();
            // Maps ratio 1.25..1.5 onto 0..1 so the downward offset grows from 0 to mMoveDistance,
            // e.g. ratio 1.375 gives half the distance.
            float r = (ratio - 1.25f) / (0.25f);
            float h = mMoveDistance * r;
            float w = mRectInit.width * ratio;
            float hh = mRectInit.height * ratio;
            float x = mRectInit.left - mRectInit.width * (ratio - 1.0f) / 2.0f;
            float y = mRectInit.top + h - mRectInit.height * (ratio - 1.0f) / 2.0f;
            rectangle targetLocation = new rectangle(x, y, x + w, y + hh);
            scale(targetLocation);
        }
    };

    private Animator.AnimatorListener mAnimatorListenerStage3 = new Animator.AnimatorListener(){
        @Override
        public void onAnimationStart(Animator animation) {}
        @Override
        public void onAnimationCancel(Animator animation) {}
        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            // The view's current position becomes the base for stage 4.
            mMoveStart = new point(mTarget.getX(), mTarget.getY());
            // A 100 ms pause inside this end callback before the jump starts.
            system.sleep(100);
            // Stage 4 keeps the size and moves the target down one more mMoveDistance over 125 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.addUpdateListener(mAnimatorUpdateListenerStage4);
            animator.addListener(mAnimatorListenerStage4);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(DURATION / 4);
            animator.start();
        }
    };

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListenerStage4 = new ValueAnimator.AnimatorUpdateListener(){
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            float ratio = (float)animation.getAnimatedValue();
            float y = mMoveDistance * ratio;
            move(new point(mMoveStart.x, mMoveStart.y + y));
        }
    };

    private Animator.AnimatorListener mAnimatorListenerStage4 = new Animator.AnimatorListener(){
        @Override
        public void onAnimationStart(Animator animation) {}
        @Override
        public void onAnimationCancel(Animator animation) {}
        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            // The shock is revealed on the UI thread and brought in front of the target, with the
            // impact sound and no completion listener.
            mCallback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShock.setVisibility(View.VISIBLE);
                    mShock.bringToFront();
                    mCallback.playAudio(R.raw.n4, null);
                }
            });
            // Holds the pose for DURATION ms before shrinking back.
            system.sleep(DURATION);
            // Stage 5 shrinks from 1.5 to 1.0 over 500 ms while moving back up.
            ValueAnimator animator = ValueAnimator.ofFloat(1.5f, 1.0f);
            animator.addUpdateListener(mAnimatorUpdateListenerStage5);
            animator.addListener(mAnimatorListenerStage5);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(DURATION);
            animator.start();
        }
    };

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListenerStage5 = new ValueAnimator.AnimatorUpdateListener(){
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            float ratio = (float)animation.getAnimatedValue();
            float w = mRectInit.width * ratio;
            float h = mRectInit.height * ratio;
            float yy = mMoveDistance * 4.0f;
            float x = mRectInit.left - mRectInit.width * (ratio - 1.0f) / 2.0f;
            // At ratio 1.5, yy*(0.5) equals twice mMoveDistance, where stages 3 and 4 left the view;
            // at ratio 1.0 the top returns to mRectInit.top.
            float y = mRectInit.top + yy * (ratio - 1.0f) - mRectInit.height * (ratio - 1.0f) / 2.0f;
            rectangle targetLocation = new rectangle(x, y, x + w, y + h);
            scale(targetLocation);
        }
    };

    private Animator.AnimatorListener mAnimatorListenerStage5 = new Animator.AnimatorListener(){
        @Override
        public void onAnimationStart(Animator animation) {
            // The shock image leaves as soon as the shrink begins.
            mCallback.removeView(mShock);
        }
        @Override
        public void onAnimationCancel(Animator animation) {}
        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            // Completion is reported only once the target is back at its original box.
            mCallback.finish();
        }
    };

    /**
     * Replaces the layout params with new FrameLayout.LayoutParams, so the target must sit in a
     * FrameLayout; bringToFront keeps it above the other views on every frame.
     */
    private void scale(final rectangle target){
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            mTarget.setX(target.left);
            mTarget.setY(target.top);
            mTarget.setLayoutParams(new FrameLayout.LayoutParams((int)target.width, (int)target.height));
            mTarget.bringToFront();
            }
        });
    }

    /**
     * Changes position only; the size set by earlier scale calls stays.
     */
    private void move(final point target){
        mCallback.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                mTarget.setX(target.x);
                mTarget.setY(target.y);
            }
        });
    }

    /**
     * Builds the shock view from the Constant.SHOCK box scaled to the display, stretched to fill
     * it with FIT_XY; it starts invisible so stage 4 only needs to reveal it.
     */
    private void createShock(Context context){
        float height = ui.getDisplayHeight(context);
        float width = ui.getDisplayWidth(context);
        rectangle rect = rectangle.multiply(Constant.SHOCK, new rectangle(width, height, width, height));
        Log.d(LOG_TAG, rect.toString());
        mShock = new ImageView(context);
        mShock.setScaleType(ImageView.ScaleType.FIT_XY);
        mShock.setVisibility(View.INVISIBLE);
        mCallback.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                mShock.setX(rect.left);
                mShock.setY(rect.top);
                mShock.setLayoutParams(new FrameLayout.LayoutParams((int)rect.width, (int)rect.height));
                mCallback.addView(mShock);
                glide.loadBackground(context, R.drawable.t4, mShock);
            }
        });
    }
}
