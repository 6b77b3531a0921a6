/*
 * Plays one monster attack sequence on an existing Monster view. It grows the monster to 1.5 times
 * its size while shifting it by mMoveDistance, calls nextPhase twice, shows a shock image with a
 * sound, then shrinks the monster back and reports finish. Each stage starts the next from an
 * animator listener, an audio completion callback or a delayed post through AttackEvent, and view
 * work is sent to the UI thread. The mRunning flag is shared by the runnables and resume():
 * resume() uses it to skip ahead to the shrink stage, and the pending growth-side steps then
 * return early.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.R;
import com.welronor.talibabastone.view.Monster;
import com.welronor.utility.glide;
import com.welronor.utility.point;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

import java.util.Locale;

public class AttackFight {
    private static final String LOG_TAG = "AttackFight";
    /**
     * Length in milliseconds of both the grow animator and the shrink animator.
     */
    private static final int DURATION_MOVE = 200;
    /**
     * Delay in milliseconds, passed to runOnBgThread, before the second nextPhase and before the
     * shrink stage.
     */
    private static final int DURATION_WAIT = 50;

    private AttackEvent mCallback = null;

    private Monster mTarget = null;
    /**
     * Monster bounds are captured once at construction. Both stages scale from this rectangle, so
     * the shrink stage ends at exactly the starting position and size however far stage 1 got.
     */
    private rectangle mRectInit = null;
    /**
     * Vertical offset scaled by (ratio - 1), so at ratio 1.5 the monster's centre has moved by
     * half of this value.
     */
    private float mMoveDistance = 0.0f;
    /**
     * Effect image that createShock creates hidden; mRunnableEffect shows it and mRunnablePhase1
     * removes it.
     */
    private ImageView mShock = null;
    private Context mContext = null;
    /**
     * Chooses both the effect drawable in createShock and the sound in mRunnableEffect.
     */
    private boolean mFire = false;
    private boolean mRunning = false;

    public AttackFight(@NonNull Context context, @NonNull final AttackEvent callback, @NonNull final Monster target, boolean fire) {
        mCallback = callback;

        mTarget = target;

        // Taken before any animation changes the view, as left, top, right and bottom from the
        // current position and size.
        mRectInit = new rectangle(target.getX(), target.getY(),
                target.getX() + target.getWidth(), target.getY() + target.getHeight());

        // Difference between the centre y of Constant.SHOCK and that of Constant.MONSTER_REGION,
        // scaled by the display height.
        mMoveDistance = ui.getDisplayHeight(context)
                * (Constant.SHOCK.center().y - Constant.MONSTER_REGION.center().y);

        mContext = context;

        mFire = fire;

        // Set before any animation starts so that resume() during the sequence restarts from the
        // shrink stage; cleared when stage 2 starts, which ends the rest of the sequence.
        mRunning = true;

        // The shock view is added hidden now, so it is already in the layout with its image
        // loading when the effect stage shows it.
        createShock(context);

        // 開始第一階段動畫
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.5f);
        animator.addUpdateListener(mAnimatorUpdateListenerStage1);
        animator.addListener(mAnimatorListenerStage1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(DURATION_MOVE);
        animator.start();
    }

    // 怪物1.5倍階段 - 播放動畫
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListenerStage1 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float ratio = (float)animation.getAnimatedValue();
            point beginPoint = mRectInit.center();

            // 向下移動效果
            beginPoint.y += (ratio - 1.0f) * mMoveDistance;

            // With a 100 by 100 initial rectangle centred at (200, 300) and mMoveDistance 400,
            // ratio 1.5 gives centre y 500, a 150 by 150 rectangle and a top-left corner of (125,
            // 425).
            float targetWidth = mRectInit.width * ratio;
            float targetHeight = mRectInit.height * ratio;

            // 縮放效果
            scale(new rectangle(beginPoint.x - targetWidth / 2.0f, beginPoint.y - targetHeight / 2.0f,
                    beginPoint.x + targetWidth / 2.0f, beginPoint.y + targetHeight / 2.0f));
        }
    };

    // 怪物1.5倍階段 - 播放動畫結束，切換怪物圖片至下一張
    private Animator.AnimatorListener mAnimatorListenerStage1 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // 切換怪物動作
            mCallback.runOnUiThread(mRunnablePhase2);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    // 下一張怪物編號
    private Runnable mRunnablePhase2 = new Runnable() {
        @Override
        public void run() {
            // Stops here when resume() has already run the shrink stage.
            if (!mRunning) return;
            mTarget.nextPhase(mContext);

            // 0.05秒後播放音效
            mCallback.runOnBgThread(mRunnablePhase3, DURATION_WAIT);
        }
    };

    // 播放音效
    private Runnable mRunnablePhase3 = new Runnable() {
        @Override
        public void run() {
            // Posted back to the UI thread because the delay runs on the background thread, and
            // this step touches the monster view and starts audio.
            mCallback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mRunning) return;
                    // Second nextPhase call; together with mRunnablePhase2 the monster advances
                    // two phases before the sound, and mRunnablePhase1 resets them with initPhase.
                    mTarget.nextPhase(mContext);

                    // The effect waits for this sound to complete, so the sound's length sets the
                    // pause before the shock appears.
                    mCallback.playAudio(R.raw.n002, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mCallback.runOnUiThread(mRunnableEffect);
                        }
                    });
                }
            });
        }
    };

    // 特效+音效
    private Runnable mRunnableEffect = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            // Places the effect one tenth of the monster's width to the right and one fifth of its
            // height above it, sized to the monster, replacing the placement from createShock. For
            // example, a 150 by 150 monster at (125, 425) gets the effect at (140, 395), with
            // integer division truncating the offsets.
            mShock.setX(mTarget.getX() + mTarget.getWidth() / 10);
            mShock.setY(mTarget.getY() - mTarget.getHeight() / 5);
            mShock.setLayoutParams(new FrameLayout.LayoutParams(mTarget.getWidth(), mTarget.getHeight()));
            mShock.setVisibility(View.VISIBLE);
            // Keeps the effect above the monster, which scale() also brings to the front on every
            // frame.
            mShock.bringToFront();

            Log.d(LOG_TAG, String.format(Locale.getDefault(), "%.3f,%.3f - %d,%d", mShock.getX(), mShock.getY(),
                    mShock.getWidth(), mShock.getHeight()));

            // 播放特效音效
            mCallback.playAudio(mFire ? R.raw.n30 : R.raw.n001, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // 0.05秒後恢復動畫
                    mCallback.runOnBgThread(mRunnablePhase1, DURATION_WAIT);
                }
            });
        }
    };

    // 怪物恢復初始狀態並變為原本大小
    private Runnable mRunnablePhase1 = new Runnable() {
        @Override
        public void run() {
            mCallback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This check, together with clearing the flag, makes the shrink stage run once
                    // even when both resume() and the normal chain reach it; growth-side steps
                    // still pending then stop at their own checks.
                    if (!mRunning) return;
                    mRunning = false;

                    // 移除效果
                    mCallback.removeView(mShock);

                    // 怪物恢復初始狀態
                    mTarget.initPhase(mContext);

                    // 開始第二階段動畫
                    ValueAnimator animator = ValueAnimator.ofFloat(1.5f, 1.0f);
                    animator.addUpdateListener(mAnimatorUpdateListenerStage2);
                    animator.addListener(mAnimatorListenerStage2);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setDuration(DURATION_MOVE);
                    animator.start();
                }
            });
        }
    };

    // 怪物還原 - 播放動畫
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListenerStage2 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float ratio = (float)animation.getAnimatedValue();
            point beginPoint = mRectInit.center();

            // 向下移動效果
            beginPoint.y += (ratio - 1.0f) * mMoveDistance;

            float targetWidth = mRectInit.width * ratio;
            float targetHeight = mRectInit.height * ratio;

            // 縮放效果
            scale(new rectangle(beginPoint.x - targetWidth / 2.0f, beginPoint.y - targetHeight / 2.0f,
                    beginPoint.x + targetWidth / 2.0f, beginPoint.y + targetHeight / 2.0f));
        }
    };

    // 怪物還原結束
    private Animator.AnimatorListener mAnimatorListenerStage2 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mCallback.finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Applies a rectangle to the monster on the UI thread. It sets the top-left corner with setX
     * and setY, sets the size through new FrameLayout layout parameters truncated to whole pixels,
     * then raises the monster above sibling views.
     */
    private void scale(final rectangle rect) {
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTarget.setX(rect.left);
                mTarget.setY(rect.top);
                mTarget.setLayoutParams(new FrameLayout.LayoutParams((int)rect.width, (int)rect.height));
                mTarget.bringToFront();
            }
        });
    }

    /**
     * Builds the hidden effect view from Constant.EFFECT combined with the display size through
     * rectangle.multiply. The view is created on the calling thread but placed, added and given
     * its image on the UI thread.
     */
    private void createShock(final Context context) {
        final float height = ui.getDisplayHeight(context);
        final float width = ui.getDisplayWidth(context);

        final rectangle rect = rectangle.multiply(Constant.EFFECT, new rectangle(width, height, width, height));

        Log.d(LOG_TAG, rect.toString());

        mShock = new ImageView(context);
        mShock.setScaleType(ImageView.ScaleType.FIT_XY);
        mShock.setVisibility(View.INVISIBLE);

        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offsets by half the size, so rect.left and rect.top mark the centre of the
                // effect rather than its corner.
                mShock.setX(rect.left - rect.width / 2.0f);
                mShock.setY(rect.top - rect.height / 2.0f);
                mShock.setLayoutParams(new FrameLayout.LayoutParams((int)rect.width, (int)rect.height));

                mCallback.addView(mShock);

                // The image depends on mFire; the view stays invisible until mRunnableEffect shows
                // it.
                glide.loadBackground(context, mFire ? R.drawable.a1_5 : R.drawable.a1_4, mShock);
            }
        });
    }

    /**
     * Jumps straight to removing the effect and shrinking back; ignored once shrinking has
     * started.
     */
    public void resume() {
        // Nothing is posted once the shrink stage has started; mRunnablePhase1 repeats this check
        // on the UI thread, where the flag is actually cleared.
        if (!mRunning) {
            return;
        }

        mCallback.runOnUiThread(mRunnablePhase1);
    }
}
