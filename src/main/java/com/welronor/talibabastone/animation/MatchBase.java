/*
 * Holds shared state for match animations. The constructor records, for each CellData, the cell,
 * its image view and the view's top-left position in three parallel lists with matching indexes.
 * move() places a view along the straight line between two points.
 */
package com.welronor.talibabastone.animation;

import android.view.View;

import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.point;

import java.util.ArrayList;

public abstract class MatchBase {
    public interface OnEvent {
        void playAudio();

        void removeView(int cmd);

        void finished(int cmd, StoneImage.MATCH_SHAPE shape);
    }

    // 動畫時間
    protected static final int DURATION = 500;

    protected OnEvent                mCallback = null;
    protected ArrayList<View>        mListImage = null;
    protected ArrayList<CellData>    mList = null;
    protected ArrayList<point>       mInitPos = null;       // 移動起點 (方塊圖片左上角)

    public MatchBase(OnEvent callback, ArrayList<CellData> list) {
        mCallback = callback;

        mList = new ArrayList<>();
        mListImage = new ArrayList<>();
        mInitPos = new ArrayList<>();

        // 記錄各方塊的移動起點
        for (CellData cellData : list) {
            View imageView = cellData.getImage();

            mList.add(cellData);
            mListImage.add(imageView);

            // Positions are read at construction, so later moves are measured from where the views
            // stood then.
            mInitPos.add(new point(imageView.getX(), imageView.getY()));
        }
    }

    protected void move(View tar, point start, point end, float ratio) {
        // With start (10, 20), end (110, 20) and ratio 0.3, the offset is (30, 0) and the view
        // goes to (40, 20). Ratio 0 keeps the view at start, and ratio 1 puts it at end.
        point move = point.multiply(point.sub(end, start), new point(ratio, ratio));
        point pos = point.add(start, move);

        tar.setX(pos.x);
        tar.setY(pos.y);
    }
}
