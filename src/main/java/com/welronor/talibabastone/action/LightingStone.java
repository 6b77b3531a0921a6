/*
 * Plays a chain effect from one centre stone. It picks up to ten other unmatched stones at random
 * and draws a lightning bolt from the centre to each. When the Lighting animation finishes, the
 * bolt views are removed and MatchLine runs over the picked stones. MatchLine removes those stones
 * through removeView(int), and its finished() reports the centre index through the caller's
 * finish(). If no stone can be picked, finish() is called at once and no animation runs.
 */
package com.welronor.talibabastone.action;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.animation.Lighting;
import com.welronor.talibabastone.animation.MatchLine;
import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.data.StoneMap;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.math;
import com.welronor.utility.point;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

import java.util.ArrayList;
import java.util.Locale;

public class LightingStone {

    private static final String LOG_TAG     = "LightingStone";

    public interface OnEvent {
        StoneMap    getMap ();
        Context     getContext(  );
        void        addView ( View view );
        void        removeView( View view );
        void        removeStone( int idx, StoneImage.STONE_TYPE type );
        void        finish ( int center );
        void        playAudio();
    }

    private OnEvent                     mCallback   = null;
    /**
     * Stones picked by buildList. createLighting reads them for the bolt endpoints, and
     * MatchLine's removeView(int) searches them for each stone's type.
     */
    private ArrayList<CellData>         mList       = null;
    /**
     * Bolt views, one per entry in mList. They are added to the layout in createLighting and
     * removed when the Lighting animation finishes.
     */
    private ArrayList<com.welronor.talibabastone.view.Lighting>    mListLighting   = null;
    private int                         mCenterIdx  = -1;

    private Lighting.OnEvent    mOnEventLighting    = new Lighting.OnEvent() {
        @Override
        public void finish() {
            for (com.welronor.talibabastone.view.Lighting view : mListLighting ) {
                mCallback.removeView( view );
            }
            // MatchLine is given only the picked stones; the centre index goes back to the caller
            // through finish().
            new MatchLine( mOnEventMatchLine, mList );
        }
    };

    private MatchLine.OnEvent   mOnEventMatchLine   = new MatchLine.OnEvent() {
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
            mCallback.removeView(view);
        }

        // Called by MatchLine with a board index. It finds that index in mList so it can pass the
        // stone's type along with it; an index not in the list does nothing.
        @Override
        public void removeView(int idx) {
            for ( CellData data : mList ) {
                if ( data.getIdx() == idx ) {
                    Log.d( LOG_TAG, String.format( Locale.getDefault(), "Remove stone %d:%s", data.getIdx(), data.getType().toString() ) );
                    mCallback.removeStone( idx, data.getType() );
                }
            }
        }

