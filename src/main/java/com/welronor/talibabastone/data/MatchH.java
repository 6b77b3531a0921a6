/*
 * Fills the pattern list with twenty-four seven-cell patterns for MatchBase.check, each inside a 3
 * by 3 box whose lowest corner (a, b) has a from 0 to 3 and b from 0 to 2. The first twelve take
 * the lines of three at second coordinate b and b + 2 plus the centre (a + 1, b + 1) joining them;
 * the last twelve take the lines of three at first coordinate a and a + 2 plus the same centre.
 * Because check returns the first pattern that fits, every pattern of the first set is tried
 * before any of the second, and within each set the boxes go by b, then a.
 */
package com.welronor.talibabastone.data;

import com.welronor.utility.pointInt;

import java.util.ArrayList;

public class MatchH extends MatchBase {
    /**
     * Each box's two patterns differ only in which pair of opposite sides they keep, so a full 3
     * by 3 block of one type fits both and is reported through a first-set pattern.
     */
    public MatchH() {
        mList = new ArrayList<>();
        // Box at (0, 0): cells #0 to #2 are the line at second coordinate 0, #3 is the centre (1,
        // 1), and #4 to #6 the line at second coordinate 2.
        mList.add(new pointInt[]{
                new pointInt(0, 0), // #0
                new pointInt(1, 0), // #1
                new pointInt(2, 0), // #2
                new pointInt(1, 1), // #3
                new pointInt(0, 2), // #4
                new pointInt(1, 2), // #5
                new pointInt(2, 2), // #6
        });
        // Same shape moved one step along the first coordinate; a = 1 here, and the next two
        // entries use a = 2 and a = 3.
        mList.add(new pointInt[]{
                new pointInt(1, 0), // #0
                new pointInt(2, 0), // #1
                new pointInt(3, 0), // #2
                new pointInt(2, 1), // #3
                new pointInt(1, 2), // #4
                new pointInt(2, 2), // #5
                new pointInt(3, 2), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(2, 0), // #0
                new pointInt(3, 0), // #1
                new pointInt(4, 0), // #2
                new pointInt(3, 1), // #3
                new pointInt(2, 2), // #4
                new pointInt(3, 2), // #5
                new pointInt(4, 2), // #6
        });
        // a = 3 is the last box start, since its far line reaches first coordinate 5.
        mList.add(new pointInt[]{
                new pointInt(3, 0), // #0
                new pointInt(4, 0), // #1
                new pointInt(5, 0), // #2
                new pointInt(4, 1), // #3
                new pointInt(3, 2), // #4
                new pointInt(4, 2), // #5
                new pointInt(5, 2), // #6
        });
        // b = 1: the lines sit at second coordinates 1 and 3, with the centre at second coordinate
        // 2.
        mList.add(new pointInt[]{
                new pointInt(0, 1), // #0
                new pointInt(1, 1), // #1
                new pointInt(2, 1), // #2
                new pointInt(1, 2), // #3
                new pointInt(0, 3), // #4
                new pointInt(1, 3), // #5
                new pointInt(2, 3), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(1, 1), // #0
                new pointInt(2, 1), // #1
                new pointInt(3, 1), // #2
                new pointInt(2, 2), // #3
                new pointInt(1, 3), // #4
                new pointInt(2, 3), // #5
                new pointInt(3, 3), // #6
        });
        // Centre (3, 2), lines (2, 1) to (4, 1) and (2, 3) to (4, 3).
        mList.add(new pointInt[]{
                new pointInt(2, 1), // #0
                new pointInt(3, 1), // #1
                new pointInt(4, 1), // #2
                new pointInt(3, 2), // #3
                new pointInt(2, 3), // #4
                new pointInt(3, 3), // #5
                new pointInt(4, 3), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(3, 1), // #0
                new pointInt(4, 1), // #1
                new pointInt(5, 1), // #2
                new pointInt(4, 2), // #3
                new pointInt(3, 3), // #4
                new pointInt(4, 3), // #5
                new pointInt(5, 3), // #6
        });
        // b = 2, the last row of boxes, whose lines reach second coordinate 4.
        mList.add(new pointInt[]{
                new pointInt(0, 2), // #0
                new pointInt(1, 2), // #1
                new pointInt(2, 2), // #2
                new pointInt(1, 3), // #3
                new pointInt(0, 4), // #4
                new pointInt(1, 4), // #5
                new pointInt(2, 4), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(1, 2), // #0
                new pointInt(2, 2), // #1
                new pointInt(3, 2), // #2
                new pointInt(2, 3), // #3
                new pointInt(1, 4), // #4
                new pointInt(2, 4), // #5
                new pointInt(3, 4), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(2, 2), // #0
                new pointInt(3, 2), // #1
                new pointInt(4, 2), // #2
                new pointInt(3, 3), // #3
                new pointInt(2, 4), // #4
                new pointInt(3, 4), // #5
                new pointInt(4, 4), // #6
        });
        // Final first-set pattern: lines (3, 2) to (5, 2) and (3, 4) to (5, 4), joined at (4, 3).
        mList.add(new pointInt[]{
                new pointInt(3, 2), // #0
                new pointInt(4, 2), // #1
                new pointInt(5, 2), // #2
                new pointInt(4, 3), // #3
                new pointInt(3, 4), // #4
                new pointInt(4, 4), // #5
                new pointInt(5, 4), // #6
        });

        // Second set starts here, box at (0, 0) again: #0 to #2 are the line at first coordinate
        // 0, #3 the centre (1, 1), and #4 to #6 the line at first coordinate 2.
        mList.add(new pointInt[]{
                new pointInt(0, 0), // #0
                new pointInt(0, 1), // #1
                new pointInt(0, 2), // #2
                new pointInt(1, 1), // #3
                new pointInt(2, 0), // #4
                new pointInt(2, 1), // #5
                new pointInt(2, 2), // #6
        });
        // Box a = 1: lines at first coordinates 1 and 3, joined at (2, 1).
        mList.add(new pointInt[]{
                new pointInt(1, 0), // #0
                new pointInt(1, 1), // #1
                new pointInt(1, 2), // #2
                new pointInt(2, 1), // #3
                new pointInt(3, 0), // #4
                new pointInt(3, 1), // #5
                new pointInt(3, 2), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(2, 0), // #0
                new pointInt(2, 1), // #1
                new pointInt(2, 2), // #2
                new pointInt(3, 1), // #3
                new pointInt(4, 0), // #4
                new pointInt(4, 1), // #5
                new pointInt(4, 2), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(3, 0), // #0
                new pointInt(3, 1), // #1
                new pointInt(3, 2), // #2
                new pointInt(4, 1), // #3
                new pointInt(5, 0), // #4
                new pointInt(5, 1), // #5
                new pointInt(5, 2), // #6
        });
        // b = 1 for the second set: lines run over second coordinates 1 to 3, with the centre at
        // second coordinate 2.
        mList.add(new pointInt[]{
                new pointInt(0, 1), // #0
                new pointInt(0, 2), // #1
                new pointInt(0, 3), // #2
                new pointInt(1, 2), // #3
                new pointInt(2, 1), // #4
                new pointInt(2, 2), // #5
                new pointInt(2, 3), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(1, 1), // #0
                new pointInt(1, 2), // #1
                new pointInt(1, 3), // #2
                new pointInt(2, 2), // #3
                new pointInt(3, 1), // #4
                new pointInt(3, 2), // #5
                new pointInt(3, 3), // #6
        });
        // Centre (3, 2) again, now with lines at first coordinates 2 and 4, the same box as the
        // first-set entry with that centre.
        mList.add(new pointInt[]{
                new pointInt(2, 1), // #0
                new pointInt(2, 2), // #1
                new pointInt(2, 3), // #2
                new pointInt(3, 2), // #3
                new pointInt(4, 1), // #4
                new pointInt(4, 2), // #5
                new pointInt(4, 3), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(3, 1), // #0
                new pointInt(3, 2), // #1
                new pointInt(3, 3), // #2
                new pointInt(4, 2), // #3
                new pointInt(5, 1), // #4
                new pointInt(5, 2), // #5
                new pointInt(5, 3), // #6
        });
        // b = 2: lines over second coordinates 2 to 4.
        mList.add(new pointInt[]{
                new pointInt(0, 2), // #0
                new pointInt(0, 3), // #1
                new pointInt(0, 4), // #2
                new pointInt(1, 3), // #3
                new pointInt(2, 2), // #4
                new pointInt(2, 3), // #5
                new pointInt(2, 4), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(1, 2), // #0
                new pointInt(1, 3), // #1
                new pointInt(1, 4), // #2
                new pointInt(2, 3), // #3
                new pointInt(3, 2), // #4
                new pointInt(3, 3), // #5
                new pointInt(3, 4), // #6
        });
        mList.add(new pointInt[]{
                new pointInt(2, 2), // #0
                new pointInt(2, 3), // #1
                new pointInt(2, 4), // #2
                new pointInt(3, 3), // #3
                new pointInt(4, 2), // #4
                new pointInt(4, 3), // #5
                new pointInt(4, 4), // #6
        });
        // Last pattern overall: lines at first coordinates 3 and 5 over second coordinates 2 to 4,
        // joined at (4, 3); it is tried only after all others fail.
        mList.add(new pointInt[]{
                new pointInt(3, 2), // #0
                new pointInt(3, 3), // #1
                new pointInt(3, 4), // #2
                new pointInt(4, 3), // #3
                new pointInt(5, 2), // #4
                new pointInt(5, 3), // #5
                new pointInt(5, 4), // #6
        });
    }
}
