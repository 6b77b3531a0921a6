/*
 * Runs one level of a stone-matching game against a monster, using a root frame layout that holds
 * the stone map, the monster, the round and time counters and a health bar. onStart posts the
 * first startGame to a background handler thread. From there the flow is a loop of callbacks: the
 * monster's entry or a stone refill starts an attack animation, InitializeStone then enables moves
 * and a countdown, and reaching zero triggers CheckMatch. The matched lines feed StoneAttack,
 * which lowers the health bar and either ends the level through Win or starts the next round. Most
 * helpers receive listener objects that route their work to the UI thread or to the two handler
 * threads, and the shared flags mStateShow, mUserPlaying and mPlayHint decide what each callback
 * does next.
 */
package com.welronor.talibabastone;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronor.talibabastone.action.CheckMatch;
import com.welronor.talibabastone.action.InitializeRound;
import com.welronor.talibabastone.action.InitializeStone;
import com.welronor.talibabastone.action.PlayTimer;
import com.welronor.talibabastone.action.ScoreBoard;
import com.welronor.talibabastone.action.Win;
import com.welronor.talibabastone.animation.Attack;
import com.welronor.talibabastone.animation.AttackEvent;
import com.welronor.talibabastone.animation.AttackFight;
import com.welronor.talibabastone.data.StoneAttack;
import com.welronor.talibabastone.data.StoneMap;
import com.welronor.talibabastone.view.BloodBar;
import com.welronor.talibabastone.view.Monster;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.talibabastone.view.StoneInfo;
import com.welronor.utility.audio;
import com.welronor.utility.rectangle;
import com.welronor.utility.sharedPreference;
import com.welronor.utility.thread;
import com.welronor.utility.ui;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Locale;

public class GameActivity extends AppCompatActivity {
    private static final String LOG_TAG = "GameActivity";

    /**
     * Root container for every view this screen adds at runtime; each helper adds and removes its
     * views here.
     */
    private FrameLayout mFlMain = null;

    private StoneMap mMap = null;

    private StoneInfo mTime = null;                 // The time to show

    private StoneInfo mRound = null;                // Stage number

    /**
     * Thread whose looper backs mBackgroundHandler; the game's delayed steps are posted to it
     * through bgPostDelayed.
     */
    private HandlerThread mBackgroundThread = null;

    /**
     * Thread whose looper backs mAnimationHandler, which the stone map reaches through
     * runOnAniThread.
     */
    private HandlerThread mAnimationThread = null;

    /**
     * True until the delayed startGame posted by the first onStart has run, so later onStart calls
     * do not start the game again.
     */
    private boolean mFirstRun = true;

    /**
     * Only released in onStop; it is never assigned in this class.
     */
    private InitializeRound mGenerateRoundNumber = null;

    private PlayTimer mPlayTimer = null;

    /**
     * Set true when InitializeStone finishes and false when the countdown reaches zero;
     * resumeTimer restarts the timer only while it is true.
     */
    private boolean mUserPlaying = false;   // enable motion here

    private Monster mMonster = null;

    private audio mAudio = null;

    private BloodBar mBloodBar = null;

    private StoneAttack mStoneAttack = null;

    private CheckMatch mCheckMatch = null;

    /**
     * Tells the stoneFilled callback what to do once the map has refilled its stones.
     */
    public enum STATE_SHOW {
        NONE,
        CHECK_RESUME,
        START_GAME,
        INIT_STONE,
        CREATE_STONE
    }

    private STATE_SHOW mStateShow = STATE_SHOW.NONE;

    private boolean mPlayHint = false;  // 音效展示的時候，不要再播其他的音效

    /**
     * Non-null while a score board is shown; resumeTimer does nothing while it is set, so the
     * countdown stays stopped behind the board.
     */
    private ScoreBoard mScoreBoard = null;

    /**
     * Both handlers are created lazily on first post and cleared in onStart, which drops any
     * runnables still queued from an earlier start.
     */
    private Handler mAnimationHandler = null;
    private Handler mBackgroundHandler = null;

    private RewardedVideoAd mRewardedVideoAd = null;

    private AdView mAdView = null;

