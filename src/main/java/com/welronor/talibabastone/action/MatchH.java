/*
 * Clears the whole board. A Circle animation plays first, and when it ends every occupied cell in
 * the STONE_GRID_SIZE grid is flipped off. Once the last FlipOff reports back, each collected
 * stone is removed through removeStone() and finish() is called. The Circle listener forwards
 * context, view and audio requests to the caller's callback.
 */
package com.welronor.talibabastone.action;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.animation.Circle;
import com.welronor.talibabastone.animation.FlipOff;
import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.pointInt;

import java.util.ArrayList;

public class MatchH {

    public interface OnEvent {
        Context         getContext();
        CellData        getStone( pointInt point );
        void            addView ( View view );
        void            removeView( View view );
        void            removeStone( int idx, StoneImage.STONE_TYPE type );
        void            playAudio();
        void            finish();
    }

    private OnEvent     mCallback       = null;
    private ArrayList<CellData> mRemoveList;
    /**
     * Number of flips still running; removal and finish() happen when it reaches zero.
     */
    private int                 mRemoveCnt  = 0;

    private FlipOff.OnEvent     mOnEventFlipOff = new FlipOff.OnEvent() {
        @Override
        public void finished() {
            // Decrements before checking, so with 3 stones the third callback brings the count to
            // 0 and triggers removal.
            mRemoveCnt--;
            if ( mRemoveCnt > 0 ) {
                return;
            }

            for ( CellData cell : mRemoveList ) {
                mCallback.removeStone( cell.getIdx(), cell.getType() );
            }

            mCallback.finish();
        }
    };

    private Circle.OnEvent      mOnEventCircle  = new Circle.OnEvent() {
        @Override
        public void finish() {
            removeAllStone();
        }

        @Override
        public void playAudio() {
             mCallback.playAudio();
        }

        @Override
        public Context getContext() {
            return mCallback.getContext();
        }

        @Override
        public void addView(ImageView view) {
            mCallback.addView(view);
        }

        @Override
        public void removeView(ImageView view) {
            mCallback.removeView( view );
        }
    };

    public MatchH(OnEvent callback ) {
        mCallback    = callback;
        new Circle( mOnEventCircle );
    }

    /**
     * Scans each column x and every row y within it, collecting each non-null cell. The counter is
     * set to the list size before any flip starts, so an early callback cannot reach zero too
     * soon. On an empty board no flip starts, so finish() is not called.
     */
    private void    removeAllStone() {
        mRemoveList     = new ArrayList<CellData>();

        for ( int x=0; x<Constant.STONE_GRID_SIZE.x; x++ ) {
            for ( int y=0; y<Constant.STONE_GRID_SIZE.y; y++ ) {
                CellData cell   = mCallback.getStone( new pointInt(x,y) );
                if ( cell != null ) {
                    mRemoveList.add( cell );
                }
            }
        }

        mRemoveCnt  = mRemoveList.size();
        for ( CellData cell : mRemoveList ) {
            // Each FlipOff reports back to mOnEventFlipOff when done.
            new FlipOff( cell.getImage(), mOnEventFlipOff);
        }
    }
}
