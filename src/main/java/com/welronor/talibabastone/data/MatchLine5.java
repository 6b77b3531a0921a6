/*
 * Fills the inherited mList with 16 five-cell pointInt arrays, one for each straight run of five
 * neighbouring cells on a board with first coordinate 0 to 5 and second 0 to 4. Along the first
 * coordinate a run can start at 0 or 1 in each of the 5 rows, giving 10 entries. Along the second
 * coordinate a run of five fills a whole column, so there is exactly one per column, giving 6
 * entries.
 */
package com.welronor.talibabastone.data;

import com.welronor.utility.pointInt;

import java.util.ArrayList;

public class MatchLine5 extends MatchBase {
    /**
     * Order: start 0 for rows 0 to 4, then start 1 for rows 0 to 4, then the six columns 0 to 5.
     */
    public MatchLine5() {
        super();
        mList = new ArrayList<>();

        // Start 0 covers first coordinates 0 to 4, leaving column 5 out.
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(1,0), new pointInt(2,0), new pointInt(3,0), new pointInt(4,0)});
        mList.add(new pointInt[]{new pointInt(0,1), new pointInt(1,1), new pointInt(2,1), new pointInt(3,1), new pointInt(4,1)});
        mList.add(new pointInt[]{new pointInt(0,2), new pointInt(1,2), new pointInt(2,2), new pointInt(3,2), new pointInt(4,2)});
        mList.add(new pointInt[]{new pointInt(0,3), new pointInt(1,3), new pointInt(2,3), new pointInt(3,3), new pointInt(4,3)});
        mList.add(new pointInt[]{new pointInt(0,4), new pointInt(1,4), new pointInt(2,4), new pointInt(3,4), new pointInt(4,4)});

        // Start 1 covers first coordinates 1 to 5.
        mList.add(new pointInt[]{new pointInt(1,0), new pointInt(2,0), new pointInt(3,0), new pointInt(4,0), new pointInt(5,0)});
        mList.add(new pointInt[]{new pointInt(1,1), new pointInt(2,1), new pointInt(3,1), new pointInt(4,1), new pointInt(5,1)});
        mList.add(new pointInt[]{new pointInt(1,2), new pointInt(2,2), new pointInt(3,2), new pointInt(4,2), new pointInt(5,2)});
        mList.add(new pointInt[]{new pointInt(1,3), new pointInt(2,3), new pointInt(3,3), new pointInt(4,3), new pointInt(5,3)});
        mList.add(new pointInt[]{new pointInt(1,4), new pointInt(2,4), new pointInt(3,4), new pointInt(4,4), new pointInt(5,4)});

        // Each entry is a full column with second coordinate 0 to 4; for example, column 3 is
        // (3,0) to (3,4).
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(0,1), new pointInt(0,2), new pointInt(0,3), new pointInt(0,4)});
        mList.add(new pointInt[]{new pointInt(1,0), new pointInt(1,1), new pointInt(1,2), new pointInt(1,3), new pointInt(1,4)});
        mList.add(new pointInt[]{new pointInt(2,0), new pointInt(2,1), new pointInt(2,2), new pointInt(2,3), new pointInt(2,4)});
        mList.add(new pointInt[]{new pointInt(3,0), new pointInt(3,1), new pointInt(3,2), new pointInt(3,3), new pointInt(3,4)});
        mList.add(new pointInt[]{new pointInt(4,0), new pointInt(4,1), new pointInt(4,2), new pointInt(4,3), new pointInt(4,4)});
        mList.add(new pointInt[]{new pointInt(5,0), new pointInt(5,1), new pointInt(5,2), new pointInt(5,3), new pointInt(5,4)});
    }
}
