/*
 * Builds an overlay of image buttons on a given FrameLayout and routes their clicks to an OnEvent
 * callback. The constructor queues one UI-thread task that, for a game over, plays a sound and
 * adds a game-over image plus, while the stored continue flag is true, a hint button; it then adds
 * a sound toggle and two more buttons. Every added view is recorded in mViewList so that remove
 * can detach exactly those views. Each position and size comes from a fractional rectangle in
 * Constant scaled by the display width and height.
 */
package com.welronor.talibabastone.action;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.R;
import com.welronor.talibabastone.view.SoundControl;
import com.welronor.utility.glide;
import com.welronor.utility.rectangle;
import com.welronor.utility.sharedPreference;
import com.welronor.utility.ui;

import java.util.ArrayList;

public class ScoreBoard {
    private Context mContext = null;
    private FrameLayout mParent = null;
    private int mWidth = 0;
    private int mHeight = 0;
    private SoundControl mSoundControl = null;
    private OnEvent mCallback = null;
    /**
     * Every view this board attached to mParent, in the order added; remove walks this list and
     * does not clear it.
     */
    private ArrayList<View> mViewList = null;
    /**
     * Fixed at construction; it decides whether the game-over image and hint button are built, and
     * isGameOver reports it.
     */
    private boolean mGameOver = false;

    public interface OnEvent{
        void playAudio(int rawResId);
        void onSound(boolean bEnable);
        void onLoadAd();
        void onFacebook();
        void onQuit();
    }

    public ScoreBoard(Activity activity, FrameLayout parent, @NonNull OnEvent callback, boolean gameOver){
        mContext = activity.getApplicationContext();
        mParent = parent;
        mWidth = ui.getDisplayWidth(mContext);
        mHeight = ui.getDisplayHeight(mContext);
        mCallback = callback;
        mViewList = new ArrayList<>();
        mGameOver = gameOver;

        // Views must be created and attached on the UI thread; when the constructor runs on
        // another thread the build is posted, so mSoundControl stays null until it runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mGameOver){
                    mCallback.playAudio(R.raw.n7);

                    mViewList.add(createImage(R.drawable.t6, 0.0f, Constant.SCORE_IMG_GAMEOVER));
                    mParent.addView(mViewList.get(mViewList.size()-1));
                    // The continue flag defaults to true when never stored and is saved as false
                    // right away, so later game overs skip the hint unless something stores true
                    // again.
                    if(sharedPreference.load(activity, Constant.SHARED_PREF_CONTINUE, true)){
                        sharedPreference.save(activity, Constant.SHARED_PREF_CONTINUE, false);
                        ImageView btn = createImage(R.drawable.hint, 0.0f, Constant.SCORE_IMG_HINT);
                        btn.setOnClickListener(mOnClickHint);
                        mViewList.add(btn);
                        mParent.addView(btn);
                    }
                }

                // The toggle's initial state is the stored audio preference (default true); it is
                // placed with the same width/height scaling that createImage applies.
                mSoundControl = new SoundControl(mContext, sharedPreference.load(activity, Constant.SHARED_PREF_AUDIO_ENABLE, true));
                mSoundControl.setX(Constant.SCORE_BTN_SOUND.left * mWidth);
                mSoundControl.setY(Constant.SCORE_BTN_SOUND.top * mHeight);
                mSoundControl.setLayoutParams(new FrameLayout.LayoutParams(
                        (int)(Constant.SCORE_BTN_SOUND.width * mWidth),
                        (int)(Constant.SCORE_BTN_SOUND.height * mHeight)));
                mSoundControl.setOnClickListener(mOnClickSound);
                mViewList.add(mSoundControl);
                mParent.addView(mSoundControl);

                ImageView btn = createImage(R.drawable.t7, 0.0f, Constant.SCORE_BTN_FACEBOOK);
                btn.setOnClickListener(mOnClickFacebook);
                mViewList.add(btn);
                mParent.addView(btn);

                btn = createImage(R.drawable.t8, 0.0f, Constant.SCORE_BTN_QUIT);
                btn.setOnClickListener(mOnClickQuit);
                mViewList.add(btn);
                mParent.addView(btn);
            }
        });
    }

    /**
     * Converts fractional region values to pixels, e.g. left 0.1 and width 0.2 on a
     * 1080-pixel-wide display give x 108 and width 216; every caller here passes rotation 0.
     */
    private ImageView createImage(int resId, float rotation, rectangle region){
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setRotation(rotation);
        view.setX(region.left * mWidth);
        view.setY(region.top * mHeight);
        view.setLayoutParams(new FrameLayout.LayoutParams((int)(region.width * mWidth), (int)(region.height * mHeight)));
        glide.loadBackground(mContext, resId, view);
        return view;
    }

    /**
     * Detaches each recorded view on the UI thread; the board keeps its list and callback
     * afterwards.
     */
    public void remove(Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(View v : mViewList){
                    mParent.removeView(v);
                }
            }
        });
    }

    /**
     * The hint button only asks the callback to load an ad.
     */
    private View.OnClickListener mOnClickHint = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            mCallback.onLoadAd();
        }
    };

    private View.OnClickListener mOnClickFacebook = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            mCallback.onFacebook();
        }
    };

    /**
     * The click sound is requested before onQuit so it is started before the callback acts on
     * quitting.
     */
    private View.OnClickListener mOnClickQuit = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            mCallback.playAudio(R.raw.n15);
            mCallback.onQuit();
        }
    };

    /**
     * Flips the control's own state and reports the new value; this class never saves it to the
     * audio preference.
     */
    private View.OnClickListener mOnClickSound = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            mSoundControl.setEnable(!mSoundControl.getEnable());
            mCallback.onSound(mSoundControl.getEnable());
        }
    };

    public boolean isGameOver(){
        return mGameOver;
    }
}
