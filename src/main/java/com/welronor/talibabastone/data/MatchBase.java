/*
 * Scans a list of cell patterns over a StoneMap and returns the cells of the first pattern whose
 * stones are all present, not matched, without a shape and of the first cell's type, or null if
 * none fits. Subclasses fill mList, and its order decides which pattern wins.
 */
package com.welronor.talibabastone.data;

import android.util.Log;

import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.pointInt;

import java.util.ArrayList;
import java.util.Locale;

public class MatchBase  {
    private static final String LOG_TAG = "MatchBase";

    /**
     * Null here; a subclass constructor must fill it before check is called.
     */
    protected ArrayList<pointInt[]> mList = null;

    public ArrayList<CellData> check(StoneMap stoneMap) {
        ArrayList<CellData> list = new ArrayList<>();
        for (pointInt[] cells : mList) {
            list.clear();

            CellData first = stoneMap.getStone(cells[0]);

            if (first == null) {
                Log.d(LOG_TAG, "First cell is empty");
                continue;
            }

            StoneImage.STONE_TYPE type = first.getType();
            // cells[0] goes through the same tests, so an already matched or shaped first cell
            // rejects the pattern.
            for (pointInt c : cells) {
                CellData now = stoneMap.getStone(c);
                if (now == null) {
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "Cell @ %s is empty", c.toString()));
                    break;
                } else if (now.isMatched()) {
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "Cell @ %s is matched", c.toString()));
                    break;
                } else if (now.getType() != type) {
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "Cell @ %s is mismatched", c.toString()));
                    break;
                } else if (now.getShape() != StoneImage.MATCH_SHAPE.NONE) {
                    Log.d(LOG_TAG, String.format(Locale.getDefault(), "Cell @ %s is matched as %s", c.toString(), now.getShape().toString()));
                    break;
                }

                list.add(now);
            }

            // One list is cleared and reused per pattern, so only a full length means every cell
            // passed: a five-cell pattern that stops after 4 cells is skipped.
            if (list.size() == cells.length) {
                Log.d(LOG_TAG, patternToString(cells));
                return list;
            }
        }

        return null;
    }

    private String patternToString(pointInt[] pattern) {
        String result = "pattern";

        for (pointInt node : pattern)
            result += ":" + node.toString();

        return result;
    }
}
