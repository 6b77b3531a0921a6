/*
 * Keeps the board of stones as a fixed array of CellData slots sized by the grid, and creates,
 * shows, removes and refills their views inside a FrameLayout. Slots are filled column by column
 * at construction; removeStone empties a slot, and fillStones later puts new stones into empty
 * slots for each grid cell that no view occupies. A stone's grid cell is worked out from its
 * view's on-screen center, not from its slot index, and alignGridPos snaps views back onto those
 * cells. Cell events reach the map through mOnEventCellData, while mFillCnt counts pending FlipOn
 * animations so the host's stoneFilled callback runs once they have all finished.
 */
package com.welronor.talibabastone.data;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.R;
import com.welronor.talibabastone.action.EventCellData;
import com.welronor.talibabastone.animation.FlipOn;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.math;
import com.welronor.utility.point;
import com.welronor.utility.pointInt;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

import java.util.Locale;

public class StoneMap {
    private static final String LOG_TAG = "StoneMap";
    /**
     * Host hooks: audio playback, the board-filled notification, and the three runners used to
     * schedule work on the UI, animation and background threads.
     */
    public interface OnEvent {
        void playAudio(int resId);
        void stoneFilled();
        void runOnUiThread(Runnable runnable);
        void runOnAniThread(Runnable runnable, int ms);
        void runOnBgThread(Runnable runnable, int ms);
    };

