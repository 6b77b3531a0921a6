/*
 * Holds one board stone (view, slot index, match and rotation flags) and turns touches on it into
 * axis-locked drag reports through OnEvent. The constructor scales a screen-relative rectangle to
 * pixels and builds the view on the UI thread via the callback, so view-based members work only
 * once that runnable has run. DOWN records the start point, each MOVE locks a direction once the
 * drag leaves a dead zone and passes the smoothed screen position on that axis to move(), and UP
 * sends a final move with last set to true. setShape starts a rotation loop that runs between the
 * animation and UI threads until destroy clears its flag.
 */
package com.welronor.talibabastone.data;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.point;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

import java.util.Locale;

public class CellData {
    private static final String LOG_TAG = "CellData";
    private static final int ROTATE_INTERVAL = 10;

    public enum DIRECTION {
        INIT,
        HORIZONTAL,
        VERTICAL;
    }

    public interface OnEvent {
        void playAudio();

        void runOnUiThread(Runnable r);

        void runOnAniThread(Runnable r, int t);

        boolean moveAllow();

        /**
         * last is false on each MOVE and true once on UP; the returned NeighborData is passed back
         * on the next call of the same drag.
         */
        NeighborData move(int idx, point pos, boolean last, NeighborData neighbor);
    }

    private StoneImage mIvStone = null;
    private Context mContext = null;
    private int mIdx = -1;
    private OnEvent mCallback = null;
    /**
     * View-relative down point; non-null means a gesture is in progress, which setTouch reads to
     * pick the highlight and the sound.
     */
    private point mPosDown = null;
    private point mPosLastRaw = null;
    private DIRECTION mDirection = DIRECTION.INIT;
    private rectangle mRectInit = null;
    private NeighborData mNeighbor = null;
    private boolean mMatched = false;
    private boolean mRotate = false;

