/*
 * Shows one image for a fixed time, then removes it and reports completion. The constructor turns
 * the fractional Constant.WIN box into pixels from the display size, attaches the image on the UI
 * thread and calls start. start asks the callback to run mRunnable on a background thread after
 * DURATION ms, and that runnable posts the removal and finished back through the parent view. All
 * thread handling goes through OnEvent.
 */
package com.welronor.talibabastone.action;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.R;
import com.welronor.utility.glide;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

public class Win {
    /**
     * Display time in milliseconds, passed as the sleep before mRunnable runs.
     */
    private static final int DURATION = 2000;
    private ImageView mWin = null;
    private OnEvent mCallback = null;

    public interface OnEvent{
        void runOnUiThread(Runnable runnable);
        void runOnBgThread(Runnable runnable, int sleepMillis);
        FrameLayout getParent();
        void finished();
    }

    public Win(@NonNull Context context, @NonNull OnEvent callback){
        mCallback = callback;
        int width = ui.getDisplayWidth(context);
        int height = ui.getDisplayHeight(context);
        rectangle rect = rectangle.multiply(Constant.WIN, new rectangle(width, height, width, height));
        mWin = new ImageView(context);
        mWin.setX(rect.left);
        mWin.setY(rect.top);
        mWin.setLayoutParams(new FrameLayout.LayoutParams(
                (int)rect.width,
                (int)rect.height
        ));
        mWin.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallback.getParent().addView(mWin);
                glide.loadBackground(context, R.drawable.t5, mWin);
            }
        });
        start();
    }

    /**
     * The constructor already calls this once; each call schedules one more run of mRunnable.
     */
    public void start(){
        mCallback.runOnBgThread(mRunnable, DURATION);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // mRunnable is run by the background runner, so it posts to the parent view to remove
            // mWin on the UI thread; finished fires only after the removal.
            mCallback.getParent().post(new Runnable() {
                @Override
                public void run() {
                    mCallback.getParent().removeView(mWin);
                    mCallback.finished();
                }
            });
        }
    };
}
