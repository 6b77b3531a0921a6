/*
 * Turns drag events for stones on a rectangular grid into view moves, keeping each dragged stone
 * inside the grid area and away from stones in its row and column. move is the entry point. It
 * builds the free span around the dragged stone with getMovableRegion and clamps the step with
 * limitBoundary. When the stone would pass a blocking stone, it gathers the chain beyond with
 * searchNeighbor so the whole chain is pushed by the same offset, after limitMovement checks the
 * chain's own free space. All geometry is measured against mRectGrid, fixed in the constructor,
 * while stone lookups, alignment queueing and threading go through the OnEvent callback.
 */
package com.welronor.talibabastone.action;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.data.NeighborData;
import com.welronor.talibabastone.data.NeighborPair;
import com.welronor.utility.point;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

import java.util.Locale;

/**
 * Acts as the CellData.OnEvent handler: moves are computed here, and the thread, audio and
 * permission calls are passed straight through to the host callback.
 */
public class EventCellData implements CellData.OnEvent {
    private static final String LOG_TAG = "EventCellData";
    /**
     * Host-side hooks: getStone(point[]) is called with five probe points and a null result is
     * treated as an empty cell, while the align-list calls queue, run and clear the snapping work
     * that move triggers.
     */
    public interface OnEvent {
        CellData getStone( int idx );
        CellData getStone( point[] pos );
        int getStoneCnt();
        boolean moveAllow();
        void moveToAlignList(NeighborPair pair);
        void alignGrid( int idx );
        void runAlignList();
        void clearAlignList();
        Context getContext();
        void runOnUiThread(Runnable runnable);
        void runOnAniThread(Runnable runnable, int delayMillis);
        void playAudio();
    }
    /**
     * Set once in the constructor; every method dereferences it without a null check, so
     * construction must precede any event.
     */
    private OnEvent mCallback = null;
    /**
     * Grid area in pixels, computed once from the display size; it is the outer limit for every
     * clamp and the stop condition of searchNeighbor, and its width and height set the nearby
     * tolerance.
     */
    private rectangle mRectGrid = null;