    public CellData(Context context, StoneImage.STONE_TYPE type, rectangle relRect, int idx, OnEvent client) {
        mContext = context;
        mIdx = idx;
        mCallback = client;

        int widthDisplay = ui.getDisplayWidth(mContext);
        int heightDisplay = ui.getDisplayHeight(mContext);
        // Scales by display width for left and right and by display height for top and bottom (the
        // left, top, right, bottom order used in getRectNow), giving the starting pixel rectangle.
        mRectInit = rectangle.multiply(relRect, new rectangle(
                widthDisplay, heightDisplay,
                widthDisplay, heightDisplay
        ));

        // Until this runnable runs, mIvStone is null, so getImage returns null and getType,
        // getShape and getRectNow cannot be used.
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvStone = new StoneImage(context, type);
                mIvStone.setX(mRectInit.left);
                mIvStone.setY(mRectInit.top);
                mIvStone.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                (int)mRectInit.width,
                                (int)mRectInit.height
                        ));
                mIvStone.setOnTouchListener(mOnTouchStone);
            }
        });
    }

    public View getImage() {
        return mIvStone;
    }

    private void getMovement(float x, float y) {
        float widthDisplay = ui.getDisplayWidth(mContext);
        float heightDisplay = ui.getDisplayHeight(mContext);
        point movement = point.sub(
                mPosDown,
                new point(x, y)
        );

        // Offsets under a fiftieth of the display size count as no movement: on a 1080-pixel-wide
        // display any horizontal offset below 21.6 pixels becomes 0.
        if (Math.abs(movement.x) < widthDisplay / 50)
            movement.x = 0;
        if (Math.abs(movement.y) < heightDisplay / 50)
            movement.y = 0;

        Log.d(LOG_TAG,
                String.format("Move Pos = %f,%f -> %f,%f",
                        mPosDown.x, mPosDown.y,
                        x, y)
        );

        // Equal components, including both zeroed by the dead zone, leave the direction INIT, so
        // nothing is reported yet.
        if (Math.abs(movement.x) > Math.abs(movement.y) && mDirection == DIRECTION.INIT)
            mDirection = DIRECTION.HORIZONTAL;
        if (Math.abs(movement.y) > Math.abs(movement.x) && mDirection == DIRECTION.INIT)
            mDirection = DIRECTION.VERTICAL;
    }

    private View.OnTouchListener mOnTouchStone = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!mCallback.moveAllow()) {
                Log.d(LOG_TAG, "Move is not allowed");
                return false;
            }

            point pos = new point(event.getRawX(), event.getRawY());

            // Smooth the raw position by averaging with the previous one of the same gesture
            if (mPosLastRaw == null || event.getAction() == MotionEvent.ACTION_DOWN)
                mPosLastRaw = pos;
            else
                mPosLastRaw = point.divide(
                        point.add(mPosLastRaw, pos), new point(2, 2)
                );

            // With a previous smoothed x of 100 and a new raw x of 140, the value used is 120.
            pos = mPosLastRaw;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPosDown = new point(event.getX(), event.getY());
                    mDirection = DIRECTION.INIT;
                    setTouch();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mPosDown != null) {
                        getMovement(event.getX(), event.getY());

                        if (mDirection == DIRECTION.HORIZONTAL && mCallback != null) {
                            pos.y = 0;
                            mNeighbor = mCallback.move(
                                    mIdx, pos, false, mNeighbor
                            );
                        }

                        if (mDirection == DIRECTION.VERTICAL && mCallback != null) {
                            pos.x = 0;
                            mNeighbor = mCallback.move(
                                    mIdx, pos, false, mNeighbor
                            );
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (mPosDown != null) {
                        getMovement(event.getX(), event.getY());

                        pos = point.divide(
                                point.add(mPosLastRaw, pos),
                                new point(2,2)
                        );

                        // The final call passes last as true with the neighbor built up during the
                        // drag; its result is dropped because the gesture ends here.
                        if (mDirection == DIRECTION.HORIZONTAL && mCallback != null) {
                            pos.y = 0;
                            mCallback.move(
                                    mIdx, pos, true, mNeighbor
                            );
                        }

                        if (mDirection == DIRECTION.VERTICAL && mCallback != null) {
                            pos.x = 0;
                            mCallback.move(
                                    mIdx, pos, true, mNeighbor
                            );
                        }
                    }
                    // With the down point gone, further MOVE events are ignored until the next
                    // DOWN, and setTouch turns the touch state off without sound.
                    mPosDown = null;
                    mNeighbor = null;
                    setTouch();
                    break;
            }

            return true;
        }
    };

    public rectangle getRectInit() {
        return mRectInit.duplicate();
    }
    /**
     * Uses the laid-out width and height, which are 0 before the view has been laid out.
     */
    public rectangle getRectNow() {
        float x = mIvStone.getX();
        float y = mIvStone.getY();
        return new rectangle(
                x, y,
                x + mIvStone.getWidth(),
                y + mIvStone.getHeight()
        );
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "index = %d, rect now = %s, rect init = %s",
                mIdx,
                getRectNow().toString(),
                mRectInit.toString()
        );
    }

    public StoneImage.STONE_TYPE getType() {
        return mIvStone.getType();
    }

    public int getIdx() {
        return mIdx;
    }

    public void setIdx(int idx) {
        mIdx = idx;
    }

    public StoneImage.MATCH_SHAPE getShape() {
        return mIvStone.getShape();
    }

    /**
     * Reads mIvStone directly, so it must run after the view exists; the loop it starts keeps
     * going until destroy.
     */
    public void setShape(StoneImage.MATCH_SHAPE type) {
        mIvStone.rotateStart(type);
        mRotate = true;
        mCallback.runOnAniThread(mRunnableRotate, ROTATE_INTERVAL);
    }

    /**
     * Checks mRotate on the animation thread, rotates one step on the UI thread and reschedules
     * from there, so the loop ends at the first tick after mRotate is false.
     */
    private Runnable mRunnableRotate = new Runnable() {
        @Override
        public void run() {
            if (mRotate) {
                mCallback.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIvStone.rotate();
                        mCallback.runOnAniThread(mRunnableRotate, ROTATE_INTERVAL);
                    }
                });
            }
        }
    };

    /**
     * mPosDown is read when the runnable runs, not when it is posted; the sound plays only while a
     * gesture is active.
     */
    private void setTouch() {
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPosDown != null)
                    mCallback.playAudio();
                mIvStone.setTouch(mPosDown != null);
            }
        });
    }

    public void destroy() {
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvStone.rotateStop();
            }
        });
        mRotate = false;
        mMatched = false;
    }

    public void resetTouch() {
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvStone.setTouch(false);
            }
        });
    }

    public void setMatched() { mMatched = true; }
    public boolean isMatched() { return mMatched; }
}
