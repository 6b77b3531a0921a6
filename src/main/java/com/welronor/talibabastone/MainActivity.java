/*
 * Start screen that shows a play image placed from Constant.BTN_PLAY and prefills three hidden
 * fields with the round, time and blood settings. The first tap plays a one-shot sound. When the
 * sound completes, each field is parsed and saved to shared preferences, and the activity replaces
 * itself with SelectActivity. mClick lets only the first tap start this sequence, since the
 * activity finishes afterwards.
 */
package com.welronor.talibabastone;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.utility.audio;
import com.welronor.utility.fb;
import com.welronor.utility.glide;
import com.welronor.utility.math;
import com.welronor.utility.rectangle;
import com.welronor.utility.sharedPreference;
import com.welronor.utility.ui;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class MainActivity extends AppCompatActivity
{
    private static final String LOG_TAG = "MainActivity";

    /**
     * Display size in pixels, set in onCreate before createImage runs; createImage multiplies the
     * rectangle fractions by these, so a call made earlier would give a zero-size view at the
     * origin.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Set on the first tap and never cleared, so repeated taps cannot start a second sound and
     * navigation.
     */
    private boolean mClick = false;

    private EditText mEtRound = null;
    private EditText mEtTime = null;
    private EditText mEtBlood = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);

        ui.hideStatusBar(this);

        // 取得FB key。
        fb.getFBHashKey(this, "com.welronor.talibabastone");

        // 取得螢幕尺寸。
        mWidth = ui.getDisplayWidth(this);
        // For example, a 720x1280 screen gives mWidth 720 and mHeight 1280.
        mHeight = ui.getDisplayHeight(this);

        // 輸入遊戲設定。
        mEtRound = (EditText)findViewById(R.id.et_round);
        mEtRound.setText("10");

        mEtTime = (EditText)findViewById(R.id.et_time);
        // Time is a random value drawn from the TIME_MIN to TIME_MAX + 1 arguments.
        mEtTime.setText(String.format(Locale.getDefault(), "%d", math.randomInt(Constant.TIME_MIN, Constant.TIME_MAX + 1)));

        mEtBlood = (EditText)findViewById(R.id.et_blood);
        mEtBlood.setText(String.format(Locale.getDefault(), "%d", Constant.BLOOD_MAX));

        // The input rows are hidden, so the fields only carry the values set above into
        // onCompletion.
        findViewById(R.id.ll_round).setVisibility(View.GONE);
        findViewById(R.id.ll_time).setVisibility(View.GONE);
        findViewById(R.id.ll_blood).setVisibility(View.GONE);

        // 繪製選單按鈕。
        FrameLayout fl = (FrameLayout)findViewById(R.id.fl_main);

        ImageView ivPlay = createImage(R.drawable.t1, 0F, Constant.BTN_PLAY);
        ivPlay.setOnClickListener(mOnClickPlay);

        fl.addView(ivPlay);
    }

    /**
     * Builds an image absolutely positioned by setX and setY, sized to the rectangle scaled by the
     * display size. Its FrameLayout parameters mean it must be added to a FrameLayout.
     */
    private ImageView createImage(int resId, float degree, rectangle r)
    {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setRotation(degree);
        iv.setX(r.left * mWidth);
        iv.setY(r.top * mHeight);
        iv.setLayoutParams(new FrameLayout.LayoutParams((int)(r.width * mWidth), (int)(r.height * mHeight)));
        glide.loadBackground(this, resId, iv);

        return iv;
    }

    private View.OnClickListener mOnClickPlay = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mClick)
            {
                return;
            }

            mClick = true;

            // Navigation waits in the completion listener, so the screen changes only after the
            // sound finishes.
            new audio().startOneShot(MainActivity.this, R.raw.n1, mOnCompletionListener);
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer mp)
        {
            try
            {
                // Each field is parsed in its own try block, so a non-numeric or empty value skips
                // only its own key and leaves any previously stored value in place.
                int round = Integer.parseInt(mEtRound.getText().toString());
                sharedPreference.save(MainActivity.this, Constant.SHARED_PREF_ROUND_CNT, round);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }

            try
            {
                int time = Integer.parseInt(mEtTime.getText().toString());
                sharedPreference.save(MainActivity.this, Constant.SHARED_PREF_ROUND_TIME, time);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }

            try
            {
                int blood = Integer.parseInt(mEtBlood.getText().toString());
                sharedPreference.save(MainActivity.this, Constant.SHARED_PREF_BLOOD, blood);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }

            // 轉換到選擇關卡。
            MainActivity.this.startActivity(new Intent(MainActivity.this, SelectActivity.class));
            // Finishing keeps Back from returning to the start screen.
            MainActivity.this.finish();
        }
    };
}
