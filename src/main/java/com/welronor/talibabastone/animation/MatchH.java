/*
 * Animates an H-shaped match in two linear stages that collapse seven stone images into the one at
 * index 3. Stage one pulls entries 0 and 2 into 1, and 4 and 6 into 5, then deletes those four
 * stones. Its end listener starts stage two, which pulls the remaining outer pair into the middle
 * entry and deletes that pair. The inherited position, image and cell lists are trimmed at the
 * same indices in each stage, so they must begin with at least seven aligned entries.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.view.StoneImage;

import java.util.ArrayList;

public class MatchH extends MatchBase {
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListenerStage1 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final float rate = (float) animation.getAnimatedValue();

            // Entries 1 and 5 are the targets and stay put, while entry 3 is not touched in this
            // stage.
            move(mListImage.get(0), mInitPos.get(0), mInitPos.get(1), rate);
            move(mListImage.get(2), mInitPos.get(2), mInitPos.get(1), rate);
            move(mListImage.get(4), mInitPos.get(4), mInitPos.get(5), rate);
            move(mListImage.get(6), mInitPos.get(6), mInitPos.get(5), rate);
        }
    };

    private Animator.AnimatorListener mAnimatorListenerStage1 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Indices are removed from high to low so earlier removals do not shift the ones still
            // to come.
            mInitPos.remove(6);
            mInitPos.remove(4);
            mInitPos.remove(2);
            mInitPos.remove(0);
            mInitPos.trimToSize();

            mListImage.remove(6);
            mListImage.remove(4);
            mListImage.remove(2);
            mListImage.remove(0);
            mListImage.trimToSize();

            mCallback.removeView(mList.remove(6).getIdx());
            mCallback.removeView(mList.remove(4).getIdx());
            mCallback.removeView(mList.remove(2).getIdx());
            mCallback.removeView(mList.remove(0).getIdx());
            mList.trimToSize();

            // With seven entries the survivors are the old 1, 3 and 5, now at indices 0, 1 and 2,
            // which is the layout the stage-two listeners read.
            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
            va.addUpdateListener(mAnimatorUpdateListenerStage2);
            va.addListener(mAnimatorListenerStage2);
            va.setInterpolator(new LinearInterpolator());
            va.setDuration(DURATION);
            va.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListenerStage2 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final float rate = (float) animation.getAnimatedValue();

            // The old entries 1 and 5 slide into the old entry 3, which now sits at index 1.
            move(mListImage.get(0), mInitPos.get(0), mInitPos.get(1), rate);
            move(mListImage.get(2), mInitPos.get(2), mInitPos.get(1), rate);
        }
    };

    private Animator.AnimatorListener mAnimatorListenerStage2 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mInitPos.remove(2);
            mInitPos.remove(0);
            mInitPos.trimToSize();

            mListImage.remove(2);
            mListImage.remove(0);
            mListImage.trimToSize();

            // Each removed cell's idx lets the callback drop its view.
            mCallback.removeView(mList.remove(2).getIdx());
            mCallback.removeView(mList.remove(0).getIdx());
            mListImage.trimToSize();

            // Only the old entry 3 is left at index 0, so it is reported with the H shape.
            mCallback.finished(mList.get(0).getIdx(), StoneImage.MATCH_SHAPE.H);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    public MatchH(MatchBase.OnEvent callback, ArrayList<CellData> list) {
        super(callback, list);
    }

    /**
     * Stage two is started only from stage one's end listener, so one call runs both stages.
     */
    public void start() {
        mCallback.playAudio();

        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(mAnimatorUpdateListenerStage1);
        va.addListener(mAnimatorListenerStage1);
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(DURATION);
        va.start();
    }
}
