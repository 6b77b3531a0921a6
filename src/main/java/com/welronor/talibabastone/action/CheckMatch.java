/*
 * Runs the board's match-resolution cycle as a chain of runnables passed to the host's background
 * thread, with each animation started on the UI thread. Construction schedules the shape check at
 * once. A found shape is animated, and the animation's finish schedules the shape check again.
 * When no shape is found, the line check gathers every line, animates them together, and
 * reschedules itself. With no lines it either asks the host to fill empty cells or, on a full
 * board, sets off one stored shape stone. It calls finish only when none of these applies. All
 * state is read through the callback's StoneMap and the CellData flags.
 */
package com.welronor.talibabastone.action;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.R;
import com.welronor.talibabastone.animation.MatchBase;
import com.welronor.talibabastone.animation.MatchLine;
import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.data.MatchCross;
import com.welronor.talibabastone.data.MatchL;
import com.welronor.talibabastone.data.MatchLine3;
import com.welronor.talibabastone.data.MatchLine4;
import com.welronor.talibabastone.data.MatchLine5;
import com.welronor.talibabastone.data.MatchLine6;
import com.welronor.talibabastone.data.MatchT;
import com.welronor.talibabastone.data.StoneMap;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.pointInt;

import java.util.ArrayList;
import java.util.Locale;

public class CheckMatch {
    /**
     * Host side of the cycle: the board, the view container, both threads, audio and progress
     * reporting all come through this interface.
     */
    public interface OnEvent {
        StoneMap getMap();
        Context getContext();
        void addView(View view);
        void removeView(View view);
        void removeView(int sn);
        void lineMatched(StoneImage.STONE_TYPE stoneType, int cnt);
        void playAudio(int resId);
        void fillStone();
        void finish();
        void runOnUiThread(Runnable action);
        void runOnBgThread(Runnable action, int delay);
    }
    private static final String LOG_TAG = "CheckMatch";
    /**
     * Delay passed to runOnBgThread after an animation finishes, before the next check is queued.
     */
    private static final int    DELAY   = 100;

    private OnEvent mCallback = null;

    public CheckMatch(OnEvent callback)
    {
        mCallback = callback;
        // The cycle starts inside the constructor, so the callback must already return a valid
        // map, because the background check reads it right away.
        mCallback.runOnBgThread(mRunnableCheckShape, 0);
    }