    /**
     * Moves stone idx toward touch point pos and returns the stones pushed along, or null. With
     * bFinish set it instead snaps idx and every stone of neighborBak, flushes the align list and
     * returns null. During a drag, neighborBak lists stones pushed earlier, and those no longer
     * pushed are queued for alignment.
     */
    @Override
    public NeighborData move( int idx, point pos, boolean bFinish, NeighborData neighborBak ) {
        // When moving is blocked, the pending align list is dropped rather than run, and nothing
        // moves.
        if( !mCallback.moveAllow() ) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "move(%d,%s,%s) -> Not allowed", idx, pos.toString(), Boolean.toString(bFinish)));
            mCallback.clearAlignList();
            return null;
        }
        // The finish branch ignores pos; alignGrid is called on idx first, then on each stone of
        // neighborBak, and only afterwards is the queue run once and cleared, so all snaps go out
        // together.
        if( bFinish ) {
            mCallback.alignGrid(idx);
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "finish(%d) -> %s", idx, mCallback.getStone(idx).getRectNow().toString()));
            if( neighborBak != null ) {
                for (int j = 0; j < neighborBak.size(); j++) {
                    CellData stone = neighborBak.getStone(j);
                    mCallback.alignGrid(stone.getIdx());
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "finish(N%d) -> %s", stone.getIdx(), mCallback.getStone(stone.getIdx()).getRectNow().toString()));
                }
            }
            mCallback.runAlignList();
            mCallback.clearAlignList();
            return null;
        }
        NeighborData neighborAlg = null;
        //Constraint movable region
        rectangle movableRegion = getMovableRegion(idx);
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "rectMovable = %s", movableRegion.toString()));

        //Convert pos to center point
        rectangle rectIgnore = mCallback.getStone(idx).getRectNow();
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "rectNow = %s", rectIgnore.toString()));

        // The view position is the origin of the offset, while rectNow supplies the size used to
        // turn the touch point into a top-left corner.
        View image = mCallback.getStone(idx).getImage();
        point posOrg = new point(image.getX(), image.getY());
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "move = %s", pos.toString()));
        // pos is taken as the wanted center, so half the stone size is subtracted; a zero
        // coordinate keeps that axis still. Example: pos (300,0), width 100, view x 200 gives
        // posNew.x 250 and movement (50,0).
        point posNew = new point( (pos.x!=0?(pos.x-rectIgnore.width/2):posOrg.x), (pos.y!=0?(pos.y-rectIgnore.height/2):posOrg.y) );
        point movement = new point( posNew.x - posOrg.x, posNew.y - posOrg.y );
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "posOrg = %s", posOrg.toString()));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "posNew = %s", posNew.toString()));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "movement = %s", movement.toString()));

        //move new position rect
        rectangle rectOrg = rectIgnore.duplicate();
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "rectOrg = %s", rectOrg.toString()));
        // rectNow is the stone rectangle translated by the unclamped movement; adding the same dx
        // to left and right and dy to top and bottom shifts it without resizing.
        rectangle rectNow = rectangle.add( rectOrg, new rectangle( movement.x, movement.y, movement.x, movement.y ));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "rectNow = %s", rectNow.toString()));

        //Stone boundary limit. Up to boundary.
        if( movement.x != 0 ) {
            // Both grid edges are checked for this axis; limitBoundary only replaces movement.x
            // when the moved stone would cross that edge.
            movement.x = limitBoundary( movement.x, mCallback.getStone(idx), rectangle.DIRECTION.LEFT );
            movement.x = limitBoundary( movement.x, mCallback.getStone(idx), rectangle.DIRECTION.RIGHT );
            // The translated stone would pass the left end of its free span, set by the nearest
            // stone in the row or by the grid edge. The 0.001 margin keeps float rounding from
            // triggering this when the stone merely touches.
            if( (movableRegion.left - rectNow.left ) > 0.001f ) {
                // Offset that places the stone flush against the left end of the span; the probe
                // rectangle built from it is where the chain search starts.
                point posLimit = new point( movableRegion.left - rectOrg.left, movement.y );
                rectNow = rectangle.add( rectOrg, new rectangle( posLimit.x, posLimit.y, posLimit.x, posLimit.y ));
                neighborAlg = searchNeighbor( rectangle.DIRECTION.LEFT, rectNow, idx );
                if( (neighborAlg != null) && (neighborAlg.size()>0) ) {
                    for (int j = 0; j < neighborAlg.size(); j++) {
                        // Each call may shrink movement.x further, so after the loop it is the
                        // smallest step all chained stones can take without crossing the left grid
                        // edge.
                        movement.x = limitBoundary( movement.x, neighborAlg.getStone(j), rectangle.DIRECTION.LEFT );
                    }
                }
            }
            // Mirror of the left case: the flush position puts the stone's right edge on the
            // span's right end, so its left is that end minus the width.
            if( (rectNow.right - movableRegion.right) > 0.001f ) {
                point posLimit = new point( (movableRegion.right - rectOrg.width) - rectOrg.left, movement.y );
                rectNow = rectangle.add( rectOrg, new rectangle( posLimit.x, posLimit.y, posLimit.x, posLimit.y ));
                neighborAlg = searchNeighbor( rectangle.DIRECTION.RIGHT, rectNow, idx );
                if( (neighborAlg != null) && (neighborAlg.size()>0) ) {
                    for (int j = 0; j < neighborAlg.size(); j++) {
                        movement.x = limitBoundary( movement.x, neighborAlg.getStone(j), rectangle.DIRECTION.RIGHT );
                    }
                }
            }
        }else { neighborAlg = null; }
        // The vertical checks run after the horizontal ones and reuse movement.x in posLimit;
        // neighborAlg ends up holding the result of whichever search ran last, including a null
        // result.
        if( movement.y != 0 ) {
            movement.y = limitBoundary( movement.y, mCallback.getStone(idx), rectangle.DIRECTION.TOP );
            movement.y = limitBoundary( movement.y, mCallback.getStone(idx), rectangle.DIRECTION.BOTTOM );
            if( (movableRegion.top - rectNow.top) > 0.001f ) {
                point posLimit = new point( movement.x, movableRegion.top - rectOrg.top );
                rectNow = rectangle.add( rectOrg, new rectangle( posLimit.x, posLimit.y, posLimit.x, posLimit.y ));
                neighborAlg = searchNeighbor( rectangle.DIRECTION.TOP, rectNow, idx );
                if( (neighborAlg != null) && (neighborAlg.size()>0) ) {
                    for (int j = 0; j < neighborAlg.size(); j++) {
                        movement.y = limitBoundary( movement.y, neighborAlg.getStone(j), rectangle.DIRECTION.TOP );
                    }
                }
            }
            if( (rectNow.bottom - movableRegion.bottom) > 0.001f ) {
                point posLimit = new point( movement.x, (movableRegion.bottom - rectOrg.height) - rectOrg.top );
                // The bottom probe rectangle is kept in its own variable, so rectNow stays as set
                // by the earlier steps.
                rectangle rectBottom = rectangle.add( rectOrg, new rectangle( posLimit.x, posLimit.y, posLimit.x, posLimit.y ));
                neighborAlg = searchNeighbor( rectangle.DIRECTION.BOTTOM, rectBottom, idx );
                if( (neighborAlg != null) && (neighborAlg.size()>0) ) {
                    for (int j = 0; j < neighborAlg.size(); j++) {
                        movement.y = limitBoundary( movement.y, neighborAlg.getStone(j), rectangle.DIRECTION.BOTTOM );
                    }
                }
            }
        }

        // With a chain, the offset is limited again so the chain's bounding box stays between the
        // stones outside it; with null it passes through unchanged.
        movement = limitMovement( movement, neighborAlg );

        //Move Stone Image
        Log.d(LOG_TAG, String.format(Locale.getDefault(),"Move center stone from %f,%f with %s",  image.getX(), image.getY(), movement.toString()));
        // The dragged view moves by the final offset, and each chain view below moves by the same
        // offset so they stay in contact.
        image.setX(image.getX()+movement.x);
        image.setY(image.getY()+movement.y);

        //Queue previous neighbors that are no longer dragged along for alignment
        if( neighborBak != null ) {
            // Removes from neighborBak every stone still in the new chain, matched by index,
            // walking both lists backward so removal does not skip entries; whatever remains was
            // left behind by this step.
            if( neighborAlg != null ) {
                for (int i = neighborAlg.size() - 1; i >= 0; i--) {
                    for (int j = neighborBak.size() - 1; j >= 0; j--) {
                        if (neighborAlg.getStone(i).getIdx() == neighborBak.getStone(j).getIdx()) {
                            neighborBak.remove(j);
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i < neighborBak.size(); i++) {
                // Left-behind stones are queued so runAlignList below can snap them into grid
                // cells.
                mCallback.moveToAlignList(neighborBak.getPair(i));
            }
        }
        if( (neighborAlg!=null) && (neighborAlg.size()>0) ) {
            for( int i=0; i<neighborAlg.size(); i++) {
                CellData stoneTarget = neighborAlg.getStone(i);
                View imageTarget = stoneTarget.getImage();
                Log.d(LOG_TAG, String.format(Locale.getDefault(),
                        "finish(N%d) -> from %f,%f with %s",
                        stoneTarget.getIdx(), imageTarget.getX(), imageTarget.getY(), movement.toString()));
                imageTarget.setX(imageTarget.getX() + movement.x);
                imageTarget.setY(imageTarget.getY() + movement.y);
            }
        }
        // Runs the queue on every non-finishing move, including steps where nothing was queued.
        mCallback.runAlignList();
        return neighborAlg;
    }

    /**
     * Forwarding methods: CellData events reach the host through the same callback, with no extra
     * state kept here.
     */
    @Override
    public void runOnUiThread( Runnable runnable ){ mCallback.runOnUiThread( runnable ); }
    @Override
    public void runOnAniThread( Runnable runnable, int delayMs ){ mCallback.runOnAniThread( runnable, delayMs ); }
    @Override
    public void playAudio(){ mCallback.playAudio(); }
    @Override
    public boolean moveAllow() {
        return mCallback.moveAllow();
    }

    /**
     * Grid rectangle in pixels: the STONE_LEFT_TOP and STONE_RIGHT_BOTTOM fractions are scaled by
     * the display size, left and right by width, top and bottom by height.
     */
    public EventCellData( @NonNull OnEvent callback ) {
        mCallback = callback;
        int nWidth = ui.getDisplayWidth(mCallback.getContext());
        int nHeight = ui.getDisplayHeight(mCallback.getContext());
        mRectGrid = new rectangle(  Constant.STONE_LEFT_TOP.left*nWidth, Constant.STONE_LEFT_TOP.top*nHeight,
                                    Constant.STONE_RIGHT_BOTTOM.right*nWidth, Constant.STONE_RIGHT_BOTTOM.bottom*nHeight );
    }

    /**
     * Free span for stone idx: starts as the whole grid and shrinks to the nearest stone edges in
     * the row and column through the stone's center. Example: center x 150, another stone in the
     * row spanning 0..100, grid left 0, so left becomes 100.
     */
    private rectangle getMovableRegion( int idx ) {
        rectangle movableRegion = mRectGrid.duplicate();
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "getMovableRegion(%d) -> rectMove = %s", idx, movableRegion.toString()));

        rectangle rectIgnore = mCallback.getStone(idx).getRectNow();
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "getMovableRegion(%d) -> rectNow = %s", idx, rectIgnore.toString()));

        // Only the center is tested, so another stone counts as being in the row when its vertical
        // span contains this y, even with partial overlap.
        point pos = new point( (rectIgnore.left+(rectIgnore.width/2)), (rectIgnore.top+(rectIgnore.height/2)) );
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "getMovableRegion(%d) -> %s", idx, pos.toString()));


        int nStoneCnt = mCallback.getStoneCnt();
        for( int i=0; i<nStoneCnt; i++ ) {
            // The stone itself and empty slots (null from getStone) cannot block.
            if( i == idx ) { continue; }
            CellData stone = mCallback.getStone( i );
            if( stone == null ) { continue; }
            rectangle rect = stone.getRectNow();
            if( (pos.y >= rect.top) && (pos.y <= rect.bottom) ) {
                // A stone wholly left of the center narrows the left edge only if its right edge
                // lies inside the current span, so the nearest one wins regardless of loop order.
                if( ( rect.right < pos.x ) && ( movableRegion.left < rect.right ) ) {
                    movableRegion.left = rect.right;
                }
                if( ( rect.left > pos.x ) && ( movableRegion.right > rect.left ) ) {
                    movableRegion.right = rect.left;
                }
            }
            if( (pos.x >= rect.left) && (pos.x <= rect.right) ) {
                if( ( rect.bottom < pos.y ) && ( movableRegion.top < rect.bottom ) ) {
                    movableRegion.top = rect.bottom;
                }
                if( (rect.top > pos.y ) && ( movableRegion.bottom > rect.top ) ) {
                    movableRegion.bottom = rect.top;
                }
            }
        }
        // width and height are recomputed because the edges changed; the copy from mRectGrid still
        // held the grid size.
        movableRegion.width = movableRegion.right - movableRegion.left;
        movableRegion.height = movableRegion.bottom - movableRegion.top;
        return movableRegion;
    }

    /**
     * Walks cell by cell from stPosRefRect in the given direction and returns the chain of
     * adjacent stones as pairs, or null when none is found. The walk stops at an empty cell, at
     * the reference stone, at a gap larger than tolerance, or after the step that leaves the grid.
     */
    private NeighborData searchNeighbor( rectangle.DIRECTION direction, rectangle stPosRefRect, int idxStoneRef ) {
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "(%s) refRect = %s", direction.toString(), stPosRefRect.toString()));
        point centerRef = stPosRefRect.center();
        boolean bFinish = false;
        float tolerance;
        NeighborData neighbor = new NeighborData();
        CellData stoneRef = mCallback.getStone(idxStoneRef);
        while(!bFinish){
            switch (direction){
                case LEFT: {
                    // Each step moves the probe center by one reference width or height; tolerance
                    // is one fiftieth of the grid size on that axis, e.g. 20 px for a 1000 px wide
                    // grid.
                    centerRef.x -= stPosRefRect.width;
                    tolerance = mRectGrid.width / 50;
                }break;
                case TOP: {
                    centerRef.y -= stPosRefRect.height;
                    tolerance = mRectGrid.height / 50;
                }break;
                case RIGHT: {
                    centerRef.x += stPosRefRect.width;
                    tolerance = mRectGrid.width / 50;
                }break;
                case BOTTOM:{
                    centerRef.y += stPosRefRect.height;
                    tolerance = mRectGrid.height / 50;
                }break;
                // Any other direction aborts the search with null.
                default: return null;
            }
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "%s:centerRef = %s",  direction.toString(), centerRef.toString() ));
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "%s:tolerance = %f",  direction.toString(), tolerance ));
            // Leaving the grid only sets the flag: this iteration still probes, with the center
            // clamped back, so a stone touching the grid edge is still found.
            if( !mRectGrid.inside( centerRef.x, centerRef.y) ) {
                Log.d(LOG_TAG, String.format(Locale.getDefault(), "Boundary reached %s -> Neighbor size is %d", direction.toString(), neighbor.size()));
                bFinish = true;
            }
            // Clamps keep the probe center a quarter size plus 0.001 inside the grid, so the
            // outermost probe point lands just inside the edge instead of on it.
            if( centerRef.x < (mRectGrid.left+(stPosRefRect.width/4)+0.001f) ) { centerRef.x = mRectGrid.left+(stPosRefRect.width/4)+0.001f; }
            if( centerRef.x > (mRectGrid.right-(stPosRefRect.width/4)-0.001f) ) { centerRef.x =mRectGrid.right-(stPosRefRect.width/4)-0.001f; }
            if( centerRef.y < (mRectGrid.top+(stPosRefRect.height/4)+0.001f) ) { centerRef.y = mRectGrid.top+(stPosRefRect.height/4)+0.001f; }
            if( centerRef.y > (mRectGrid.bottom-(stPosRefRect.height/4)-0.001f) ) { centerRef.y =mRectGrid.bottom-(stPosRefRect.height/4)-0.001f; }
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "%s:centerRef @ boundary = %s",  direction.toString(), centerRef.toString() ));
            // Five probe points form a cross a quarter size around the center; they are handed
            // together to the callback to find the stone at that cell.
            point[] pos = new point[5];
            pos[0] = new point( centerRef.x - stPosRefRect.width/4, centerRef.y );                      //left
            pos[1] = new point( centerRef.x + stPosRefRect.width/4, centerRef.y );                      //right
            pos[2] = new point( centerRef.x, centerRef.y );                                             //center
            pos[3] = new point( centerRef.x, centerRef.y - stPosRefRect.height/4 );                     //top
            pos[4] = new point( centerRef.x, centerRef.y + stPosRefRect.height/4 );                     //bottom
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "pos[0]:%s", pos[0].toString() ));
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "pos[1]:%s", pos[1].toString() ));
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "pos[2]:%s", pos[2].toString() ));
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "pos[3]:%s", pos[3].toString() ));
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "pos[4]:%s", pos[4].toString() ));
            CellData stoneTarget = mCallback.getStone(pos);
            if( stoneTarget == null ) {
                Log.d(LOG_TAG, String.format(Locale.getDefault(), "Position %s is empty cell", centerRef.toString()));
                bFinish = true;
                break;
            }
            // Hitting the reference stone ends the search; stoneRef is the last stone found, or
            // the stone idxStoneRef on the first step.
            if( stoneTarget.getIdx() == stoneRef.getIdx()) {
                Log.d(LOG_TAG, String.format(Locale.getDefault(), "stoneTarget = stoneRef = %d", stoneTarget.getIdx()));
                bFinish = true;
                break;
            }

            // The first target is tested against the probe rectangle, later ones against the last
            // stone added, so each link must touch the previous one within tolerance.
            rectangle rectRefCheck = stPosRefRect.duplicate();
            if( neighbor.size() != 0 ) {
                rectRefCheck = neighbor.getStone( neighbor.size()-1 ).getRectNow();
            }
            if( rectRefCheck.nearby(stoneTarget.getRectNow(), tolerance) ) {
                // Pairs record the reference stone, the found stone and the direction; an equal
                // pair already in the list is not added twice.
                NeighborPair pair = new NeighborPair( stoneRef, stoneTarget, direction );
                boolean bExist = false;
                for( int i=0; i<neighbor.size(); i++ ) {
                    if( NeighborPair.equal(pair, neighbor.getPair(i))){
                        bExist = true;
                        break;
                    }
                }
                if( !bExist ) {
                    neighbor.add(pair);
                }
            } else {
                Log.d(LOG_TAG, String.format(Locale.getDefault(), "Stone %s is not nearby with %s", stoneTarget.toString(), rectRefCheck.toString() ));
                bFinish = true;
                break;
            }
            // The same probe points are resolved again, so the stone at the probed cell becomes
            // the reference for the next pair.
            stoneRef = mCallback.getStone(pos);
        }
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "Neighbor size is %d", neighbor.size()));
        if( neighbor.size() > 0 ) {
            return neighbor;
        }
        return null;
    }

    /**
     * Reports whether the stone's edge on the given side is within 10 px of the same edge of
     * chkRegion, on either side. Example: stone left 105, region left 100 gives gap 5 and true; a
     * gap of -12 gives false.
     */
    private boolean chkBoundaryReached(CellData stone, rectangle chkRegion, rectangle.DIRECTION direction) {
        rectangle rectNow = stone.getRectNow();
        float nGap = 0;
        switch (direction){
            case LEFT: { nGap = (rectNow.left-chkRegion.left); }break;
            case TOP: { nGap = (rectNow.top-chkRegion.top); }break;
            case RIGHT: { nGap = (rectNow.right-chkRegion.right); }break;
            case BOTTOM: { nGap = (rectNow.bottom-chkRegion.bottom); }break;
            default: nGap = 0; break;
        }
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "chkBoundaryReached(1:%s)", rectNow.toString()));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "chkBoundaryReached(2:%s)", chkRegion.toString()));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "chkBoundaryReached(3:%s)", direction.toString()));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "chkBoundaryReached()=%f", nGap));
        if( Math.abs(nGap) < 10 ) {
            return true;
        }
        return false;
    }

    /**
     * Shrinks movement so the chain's bounding box stays inside the free region left by stones
     * outside the chain. Example: box left 120, movement.x -50, free left 100, so 70 < 100 and x
     * becomes -20.
     */
    private point limitMovement(point movement, NeighborData neighbor ) {
        if( neighbor == null ) {
            Log.d(LOG_TAG, "Neighbor list is null");
            return movement;
        }
        rectangle rectAlign = getNeighborBoundary( neighbor );
        rectangle movableArea = getMovableRegion( rectAlign, neighbor );
        if( movableArea == null ) {
            Log.d(LOG_TAG, "No move limitation is needed");
            return movement;
        }
        // A copy is changed so the caller's point is untouched; when both limits of one axis
        // apply, the later check wins.
        point newMovement = movement.duplicate();
        if( (rectAlign.left+movement.x) < movableArea.left ) { newMovement.x = movableArea.left - rectAlign.left; }
        if( (rectAlign.right+movement.x) > movableArea.right ) { newMovement.x = movableArea.right - rectAlign.right; }
        if( (rectAlign.top+movement.y) < movableArea.top ) { newMovement.y = movableArea.top - rectAlign.top; }
        if( (rectAlign.bottom+movement.y) > movableArea.bottom ) { newMovement.y = movableArea.bottom - rectAlign.bottom; }
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitMovement():Grid = %s", movableArea.toString() ));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitMovement():Old Movement = %s", movement.toString() ));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitMovement():Movement = %s", newMovement.toString() ));
        return newMovement;
    }

    private rectangle getNeighborBoundary( NeighborData neighbor ) {
        // Starts inverted, left at the grid right and so on, so the first stone's edges replace
        // every field; the result covers only the stones returned by neighbor.getStone.
        rectangle bound = new rectangle( mRectGrid.right, mRectGrid.bottom, mRectGrid.left, mRectGrid.top );
        for( int i=0; i<neighbor.size(); i++ ) {
            rectangle rect = neighbor.getStone(i).getRectNow();
            if( rect.left < bound.left ) { bound.left = rect.left; }
            if( rect.right > bound.right ) { bound.right = rect.right; }
            if( rect.top < bound.top ) { bound.top = rect.top; }
            if( rect.bottom > bound.bottom ) { bound.bottom = rect.bottom; }
        }
        bound.width = bound.right-bound.left;
        bound.height = bound.bottom-bound.top;
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitMovement():Neighbors = %s", bound.toString() ));
        return bound;
    }

    /**
     * Like the single-stone version, but around the chain's bounding box: stones whose index is in
     * the list are skipped, and the center test uses strict bounds. Only the edges are updated;
     * width and height keep the grid values, and limitMovement reads only the edges.
     */
    private rectangle getMovableRegion( rectangle boundary, NeighborData neighbor ) {
        rectangle movableRegion = mRectGrid.duplicate();
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "getMovableRegion(%d) -> %s", neighbor.size(), boundary.toString()));

        int nStoneCnt = mCallback.getStoneCnt();
        for( int i=0; i<nStoneCnt; i++ ) {
            if( neighbor.inList(i) ) {
                Log.d(LOG_TAG, String.format("inList(%d) - %s", i, mCallback.getStone(i).toString() ));
                continue;
            }
            CellData stone = mCallback.getStone( i );
            if( stone == null ) {
                Log.d(LOG_TAG, String.format("Empty cell - %d", i));
                continue;
            }
            rectangle rect = stone.getRectNow();
            point pos = new point( (rect.left + rect.right)/2.0f, (rect.top + rect.bottom)/2.0f );
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Check stone %d:%s at %s", stone.getIdx(), rect.toString(), pos.toString() ));
            if( (pos.y > boundary.top) && (pos.y < boundary.bottom) ) {
                // A stone narrows the left edge only if its right edge lies left of the box and
                // beyond the current left, so the nearest such stone wins.
                if( ( (rect.right > movableRegion.left  )&&(rect.right < boundary.left  )) ) {
                    movableRegion.left = rect.right;
                }
                if( ( (rect.left < movableRegion.right  )&&(rect.left > boundary.right )) ) {
                    movableRegion.right = rect.left;
                }
            }
            if( ((pos.x > boundary.left  )&&(pos.x < boundary.right )) ) {
                if( ( (rect.bottom > movableRegion.top    )&&(rect.bottom < boundary.top    )) ) {
                    movableRegion.top = rect.bottom;
                }
                if( ( (rect.top < movableRegion.bottom )&&(rect.top > boundary.bottom )) ) {
                    movableRegion.bottom = rect.top;
                }
            }
        }
        return movableRegion;
    }

    /**
     * Checks only the edge named by dir after shifting the stone by movement. If that edge would
     * cross the grid edge, it returns the offset that puts the edge exactly on the grid edge;
     * otherwise movement comes back unchanged. A null stone also leaves movement as is.
     */
    private float limitBoundary( float movement, CellData stone, rectangle.DIRECTION dir ) {
        if( stone == null ) {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitBoundary(%f,%s):stone is null", movement, dir.toString()));
            return movement;
        }
        rectangle rectOrg = stone.getRectNow();
        // The same scalar is added to all four edges, but only the edge matching dir is read
        // afterwards, so the check is effectively one-axis.
        rectangle rectNow = rectangle.add(rectOrg, new rectangle( movement, movement, movement, movement ) );
        // rectLimit holds, per edge, the grid edge minus the stone edge: the step that brings that
        // edge onto the grid. Example: grid left 100, stone left 130, movement -50 gives 80 < 100,
        // so the method returns -30.
        rectangle rectLimit = rectangle.sub( mRectGrid, rectOrg);
        switch ( dir ) {
            case LEFT: {
                if( rectNow.left < mRectGrid.left ) {
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitBoundary(%f,%s) to %f", movement, dir.toString(), rectLimit.left));
                    return rectLimit.left;
                }
            }break;
            case TOP: {
                if( rectNow.top < mRectGrid.top ) {
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitBoundary(%f,%s) to %f", movement, dir.toString(), rectLimit.top));
                    return rectLimit.top;
                }
            }break;
            case RIGHT: {
                if( rectNow.right > mRectGrid.right ) {
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitBoundary(%f,%s) to %f", movement, dir.toString(), rectLimit.right));
                    return rectLimit.right;
                }
            }break;
            case BOTTOM: {
                if( rectNow.bottom > mRectGrid.bottom ) {
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitBoundary(%f,%s) to %f", movement, dir.toString(), rectLimit.bottom));
                    return rectLimit.bottom;
                }
            }break;
        }
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "limitBoundary(%f,%s):No limit", movement, dir.toString()));
        return movement;
    }
}
