package com.welronor.talibabastone.data;

import com.welronor.utility.rectangle;

import java.util.ArrayList;

/**
 *
 * neighbor data
 **/
public class NeighborData {

    /**
     * Pairs keep insertion order, so an index from getPair, getStone or getDirection refers to the
     * same entry until remove shifts later entries down.
     */
    private ArrayList<NeighborPair> mList = null;

    public NeighborData() {
        mList = new ArrayList<>();
    }

    /**
     * @param pair neighbor data
     */
    public void add(NeighborPair pair) {
        mList.add(pair);
    }

    public CellData getStone(int idx){
        // Throws IndexOutOfBoundsException when idx is outside 0..size()-1.
        return mList.get(idx).getFound();
    }

    public rectangle.DIRECTION getDirection(int idx){
        return mList.get(idx).getDirection();
    }

    public NeighborPair getPair(int idx){return mList.get(idx);}

    /**
     * @param idx 0 -> size() - 1
     */
    public void remove(int idx){
        // Removing shifts every later entry down one index, so callers looping by index must not
        // advance after a removal.
        mList.remove(idx);
        mList.trimToSize();
    }
    /**
     * @return array size
     */
    public int size() {
        return mList.size();
    }

    /**
     * @param index cell index
     * @return  if cell exist, true otherwise false
     */
    public boolean inList(int index) {
        // Matches only on the found cell's index, not the original cell or direction. The same
        // cell reached from two origins counts as present.
        for (NeighborPair item : mList) {
            if (item.getFound().getIdx() == index) {
                return true;
            }
        }
        return false;
    }
}
