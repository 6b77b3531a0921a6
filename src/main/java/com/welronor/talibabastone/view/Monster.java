/*
 * Displays a monster image chosen by the host's index, animates it in and out, and flashes a
 * damage number over it. The host supplies an OnEvent callback that picks the index, plays audio,
 * runs work on the UI or a background thread, and is told when the show and hide animations
 * finish. The constructor inflates the layout and loads the image. On first layout it moves the
 * image down by its own height and sizes the damage label to the bottom quarter. nextPhase and
 * initPhase swap between the a1_1, a1_2 and a1_3 images on the same view.
 */
package com.welronor.talibabastone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronor.talibabastone.R;
import com.welronor.talibabastone.animation.GopherHide;
import com.welronor.talibabastone.animation.GopherShow;
import com.welronor.talibabastone.animation.Shake;
import com.welronor.utility.glide;

public class Monster extends FrameLayout {
    // Debug
    private static final String LOG_TAG = "Monster";

    // Constant
    private static final int DAMAGE_DELAY = 400;
    /**
     * DAMAGE_DELAY is the number of milliseconds the damage number stays visible; the damage label
     * takes 1/4 of the monster image height.
     */
    private static final int DAMAGE_VIEW_RATIO_HEIGHT = 4;


    // Variable
    private ImageView mIvMonster = null;
    private Context mContext = null;
    private TextView mTvDamage = null;
    /**
     * Stays c1 when getIdx returns a value outside 1 to 30; nextPhase and initPhase also rewrite
     * it.
     */
    private int mResId = R.drawable.c1;

    // Event
    public interface OnEvent {
        /**
         * Host hooks: runOnUiThread and runOnBgThread (with a delay in milliseconds) carry the
         * damage timing, playAudio plays raw resources, gopherShown and gopherHiden report
         * finished animations, and getIdx selects the monster image.
         */
        void runOnUiThread(Runnable runnable);
        void runOnBgThread(Runnable runnable, int delay);
        void playAudio(int resId);
        void gopherShown();
        void gopherHiden();
        int getIdx();
    }

    /**
     * Set in every constructor before constructor() runs, because loadImage reads getIdx from it.
     */
    private OnEvent mCallback = null;
    /**
     * These two listeners forward GopherShow and GopherHide completion to the host and do nothing
     * when no callback is set.
     */
    private GopherShow.OnEvent mOnEventGopherShow = new GopherShow.OnEvent() {
        @Override
        public void finished() {
            if (mCallback != null) {
                mCallback.gopherShown();
            }
        }
    };
    private GopherHide.OnEvent mOnEventGopherHide = new GopherHide.OnEvent() {
        @Override
        public void finished() {
            if (mCallback != null) {
                mCallback.gopherHiden();
            }
        }
    };


    public Monster(@NonNull Context context, OnEvent callback) {
        super(context);
        mCallback = callback;
        constructor(context);
    }

    public Monster(@NonNull Context context, OnEvent callback, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mCallback = callback;
        constructor(context);
    }

    public Monster(@NonNull Context context, OnEvent callback, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCallback = callback;
        constructor(context);
    }

    @TargetApi(21)
    public Monster(@NonNull Context context, OnEvent callback, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mCallback = callback;
        constructor(context);
    }

    private void constructor(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_monster, this);
        mContext = context;
        mIvMonster = (ImageView) findViewById(R.id.iv_monster);
        mTvDamage = (TextView) findViewById(R.id.tv_damage);
        mTvDamage.setVisibility(View.INVISIBLE);

        loadImage(context);

        // Initialize its location
        mIvMonster.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Moves the image down by its full height once that height is known; the listener
                // then unregisters, so this happens only once.
                mIvMonster.setY(mIvMonster.getHeight());
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // For a 400 px image: label height 100, top at 300, and text size 400/4*2/3 = 66
                // px, because the integer division runs before the float cast.
                int height = mIvMonster.getHeight() / DAMAGE_VIEW_RATIO_HEIGHT;
                float setY = mIvMonster.getHeight() - (mIvMonster.getHeight() / DAMAGE_VIEW_RATIO_HEIGHT);
                float textSize = (float) (mIvMonster.getHeight() / DAMAGE_VIEW_RATIO_HEIGHT * 2 / 3);

