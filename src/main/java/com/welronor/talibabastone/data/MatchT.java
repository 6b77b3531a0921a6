/*
 * Builds the full table of five-cell T patterns that fit where the first coordinate runs 0..5 and
 * the second runs 0..4, storing each as a pointInt array in the inherited list mList. Four
 * orientations are each slid over every position that stays inside that range, giving 48 arrays in
 * a fixed order. In every array the first three points form the bar of the T, and the last two
 * form the stem, listed from the cell touching the bar's middle outward.
 */
package com.welronor.talibabastone.data;

import com.welronor.utility.pointInt;

import java.util.ArrayList;

/**
 * a T shape slice of rectangle
 **/
public class MatchT extends MatchBase {
    /**
     * Entries are added in four groups of 12, one per orientation in the order down, left, up,
     * right. Within a group there are three bands of four: the band is the offset along the second
     * coordinate (0..2) and the position in the band is the offset along the first coordinate
     * (0..3). So index = group*12 + band*4 + position; for example, index 25 is group 2, band 0,
     * position 1, the up entry whose bar lies at second coordinate 2 across first coordinates
     * 1..3.
     */
    public MatchT() {
        super();
        // A new list is assigned after super(), so when this constructor ends mList holds exactly
        // the 48 arrays added below, in this order.
        mList = new ArrayList<>();
        /**
         *  down shape
         */
        mList.add(new pointInt[]{new pointInt(0, 0), new pointInt(1, 0), new pointInt(2, 0), new pointInt(1, 1), new pointInt(1, 2)});
        // Each further row in a band repeats the previous one with 1 added to every first
        // coordinate; here the bar spans 1..3 at second coordinate 0 and the stem runs from (2,1)
        // to (2,2).
        mList.add(new pointInt[]{new pointInt(1, 0), new pointInt(2, 0), new pointInt(3, 0), new pointInt(2, 1), new pointInt(2, 2)});
        mList.add(new pointInt[]{new pointInt(2, 0), new pointInt(3, 0), new pointInt(4, 0), new pointInt(3, 1), new pointInt(3, 2)});
        mList.add(new pointInt[]{new pointInt(3, 0), new pointInt(4, 0), new pointInt(5, 0), new pointInt(4, 1), new pointInt(4, 2)});

        // Next band: the same four placements with every second coordinate raised by 1, so the bar
        // lies at 1 and the stem tip reaches 3.
        mList.add(new pointInt[]{new pointInt(0, 1), new pointInt(1, 1), new pointInt(2, 1), new pointInt(1, 2), new pointInt(1, 3)});
        mList.add(new pointInt[]{new pointInt(1, 1), new pointInt(2, 1), new pointInt(3, 1), new pointInt(2, 2), new pointInt(2, 3)});
        mList.add(new pointInt[]{new pointInt(2, 1), new pointInt(3, 1), new pointInt(4, 1), new pointInt(3, 2), new pointInt(3, 3)});
        mList.add(new pointInt[]{new pointInt(3, 1), new pointInt(4, 1), new pointInt(5, 1), new pointInt(4, 2), new pointInt(4, 3)});

        // Last band of this orientation: the bar sits at second coordinate 2 and the stem tip
        // reaches 4, the largest second coordinate used.
        mList.add(new pointInt[]{new pointInt(0, 2), new pointInt(1, 2), new pointInt(2, 2), new pointInt(1, 3), new pointInt(1, 4)});
        mList.add(new pointInt[]{new pointInt(1, 2), new pointInt(2, 2), new pointInt(3, 2), new pointInt(2, 3), new pointInt(2, 4)});
        mList.add(new pointInt[]{new pointInt(2, 2), new pointInt(3, 2), new pointInt(4, 2), new pointInt(3, 3), new pointInt(3, 4)});
        mList.add(new pointInt[]{new pointInt(3, 2), new pointInt(4, 2), new pointInt(5, 2), new pointInt(4, 3), new pointInt(4, 4)});
        /**
         *  left shape
         */
        mList.add(new pointInt[]{new pointInt(2, 0), new pointInt(2, 1), new pointInt(2, 2), new pointInt(1, 1), new pointInt(0, 1)});
        // In this group the bar runs along the second coordinate at a fixed first coordinate (2
        // plus the offset), and the stem extends toward smaller first coordinates, ending two
        // below the bar.
        mList.add(new pointInt[]{new pointInt(3, 0), new pointInt(3, 1), new pointInt(3, 2), new pointInt(2, 1), new pointInt(1, 1)});
        mList.add(new pointInt[]{new pointInt(4, 0), new pointInt(4, 1), new pointInt(4, 2), new pointInt(3, 1), new pointInt(2, 1)});
        mList.add(new pointInt[]{new pointInt(5, 0), new pointInt(5, 1), new pointInt(5, 2), new pointInt(4, 1), new pointInt(3, 1)});

        mList.add(new pointInt[]{new pointInt(2, 1), new pointInt(2, 2), new pointInt(2, 3), new pointInt(1, 2), new pointInt(0, 2)});
        mList.add(new pointInt[]{new pointInt(3, 1), new pointInt(3, 2), new pointInt(3, 3), new pointInt(2, 2), new pointInt(1, 2)});
        mList.add(new pointInt[]{new pointInt(4, 1), new pointInt(4, 2), new pointInt(4, 3), new pointInt(3, 2), new pointInt(2, 2)});
        mList.add(new pointInt[]{new pointInt(5, 1), new pointInt(5, 2), new pointInt(5, 3), new pointInt(4, 2), new pointInt(3, 2)});

        mList.add(new pointInt[]{new pointInt(2, 2), new pointInt(2, 3), new pointInt(2, 4), new pointInt(1, 3), new pointInt(0, 3)});
        mList.add(new pointInt[]{new pointInt(3, 2), new pointInt(3, 3), new pointInt(3, 4), new pointInt(2, 3), new pointInt(1, 3)});
        mList.add(new pointInt[]{new pointInt(4, 2), new pointInt(4, 3), new pointInt(4, 4), new pointInt(3, 3), new pointInt(2, 3)});
        mList.add(new pointInt[]{new pointInt(5, 2), new pointInt(5, 3), new pointInt(5, 4), new pointInt(4, 3), new pointInt(3, 3)});
       /**
         * up shape
         */
        mList.add(new pointInt[]{new pointInt(0, 2), new pointInt(1, 2), new pointInt(2, 2), new pointInt(1, 1), new pointInt(1, 0)});
        // Mirror of the down group: the bar sits at second coordinate 2 plus the band and the stem
        // runs toward smaller values, so in this first band the stem tip reaches 0.
        mList.add(new pointInt[]{new pointInt(1, 2), new pointInt(2, 2), new pointInt(3, 2), new pointInt(2, 1), new pointInt(2, 0)});
        mList.add(new pointInt[]{new pointInt(2, 2), new pointInt(3, 2), new pointInt(4, 2), new pointInt(3, 1), new pointInt(3, 0)});
        mList.add(new pointInt[]{new pointInt(3, 2), new pointInt(4, 2), new pointInt(5, 2), new pointInt(4, 1), new pointInt(4, 0)});

        mList.add(new pointInt[]{new pointInt(0, 3), new pointInt(1, 3), new pointInt(2, 3), new pointInt(1, 2), new pointInt(1, 1)});
        mList.add(new pointInt[]{new pointInt(1, 3), new pointInt(2, 3), new pointInt(3, 3), new pointInt(2, 2), new pointInt(2, 1)});
        mList.add(new pointInt[]{new pointInt(2, 3), new pointInt(3, 3), new pointInt(4, 3), new pointInt(3, 2), new pointInt(3, 1)});
        mList.add(new pointInt[]{new pointInt(3, 3), new pointInt(4, 3), new pointInt(5, 3), new pointInt(4, 2), new pointInt(4, 1)});

        mList.add(new pointInt[]{new pointInt(0, 4), new pointInt(1, 4), new pointInt(2, 4), new pointInt(1, 3), new pointInt(1, 2)});
        mList.add(new pointInt[]{new pointInt(1, 4), new pointInt(2, 4), new pointInt(3, 4), new pointInt(2, 3), new pointInt(2, 2)});
        mList.add(new pointInt[]{new pointInt(2, 4), new pointInt(3, 4), new pointInt(4, 4), new pointInt(3, 3), new pointInt(3, 2)});
        mList.add(new pointInt[]{new pointInt(3, 4), new pointInt(4, 4), new pointInt(5, 4), new pointInt(4, 3), new pointInt(4, 2)});

        /**
         *  right shape
         */
        mList.add(new pointInt[]{new pointInt(0, 0), new pointInt(0, 1), new pointInt(0, 2), new pointInt(1, 1), new pointInt(2, 1)});
        // Mirror of the left group: the bar's first coordinate equals the offset and the stem
        // extends toward larger first coordinates, so the last entry of each band reaches 5.
        mList.add(new pointInt[]{new pointInt(1, 0), new pointInt(1, 1), new pointInt(1, 2), new pointInt(2, 1), new pointInt(3, 1)});
        mList.add(new pointInt[]{new pointInt(2, 0), new pointInt(2, 1), new pointInt(2, 2), new pointInt(3, 1), new pointInt(4, 1)});
        mList.add(new pointInt[]{new pointInt(3, 0), new pointInt(3, 1), new pointInt(3, 2), new pointInt(4, 1), new pointInt(5, 1)});

        mList.add(new pointInt[]{new pointInt(0, 1), new pointInt(0, 2), new pointInt(0, 3), new pointInt(1, 2), new pointInt(2, 2)});
        mList.add(new pointInt[]{new pointInt(1, 1), new pointInt(1, 2), new pointInt(1, 3), new pointInt(2, 2), new pointInt(3, 2)});
        mList.add(new pointInt[]{new pointInt(2, 1), new pointInt(2, 2), new pointInt(2, 3), new pointInt(3, 2), new pointInt(4, 2)});
        mList.add(new pointInt[]{new pointInt(3, 1), new pointInt(3, 2), new pointInt(3, 3), new pointInt(4, 2), new pointInt(5, 2)});

        mList.add(new pointInt[]{new pointInt(0, 2), new pointInt(0, 3), new pointInt(0, 4), new pointInt(1, 3), new pointInt(2, 3)});
        mList.add(new pointInt[]{new pointInt(1, 2), new pointInt(1, 3), new pointInt(1, 4), new pointInt(2, 3), new pointInt(3, 3)});
        mList.add(new pointInt[]{new pointInt(2, 2), new pointInt(2, 3), new pointInt(2, 4), new pointInt(3, 3), new pointInt(4, 3)});
        // Index 47 uses the largest offsets in both directions: the bar at first coordinate 3
        // across second coordinates 2..4, with the stem tip at (5,3).
        mList.add(new pointInt[]{new pointInt(3, 2), new pointInt(3, 3), new pointInt(3, 4), new pointInt(4, 3), new pointInt(5, 3)});

    }
}
