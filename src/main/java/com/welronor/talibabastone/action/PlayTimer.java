/*
 * Counts a game clock down by one each second through the caller's getTime() and setTime(). Each
 * tick is scheduled 1000 ms ahead with runOnBgThread(), until the time reaches zero or pause() is
 * called.
 */
package com.welronor.talibabastone.action;

import android.support.annotation.NonNull;

public class PlayTimer {

    private OnEvent     mCallback   = null;
    /**
     * Once set, the next tick returns without rescheduling. Nothing clears it, so a paused timer
     * does not resume.
     */
    private boolean     mPause      = false;

    public interface OnEvent {
        int  getTime();
        void setTime( int time );
        void runOnBgThread( Runnable runnable, int delay );
    }

    private Runnable    mRunnable   = new Runnable() {
        @Override
        public void run() {
            if ( mPause ) {
                return;
            }

            // Reads the current time on each tick, so changes made elsewhere are picked up. At 0
            // it returns without writing. Starting from 3, the ticks write 2, 1 and 0, then stop.
            int     timeNow = mCallback.getTime() - 1;
            if ( timeNow < 0 ) {
                return;
            }

            mCallback.setTime( timeNow );
            if ( timeNow > 0 ) {
                mCallback.runOnBgThread(mRunnable, 1000 );
            }
        }
    };

    public PlayTimer(@NonNull OnEvent callback ) {
        mCallback   = callback;
        mCallback.runOnBgThread( mRunnable, 1000 );
    }

    public void     pause () {
        mPause  = true;
    }
}
