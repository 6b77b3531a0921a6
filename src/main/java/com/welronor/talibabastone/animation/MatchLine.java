/*
 * Plays a star burst over a line of matched cells. One hidden image per cell is placed on the
 * cell's current rectangle, then a single linear animation grows each image from its cell's
 * center. Values up to 1 drive the growth, and the tail above 1 deletes the matched cells through
 * the callback. When the animation ends, every star image is removed and finished is called.
 * Unlike MatchCross, MatchH, MatchL and MatchT, it starts in the constructor.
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

import com.welronor.talibabastone.R;
import com.welronor.talibabastone.data.CellData;
import com.welronor.utility.glide;
import com.welronor.utility.rectangle;

import java.util.ArrayList;
import java.util.Locale;

public class MatchLine {
    private static final String LOG_TAG = "MatchLine";

    /**
     * Callbacks to the hosting view, which supplies the context for the star images and removes
     * views either by image or by cell idx.
     */
    public interface OnEvent {
        void addView(ImageView v);

        void removeView(ImageView v);

        void removeView(int idx);

        void finished();

        Context getContext();
    }

    protected static final int DURATION = 500;

    private OnEvent mCallback = null;
    private ArrayList<CellData> mList = null;
    /**
     * Star images in the same order as mList, so index i in one list matches index i in the other.
     */
    private ArrayList<ImageView> mListStar = null;

    public MatchLine(@NonNull OnEvent callback, ArrayList<CellData> list) {
        mCallback = callback;
        mList = list;
        mListStar = new ArrayList<>();

        for (CellData cd : mList) {
            rectangle r = cd.getRectNow();

            ImageView v = new ImageView(mCallback.getContext());
            v.setX(r.left);
            v.setY(r.top);
            v.setLayoutParams(new FrameLayout.LayoutParams((int) r.width, (int) r.height));
            // Stars start hidden and are made visible by onAnimationStart.
            v.setVisibility(View.INVISIBLE);
            v.setScaleType(ImageView.ScaleType.FIT_CENTER);
            glide.loadBackground(mCallback.getContext(), R.drawable.t9, v);
            mListStar.add(v);

            mCallback.addView(v);
        }

        // The end value of 1.1 leaves the last 0.1/1.1 of the run, about 45 ms of the 500 ms, for
        // removing the cells.
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1.1f);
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

            if (rate > 1f) {
                // The size check makes the removal run once, because later frames above 1 find the
                // list already empty.
                if (0 < mList.size()) {
                    CellData cd;
                    for (int i = mList.size() - 1; i >= 0; --i) {
                        cd = mList.get(i);
                        mCallback.removeView(cd.getIdx());
                        mList.remove(cd);
                    }
                }
            } else {
                rectangle r;
                for (int i = 0; i < mListStar.size(); ++i) {
                    r = mList.get(i).getRectNow();
                    // Example: a cell at left 100 with width 80 at rate 0.5 gives width 40 and
                    // left 100 + 40 - 20 = 120, which keeps the star centered on the cell.
                    float width = r.width * rate;
                    float height = r.height * rate;
                    float left = r.left + r.width/2f - width/2f;
                    float top = r.top + r.height/2f - height/2f;

                    ImageView v = mListStar.get(i);
                    v.setX(left);
                    v.setY(top);
                    v.setLayoutParams(new FrameLayout.LayoutParams((int)width, (int)height));
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "%f:%d:%f,%f-%f,%f", rate, i, left, top, width, height));
                }
            }
        }
    };

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            for (ImageView v : mListStar) {
                v.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Stars are removed through the ImageView overload, separately from the cell views
            // that were removed by idx during the tail.
            for (int i = mListStar.size() - 1; i >= 0; --i) {
                mCallback.removeView(mListStar.get(i));
            }

            mCallback.finished();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
}