    /**
     * Only set when monsterAttack picks AttackFight (levels 1 and 30) and cleared in its finish
     * callback, so onStart resumes only that kind of attack.
     */
    private AttackFight mAttack = null;

    /**
     * Kept as a field so the next onStart can remove it before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutGrid = null;

    /**
     * Handles the buttons of the score board shown by onBackPressed or at game over.
     */
    private ScoreBoard.OnEvent mOnEventScoreBoard = new ScoreBoard.OnEvent() {
        @Override
        public void onSound(boolean enable) {
            // Stores the switch that playAudio reads before it plays any sound.
            sharedPreference.save(GameActivity.this,Constant.SHARED_PREF_AUDIO_ENABLE,enable);

        }

        @Override
        public void onFacebook() {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://play.google.com/store/" +
                            "apps/details?id=com.welronor.talibabastone"))
                    .setQuote("I am playing Talibaba Stone!")
                    .build();

            ShareDialog shareDialog = new ShareDialog(GameActivity.this);
            // A new CallbackManager is created for every share, and results only reach
            // mFacebookCallback, which just logs them.
            shareDialog.registerCallback(CallbackManager.Factory.create(),mFacebookCallback);

            shareDialog.show(content,ShareDialog.Mode.AUTOMATIC);
        }

        @Override
        public void onQuit() {
            finish();
        }

        @Override
        public void onLoadAd() {
            // Uses a stored continue before showing an ad: if the count is above 0 the game
            // continues at once; otherwise a loaded rewarded video is shown, and its completion
            // and close callbacks grant and then use the continue.
            if (sharedPreference.load(GameActivity.this,Constant.SHARED_PREF_CONTINUE_CNT,0) > 0)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        continueGame();
                    }
                });
            else if(mRewardedVideoAd.isLoaded())
            {
                mRewardedVideoAd.show();
            }
        }

        @Override
        public void playAudio(int resAudio) {
            // Score board sounds are skipped while the low-time hint plays.
            if (!mPlayHint)
                GameActivity.this.playAudio(resAudio,null);
        }
    };

    private FacebookCallback<Sharer.Result> mFacebookCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(),"mFacebookCallback.onSuccess(%s)",
                    result.toString()));
        }

        @Override
        public void onCancel() {
            Log.d(LOG_TAG, String.format(Locale.getDefault(),"mFacebookCallback.onCancel()"));
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(),"mFacebookCallback.onError(%s)",
                    error.toString()));
        }
    };

    /**
     * Clears the hint flag when the hint sound ends, which lets the other sounds play again.
     */
    private MediaPlayer.OnCompletionListener mOnCompletionPlayHint = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mPlayHint = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // The two handler threads are created before anything can post to them; checkBgThread
        // recreates them if they have been released.
        mBackgroundThread = thread.createBackgroundHandlerThread(getString(R.string.background_thread_name));

        mAnimationThread = thread.createBackgroundHandlerThread(getString(R.string.animation_thread_name));

        ui.hideStatusBar(this);
        ui.setImmersiveMode(this);

        mFirstRun = true;

        mFlMain = (FrameLayout)findViewById(R.id.fl_main);

        // CREATE_STONE has no case in stoneFilled, so any fill report during setup starts nothing;
        // the game starts only from the delayed startGame in onStart.
        mStateShow = STATE_SHOW.CREATE_STONE;
        mMap = new StoneMap(this,mOnEventStoneMap);
        mMap.showStones(mFlMain);

        mStoneAttack = new StoneAttack(mOnEventStoneAttack);

        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // monster image
        int level = sharedPreference.load(GameActivity.this,Constant.SHARED_PREF_LEVEL,1);
        ImageView iv = ((ImageView)findViewById(R.id.iv_monster));
        iv.setImageDrawable(getDrawable(level>20 ? R.drawable.t2_2 :R.drawable.t01_1));

        iv = ((ImageView)findViewById(R.id.iv_grid));
        iv.setImageDrawable(getDrawable(level>20 ? R.drawable.t2_1 :R.drawable.t01_2));

        // The monster, the info boxes and the health bar are added to the frame in this order, and
        // a FrameLayout draws later children above earlier ones.
        createMonster();

        createStoneInfo();

        createBloodBar();

        // The rewarded ad is loaded ahead of time so that onLoadAd can show it at once when
        // isLoaded is true.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(mAdListener);
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // Back toggles the score board: the countdown is stopped before the board opens, and the
        // board can be closed by back only if it is not the game-over board.
        if (mScoreBoard == null) {
            if (mPlayTimer != null) {
                mPlayTimer.pause();
                mPlayTimer = null;
            }

            mScoreBoard = new ScoreBoard(this, mFlMain, mOnEventScoreBoard
                    ,false);
        }
        else
            if (!mScoreBoard.isGameOver()) {
                mScoreBoard.remove(this);
                mScoreBoard = null;
            }

        // When the board has just opened, resumeTimer returns early because mScoreBoard is set, so
        // the timer restarts only after the board is closed.
        resumeTimer();
    }

    /**
     * Positions come from constant rectangles given as fractions of the display; for example, a
     * left fraction of 0.1 on a 1080-pixel-wide display gives x = 108.
     */
    private void createStoneInfo()
    {
        int w = ui.getDisplayWidth(this);
        int h = ui.getDisplayHeight(this);
        mTime = new StoneInfo(this);
        mTime.setX(Constant.STONE_INFO_RIGHT.left * w);
        mTime.setY(Constant.STONE_INFO_RIGHT.top * h);
        mTime.setLayoutParams(new FrameLayout.LayoutParams((int)(Constant.STONE_INFO_RIGHT.width * w)
                ,(int)(Constant.STONE_INFO_RIGHT.height * h)));
        mTime.setValue(Constant.TIME_DEF);
        mFlMain.addView(mTime);

        mRound = new StoneInfo(this);
        mRound.setX(Constant.STONE_INFO_LEFT.left * w);
        mRound.setY(Constant.STONE_INFO_LEFT.top * h);
        mRound.setLayoutParams(new FrameLayout.LayoutParams((int)(Constant.STONE_INFO_LEFT.width * w)
                ,(int)(Constant.STONE_INFO_LEFT.height * h)));
        mFlMain.addView(mRound);
        // Starts at 1 until startGame loads the stored round count.
        mRound.setValue(1);
    }

    private void createBloodBar()
    {
        int w = ui.getDisplayWidth(this);
        int h = ui.getDisplayHeight(this);
        mBloodBar = new BloodBar(this);
        mBloodBar.setX(Constant.BLOOD_BAR.left * w);
        mBloodBar.setY(Constant.BLOOD_BAR.top * h);
        mBloodBar.setLayoutParams(new FrameLayout.LayoutParams((int)(Constant.BLOOD_BAR.width * w)
            ,(int)(Constant.BLOOD_BAR.height * h)));
        mBloodBar.setValue(0);

        mFlMain.addView(mBloodBar);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d(LOG_TAG,"onStart()");

        // Any delayed work queued before a stop is dropped here, and new handlers are created on
        // the next post.
        if (mBackgroundHandler != null) {
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundHandler = null;
        }

        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacksAndMessages(null);
            mAnimationHandler = null;
        }

        // A new player helper is made on each start because onStop destroys the previous one.
        mAudio = new audio();

        if (mFirstRun)
            bgPostDelayed(new Runnable() {
                @Override
                public void run() {
                    mFirstRun = false;
                    startGame();
                }
            },1000);

        if (mAttack != null)
            mAttack.resume();

        // Restarts the countdown only if the player was mid-round and no score board is open.
        resumeTimer();

        // The rest of onStart fills debug text views with display metrics and grid positions and
        // sizes the two images.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        DisplayMetrics realMetrics = new DisplayMetrics();
        disp.getMetrics(metric);
        disp.getRealMetrics(realMetrics);
        TextView tv = ((TextView)findViewById(R.id.tv_screen_dimension));
        tv.setText(String.format(Locale.getDefault(),"%s",metric.toString()));
        tv = ((TextView)findViewById(R.id.tv_dummy_info));
        tv.setText(String.format(Locale.getDefault(),"%s",realMetrics.toString()));

        Log.d(LOG_TAG,String.format("displayMetric = %s",metric.toString()));
        Log.d(LOG_TAG,String.format("realMetric = %s",realMetrics.toString()));
        ImageView ivMonster = ((ImageView)findViewById(R.id.iv_monster));
        // The monster and grid image heights use fractions that add up to exactly 1, so the two
        // images share the full display height.
        ivMonster.setLayoutParams(new LinearLayout.LayoutParams(metric.widthPixels,
                (int)(metric.heightPixels * 0.49296874f)));
        final ImageView ivGrid = ((ImageView)findViewById(R.id.iv_grid));
        ivGrid.setLayoutParams(new LinearLayout.LayoutParams(metric.widthPixels,
                (int)(metric.heightPixels * 0.50703126f)));
        // The listener of an earlier onStart is removed before a new one is added, so only one
        // runs on each layout.
        ivGrid.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutGrid);
        // Reports the grid image's position and size on every layout pass.
        mOnGlobalLayoutGrid = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TextView tv = ((TextView)findViewById(R.id.tv_grid_info));
                tv.setText(String.format(Locale.getDefault(),"%f,%f - %d,%d",ivGrid.getX(),
                        ivGrid.getY(), ivGrid.getWidth(), ivGrid.getHeight()));
            }
        };
        ivGrid.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutGrid);
        int w = ui.getDisplayWidth(this);
        int h = ui.getDisplayHeight(this);
        tv = ((TextView)findViewById(R.id.tv_grid_right_bottom));
        // Shows the grid's corner regions in pixels by scaling the fractional constants by the
        // display width and height.
        tv.setText(rectangle.multiply(Constant.STONE_RIGHT_BOTTOM, new rectangle(w,h,w,h)).toString());
        tv = ((TextView)findViewById(R.id.tv_grid_left_top));
        tv.setText(rectangle.multiply(Constant.STONE_LEFT_TOP, new rectangle(w,h,w,h)).toString());

        // Keeps the banner ad above the views that were added to the frame after it.
        mAdView.bringToFront();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(LOG_TAG,"onDestroy()");

        // releaseHandlerThread's return value is stored back, so checkBgThread can tell whether
        // the threads need to be recreated.
        mBackgroundThread = thread.releaseHandlerThread(mBackgroundThread);
        mAnimationThread = thread.releaseHandlerThread(mAnimationThread);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(LOG_TAG,"onStop()");

        if (mGenerateRoundNumber != null)
        {
            // This is released on stop, not on destroy, so it does not outlive the visible
            // activity.
            mGenerateRoundNumber.destroy();
            mGenerateRoundNumber = null;
        }

        // Stops the countdown without clearing mUserPlaying, so onStart can start it again.
        pauseTimer();

        // The audio helper is nulled after destroy, which makes playAudio skip sounds until
        // onStart makes a new one.
        mAudio.destroy();
        mAudio = null;
    }

    private void createMonster()
    {
        int w = ui.getDisplayWidth(this);
        int h = ui.getDisplayHeight(this);
        // The monster region constant holds fractions; multiplying by (w, h, w, h) turns it into
        // pixel left, top, width and height.
        rectangle rect = rectangle.multiply(Constant.MONSTER_REGION,
                new rectangle(w, h, w, h));
        mMonster = new Monster(this,mOnEventMonster);
        mMonster.setX(rect.left);
        mMonster.setY(rect.top);
        mMonster.setLayoutParams(new FrameLayout.LayoutParams((int)rect.width
            ,(int)rect.height));
        mFlMain.addView(mMonster);
    }

    private void startGame()
    {
        // The monster's entry leads to gopherShown, which starts the first attack.
        mMonster.showUp();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each counter is loaded from preferences, falling back to its constant default,
                // and the blood value is used both as the bar's maximum and as its current value,
                // so each level starts at full health.
                mRound.setValue(sharedPreference.load(GameActivity.this,Constant.SHARED_PREF_ROUND_CNT,Constant.ROUND_DEF));
                mTime.setValue(sharedPreference.load(GameActivity.this,Constant.SHARED_PREF_ROUND_TIME,Constant.TIME_DEF));
                mBloodBar.setValueMax(sharedPreference.load(GameActivity.this,Constant.SHARED_PREF_BLOOD,Constant.BLOOD_MAX));
                mBloodBar.setValue(sharedPreference.load(GameActivity.this,Constant.SHARED_PREF_BLOOD,Constant.BLOOD_MAX));
            }
        });
    }

    /**
     * Recreates a thread only when its field is null, which happens after onDestroy has released
     * it.
     */
    private void checkBgThread()
    {
        if (mBackgroundThread == null)
            mBackgroundThread = thread.createBackgroundHandlerThread(getString(R.string.background_thread_name));

        if (mAnimationThread == null)
            mAnimationThread = thread.createBackgroundHandlerThread(getString(R.string.animation_thread_name));
    }

    /**
     * Lazily binds the handler to the background looper, recreating the thread first if needed,
     * then posts r after delay milliseconds.
     */
    private void bgPostDelayed(Runnable r, int delay)
    {
        if (mBackgroundHandler == null)
            mBackgroundHandler = new Handler(bgLooper());

        mBackgroundHandler.postDelayed(r,delay);
    }

    private Looper bgLooper()
    {
        checkBgThread();
        return mBackgroundThread.getLooper();
    }

    private Looper aniLooper()
    {
        checkBgThread();
        return mAnimationThread.getLooper();
    }

    /**
     * Same lazy pattern as bgPostDelayed, but on the animation thread.
     */
    private void aniPostDelayed(Runnable r, int delay)
    {
        if (mAnimationHandler == null)
            mAnimationHandler = new Handler(aniLooper());

        mAnimationHandler.postDelayed(r,delay);
    }

    /**
     * Plays only when the stored sound switch is on, true by default, and an audio helper exists.
     */
    private void playAudio(int resID, MediaPlayer.OnCompletionListener onCompletion)
    {
        if (sharedPreference.load(this,Constant.SHARED_PREF_AUDIO_ENABLE,true)) {
            if (mAudio != null)
                mAudio.startOneShot(this, resID, onCompletion);
        }
        else if (onCompletion != null)
            onCompletion.onCompletion(null);
    }

    /**
     * Drives the round countdown; PlayTimer reads and writes the displayed time through these
     * callbacks.
     */
    private PlayTimer.OnEvent mOnEventPlayTimer = new PlayTimer.OnEvent() {
        @Override
        public int getTime() {
            return mTime.getValue();
        }

        @Override
        public void setTime(int value) {
            mTime.setValue(value);

            // At 2 and 1 the hint sound plays, and mPlayHint blocks the other sound callbacks
            // until it completes.
            if (value <= 2 && value > 0)
            {
                mPlayHint = true;
                playAudio(R.raw.n14,mOnCompletionPlayHint);
            }

            // At 0 or below the player can no longer move stones and the round ends.
            if (value <= 0)
            {
                mMap.setMoveAllow(false);

                mUserPlaying = false;

                // After 100 ms on the background thread the grid is snapped into place and match
                // checking starts; CheckMatch then reports back through mOnEventCheckMatch.
                bgPostDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMap.alignGridPos();
                        mCheckMatch = new CheckMatch(mOnEventCheckMatch);
                    }
                },100);
            }

        }

        @Override
        public void runOnBgThread(Runnable runnable, int delayMillis) {
            bgPostDelayed(runnable,delayMillis);
        }
    };

    /**
     * Receives the results of match checking, clears matched stones, refills the map and finally
     * starts the stone attack.
     */
    private CheckMatch.OnEvent mOnEventCheckMatch = new CheckMatch.OnEvent() {
        @Override
        public StoneMap getMap() {
            return mMap;
        }

        @Override
        public void runOnUiThread(Runnable r) {
            GameActivity.this.runOnUiThread(r);
        }

        @Override
        public void runOnBgThread(Runnable r, int delay) {
            bgPostDelayed(r,delay);
        }

        @Override
        public void removeView(int resID) {
            mMap.removeStone(mFlMain,resID);
        }

        @Override
        public void finish() {
            Log.d(LOG_TAG,"mOnEventCheckMatch.finish()");
            // attack monster
            mStoneAttack.attack();
        }

        @Override
        public Context getContext() {
            return GameActivity.this;
        }

        @Override
        public void addView(final View view) {
            // Posted to the frame because CheckMatch may call this from the background thread, and
            // views must be changed on the UI thread.
            mFlMain.post(new Runnable() {
                @Override
                public void run() {
                    mFlMain.addView(view);
                }
            });
        }

        @Override
        public void removeView(final View view) {
            mFlMain.post(new Runnable() {
                @Override
                public void run() {
                    mFlMain.removeView(view);
                }
            });
        }

        @Override
        public void playAudio(int resID) {
            if (!mPlayHint)
                GameActivity.this.playAudio(resID,null);
        }

        @Override
        public void lineMatched(StoneImage.STONE_TYPE st, int count) {
            // Records how many lines of each stone type matched; StoneAttack uses these values
            // when attack is called.
            mStoneAttack.setValue(st,count);
        }

        @Override
        public void fillStone() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The state is set before refilling so that stoneFilled resumes the paused
                    // CheckMatch instead of starting an attack.
                    mStateShow = STATE_SHOW.CHECK_RESUME;
                    mMap.fillStones(GameActivity.this,mFlMain);
                }
            });
        }
    };

    /**
     * The monster reports when it has appeared or left; the level counter it reads picks its art
     * or behavior.
     */
    private Monster.OnEvent mOnEventMonster = new Monster.OnEvent() {
        @Override
        public void gopherShown() {
            Log.d(LOG_TAG,"Attack by gopherShown()");
            // The monster's first appearance starts the first attack, which later enables stone
            // moves.
            monsterAttack();
        }

        @Override
        public void gopherHiden() {
            // check if levelup
            if (!mPlayHint)
                GameActivity.this.playAudio(R.raw.n6,null);

            // Attack values from the last round are cleared before the win sequence starts.
            mStoneAttack.reset();

            new Win(GameActivity.this,mOnEventWin);
        }

        @Override
        public void playAudio(int resID) {
            if (!mPlayHint)
                GameActivity.this.playAudio(resID,null);
        }

        @Override
        public void runOnUiThread(Runnable runnable) {
            GameActivity.this.runOnUiThread(runnable);
        }

        @Override
        public void runOnBgThread(Runnable runnable, int delayMillis) {
            bgPostDelayed(runnable,delayMillis);
        }

        @Override
        public int getIdx() {
            return sharedPreference.load(GameActivity.this,Constant.SHARED_PREF_LEVEL,1);
        }
    };

    /**
     * Runs when the win sequence ends: it advances the level and returns to the level selection
     * screen.
     */
    private Win.OnEvent mOnEventWin = new Win.OnEvent() {
        @Override
        public void finished() {
            // add level
            int level = sharedPreference.load(GameActivity.this,
                    Constant.SHARED_PREF_LEVEL,1);
            int level_max = sharedPreference.load(GameActivity.this,
                    Constant.SHARED_PREF_LEVEL_MAX,1);

            // The level only goes up; the stored maximum follows only when it is passed, for
            // example level 3 with max 5 saves level 4 and keeps max 5, while level 5 with max 5
            // saves 6 for both.
            ++ level;

            sharedPreference.save(GameActivity.this,Constant.SHARED_PREF_LEVEL,level);

            if (level_max < level)
                sharedPreference.save(GameActivity.this
                    ,Constant.SHARED_PREF_LEVEL_MAX,level);

            startActivity(new Intent(GameActivity.this,SelectActivity.class));
            finish();
        }

        @Override
        public FrameLayout getParent() {
            return mFlMain;
        }

        @Override
        public void runOnBgThread(Runnable runnable, int delayMillis) {
            bgPostDelayed(runnable,delayMillis);
        }

        @Override
        public void runOnUiThread(Runnable runnable) {
            GameActivity.this.runOnUiThread(runnable);
        }
    };

    /**
     * Nulling the timer after pause means resumeTimer must create a new one.
     */
    private void pauseTimer()
    {
        if (mPlayTimer != null)
        {
            mPlayTimer.pause();
            mPlayTimer = null;
        }
    }

    /**
     * Does nothing while a score board is open or outside the player's turn.
     */
    private void resumeTimer()
    {
        if (mScoreBoard != null)
            return;

        if (mUserPlaying)
            mPlayTimer = new PlayTimer(mOnEventPlayTimer);
    }

    /**
     * Continues after game over: it closes the board, sets the round counter to 5 and refills the
     * map in INIT_STONE state, so stoneFilled launches a new monster attack.
     */
    private void continueGame()
    {
        if (mScoreBoard != null) {
            mScoreBoard.remove(this);
            mScoreBoard = null;
        }

        mRound.setValue(5);
        mStateShow = STATE_SHOW.INIT_STONE;
        mMap.fillStones(GameActivity.this,mFlMain);

        // minus count
        int count = sharedPreference.load(this,Constant.SHARED_PREF_CONTINUE_CNT,1);
        sharedPreference.save(GameActivity.this,Constant.SHARED_PREF_CONTINUE_CNT
            ,-- count);
    }

    /**
     * Receives the monster attack animation's callbacks; when it ends, stones are initialized and
     * the player's turn begins.
     */
    private AttackEvent mOnEventAttack = new AttackEvent() {
        @Override
        public void finish() {
            // Clearing mAttack stops onStart from resuming an attack that has already finished.
            mAttack = null;
            new InitializeStone(mOnEventInitializeStone);
        }

        @Override
        public void addView(final View view) {
            Log.d(LOG_TAG,String.format("%f,%f - %d,%d",
                    view.getX(),view.getY(),view.getWidth(),
                    view.getHeight()));
            mFlMain.post(new Runnable() {
                @Override
                public void run() {
                    mFlMain.addView(view);
                }
            });
        }

        @Override
        public void removeView(final View view) {
            mFlMain.post(new Runnable() {
                @Override
                public void run() {
                    mFlMain.removeView(view);
                }
            });
        }

        @Override
        public void runOnUiThread(Runnable runnable) {
            GameActivity.this.runOnUiThread(runnable);
        }

        @Override
        public void runOnBgThread(Runnable runnable, int delayMillis) {
            bgPostDelayed(runnable,delayMillis);
        }

        @Override
        public void playAudio(int resID, MediaPlayer.OnCompletionListener onCompletion) {
            // Attack sounds are skipped during the hint, and then their completion listener is
            // never called.
            if (!mPlayHint)
                GameActivity.this.playAudio(resID,onCompletion);
        }
    };

    /**
     * The stored level picks the attack: AttackFight at level 1, AttackFight with the true flag at
     * level 30, and Attack for every other level; only the first two are kept in mAttack.
     */
    private void monsterAttack()
    {
        int level = sharedPreference.load(GameActivity.this,
                Constant.SHARED_PREF_LEVEL,1);
        switch (level)
        {
            case 1:
                mAttack = new AttackFight(this,mOnEventAttack,mMonster,false);
                break;
            case 30:
                mAttack = new AttackFight(this,mOnEventAttack,mMonster,true);
                break;
            default:
                new Attack(this,mOnEventAttack,mMonster);
                break;
        }
    }

    /**
     * Links the stone map to the activity's threads and sound, and turns the map's fill reports
     * into the next game step.
     */
    private StoneMap.OnEvent mOnEventStoneMap = new StoneMap.OnEvent() {
        @Override
        public void playAudio(int resId) {
            if (!mPlayHint)
                GameActivity.this.playAudio(resId,null);
        }

        @Override
        public void runOnUiThread(Runnable runnable) {
            GameActivity.this.runOnUiThread(runnable);
        }

        @Override
        public void runOnBgThread(Runnable r, int delay) {
            bgPostDelayed(r,delay);
        }

        @Override
        public void runOnAniThread(Runnable r, int delay) {
            aniPostDelayed(r,delay);
        }

        @Override
        public void stoneFilled() {
            // After a refill, the state chooses the next step: START_GAME starts the game,
            // CHECK_RESUME continues match checking, INIT_STONE starts a monster attack, and any
            // other state does nothing.
            switch (mStateShow)
            {
                case START_GAME:
                    startGame();
                    break;
                case CHECK_RESUME:
                    mCheckMatch.resume();
                    break;
                case INIT_STONE:
                    Log.d(LOG_TAG,"Attack by INIT_STONE");
                    monsterAttack();
                    break;
                default:break;
            }
        }
    };

    /**
     * Links the stone attack animation to the monster and health bar, and decides when a round or
     * the game ends.
     */
    private StoneAttack.OnEvent mOnEventStoneAttack = new StoneAttack.OnEvent() {
        @Override
        public Context getContext() {
            return GameActivity.this;
        }

        @Override
        public void removeView(View view) {
            // Unlike the other listeners, these change the frame directly without posting to it.
            mFlMain.removeView(view);
        }

        @Override
        public void addView(View view) {
            mFlMain.addView(view);
        }

        @Override
        public void attackFinish() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each attack resets the countdown to the stored round time and uses up one
                    // round.
                    mTime.setValue(sharedPreference.load(GameActivity.this,
                            Constant.SHARED_PREF_ROUND_TIME,Constant.TIME_DEF));

                    mRound.setValue(mRound.getValue() - 1);

                    // When the rounds run out, the game-over score board replaces any board
                    // already shown; otherwise the map refills and stoneFilled starts the next
                    // monster attack.
                    if (mRound.getValue() <= 0)
                    {
                        if (mScoreBoard != null)
                            mScoreBoard.remove(GameActivity.this);
                        mScoreBoard = new ScoreBoard(GameActivity.this, mFlMain, mOnEventScoreBoard
                                ,true);
                    }

                    else
                    {
                        mStateShow = STATE_SHOW.INIT_STONE;
                        mMap.fillStones(GameActivity.this, mFlMain);
                    }
                }
            });
        }

        @Override
        public rectangle getRectMonster() {
            // Built from the monster's left and top and those plus its width and height.
            return new rectangle(mMonster.getX(),mMonster.getY()
                ,mMonster.getX() + mMonster.getWidth()
                ,mMonster.getY() + mMonster.getHeight());
        }

        @Override
        public void runOnUiThread(Runnable runnable) {
            GameActivity.this.runOnUiThread(runnable);
        }

        @Override
        public void runOnBgThread(Runnable runnable, int delayMillis) {
            bgPostDelayed(runnable,delayMillis);
        }

        @Override
        public boolean shakeMonster(final int blood) {

            // The new health is computed on the calling thread from the bar's current value; for
            // example, 10 minus 4 leaves 6 and returns true, while 10 minus 12 gives -2, which
            // empties the bar, hides the monster and returns false.
            final int value = mBloodBar.getValue() - blood;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Hiding the monster leads to gopherHiden, which starts the win sequence.
                    mMonster.shake(blood);

                    // At zero or below the bar is emptied and the monster is hidden.
                    if (value <= 0)
                    {
                        mBloodBar.setValue(0);
                        mMonster.hide();
                    }
                    else
                        mBloodBar.setValue(value);
                }
            });

            return value > 0;
        }

        @Override
        public void playAudio(int resID) {
            if (!mPlayHint)
                GameActivity.this.playAudio(resID,null);
        }
    };

    private RewardedVideoAdListener mAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        // Closing the ad continues the game only if the video was watched to the end, which sets
        // the continue count to 1.
        @Override
        public void onRewardedVideoAdClosed() {
            if (sharedPreference.load(GameActivity.this,Constant.SHARED_PREF_CONTINUE_CNT,0) > 0)
            {
                continueGame();
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {

        }

        @Override
        public void onRewardedVideoCompleted() {
            // Grants exactly one continue; the count is set, not added to.
            sharedPreference.save(GameActivity.this,Constant.SHARED_PREF_CONTINUE_CNT,1);
        }
    };

    /**
     * Runs after the stones are set up following an attack: it opens the player's turn and starts
     * the countdown.
     */
    private InitializeStone.OnEvent mOnEventInitializeStone = new InitializeStone.OnEvent() {
        @Override
        public void finished() {
            mMap.setMoveAllow(true);
            // Setting this before creating the timer lets resumeTimer restart the countdown after
            // a stop during the turn.
            mUserPlaying = true;
            mPlayTimer = new PlayTimer(mOnEventPlayTimer);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Attack values are cleared on the UI thread so the new round starts from
                    // zero.
                    mStoneAttack.reset();
                }
            });
        }

        @Override
        public FrameLayout getParent() {
            return mFlMain;
        }

        @Override
        public StoneMap getStoneMap() {
            return mMap;
        }

        @Override
        public void playAudio()
        {
            if (!mPlayHint)
                GameActivity.this.playAudio(R.raw.n2,null);
        }
    };
}
