/*
 * Runs a short shuffle of two random numbers, a round value and a time value, before play starts.
 * The constructor shows the first draws on the two StoneInfo views. If the callback supplies a
 * Looper, the constructor also posts the runnable on a Handler built for it. Each run draws fresh
 * values and reposts itself after INTERVAL milliseconds; after ROUND_CNT runs it calls finished()
 * instead. destroy() drops any pending run and the Handler.
 */
package com.welronor.talibabastone.action;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.view.StoneInfo;
import com.welronor.utility.math;

public class InitializeRound {

    /**
     * Delay in milliseconds between runs. The first run is posted with no delay, so 20 runs take
     * about 19 × 100 = 1900 ms.
     */
    private static final int    INTERVAL        = 100;
    private static final int    ROUND_CNT       = 20;

    /**
     * Both values are drawn when the object is built and shown by the constructor. Each run
     * compares its new draw against the value stored here.
     */
    private int             mRound  =math.randomInt( Constant.ROUND_MIN, Constant.ROUND_MAX+1 );
    private int             mTime   =math.randomInt( Constant.TIME_MIN, Constant.TIME_MAX+1 );
    private OnEvent         mCallback       = null;
    private Handler         mHandler        = null;
    /**
     * Number of runs done so far; it is compared against ROUND_CNT to decide whether to repost.
     */
    private int             mCount          = 0;

    public interface OnEvent {
        StoneInfo   getRound ();
        StoneInfo   getTime();
        Looper      getLooper();
        void        finished ();
    }

    private Runnable        mRunnable       = new Runnable() {
        @Override
        public void run() {
            int         round;

            // Keep drawing until the value differs from the one shown
            do {
                round = math.randomInt( Constant.ROUND_MIN, Constant.ROUND_MAX+1 );
            } while ( round == mRound );

            mRound = round;
            if ( mCallback.getRound() != null ) {
                mCallback.getRound().setValue(mRound);
            }

            // Same redraw rule for the time value, reusing round as a scratch variable, so each
            // run changes both numbers.
            do {
                round = math.randomInt( Constant.TIME_MIN, Constant.TIME_MAX+1 );
            } while ( round == mTime );

            mTime = round;
            if ( mCallback.getTime() != null ) {
                mCallback.getTime().setValue(mTime);
            }

            mCount++;
            // Reposts while fewer than ROUND_CNT runs are done; the twentieth run calls finished()
            // instead of reposting.
            if ( mCount < ROUND_CNT ) {
                mHandler.postDelayed(mRunnable,INTERVAL);
            }else{
                mCallback.finished();
            }
        }
    };

    public InitializeRound( @NonNull OnEvent callback ) {
        mCallback   = callback;

        if ( mCallback.getRound() != null ) {
            mCallback.getRound().setValue(mRound);
        }

        if ( mCallback.getTime() != null ) {
            mCallback.getTime().setValue(mTime);
        }

        // Without a Looper no Handler is made, so both values stay at their first draw and
        // finished() is never called.
        if ( mCallback.getLooper() != null ) {
            mHandler    = new Handler(mCallback.getLooper());
            mHandler.post( mRunnable );
        }
    }

    /**
     * Removes every pending post so the shuffle stops without calling finished(). Calling it again
     * does nothing, because the Handler is nulled.
     */
    public void     destroy () {
        if ( mHandler != null ) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler    = null;
        }
    }
}