        @Override
        public void finished() {
            mCallback.finish( mCenterIdx );
        }
    };

    public LightingStone( @NonNull OnEvent callback, int center ) {
        mCallback   = callback;
        mCenterIdx  = center;

        mList   = buildList( center );
        // buildList returns null when nothing was picked, for example when the available count is
        // zero at the first check. The caller is then told at once, still with the centre index.
        if ( mList == null ) {
            mCallback.finish( mCenterIdx );
            return;
        }

        mListLighting   = createLighting( center );
        mCallback.playAudio();
        // Audio plays once for the whole chain, and all bolts animate together from one Lighting
        // instance.
        new Lighting( mOnEventLighting, mListLighting, 500 );
    }

    /**
     * Samples board indexes at random and rejects the centre, empty cells, cells already in a
     * match shape and repeats. It stops when ten stones are taken or when the available count
     * minus the stones taken drops to zero. For example, with 4 available stones it stops after
     * the fourth pick.
     */
    private ArrayList<CellData>     buildList ( int center ) {
        ArrayList<CellData> list    = null;
        CellData            cell;

        while(true) {
            int cnt = mCallback.getMap().getAvailableStoneCnt();
            // Subtracts the stones picked so far, so the loop stops once every available stone is
            // taken.
            if ( list != null ) {
                cnt -= list.size();
            }
            if ( cnt <= 0 ) {
                Log.d( LOG_TAG, "No more stone left" );
                break;
            }

            int         randomNum   = math.randomInt( 0, mCallback.getMap().getStoneArraySize() );
            if ( randomNum == center ) {
                Log.d( LOG_TAG, String.format( Locale.getDefault(), "Random number is the center one %d", randomNum ) );
                continue;
            }

            cell    = mCallback.getMap().getStone( randomNum );
            if ( cell == null ) {
                Log.d( LOG_TAG, String.format( Locale.getDefault(), "Random number is null %d", randomNum ) );
                continue;
            }

            if ( cell.getShape() != StoneImage.MATCH_SHAPE.NONE ) {
                Log.d( LOG_TAG, String.format( Locale.getDefault(), "Random number is shape matched %d-%s", randomNum, cell.getShape().toString() ) );
                continue;
            }

            // The list is created lazily, so it stays null if the loop ends before any pick.
            if ( list == null ) {
                list    = new ArrayList<CellData>();
            }

            int     i;
            for ( i=0; i<list.size(); i++ ) {
                if ( list.get(i).getIdx() == randomNum ) {
                    break;
                }
            }
            if ( i < list.size() ) {
                Log.d( LOG_TAG, String.format( Locale.getDefault(), "Random number has been sampled %d", randomNum ) );
                continue;
            }

            Log.d( LOG_TAG, String.format(Locale.getDefault(), "Add stone %d:%s", cell.getIdx(), cell.getType().toString() ) );
            list.add( cell );

            // Caps the chain at ten bolts.
            if ( list.size() >= 10 ) {
                break;
            }
        }

        return  list;
    }

    /**
     * Builds one bolt per picked stone from the centre stone's current rectangle, using the centre
     * stone's type for every bolt. The geometry matches LightingAttack: thickness from the display
     * width, length equal to the distance between centres, placed on the midpoint and rotated by
     * math.angleVertical. Each view is added to the layout here, and the animation starts without
     * waiting for layout.
     */
    private ArrayList<com.welronor.talibabastone.view.Lighting>  createLighting ( int center ) {
        // Requires a stone at the centre index, since getStone(center) is dereferenced directly.
        StoneImage.STONE_TYPE   type        = mCallback.getMap().getStone( center ).getType();
        int                     killerSize  = (int) ( ui.getDisplayWidth( mCallback.getContext() )* Constant.STONE_LEFT_TOP.width );
        rectangle               stone1      = mCallback.getMap().getStone( center ).getRectNow();
        point                   poi1        = new point( stone1.left + stone1.width/2.0f, stone1.top+stone1.height/2.0f );
        ArrayList<com.welronor.talibabastone.view.Lighting>     list        = new ArrayList<com.welronor.talibabastone.view.Lighting>();

        for ( CellData cell : mList ) {
            rectangle               rect2       = cell.getRectNow();
            point                   poi2        = new point( rect2.left + rect2.width/2.0f, rect2.top+rect2.height/2.0f );
            point                   center2     = point.divide( point.add(poi1,poi2), new point(2.0f,2.0f) );
            float                   length      = point.distance(poi1, poi2);
            float                   rotation    = math.angleVertical( poi1, poi2 );
            FrameLayout.LayoutParams params;
            com.welronor.talibabastone.view.Lighting                lighting;

            lighting    = new com.welronor.talibabastone.view.Lighting( type, mCallback.getContext() );
            lighting.setX( center2.x - killerSize/2 );
            lighting.setY( center2.y - length/2 );

            params      = new FrameLayout.LayoutParams( killerSize, (int)length );
            lighting.setLayoutParams(params);

            lighting.setRotation( rotation );
            lighting.setRatio( 0.0f );

            mCallback.addView( lighting );
            list.add( lighting );
        }

        return  list;
    }
}
