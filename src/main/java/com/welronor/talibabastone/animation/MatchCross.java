/*
 * Animates a cross-shaped match by pulling four stone images into the one at index 2, then
 * deleting those four stones so only that cell remains. start plays the sound and runs one linear
 * animation. Its update listener moves images each frame, and its end listener trims the inherited
 * position, image and cell lists together before reporting the surviving cell. Indices 0 to 4 are
 * read directly, so all three lists need at least five entries in the same order.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.view.StoneImage;

import java.util.ArrayList;

public class MatchCross extends MatchBase {
    public MatchCross(MatchBase.OnEvent callback, ArrayList<CellData> list) {
        super(callback, list);
    }

    public void start() {
        mCallback.playAudio();

        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(mAnimatorUpdateListener);
        va.addListener(mAnimatorListener);
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(DURATION);
        va.start();
    }

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final float rate = (float) animation.getAnimatedValue();

            // Index 2 is the shared target and never moves, so as rate rises from 0 to 1 the other
            // four images travel from their own start positions toward it.
            move(mListImage.get(0), mInitPos.get(0), mInitPos.get(2), rate);
            move(mListImage.get(1), mInitPos.get(1), mInitPos.get(2), rate);
            move(mListImage.get(3), mInitPos.get(3), mInitPos.get(2), rate);
            move(mListImage.get(4), mInitPos.get(4), mInitPos.get(2), rate);
        }
    };

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removal runs from the highest index down so each pending index still points at its
            // original entry; removing 0 first would shift the old entry 4 to index 3.
            mInitPos.remove(4);
            mInitPos.remove(3);
            mInitPos.remove(1);
            mInitPos.remove(0);
            mInitPos.trimToSize();

            mListImage.remove(4);
            mListImage.remove(3);
            mListImage.remove(1);
            mListImage.remove(0);
            mListImage.trimToSize();

            // The cell list is cut at the same indices as the other two lists so all three stay
            // aligned, and each removed cell's idx tells the callback which view to drop.
            mCallback.removeView(mList.remove(4).getIdx());
            mCallback.removeView(mList.remove(3).getIdx());
            mCallback.removeView(mList.remove(1).getIdx());
            mCallback.removeView(mList.remove(0).getIdx());

            mListImage.trimToSize();

            // After removing 4, 3, 1 and 0 from five entries, the old index 2 sits at index 0, so
            // the center cell is reported.
            mCallback.finished(mList.get(0).getIdx(), StoneImage.MATCH_SHAPE.CROSS);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
}
