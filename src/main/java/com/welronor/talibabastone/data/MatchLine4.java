/*
 * Fills the inherited mList with 27 four-cell pointInt arrays, one for each straight run of four
 * neighbouring cells on a board with first coordinate 0 to 5 and second 0 to 4. Runs along the
 * first coordinate have 3 starts (0 to 2) in each of 5 rows, giving 15 entries. Runs along the
 * second coordinate have 2 starts (0 and 1) in each of 6 columns, giving 12. Each array lists its
 * cells in ascending order along the run.
 */
package com.welronor.talibabastone.data;

import com.welronor.utility.pointInt;

import java.util.ArrayList;

public class MatchLine4 extends MatchBase {
    /**
     * First-coordinate runs are grouped by row with the start varying fastest, while
     * second-coordinate runs are grouped by start with the column varying fastest. The same index
     * therefore names a differently placed run than it does in the three-cell table.
     */
    public MatchLine4() {
        super();
        mList = new ArrayList<>();

        // Row 0 with starts 0, 1 and 2, since a run from x covers x to x+3 and x+3 must stay at
        // most 5.
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(1,0), new pointInt(2,0), new pointInt(3,0)});
        mList.add(new pointInt[]{new pointInt(1,0), new pointInt(2,0), new pointInt(3,0), new pointInt(4,0)});
        mList.add(new pointInt[]{new pointInt(2,0), new pointInt(3,0), new pointInt(4,0), new pointInt(5,0)});

        mList.add(new pointInt[]{new pointInt(0,1), new pointInt(1,1), new pointInt(2,1), new pointInt(3,1)});
        mList.add(new pointInt[]{new pointInt(1,1), new pointInt(2,1), new pointInt(3,1), new pointInt(4,1)});
        mList.add(new pointInt[]{new pointInt(2,1), new pointInt(3,1), new pointInt(4,1), new pointInt(5,1)});

        mList.add(new pointInt[]{new pointInt(0,2), new pointInt(1,2), new pointInt(2,2), new pointInt(3,2)});
        mList.add(new pointInt[]{new pointInt(1,2), new pointInt(2,2), new pointInt(3,2), new pointInt(4,2)});
        mList.add(new pointInt[]{new pointInt(2,2), new pointInt(3,2), new pointInt(4,2), new pointInt(5,2)});

        mList.add(new pointInt[]{new pointInt(0,3), new pointInt(1,3), new pointInt(2,3), new pointInt(3,3)});
        mList.add(new pointInt[]{new pointInt(1,3), new pointInt(2,3), new pointInt(3,3), new pointInt(4,3)});
        mList.add(new pointInt[]{new pointInt(2,3), new pointInt(3,3), new pointInt(4,3), new pointInt(5,3)});

        // Row 4, the last row; rows 0 to 4 give 5 x 3 = 15 entries.
        mList.add(new pointInt[]{new pointInt(0,4), new pointInt(1,4), new pointInt(2,4), new pointInt(3,4)});
        mList.add(new pointInt[]{new pointInt(1,4), new pointInt(2,4), new pointInt(3,4), new pointInt(4,4)});
        mList.add(new pointInt[]{new pointInt(2,4), new pointInt(3,4), new pointInt(4,4), new pointInt(5,4)});

        // Second-coordinate runs from 0 to 3, one per column 0 to 5.
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(0,1), new pointInt(0,2), new pointInt(0,3)});
        mList.add(new pointInt[]{new pointInt(1,0), new pointInt(1,1), new pointInt(1,2), new pointInt(1,3)});
        mList.add(new pointInt[]{new pointInt(2,0), new pointInt(2,1), new pointInt(2,2), new pointInt(2,3)});
        mList.add(new pointInt[]{new pointInt(3,0), new pointInt(3,1), new pointInt(3,2), new pointInt(3,3)});
        mList.add(new pointInt[]{new pointInt(4,0), new pointInt(4,1), new pointInt(4,2), new pointInt(4,3)});
        mList.add(new pointInt[]{new pointInt(5,0), new pointInt(5,1), new pointInt(5,2), new pointInt(5,3)});

        // Runs from 1 to 4 reach the board's edge; a start of 2 would need second coordinate 5, so
        // only two starts exist.
        mList.add(new pointInt[]{new pointInt(0,1), new pointInt(0,2), new pointInt(0,3), new pointInt(0,4)});
        mList.add(new pointInt[]{new pointInt(1,1), new pointInt(1,2), new pointInt(1,3), new pointInt(1,4)});
        mList.add(new pointInt[]{new pointInt(2,1), new pointInt(2,2), new pointInt(2,3), new pointInt(2,4)});
        mList.add(new pointInt[]{new pointInt(3,1), new pointInt(3,2), new pointInt(3,3), new pointInt(3,4)});
        mList.add(new pointInt[]{new pointInt(4,1), new pointInt(4,2), new pointInt(4,3), new pointInt(4,4)});
        mList.add(new pointInt[]{new pointInt(5,1), new pointInt(5,2), new pointInt(5,3), new pointInt(5,4)});
    }
}
