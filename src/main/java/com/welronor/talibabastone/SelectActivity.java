/*
 * Level-select screen that lays out one StoneInfo tile per unlocked level at positions from
 * Constant.SELECTOR and starts loading an interstitial ad. Tapping a tile saves that level, raises
 * the stored maximum if needed, stores a round time and blood value derived from the level, and
 * plays a sound. When the sound ends, the ad is shown if it has loaded and the game starts after
 * it closes; otherwise enterGame runs at once.
 */
package com.welronor.talibabastone;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.welronor.talibabastone.view.StoneInfo;
import com.welronor.utility.audio;
import com.welronor.utility.rectangle;
import com.welronor.utility.sharedPreference;
import com.welronor.utility.ui;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class SelectActivity extends AppCompatActivity
{
    private static final String LOG_TAG = "SelectActivity";
    
    /**
     * Created in onCreate and read by the sound completion listener to decide whether to show the
     * ad or enter the game.
     */
    private InterstitialAd mInterstitialAd = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequestInter = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInter);
        // The listener only overrides onAdClosed, so an ad that fails to load just leaves isLoaded
        // false and play proceeds directly.
        mInterstitialAd.setAdListener(mAdListener);

        ui.hideStatusBar(this);

        createButton();
    }

    private void createButton()
    {
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // With nothing stored the maximum defaults to 1, so only the first tile appears.
        int levelMax = sharedPreference.load(this, Constant.SHARED_PREF_LEVEL_MAX, 1);
        int level = 1;

        for (rectangle rectSelector : Constant.SELECTOR)
        {
            // Scales the fractional region to pixels by pairing left and width with the display
            // width and top and height with the display height.
            rectangle rectSelectorScaled = rectangle.multiply(rectSelector, new rectangle(metrics.widthPixels, metrics.heightPixels, metrics.widthPixels, metrics.heightPixels));

            StoneInfo stoneInfo = new StoneInfo(this);
            stoneInfo.setX(rectSelectorScaled.left);
            stoneInfo.setY(rectSelectorScaled.top);
            stoneInfo.setLayoutParams(new FrameLayout.LayoutParams((int)rectSelectorScaled.width, (int)rectSelectorScaled.height));
            stoneInfo.setOnClickListener(mOnClickStone);
            // The click handler takes the level from the view id, so that id must match the value
            // set here.
            stoneInfo.setValue(level);

            FrameLayout fl = (FrameLayout)findViewById(R.id.fl_main);
            fl.addView(stoneInfo);

            level++;

            // The check comes after adding the tile, so at least one tile is always shown. For
            // example, levelMax 3 adds levels 1 to 3 and stops, and a maximum of 30 or more ends
            // when the 30 SELECTOR entries run out.
            if (level > levelMax)
            {
                break;
            }
        }
    }

    private View.OnClickListener mOnClickStone = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();

            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Click stone %d", id));

            // 暫存關卡。
            sharedPreference.save(SelectActivity.this, Constant.SHARED_PREF_LEVEL, id);

            // 最大關卡。
            int levelMax = sharedPreference.load(SelectActivity.this, Constant.SHARED_PREF_LEVEL_MAX, 1);

            // The stored maximum only grows; tapping a lower level leaves it unchanged.
            if (levelMax < id)
            {
                sharedPreference.save(SelectActivity.this, Constant.SHARED_PREF_LEVEL_MAX, id);
            }

            // 暫存時間、血量。
            if (id > 5)
            {
                sharedPreference.save(SelectActivity.this, Constant.SHARED_PREF_ROUND_TIME, 10);
            }
            else
            {
                sharedPreference.save(SelectActivity.this, Constant.SHARED_PREF_ROUND_TIME, 12);
            }

            // Blood grows by 10 per level: level 1 gives 100 and level 29 gives 380, while level
            // 30 and above store 450 instead of 390.
            int blood = 10 * id + 90;

            if (id < 30)
            {
                sharedPreference.save(SelectActivity.this, Constant.SHARED_PREF_BLOOD, blood);
            }
            else
            {
                sharedPreference.save(SelectActivity.this, Constant.SHARED_PREF_BLOOD, 450);
            }

            new audio().startOneShot(SelectActivity.this, R.raw.n9, mOnCompletionListener);
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer mp)
        {
            // When the ad is shown, the game starts from onAdClosed rather than here.
            if (mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
            else
            {
                enterGame();
            }
        }
    };
    
    private AdListener mAdListener = new AdListener()
    {
        @Override
        public void onAdClosed()
        {
            super.onAdClosed();

            Log.d(LOG_TAG, "onAdClosed");

            enterGame();
        }
    };
    
    /**
     * Sets the continue flag before starting GameActivity, then finishes so Back does not return
     * to level select.
     */
    private void enterGame()
    {   
        // 進入遊戲。
        sharedPreference.save(this, Constant.SHARED_PREF_CONTINUE, true);
        startActivity(new Intent(SelectActivity.this, GameActivity.class));
        SelectActivity.this.finish();
    }
}
