/*
 * Animates an L-shaped match by pulling four stone images into the one at index 2 and deleting
 * them, which leaves that cell to be reported with the L shape. start plays the sound and runs one
 * linear animation. Its update listener moves the images, and its end listener trims the inherited
 * lists, which need at least five aligned entries.
 */
package com.welronor.talibabastone.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.view.StoneImage;

import java.util.ArrayList;

public class MatchL extends MatchBase {
    public MatchL(MatchBase.OnEvent callback, ArrayList<CellData> list) {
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

            // Index 2 is the fixed target; entries 0, 1, 3 and 4 each move from their own start
            // position toward it as rate rises from 0 to 1.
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
            // Descending removal keeps each pending index pointing at its original entry.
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

            mCallback.removeView(mList.remove(4).getIdx());
            mCallback.removeView(mList.remove(3).getIdx());
            mCallback.removeView(mList.remove(1).getIdx());
            mCallback.removeView(mList.remove(0).getIdx());

            mListImage.trimToSize();

            // Removing 4, 3, 1 and 0 from five entries leaves the old index 2 at index 0, which is
            // the cell handed to finished.
            mCallback.finished(mList.get(0).getIdx(), StoneImage.MATCH_SHAPE.L);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
}
