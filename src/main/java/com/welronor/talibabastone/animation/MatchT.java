/*
 * Animates a T-shaped match in two linear stages that collapse five stone images into the one at
 * index 3. Stage one pulls entries 0 and 2 into entry 1 and deletes them. Its end listener then
 * starts stage two, which pulls the new outer pair into the new middle entry and deletes that
 * pair. The inherited position, image and cell lists are trimmed at the same indices each time and
 * must begin with at least five aligned entries.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.view.StoneImage;

import java.util.ArrayList;

public class MatchT extends MatchBase {
    public MatchT(MatchBase.OnEvent callback, ArrayList<CellData> list) {
        super(callback, list);
    }

    /**
     * Stage two is started only by stage one's end listener, so a single call to start runs both
     * stages.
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

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListenerStage1 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final float rate = (float) animation.getAnimatedValue();

            // Entry 1 is the target and stays put in this stage.
            move(mListImage.get(0), mInitPos.get(0), mInitPos.get(1), rate);
            move(mListImage.get(2), mInitPos.get(2), mInitPos.get(1), rate);
        }
    };

    private Animator.AnimatorListener mAnimatorListenerStage1 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removing 2 before 0 keeps index 2 on its original entry; the reverse order would
            // delete the old entry 3 instead.
            mInitPos.remove(2);
            mInitPos.remove(0);
            mInitPos.trimToSize();

            mListImage.remove(2);
            mListImage.remove(0);
            mListImage.trimToSize();

            mCallback.removeView(mList.remove(2).getIdx());
            mCallback.removeView(mList.remove(0).getIdx());
            mList.trimToSize();

            // With five entries the survivors are the old 1, 3 and 4 at indices 0, 1 and 2, so
            // stage two moves the old 1 and 4 toward the old 3.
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

            // Each removed cell's idx tells the callback which view to drop.
            mCallback.removeView(mList.remove(2).getIdx());
            mCallback.removeView(mList.remove(0).getIdx());
            mListImage.trimToSize();

            // The old entry 3 is now the only cell left and sits at index 0, so it is reported
            // with the T shape.
            mCallback.finished(mList.get(0).getIdx(), StoneImage.MATCH_SHAPE.T);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
}