    /**
     * Slots may be null between removeStone and the next fillStones, so loops over this array skip
     * nulls, except showStones, which runs right after construction.
     */
    private CellData mStone[] = null;
    private Context mContext = null;
    private boolean mMoveAllow = false;
    private OnEvent mCallback = null;
    /**
     * Number of FlipOn animations started but not yet finished.
     */
    private int mFillCnt = 0;
    /**
     * Neighbor pairs that runAlignList keeps snapping together until they no longer touch.
     */
    private NeighborData mAlignList = null;
    private EventCellData.OnEvent mOnEventCellData = new EventCellData.OnEvent() {
        @Override
        public Context getContext() { return mContext; }

        @Override
        public CellData getStone(int idx) { return mStone[idx]; }

        @Override
        public CellData getStone(point[] rp_list) {
            for(CellData stone: mStone)
                if(stone != null) {
                    boolean found = true;
                    for(point rp: rp_list)
                        if(!stone.getRectNow().inside(rp.x, rp.y))
                            found = false;

                    if(found) return stone;
                }

            return null;
        }

        @Override
        public int getStoneCnt() {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "getStoneCnt() = %d", mStone.length));
            return mStone.length;
        }

        @Override
        public boolean moveAllow() { return mMoveAllow; }

        @Override
        public void alignGrid(int idx) { alignGridPos(idx); }

        @Override
        public void playAudio() { mCallback.playAudio(R.raw.n9); }

        @Override
        public void runOnUiThread(Runnable runnable) { mCallback.runOnUiThread(runnable); }

        @Override
        public void runOnAniThread(Runnable runnable, int duration) { mCallback.runOnAniThread(runnable, duration); }

        @Override
        public void moveToAlignList(NeighborPair neighbor_pair) {
            if(mAlignList.size() > 0) {
                boolean notfound = true;
                for(int idx = 0; idx < mAlignList.size(); idx++)
                    if(NeighborPair.equal(neighbor_pair, mAlignList.getPair(idx)))
                        notfound = false;
                if(notfound)
                    mAlignList.add(neighbor_pair);
            } else
                mAlignList.add(neighbor_pair);
        }

        @Override
        public void runAlignList() {
            int idx = 0;
            while(idx < mAlignList.size()) {
                NeighborPair pair = mAlignList.getPair(idx);
                // The origin rectangle gets 0.001 added to each component, so an edge point that
                // lies exactly on a shared border still tests inside the neighbor.
                rectangle org_rect_now_ext = rectangle.add(pair.getOrg().getRectNow(), new rectangle(0.001f, 0.001f, 0.001f, 0.001f));

                Log.d(LOG_TAG, String.format(Locale.getDefault(), "runAlignList(%d):ORG = %s", idx, pair.getOrg().getRectNow().toString()));
                Log.d(LOG_TAG, String.format(Locale.getDefault(), "runAlignList(%d):ORG_EXT = %s", idx, org_rect_now_ext.toString()));

                // Snaps the found stone to the pixel rectangle of the grid cell under its view's
                // center before testing contact.
                rectangle found_rect_now = alignGridPos(pair.getFound());

                Log.d(LOG_TAG, String.format(Locale.getDefault(), "runAlignList(%d):FOUND = %s", idx, found_rect_now.toString()));

                boolean inside = false;
                switch (pair.getDirection()) {
                    case LEFT:
                        // For LEFT, the found stone counts as touching if it contains the origin's
                        // left edge at mid-height; it is then placed so that its right side meets
                        // that edge.
                        if(found_rect_now.inside(org_rect_now_ext.left, org_rect_now_ext.center().y)) {
                            found_rect_now.left = org_rect_now_ext.left - found_rect_now.width;
                            inside = true;
                        }
                        break;

                    case TOP:
                        if(found_rect_now.inside(org_rect_now_ext.center().x, org_rect_now_ext.top)) {
                            found_rect_now.top = org_rect_now_ext.top - found_rect_now.height;
                            inside = true;
                        }
                        break;

                    case RIGHT:
                        if(found_rect_now.inside(org_rect_now_ext.right, org_rect_now_ext.center().y)) {
                            found_rect_now.left = org_rect_now_ext.right;
                            inside = true;
                        }
                        break;

                    case BOTTOM:
                        if(found_rect_now.inside(org_rect_now_ext.center().x, org_rect_now_ext.bottom)) {
                            found_rect_now.top = org_rect_now_ext.bottom;
                            inside = true;
                        }
                        break;
                }

                Log.d(LOG_TAG, String.format(Locale.getDefault(), "runAlignList(%d):FOUND = %s by %s", idx, found_rect_now.toString(), pair.getDirection().toString()));

                // The view is moved to the snapped position even when the pair no longer touches.
                View iv = pair.getFound().getImage();
                iv.setX(found_rect_now.left);
                iv.setY(found_rect_now.top);

                // pairs that no longer touch are dropped, touching ones stay in the list
                if(!inside)
                    mAlignList.remove(idx);
                else
                    idx++;
            }

            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Remaining %d pairs to be aligned", mAlignList.size()));
        }

        @Override
        public void clearAlignList() {
            // Removes from the end, so the remaining indexes do not shift during the loop.
            for(int idx = mAlignList.size() - 1; idx >= 0; idx--)
                mAlignList.remove(idx);
        }
    };
    private FlipOn.OnEvent mOnEventFlipOn = new FlipOn.OnEvent() {
        @Override
        public void finished() {
            // Each FlipOn completion counts down the stones added by fillStones or showStones; the
            // callback fires once the count reaches zero.
            mFillCnt--;
            if(mFillCnt <= 0){
                stoneFilled();
            }
        }
    };

    public StoneMap(Context context, OnEvent callback) {
        // One slot per grid cell.
        mStone = new CellData[(int) (Constant.STONE_GRID_SIZE.x * Constant.STONE_GRID_SIZE.y)];
        mContext = context;
        mCallback = callback;

        // A single EventCellData is shared by every stone created here.
        EventCellData event = new EventCellData(mOnEventCellData);

        mAlignList = new NeighborData();

        int cnt = 0;
        for(int x = 0; x < Constant.STONE_GRID_SIZE.x; x++) {
            for(int y = 0; y < Constant.STONE_GRID_SIZE.y; y++) {
                rectangle rect = calRect(new pointInt(x, y));
                // Slot index is x * STONE_GRID_SIZE.y + y; with 6 rows, cell (1, 2) gets slot 8.
                mStone[cnt] = new CellData(context, randomType(), rect, cnt, event);
                cnt++;
            }
        }
    }

    private StoneImage.STONE_TYPE randomType() {
        StoneImage.STONE_TYPE type = StoneImage.STONE_TYPE.DROPLET;
        // Any value outside 0..5 leaves the DROPLET default.
        switch(math.randomInt(0, 6)) {
            case 0:
                type = StoneImage.STONE_TYPE.DROPLET;
                break;

            case 1:
                type = StoneImage.STONE_TYPE.FIRE;
                break;

            case 2:
                type = StoneImage.STONE_TYPE.SQUARE;
                break;

            case 3:
                type = StoneImage.STONE_TYPE.HEART;
                break;

            case 4:
                type = StoneImage.STONE_TYPE.SKULL;
                break;

            case 5:
                type = StoneImage.STONE_TYPE.MOON;
                break;
        }

        return type;
    }

    public void showStones(final FrameLayout parent) {
        // Posted to the parent so the views are added and animated from its message queue; each
        // added stone raises mFillCnt, and the last FlipOn to finish triggers stoneFilled.
        parent.post(new Runnable() {
            @Override
            public void run() {
                for(CellData stone: mStone) {
                    final View iv = stone.getImage();
                    parent.addView(iv);
                    mFillCnt++;
                    new FlipOn(iv, mOnEventFlipOn);
                }
            }
        });
    }

    public CellData getStone(int idx) {
        // Only the upper bound is checked here.
        if(idx >= mStone.length)
            throw new RuntimeException(String.format(Locale.getDefault(), "getStone(%d) >= %d", idx, mStone.length));
        return mStone[idx];
    }

    public int getStoneArraySize() {
        return mStone.length;
    }

    public void removeStone(final FrameLayout parent, int idx) {
        // A slot that is already empty is ignored, so repeated removal is harmless.
        if(mStone[idx] == null) return;

        final View iv = mStone[idx].getImage();
        mStone[idx].destroy();
        // The slot is cleared at once, while the view itself is removed later from the parent's
        // queue.
        mStone[idx] = null;
        parent.post(new Runnable() {
            @Override
            public void run() {
                parent.removeView(iv);
            }
        });
    }

    /**
     * Interpolates each of the four components between STONE_LEFT_TOP and STONE_RIGHT_BOTTOM in
     * (grid size − 1) steps, so index 0 gives LEFT_TOP and the last index gives RIGHT_BOTTOM; e.g.
     * a left of 0.1 to 0.7 over 4 columns steps by 0.2, and column 2 gets 0.5. alignGridPos scales
     * the result by the display size.
     */
    public static rectangle calRect(pointInt idx) {
        rectangle grid_size = new rectangle(Constant.STONE_GRID_SIZE.x - 1.0f, Constant.STONE_GRID_SIZE.y - 1.0f, Constant.STONE_GRID_SIZE.x - 1.0f, Constant.STONE_GRID_SIZE.y - 1.0f);
        rectangle rpos_size = rectangle.divide(rectangle.sub(Constant.STONE_RIGHT_BOTTOM, Constant.STONE_LEFT_TOP), grid_size);
        rectangle rect = rectangle.multiply(rpos_size, new rectangle(idx.x, idx.y, idx.x, idx.y));
        return rectangle.add(Constant.STONE_LEFT_TOP, rect);
    }

    private pointInt getStoneGridIdx(Context context, View v) {
        // Scales STONE_LEFT_TOP to pixels, then divides the view center's offset from that origin
        // by the pixel width and height; e.g. a center 150 px right of the origin with 100 px
        // width gives 1.5 before toInt.
        int w = ui.getDisplayWidth(context);
        int h = ui.getDisplayHeight(context);
        rectangle grid_size = rectangle.multiply(Constant.STONE_LEFT_TOP, new rectangle(w, h, w, h));

        return point.divide(point.sub(new point(v.getX() + v.getWidth() / 2, v.getY() + v.getHeight() / 2),
                                                    new point(grid_size.left, grid_size.top)),
                                   new point(grid_size.width, grid_size.height)).toInt();
    }

    public void setMoveAllow(boolean allow) {
        mMoveAllow = allow;
        // When moving is disabled, every remaining stone's touch state is reset on the background
        // thread with no delay.
        if(!allow)
            mCallback.runOnBgThread(new Runnable() { @Override public void run() { for(CellData stone : mStone) if(stone != null) stone.resetTouch(); }}, 0);
    }

    /**
     * Moves the view in the given slot onto the grid cell under its center; empty slots are
     * skipped.
     */
    private void alignGridPos(int stone_idx) {
        CellData stone = mStone[stone_idx];
        if(stone == null) return;

        rectangle rect_now = alignGridPos(stone);
        View iv = stone.getImage();
        iv.setX(rect_now.left);
        iv.setY(rect_now.top);
    }

    /**
     * Returns the pixel rectangle of the grid cell holding the view's center, or null for a null
     * stone; it does not move the view.
     */
    private rectangle alignGridPos(CellData stone) {
        if(stone == null) return null;

        pointInt grid_idx = getStoneGridIdx(mContext, stone.getImage());

        int w = ui.getDisplayWidth(mContext);
        int h = ui.getDisplayHeight(mContext);

        return rectangle.multiply(calRect(grid_idx), new rectangle(w, h, w, h));
    }

    public void alignGridPos() {
        for(int idx = 0; idx < mStone.length; idx++)
            alignGridPos(idx);
    }

    /**
     * Matches by the views' current positions rather than slot order, so the answer follows where
     * stones have been dragged.
     */
    public CellData getStone(pointInt grid_idx) {
        for(CellData stone: mStone)
            if(stone != null) {
                pointInt cell_idx = getStoneGridIdx(mContext, stone.getImage());
                if(pointInt.equal(grid_idx, cell_idx))
                    return stone;
            }

        return null;
    }

    public int fillStones(Context context, final FrameLayout parent) {
        EventCellData event = new EventCellData(mOnEventCellData);

        // Resets the count of pending FlipOn animations before this round of refilling.
        mFillCnt = 0;
        int stone_idx = 0;
        for(int x = 0; x < Constant.STONE_GRID_SIZE.x; x++) {
            for (int y = 0; y < Constant.STONE_GRID_SIZE.y; y++) {
                pointInt grid_idx = new pointInt(x, y);
                if(getStone(grid_idx) != null) continue;
                rectangle rect = calRect(grid_idx);

                // stone_idx only moves forward, so each empty slot is used at most once; if none
                // remain, the cell stays empty and later cells skip the scan.
                while(stone_idx < mStone.length) {
                    if(mStone[stone_idx] != null) {
                        stone_idx++;
                    } else {
                        mFillCnt++;
                        mStone[stone_idx] = new CellData(context, randomType(), rect, stone_idx, event);
                        final View iv = mStone[stone_idx].getImage();
                        iv.setVisibility(View.VISIBLE);
                        // Starts with zero width so that the stone stays hidden until FlipOn
                        // animates it open.
                        iv.setScaleX(0);
                        parent.addView(iv);
                        iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener is removed on its first call, so FlipOn starts
                                // once, after the view has been laid out.
                                iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                new FlipOn(iv, mOnEventFlipOn);

                                Log.d(LOG_TAG, String.format(Locale.getDefault(), "FlipOn %f,%f-%d,%d", iv.getX(), iv.getY(), iv.getWidth(), iv.getHeight()));
                            }
                        });
                        break;
                    }
                }
            }
        }

        // With nothing to refill, no FlipOn will ever finish, so completion is reported right
        // away.
        if(mFillCnt <= 0){
            stoneFilled();
        }

        // Returns how many new stones were created.
        return mFillCnt;
    }

    /**
     * Counts stones whose shape is NONE, i.e. not currently part of any match shape.
     */
    public int getAvailableStoneCnt() {
        int cnt = 0;
        for(CellData stone: mStone) {
            if(stone != null && stone.getShape() == StoneImage.MATCH_SHAPE.NONE)
                cnt++;
        }

        return cnt;
    }

    public int getEmptyStoneCnt() {
        int cnt = 0;
        for(CellData stone: mStone) {
            if(stone == null)
                cnt++;
        }

        return cnt;
    }

    private void stoneFilled() {
        // Notifies the host on the background thread after a 100 ms delay.
        mCallback.runOnBgThread(new Runnable() { @Override public void run() { mCallback.stoneFilled(); }}, 100);
    }
}
