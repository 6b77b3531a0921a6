/*
 * Fills the inherited mList with 38 three-cell pointInt arrays, one for each straight run of three
 * neighbours on a board with first coordinate 0 to 5 and second 0 to 4. Runs along the first
 * coordinate come as 4 starts times 5 rows, giving 20 entries. Runs along the second coordinate
 * come as 3 starts times 6 columns, giving 18 entries. Each array lists its cells in ascending
 * order along the run.
 */
package com.welronor.talibabastone.data;

import com.welronor.utility.pointInt;

import java.util.ArrayList;

/**
 * Every straight run of three adjacent cells on the 6x5 board, horizontal runs first, then vertical.
 */
public class MatchLine3 extends MatchBase {
    /**
     * The list is assigned after super() returns, so this table is what the object holds, and the
     * order of appends fixes each run's index in mList.
     */
    public MatchLine3() {
        super();
        mList = new ArrayList<>();

        // First-coordinate runs starting at 0, one per row 0 to 4, grouped by start with the row
        // varying fastest; a run from x covers x to x+2, so starts stop at 3.
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(1,0), new pointInt(2,0)});
        mList.add(new pointInt[]{new pointInt(0,1), new pointInt(1,1), new pointInt(2,1)});
        mList.add(new pointInt[]{new pointInt(0,2), new pointInt(1,2), new pointInt(2,2)});
        mList.add(new pointInt[]{new pointInt(0,3), new pointInt(1,3), new pointInt(2,3)});
        mList.add(new pointInt[]{new pointInt(0,4), new pointInt(1,4), new pointInt(2,4)});

        // Start 1, covering first coordinates 1 to 3.
        mList.add(new pointInt[]{new pointInt(1,0), new pointInt(2,0), new pointInt(3,0)});
        mList.add(new pointInt[]{new pointInt(1,1), new pointInt(2,1), new pointInt(3,1)});
        mList.add(new pointInt[]{new pointInt(1,2), new pointInt(2,2), new pointInt(3,2)});
        mList.add(new pointInt[]{new pointInt(1,3), new pointInt(2,3), new pointInt(3,3)});
        mList.add(new pointInt[]{new pointInt(1,4), new pointInt(2,4), new pointInt(3,4)});

        // Start 2, covering first coordinates 2 to 4.
        mList.add(new pointInt[]{new pointInt(2,0), new pointInt(3,0), new pointInt(4,0)});
        mList.add(new pointInt[]{new pointInt(2,1), new pointInt(3,1), new pointInt(4,1)});
        mList.add(new pointInt[]{new pointInt(2,2), new pointInt(3,2), new pointInt(4,2)});
        mList.add(new pointInt[]{new pointInt(2,3), new pointInt(3,3), new pointInt(4,3)});
        mList.add(new pointInt[]{new pointInt(2,4), new pointInt(3,4), new pointInt(4,4)});

        // Start 3 is the last, since (3,y) to (5,y) reaches the board's edge.
        mList.add(new pointInt[]{new pointInt(3,0), new pointInt(4,0), new pointInt(5,0)});
        mList.add(new pointInt[]{new pointInt(3,1), new pointInt(4,1), new pointInt(5,1)});
        mList.add(new pointInt[]{new pointInt(3,2), new pointInt(4,2), new pointInt(5,2)});
        mList.add(new pointInt[]{new pointInt(3,3), new pointInt(4,3), new pointInt(5,3)});
        mList.add(new pointInt[]{new pointInt(3,4), new pointInt(4,4), new pointInt(5,4)});

        // Second-coordinate runs begin here, starting at 0, one per column 0 to 5; starts stop at
        // 2 because 4-2 = 2.
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(0,1), new pointInt(0,2)});
        mList.add(new pointInt[]{new pointInt(1,0), new pointInt(1,1), new pointInt(1,2)});
        mList.add(new pointInt[]{new pointInt(2,0), new pointInt(2,1), new pointInt(2,2)});
        mList.add(new pointInt[]{new pointInt(3,0), new pointInt(3,1), new pointInt(3,2)});
        mList.add(new pointInt[]{new pointInt(4,0), new pointInt(4,1), new pointInt(4,2)});
        mList.add(new pointInt[]{new pointInt(5,0), new pointInt(5,1), new pointInt(5,2)});

        // Start 1, covering second coordinates 1 to 3 in each column.
        mList.add(new pointInt[]{new pointInt(0,1), new pointInt(0,2), new pointInt(0,3)});
        mList.add(new pointInt[]{new pointInt(1,1), new pointInt(1,2), new pointInt(1,3)});
        mList.add(new pointInt[]{new pointInt(2,1), new pointInt(2,2), new pointInt(2,3)});
        mList.add(new pointInt[]{new pointInt(3,1), new pointInt(3,2), new pointInt(3,3)});
        mList.add(new pointInt[]{new pointInt(4,1), new pointInt(4,2), new pointInt(4,3)});
        mList.add(new pointInt[]{new pointInt(5,1), new pointInt(5,2), new pointInt(5,3)});

        // Start 2 ends at second coordinate 4; for example, the third entry covers
        // (2,2),(2,3),(2,4).
        mList.add(new pointInt[]{new pointInt(0,2), new pointInt(0,3), new pointInt(0,4)});
        mList.add(new pointInt[]{new pointInt(1,2), new pointInt(1,3), new pointInt(1,4)});
        mList.add(new pointInt[]{new pointInt(2,2), new pointInt(2,3), new pointInt(2,4)});
        mList.add(new pointInt[]{new pointInt(3,2), new pointInt(3,3), new pointInt(3,4)});
        mList.add(new pointInt[]{new pointInt(4,2), new pointInt(4,3), new pointInt(4,4)});
        mList.add(new pointInt[]{new pointInt(5,2), new pointInt(5,3), new pointInt(5,4)});
    }
}