    /**
     * Returns true when an H shape was found, which stops mRunnableCheckShape from trying later
     * shapes. The animation's finished callback then restarts the check. The found cells are
     * marked on this background thread after the animation is posted, not inside the UI runnable.
     */
    private boolean             checkMatchH()
    {
        final ArrayList<CellData> list = new com.welronor.talibabastone.data.MatchH().check(mCallback.getMap());
        if(list != null) {
            // list.get(0) relies on a non-null result holding at least one cell.
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "H-match - %s", list.get(0).getType().toString()));
            mCallback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new com.welronor.talibabastone.animation.MatchH(mOnEventMatchShape, list).start();
                }
            });
            for(CellData data : list)
                data.setMatched();
        }
        return (list != null);
    }
    /**
     * Same flow as checkMatchH, using the T checker and the T animation.
     */
    private boolean             checkMatchT()
    {
        final ArrayList<CellData> list = new MatchT().check(mCallback.getMap());
        if(list != null) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "T-match - %s", list.get(0).getType().toString()));
            mCallback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new com.welronor.talibabastone.animation.MatchT(mOnEventMatchShape, list).start();
                }
            });
            for(CellData data : list)
                data.setMatched();
        }
        return (list != null);
    }
    /**
     * Same flow as checkMatchH, using the L checker and the L animation.
     */
    private boolean             checkMatchL()
    {
        final ArrayList<CellData> list = new MatchL().check(mCallback.getMap());
        if(list != null) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "L-match - %s", list.get(0).getType().toString()));
            mCallback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new com.welronor.talibabastone.animation.MatchL(mOnEventMatchShape, list).start();
                }
            });
            for(CellData data : list)
                data.setMatched();
        }
        return (list != null);
    }
    /**
     * Same flow as checkMatchH, using the cross checker and the cross animation.
     */
    private boolean             checkMatchCross()
    {
        final ArrayList<CellData> list = new MatchCross().check(mCallback.getMap());
        if(list != null) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Cross-match - %s", list.get(0).getType().toString()));
            mCallback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new com.welronor.talibabastone.animation.MatchCross(mOnEventMatchShape, list).start();
                }
            });
            for(CellData data : list)
                data.setMatched();
        }
        return (list != null);
    }
    /**
     * The line checks only mark the cells and return them, with no animation. This lets
     * mRunnableCheckLine call them repeatedly and merge every result into one animation.
     */
    private ArrayList<CellData> checkMatchLine6()
    {
        final ArrayList<CellData> list = new MatchLine6().check(mCallback.getMap());
        if(list != null) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Line-6 match - %s", list.get(0).getType().toString()));
            for(CellData data : list)
                data.setMatched();
        }
        return list;
    }
    private ArrayList<CellData> checkMatchLine5()
    {
        final ArrayList<CellData> list = new MatchLine5().check(mCallback.getMap());
        if(list != null) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Line-5 match - %s", list.get(0).getType().toString()));
            for(CellData data : list)
                data.setMatched();
        }
        return list;
    }
    private ArrayList<CellData> checkMatchLine4()
    {
        final ArrayList<CellData> list = new MatchLine4().check(mCallback.getMap());
        if(list != null) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Line-4 match - %s", list.get(0).getType().toString()));
            for(CellData data : list)
                data.setMatched();
        }
        return list;
    }
    private ArrayList<CellData> checkMatchLine3()
    {
        final ArrayList<CellData> list = new MatchLine3().check(mCallback.getMap());
        if(list != null) {
            // Only the 3-line log also prints the size of the list.
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Line-3 match - %s(%d)", list.get(0).getType().toString(), list.size()));
            for(CellData data : list)
                data.setMatched();
        }
        return list;
    }

    /**
     * Reports each cell as one matched stone of its own type before the line animation is built.
     * For example, a 4-line plus a 3-line in one list gives seven lineMatched calls with count 1.
     */
    private void                runLineAnimation(final ArrayList<CellData> list)
    {
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(CellData data : list)
                    mCallback.lineMatched(data.getType(), 1);
                // The MatchLine object is only constructed here. Its completion arrives through
                // mOnEventMatchLine.finished.
                new MatchLine(mOnEventMatchLine, list);
                mCallback.playAudio(R.raw.n20);
            }
        });
    }
    /**
     * Sets off at most one stored shape stone per call and returns true as soon as one is started.
     * Step 1 scans columns (x outer, y inner) for any shape other than NONE or H. Step 2 considers
     * H stones only when step 1 found nothing.
     */
    private boolean             runMatchShape()
    {
        // STEP 1. light-up shape match stones
        for(pointInt pos = new pointInt(0, 0) ; pos.x < Constant.STONE_GRID_SIZE.x; ++pos.x)
            for(pos.y = 0; pos.y < Constant.STONE_GRID_SIZE.y; ++pos.y)
            {
                // getStone can return null for an empty cell, and such cells are skipped.
                final CellData stone = mCallback.getMap().getStone(pos);
                if(stone != null)
                {
                    StoneImage.MATCH_SHAPE type = stone.getShape();
                    if(type == StoneImage.MATCH_SHAPE.NONE || type == StoneImage.MATCH_SHAPE.H)
                        continue;
                    mCallback.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new LightingStone(mOnEventLightingStone, stone.getIdx());
                        }
                    });
                    // Returning from inside the nested loops ends both scans, so any later shape
                    // stones wait for a later pass through the cycle.
                    return true;
                }
            }
        // STEP 2. run H shape match
        for(pointInt pos = new pointInt(0, 0) ; pos.x < Constant.STONE_GRID_SIZE.x; ++pos.x)
            for(pos.y = 0; pos.y < Constant.STONE_GRID_SIZE.y; ++pos.y)
            {
                // A non-final local is enough here, because the runnable below does not use the
                // stone.
                CellData stone = mCallback.getMap().getStone(pos);
                if(stone != null && stone.getShape() == StoneImage.MATCH_SHAPE.H)
                {
                    mCallback.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unqualified MatchH and LightingStone resolve to classes in this
                            // package. The data and animation MatchH classes are always written
                            // fully qualified.
                            new MatchH(mOnEventMatchH);
                        }
                    });
                    return true;
                }
            }
        return false;
    }

    /**
     * Restarts the whole cycle from the shape check.
     */
    public void resume()
    {
        mCallback.runOnBgThread(mRunnableCheckShape, 0);
    }

    /**
     * Tries shapes in the fixed order H, T, cross, L. The first hit ends this run, and its
     * animation's finish reschedules this runnable after DELAY, so shapes are resolved one at a
     * time. Only when all four miss does control pass to the line check.
     */
    private Runnable mRunnableCheckShape = new Runnable() {
        @Override
        public void run() {
            if(checkMatchH())
                return ;
            if(checkMatchT())
                return ;
            if(checkMatchCross())
                return ;
            if(checkMatchL())
                return ;
            mCallback.runOnBgThread(mRunnableCheckLine, 0);
        }
    };
    private Runnable mRunnableCheckLine = new Runnable() {
        @Override
        public void run() {
            // Each while loop ends only when its checker returns null. The longer lengths are
            // drained before the shorter ones are tried.
            final ArrayList<CellData> lst = new ArrayList<>();
            ArrayList<CellData> part;
            // collect the longest lines first, then shorter ones
            while((part = checkMatchLine6()) != null)
                lst.addAll(part);
            while((part = checkMatchLine5()) != null)
                lst.addAll(part);
            while((part = checkMatchLine4()) != null)
                lst.addAll(part);
            while((part = checkMatchLine3()) != null)
                lst.addAll(part);
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Line-%d match", lst.size()));
            // When any line was found, all of them animate together and this run ends. Re-entry
            // comes from mOnEventMatchLine.finished, which schedules the line check again rather
            // than the shape check.
            if(lst.size()>0) {
                runLineAnimation(lst);
                return;
            }
            // No line is left here. Empty cells mean the board needs refilling, and fillStone is
            // handed to the host. A full board moves on to the stored shape stones.
            if(mCallback.getMap().getEmptyStoneCnt() > 0)
                mCallback.fillStone();
            else
                mCallback.runOnBgThread(mRunnableRunShape, 0);
        }
    };
    private Runnable mRunnableRunShape = new Runnable() {
        public void run() {
            // finish is reached only after a run that found no shape, no line, no empty cell and
            // no stored shape stone.
            if(runMatchShape())
                return ;
            mCallback.finish();
        }
    };

    /**
     * Receives events from every shape animation started by the four shape checks.
     */
    private MatchBase.OnEvent   mOnEventMatchShape = new MatchBase.OnEvent() {
        @Override
        public void removeView(int idx) {
            mCallback.removeView(idx);
        }
        @Override
        public void finished(int idx, StoneImage.MATCH_SHAPE type) {
            CellData data = mCallback.getMap().getStone(idx);
            if(data != null)
                data.setShape(type);
            mCallback.runOnBgThread(mRunnableCheckShape, DELAY);
        }
        @Override
        public void playAudio() {
            mCallback.playAudio(R.raw.n10);
        }
    };
    /**
     * Connects the line animation to the host's view container.
     */
    private MatchLine.OnEvent   mOnEventMatchLine = new MatchLine.OnEvent() {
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
        @Override
        public void removeView(int idx) {
            mCallback.removeView(idx);
        }
        @Override
        public void finished() {
            // Going back to the line check, not the shape check, lets lines created by the removal
            // be picked up before any shape is tried again.
            mCallback.runOnBgThread(mRunnableCheckLine, DELAY);
        }
    };
    /**
     * Events from the H-stone action started in runMatchShape step 2.
     */
    private MatchH.OnEvent      mOnEventMatchH = new MatchH.OnEvent() {
        @Override
        public void finish() {
            // When the H action ends, the host refills the board instead of a check being
            // scheduled here.
            mCallback.fillStone();
        }
        @Override
        public void playAudio() {
            mCallback.playAudio(R.raw.n12);
        }

        @Override
        public Context getContext() {
            return mCallback.getContext();
        }

        @Override
        public void addView(View view) {
            mCallback.addView(view);
        }

        @Override
        public void removeView(View view) {
            mCallback.removeView(view);
        }

        @Override
        public CellData getStone(pointInt pt) {
            return mCallback.getMap().getStone(pt);
        }

        // Each stone the H action removes counts as one matched stone of its type before its view
        // is removed.
        @Override
        public void removeStone(int idx, StoneImage.STONE_TYPE type) {
            mCallback.lineMatched(type, 1);
            mCallback.removeView(idx);
        }
    };
    /**
     * Events from the lighting action started in runMatchShape step 1.
     */
    private LightingStone.OnEvent mOnEventLightingStone = new LightingStone.OnEvent() {
        @Override
        public void finish(int idx) {
            // Removes the lit stone's own view, then asks the host to refill.
            mCallback.removeView(idx);
            mCallback.fillStone();
        }

        @Override
        public StoneMap getMap() {
            return mCallback.getMap();
        }

        @Override
        public void removeStone(int idx, StoneImage.STONE_TYPE type) {
            // Same counting as the H action: one lineMatched per removed stone, then its view is
            // removed.
            mCallback.lineMatched(type, 1);
            mCallback.removeView(idx);
        }

        @Override
        public Context getContext() {
            return mCallback.getContext();
        }

        @Override
        public void addView(View view) {
            mCallback.addView(view);
        }

        @Override
        public void removeView(View view) {
            mCallback.removeView(view);
        }

        @Override
        public void playAudio() {
            mCallback.playAudio(R.raw.n11);
        }
    };
}