                Log.d(LOG_TAG, String.format("Damage : %d/%f/%f", height, setY, textSize));
                mTvDamage.setHeight(height);
                mTvDamage.setY(setY);
                mTvDamage.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
    }

    private void loadImage(Context context) {
        // Indexes 1 to 29 pick a1_1 or a2 through a29, and 30 wraps back to a1_1; any other index
        // keeps the current mResId.
        switch (mCallback.getIdx()) {
            case 1:
                mResId = R.drawable.a1_1;
                break;
            case 2:
                mResId = R.drawable.a2;
                break;
            case 3:
                mResId = R.drawable.a3;
                break;
            case 4:
                mResId = R.drawable.a4;
                break;
            case 5:
                mResId = R.drawable.a5;
                break;
            case 6:
                mResId = R.drawable.a6;
                break;
            case 7:
                mResId = R.drawable.a7;
                break;
            case 8:
                mResId = R.drawable.a8;
                break;
            case 9:
                mResId = R.drawable.a9;
                break;
            case 10:
                mResId = R.drawable.a10;
                break;
            case 11:
                mResId = R.drawable.a11;
                break;
            case 12:
                mResId = R.drawable.a12;
                break;
            case 13:
                mResId = R.drawable.a13;
                break;
            case 14:
                mResId = R.drawable.a14;
                break;
            case 15:
                mResId = R.drawable.a15;
                break;
            case 16:
                mResId = R.drawable.a16;
                break;
            case 17:
                mResId = R.drawable.a17;
                break;
            case 18:
                mResId = R.drawable.a18;
                break;
            case 19:
                mResId = R.drawable.a19;
                break;
            case 20:
                mResId = R.drawable.a20;
                break;
            case 21:
                mResId = R.drawable.a21;
                break;
            case 22:
                mResId = R.drawable.a22;
                break;
            case 23:
                mResId = R.drawable.a23;
                break;
            case 24:
                mResId = R.drawable.a24;
                break;
            case 25:
                mResId = R.drawable.a25;
                break;
            case 26:
                mResId = R.drawable.a26;
                break;
            case 27:
                mResId = R.drawable.a27;
                break;
            case 28:
                mResId = R.drawable.a28;
                break;
            case 29:
                mResId = R.drawable.a29;
                break;
            case 30:
                mResId = R.drawable.a1_1;
                break;
        }
        glide.loadBackground(context, mResId, mIvMonster);
    }

    public void showUp() {
        // Plays the n13 sound, then starts GopherShow on the image; its finish reaches the host
        // through gopherShown.
        mCallback.playAudio(R.raw.n13);
        new GopherShow(mOnEventGopherShow, mIvMonster);
    }

    public void hide() {
        // Same pattern as showUp, with sound n5 and GopherHide, finishing through gopherHiden.
        mCallback.playAudio(R.raw.n5);
        new GopherHide(mOnEventGopherHide, mIvMonster);
    }

    public void shake(final int damage) {
        // Animation
        new Shake(mContext, mIvMonster);
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show the damage for a short while
                Log.d(LOG_TAG, String.format("Damage = %d", damage));
                mTvDamage.setText(Integer.toString(damage));
                mTvDamage.setVisibility(View.VISIBLE);
                // After DAMAGE_DELAY on the background runner, hops back to the UI thread to hide
                // the label, since Android views must be changed on that thread.
                mCallback.runOnBgThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(LOG_TAG, "Damage shown");
                                mTvDamage.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }, DAMAGE_DELAY);
            }
        });
    }

    public void nextPhase(Context context) {
        // Cycles a1_1 to a1_2 to a1_3 and back to a1_1; for any other image mResId stays and the
        // same drawable is reloaded.
        switch (mResId) {
            case R.drawable.a1_1:
                mResId = R.drawable.a1_2;
                Log.d(LOG_TAG, "nextPhase() -> a1_1 to a1_2");
                break;
            case R.drawable.a1_2:
                mResId = R.drawable.a1_3;
                Log.d(LOG_TAG, "nextPhase() -> a1_2 to a1_3");
                break;
            case R.drawable.a1_3:
                mResId = R.drawable.a1_1;
                Log.d(LOG_TAG, "nextPhase() -> a1_3 to a1_1");
                break;
        }
        // The completion callback only logs; nothing waits on it.
        glide.loadBackground(context, mResId, mIvMonster, new glide.OnEvent() {
            @Override
            public void loadFinished() {
                Log.d(LOG_TAG, "nextPhase() Finished");
            }
        });
    }

    public void initPhase(Context context) {
        // Resets the cycle, so the next nextPhase call moves to a1_2.
        mResId = R.drawable.a1_1;
        glide.loadBackground(context, mResId, mIvMonster);
        Log.d(LOG_TAG, "initPhase()");
    }

}
