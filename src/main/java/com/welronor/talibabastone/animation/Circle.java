/*
 * Shows a rotating image over the area between Constant.STONE_LEFT_TOP and
 * Constant.STONE_RIGHT_BOTTOM. The constructor plays the sound, then builds the image view and
 * adds it through OnEvent. Rotation starts only after the view's first global layout and turns it
 * one full revolution in one second. At the end the view is removed and finish() is called.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.R;
import com.welronor.utility.glide;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

public class Circle implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public interface OnEvent {
        void    playAudio();
        Context getContext();
        void    addView(ImageView imageView);
        void    removeView(ImageView imageView);
        void    finish();
    }

    // 動畫時間
    private final static  int DURATION = 1000;

    private Circle.OnEvent  mCallback = null;        // 事件通知
    private ImageView       mCircle   = null;        // 魔法陣

    // 魔法陣載入完成，才開始魔法陣旋轉動畫
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayout = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed first so that later layout passes do not start further rotations.
            mCircle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // 開始動畫
            startAnimation();
        }
    };

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view is removed before finish(), so the caller gets control with the image already
        // gone.
        mCallback.removeView(mCircle);

        mCallback.finish();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Maps the 0 to 1 progress to degrees: 0.25 gives 90 and the end gives 360, a full turn.
        float value = (float)animator.getAnimatedValue() * 360.0f;

        mCircle.setRotation(value);
    }

    public Circle(Circle.OnEvent callback) {
        mCallback = callback;

        // The sound starts before the view exists, so it runs alongside loading and rotating.
        mCallback.playAudio();

        createCircle();
    }

    private void createCircle() {
        // Screen size used to turn the constant rectangle into view coordinates through
        // rectangle.multiply. Left and top come from STONE_LEFT_TOP, and right and bottom from
        // STONE_RIGHT_BOTTOM.
        int width = ui.getDisplayWidth(mCallback.getContext());
        int height = ui.getDisplayHeight(mCallback.getContext());

        // 魔法陣圖片大小位置計算
        rectangle rect = rectangle.multiply(new rectangle(Constant.STONE_LEFT_TOP.left, Constant.STONE_LEFT_TOP.top,
                Constant.STONE_RIGHT_BOTTOM.right, Constant.STONE_RIGHT_BOTTOM.bottom), new rectangle(width, height, width, height));

        mCircle = new ImageView(mCallback.getContext());

        mCircle.setX(rect.left);
        mCircle.setY(rect.top);
        mCircle.setLayoutParams(new FrameLayout.LayoutParams((int)rect.width, (int)rect.height));

        mCircle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Registered before the view is added, so the first layout after addView starts the
        // rotation.
        mCircle.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayout);

        mCallback.addView(mCircle);

        glide.loadBackground(mCallback.getContext(), R.drawable.t13, mCircle);

    }

    private void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(DURATION);
        animator.start();
    }
}
