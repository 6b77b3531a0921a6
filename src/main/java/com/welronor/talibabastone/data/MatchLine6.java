/*
 * Fills the inherited mList with 5 six-cell pointInt arrays, each a full row for second
 * coordinates 0 to 4. Since the second coordinate only reaches 4, no six-cell run fits along that
 * axis, so none is listed.
 */
package com.welronor.talibabastone.data;

import com.welronor.utility.pointInt;

import java.util.ArrayList;

public class MatchLine6 extends MatchBase {
    public MatchLine6() {
        super();
        mList = new ArrayList<>();

        // Each row array runs through first coordinates 0 to 5 in order.
        mList.add(new pointInt[]{new pointInt(0,0), new pointInt(1,0), new pointInt(2,0), new pointInt(3,0), new pointInt(4,0), new pointInt(5,0)});
        mList.add(new pointInt[]{new pointInt(0,1), new pointInt(1,1), new pointInt(2,1), new pointInt(3,1), new pointInt(4,1), new pointInt(5,1)});
        mList.add(new pointInt[]{new pointInt(0,2), new pointInt(1,2), new pointInt(2,2), new pointInt(3,2), new pointInt(4,2), new pointInt(5,2)});
        mList.add(new pointInt[]{new pointInt(0,3), new pointInt(1,3), new pointInt(2,3), new pointInt(3,3), new pointInt(4,3), new pointInt(5,3)});
        mList.add(new pointInt[]{new pointInt(0,4), new pointInt(1,4), new pointInt(2,4), new pointInt(3,4), new pointInt(4,4), new pointInt(5,4)});
    }

}
