/*
 * Fills the inherited mList with a fixed table of 48 five-cell pointInt arrays. Each array is one
 * placement of a corner-sharing L made of two three-cell arms, on a board whose first coordinate
 * runs 0 to 5 and second 0 to 4. The list groups the placements by orientation, 12 per
 * orientation. Within an orientation, each run of four entries steps the first coordinate offset
 * from 0 to 3, and successive runs step the second coordinate offset from 0 to 2.
 */
package com.welronor.talibabastone.data;

import com.welronor.utility.pointInt;

import java.util.ArrayList;

/**
 * Every placement of an L shape with two arms of three cells (sharing the corner)
 * on the 6x5 board, in four orientations.
 */
public class MatchL extends MatchBase {
    /**
     * Every L fits a 3x3 bounding box, so each orientation has (6-3+1)*(5-3+1) = 4*3 = 12
     * placements, and four orientations give 48 entries. mList is assigned after super() returns,
     * so the list built here is the one the object ends up holding. Insertion order fixes the
     * index of each placement in mList.
     */
    public MatchL() {
        super();
        mList = new ArrayList<pointInt[]>();

        // First orientation: one arm runs along the second coordinate from (x,y) to (x,y+2), and
        // the other runs along the first coordinate from that corner to (x+2,y+2), so the corner
        // is the third element. Here y = 0 and x steps 0 to 3, so the last entry reaches first
        // coordinate 5.
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(0,1), new pointInt(0,2), new pointInt(1,2), new pointInt(2,2)});
        mList.add(new pointInt[]{new pointInt(1,0), new pointInt(1,1), new pointInt(1,2), new pointInt(2,2), new pointInt(3,2)});
        mList.add(new pointInt[]{new pointInt(2,0), new pointInt(2,1), new pointInt(2,2), new pointInt(3,2), new pointInt(4,2)});
        mList.add(new pointInt[]{new pointInt(3,0), new pointInt(3,1), new pointInt(3,2), new pointInt(4,2), new pointInt(5,2)});

        // Same shape moved to y = 1; the first-coordinate arm now lies on second coordinate 3.
        mList.add(new pointInt[]{new pointInt(0,1), new pointInt(0,2), new pointInt(0,3), new pointInt(1,3), new pointInt(2,3)});
        mList.add(new pointInt[]{new pointInt(1,1), new pointInt(1,2), new pointInt(1,3), new pointInt(2,3), new pointInt(3,3)});
        mList.add(new pointInt[]{new pointInt(2,1), new pointInt(2,2), new pointInt(2,3), new pointInt(3,3), new pointInt(4,3)});
        mList.add(new pointInt[]{new pointInt(3,1), new pointInt(3,2), new pointInt(3,3), new pointInt(4,3), new pointInt(5,3)});

        // y = 2 is the last offset, because the arm then lands on second coordinate 4, the board's
        // edge.
        mList.add(new pointInt[]{new pointInt(0,2), new pointInt(0,3), new pointInt(0,4), new pointInt(1,4), new pointInt(2,4)});
        mList.add(new pointInt[]{new pointInt(1,2), new pointInt(1,3), new pointInt(1,4), new pointInt(2,4), new pointInt(3,4)});
        mList.add(new pointInt[]{new pointInt(2,2), new pointInt(2,3), new pointInt(2,4), new pointInt(3,4), new pointInt(4,4)});
        mList.add(new pointInt[]{new pointInt(3,2), new pointInt(3,3), new pointInt(3,4), new pointInt(4,4), new pointInt(5,4)});

        // Second orientation: the corner is the first element at (x,y), with one arm running to
        // (x+2,y) and the other to (x,y+2). Offsets cover the same 4x3 grid, starting with y = 0.
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(1,0), new pointInt(2,0), new pointInt(0,1), new pointInt(0,2)});
        mList.add(new pointInt[]{new pointInt(1,0), new pointInt(2,0), new pointInt(3,0), new pointInt(1,1), new pointInt(1,2)});
        mList.add(new pointInt[]{new pointInt(2,0), new pointInt(3,0), new pointInt(4,0), new pointInt(2,1), new pointInt(2,2)});
        mList.add(new pointInt[]{new pointInt(3,0), new pointInt(4,0), new pointInt(5,0), new pointInt(3,1), new pointInt(3,2)});

        // y = 1; for example, the third entry (x = 2) covers (2,1),(3,1),(4,1),(2,2),(2,3).
        mList.add(new pointInt[]{new pointInt(0,1), new pointInt(1,1), new pointInt(2,1), new pointInt(0,2), new pointInt(0,3)});
        mList.add(new pointInt[]{new pointInt(1,1), new pointInt(2,1), new pointInt(3,1), new pointInt(1,2), new pointInt(1,3)});
        mList.add(new pointInt[]{new pointInt(2,1), new pointInt(3,1), new pointInt(4,1), new pointInt(2,2), new pointInt(2,3)});
        mList.add(new pointInt[]{new pointInt(3,1), new pointInt(4,1), new pointInt(5,1), new pointInt(3,2), new pointInt(3,3)});

        // y = 2, the final offset, where the second-coordinate arm ends at 4.
        mList.add(new pointInt[]{new pointInt(0,2), new pointInt(1,2), new pointInt(2,2), new pointInt(0,3), new pointInt(0,4)});
        mList.add(new pointInt[]{new pointInt(1,2), new pointInt(2,2), new pointInt(3,2), new pointInt(1,3), new pointInt(1,4)});
        mList.add(new pointInt[]{new pointInt(2,2), new pointInt(3,2), new pointInt(4,2), new pointInt(2,3), new pointInt(2,4)});
        mList.add(new pointInt[]{new pointInt(3,2), new pointInt(4,2), new pointInt(5,2), new pointInt(3,3), new pointInt(3,4)});

        // Third orientation: the first-coordinate arm runs (x,y) to (x+2,y), and the second arm
        // drops from its far end to (x+2,y+2), so the corner is again the third element.
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(1,0), new pointInt(2,0), new pointInt(2,1), new pointInt(2,2)});
        mList.add(new pointInt[]{new pointInt(1,0), new pointInt(2,0), new pointInt(3,0), new pointInt(3,1), new pointInt(3,2)});
        mList.add(new pointInt[]{new pointInt(2,0), new pointInt(3,0), new pointInt(4,0), new pointInt(4,1), new pointInt(4,2)});
        mList.add(new pointInt[]{new pointInt(3,0), new pointInt(4,0), new pointInt(5,0), new pointInt(5,1), new pointInt(5,2)});

        // y = 1 offset of the third orientation.
        mList.add(new pointInt[]{new pointInt(0,1), new pointInt(1,1), new pointInt(2,1), new pointInt(2,2), new pointInt(2,3)});
        mList.add(new pointInt[]{new pointInt(1,1), new pointInt(2,1), new pointInt(3,1), new pointInt(3,2), new pointInt(3,3)});
        mList.add(new pointInt[]{new pointInt(2,1), new pointInt(3,1), new pointInt(4,1), new pointInt(4,2), new pointInt(4,3)});
        mList.add(new pointInt[]{new pointInt(3,1), new pointInt(4,1), new pointInt(5,1), new pointInt(5,2), new pointInt(5,3)});

        // y = 2 offset; the last entry spans (3,2) to (5,4), the board's far corner.
        mList.add(new pointInt[]{new pointInt(0,2), new pointInt(1,2), new pointInt(2,2), new pointInt(2,3), new pointInt(2,4)});
        mList.add(new pointInt[]{new pointInt(1,2), new pointInt(2,2), new pointInt(3,2), new pointInt(3,3), new pointInt(3,4)});
        mList.add(new pointInt[]{new pointInt(2,2), new pointInt(3,2), new pointInt(4,2), new pointInt(4,3), new pointInt(4,4)});
        mList.add(new pointInt[]{new pointInt(3,2), new pointInt(4,2), new pointInt(5,2), new pointInt(5,3), new pointInt(5,4)});

        // Fourth orientation: the corner (x+2,y+2) is stored last. The two cells (x,y+2),(x+1,y+2)
        // come first, then the column (x+2,y) to (x+2,y+2). The corner's position in the array
        // therefore differs from orientation to orientation.
        mList.add(new pointInt[]{new pointInt(0,2), new pointInt(1,2), new pointInt(2,0), new pointInt(2,1), new pointInt(2,2)});
        mList.add(new pointInt[]{new pointInt(1,2), new pointInt(2,2), new pointInt(3,0), new pointInt(3,1), new pointInt(3,2)});
        mList.add(new pointInt[]{new pointInt(2,2), new pointInt(3,2), new pointInt(4,0), new pointInt(4,1), new pointInt(4,2)});
        mList.add(new pointInt[]{new pointInt(3,2), new pointInt(4,2), new pointInt(5,0), new pointInt(5,1), new pointInt(5,2)});

        // y = 1 offset of the fourth orientation.
        mList.add(new pointInt[]{new pointInt(0,3), new pointInt(1,3), new pointInt(2,1), new pointInt(2,2), new pointInt(2,3)});
        mList.add(new pointInt[]{new pointInt(1,3), new pointInt(2,3), new pointInt(3,1), new pointInt(3,2), new pointInt(3,3)});
        mList.add(new pointInt[]{new pointInt(2,3), new pointInt(3,3), new pointInt(4,1), new pointInt(4,2), new pointInt(4,3)});
        mList.add(new pointInt[]{new pointInt(3,3), new pointInt(4,3), new pointInt(5,1), new pointInt(5,2), new pointInt(5,3)});

        // y = 2 offset; as in every orientation, this last row of four places the shape flush
        // against second coordinate 4.
        mList.add(new pointInt[]{new pointInt(0,4), new pointInt(1,4), new pointInt(2,2), new pointInt(2,3), new pointInt(2,4)});
        mList.add(new pointInt[]{new pointInt(1,4), new pointInt(2,4), new pointInt(3,2), new pointInt(3,3), new pointInt(3,4)});
        mList.add(new pointInt[]{new pointInt(2,4), new pointInt(3,4), new pointInt(4,2), new pointInt(4,3), new pointInt(4,4)});
        mList.add(new pointInt[]{new pointInt(3,4), new pointInt(4,4), new pointInt(5,2), new pointInt(5,3), new pointInt(5,4)});
    }
}
