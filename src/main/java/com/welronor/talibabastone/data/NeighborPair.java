package com.welronor.talibabastone.data;

import com.welronor.utility.rectangle;

/**
 *
 * a pair of orignal cell and found cell, with direction
 **/
public class NeighborPair {

    private CellData mOrg = null;       //original cell
    private CellData mFound = null;     //found cell
    private rectangle.DIRECTION mDirection = rectangle.DIRECTION.NONE;    //found the direction of nbcell

    /**
     *
     * @param org original
     * @param found found
     * @param found_direction found direction
     */
    public NeighborPair(CellData org, CellData found, rectangle.DIRECTION found_direction) {
        mOrg = org;
        mFound = found;
        mDirection = found_direction;
    }
    public CellData getOrg(){
        return mOrg;
    }

    public CellData getFound(){
        return mFound;
    }

    public rectangle.DIRECTION getDirection(){
        return mDirection;
    }
    /**
     * @return true if both pairs found the same cell index
     */
    public static boolean equal(NeighborPair compA, NeighborPair compB) {
        // Compares found-cell indices only, so pairs with different origins or directions can
        // still be equal. Neither argument may be null.
        return compA.getFound().getIdx() == compB.getFound().getIdx();
    }
}
