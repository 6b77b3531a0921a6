/*
 * Fills the pattern list with twelve five-cell plus shapes, each a centre and its four orthogonal
 * neighbours, for MatchBase.check to test in order.
 */
package com.welronor.talibabastone.data;

import com.welronor.utility.pointInt;

import java.util.ArrayList;

public class MatchCross extends MatchBase {
    /**
     * Patterns are ordered by the centre's second coordinate, then its first, so when several fit,
     * check reports the one with the lowest such centre.
     */
    public MatchCross() {
        mList = new ArrayList<>();
        // Cells run: the one before the centre on the first coordinate, the three sharing its
        // first coordinate, then the one after; #2 is the centre, here (1, 1).
        mList.add(new pointInt[]{
                new pointInt(0, 1), // #0
                new pointInt(1, 0), // #1
                new pointInt(1, 1), // #2
                new pointInt(1, 2), // #3
                new pointInt(2, 1), // #4
        });
        // Centre (2, 1); this group steps the centre along the first coordinate up to (4, 1).
        mList.add(new pointInt[]{
                new pointInt(1, 1), // #0
                new pointInt(2, 0), // #1
                new pointInt(2, 1), // #2
                new pointInt(2, 2), // #3
                new pointInt(3, 1), // #4
        });
        mList.add(new pointInt[]{
                new pointInt(2, 1), // #0
                new pointInt(3, 0), // #1
                new pointInt(3, 1), // #2
                new pointInt(3, 2), // #3
                new pointInt(4, 1), // #4
        });
        mList.add(new pointInt[]{
                new pointInt(3, 1), // #0
                new pointInt(4, 0), // #1
                new pointInt(4, 1), // #2
                new pointInt(4, 2), // #3
                new pointInt(5, 1), // #4
        });
        // Second group, centres (1, 2) to (4, 2).
        mList.add(new pointInt[]{
                new pointInt(0, 2), // #0
                new pointInt(1, 1), // #1
                new pointInt(1, 2), // #2
                new pointInt(1, 3), // #3
                new pointInt(2, 2), // #4
        });
        mList.add(new pointInt[]{
                new pointInt(1, 2), // #0
                new pointInt(2, 1), // #1
                new pointInt(2, 2), // #2
                new pointInt(2, 3), // #3
                new pointInt(3, 2), // #4
        });
        // Centre (3, 2) with (2, 2), (3, 1), (3, 3) and (4, 2) around it.
        mList.add(new pointInt[]{
                new pointInt(2, 2), // #0
                new pointInt(3, 1), // #1
                new pointInt(3, 2), // #2
                new pointInt(3, 3), // #3
                new pointInt(4, 2), // #4
        });
        mList.add(new pointInt[]{
                new pointInt(3, 2), // #0
                new pointInt(4, 1), // #1
                new pointInt(4, 2), // #2
                new pointInt(4, 3), // #3
                new pointInt(5, 2), // #4
        });
        // Third group, centres (1, 3) to (4, 3); across the table the cells span first coordinates
        // 0 to 5 and second coordinates 0 to 4.
        mList.add(new pointInt[]{
                new pointInt(0, 3), // #0
                new pointInt(1, 2), // #1
                new pointInt(1, 3), // #2
                new pointInt(1, 4), // #3
                new pointInt(2, 3), // #4
        });
        mList.add(new pointInt[]{
                new pointInt(1, 3), // #0
                new pointInt(2, 2), // #1
                new pointInt(2, 3), // #2
                new pointInt(2, 4), // #3
                new pointInt(3, 3), // #4
        });
        mList.add(new pointInt[]{
                new pointInt(2, 3), // #0
                new pointInt(3, 2), // #1
                new pointInt(3, 3), // #2
                new pointInt(3, 4), // #3
                new pointInt(4, 3), // #4
        });
        // Last centre (4, 3), reaching (5, 3) and (4, 4), the table's highest coordinates.
        mList.add(new pointInt[]{
                new pointInt(3, 3), // #0
                new pointInt(4, 2), // #1
                new pointInt(4, 3), // #2
                new pointInt(4, 4), // #3
                new pointInt(5, 3), // #4
        });
    }
}
