/*
 * Hides a random 3 to 5 stones from the board at the start of a round. The constructor picks
 * distinct board indexes and starts a FlipOff animation for each occupied one, then plays audio.
 * Each finished flip, and each picked slot that is empty, decrements mCntToHide. When the count
 * reaches zero, every picked index is removed from the StoneMap and the parent layout, and
 * finished() is called.
 */
package com.welronor.talibabastone.action;

import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.welronor.talibabastone.animation.FlipOff;
import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.data.StoneMap;
import com.welronor.utility.math;

public class InitializeStone {

    public interface OnEvent {
        StoneMap    getStoneMap();
        FrameLayout getParent();
        void        playAudio();
        void        finished();
    }

    private static final int        MIN_TO_HIDE     = 3;
    private static final int        MAX_TO_HIDE     = 5;


    /**
     * Count of flips still outstanding. It is set before generateHideArray(), which sizes the
     * array from it, and is counted down by mOnEventFlipOff.
     */
    private int         mCntToHide = 0;
    private OnEvent     mCallback           = null;
    private int[]       mHideList = null;

    private FlipOff.OnEvent     mOnEventFlipOff = new FlipOff.OnEvent() {
        @Override
        public void finished() {
            mCntToHide--;
            if ( mCntToHide > 0 ) {
                return;
            }

            // removeStone runs for every picked index, including slots that were already empty.
            for ( int idx : mHideList ) {
                mCallback.getStoneMap().removeStone( mCallback.getParent(), idx );
            }

            if ( mCallback != null ) {
                mCallback.finished();
            }
        }
    };

    public InitializeStone( @NonNull OnEvent callback ) {
        mCntToHide  = math.randomInt( MIN_TO_HIDE, MAX_TO_HIDE+1 );

        mCallback   = callback;
        generateHideArray();

        // If every picked slot is empty, removal and finished() both run inside this loop, before
        // playAudio().
        for ( int idx : mHideList ) {
            CellData    cell    = mCallback.getStoneMap().getStone(idx);
            if ( cell != null ) {
                new FlipOff(cell.getImage(), mOnEventFlipOff );
            }
            else {
                // An empty slot has nothing to flip, so it counts as a flip already ended.
                mOnEventFlipOff.finished();
            }
        }

        mCallback.playAudio();
    }

    /**
     * Fills mHideList with mCntToHide distinct random indexes by rejection. A draw that matches an
     * earlier entry is discarded, and i only advances on a new value. For example, with picks 4
     * and 7, a draw of 4 is dropped and drawn again.
     */
    private void    generateHideArray () {
        int idx;
        mHideList       = new int[mCntToHide];
        mHideList[0]    = math.randomInt( 0, mCallback.getStoneMap().getStoneArraySize() );

        for ( int i=1; i<mCntToHide; ) {
            int randomNum   = math.randomInt( 0, mCallback.getStoneMap().getStoneArraySize() );

            for ( idx = 0; idx<i; idx++ ) {
                if ( mHideList[idx] == randomNum ) {
                    break;
                }
            }

            if ( idx < i ) {
                continue;
            }

            mHideList[i++]   = randomNum;
        }
    }
}
