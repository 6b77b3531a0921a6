/*
 * Shows up to six attack-stone images, one per stone type, and fires them one after another as
 * lightning attacks on the monster. setValue adds amounts per type into mAttackCnt and shows each
 * stone whose sum is positive. attack() starts a chain: mRunnable, on a background thread, finds
 * the next stone with a positive sum and creates a LightingAttack on the UI thread. When that
 * lightning finishes, the stone is hidden and its sum goes to shakeMonster, and a true result
 * schedules mRunnable again after ATTACK_INTERVAL. attackFinish is called once the index passes
 * the last stone, and reset() clears the sums.
 */
package com.welronor.talibabastone.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.R;
import com.welronor.talibabastone.action.LightingAttack;
import com.welronor.talibabastone.view.Lighting;
import com.welronor.talibabastone.view.StoneImage.STONE_TYPE;
import com.welronor.utility.glide;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

import java.util.Locale;

/**
 * collect stones and attack the monster with them
 **/
public class StoneAttack {
    private static final String LOG_TAG = "StoneAttack";

    /**
     * Also the length of both arrays and the bound for mAttackIdx; index i means the same type in
     * the constructor, setValue and mRunnable's switch (0 FIRE, 1 HEART, 2 SKULL, 3 SQUARE, 4
     * DROPLET, 5 MOON).
     */
    private static final int ATTACK_STONE_COUNT = 6;                //6 types of stone

    private static final int ATTACK_INTERVAL = 500;                 //ms between two stone

    private OnEvent mCallback = null;                               //callback to owner

    private ImageView[] mAttackStone = null;                        //attacking stone
    private int[] mAttackCnt = null;                                //each attack stone accumulated value
    /**
     * Index of the stone currently attacking; it stays -1 until attack() sets it to 0, and both
     * mRunnable and the lightning finish callback index the arrays with it, so neither may run
     * before attack().
     */
    private int mAttackIdx = -1;

    public interface OnEvent {
        rectangle getRectMonster();  //monster display rectangle

        boolean shakeMonster(int hurt);                             //shaking for being hurt, true to go on with next attack

        void addView(View view);                                    //add view to layout

        void playAudio(int audioID);                                //play audio

        void removeView(View view);                                 //remove view from layout

        Context getContext();                                       //get context

        void attackFinish();                                        //when attack done, callback

        void runOnBgThread(Runnable action, int delayMillis);

        void runOnUiThread(Runnable action);

    }

    /**
     * Each run moves mAttackIdx past stones whose sum is zero or negative and launches at most one
     * lightning, for the first stone with a positive sum, leaving mAttackIdx on that stone so the
     * finish callback knows which one to hide and what hurt to report.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(LOG_TAG, String.format(Locale.getDefault(), "Attack %d", mAttackIdx));

            while (mAttackIdx < ATTACK_STONE_COUNT) {
                if (mAttackCnt[mAttackIdx] <= 0) {
                    mAttackIdx++;
                    continue;
                }
                // The stone's position and size are captured before posting, and the lightning
                // goes from this rectangle to the monster rectangle, which is read on the UI
                // thread.
                ImageView view = mAttackStone[mAttackIdx];
                //add lighting to this point
                final rectangle rectStone = new rectangle(
                        view.getX(),view.getY(),view.getX() + view.getWidth(),view.getY()+view.getHeight());
                switch (mAttackIdx) {
                    case 0:
                        mCallback.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new LightingAttack(mOnEventLightingAttack,STONE_TYPE.FIRE,rectStone,mCallback.getRectMonster());
                            }
                        });
                        break;
                    case 1:
                        mCallback.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new LightingAttack(mOnEventLightingAttack,STONE_TYPE.HEART,rectStone,mCallback.getRectMonster());
                            }
                        });

                        break;
                    case 2:
                        mCallback.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new LightingAttack(mOnEventLightingAttack,STONE_TYPE.SKULL,rectStone,mCallback.getRectMonster());
                            }
                        });

                        break;
                    case 3:
                        mCallback.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new LightingAttack(mOnEventLightingAttack,STONE_TYPE.SQUARE,rectStone,mCallback.getRectMonster());
                            }
                        });

                        break;
                    case 4:
                        mCallback.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new LightingAttack(mOnEventLightingAttack,STONE_TYPE.DROPLET,rectStone,mCallback.getRectMonster());
                            }
                        });

                        break;
                    case 5:
                        mCallback.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new LightingAttack(mOnEventLightingAttack,STONE_TYPE.MOON,rectStone,mCallback.getRectMonster());
                            }
                        });

                        break;
                    default:
                        break;
                }
                // Leaves the loop after one launch; the next stone is handled only after this
                // lightning finishes and reschedules the runnable.
                break;
            }
            // Reached when attack() finds no positive sum, which finishes at once, or after the
            // last lightning has rescheduled this runnable. Example: sums {0,4,0,0,0,0} launch
            // HEART only; after it finishes, the next run skips indices 1..5 and reports finish.
            if (mAttackIdx >= ATTACK_STONE_COUNT) {
                Log.d(LOG_TAG, "Attack Finished");
                mCallback.attackFinish();              //when all attack stone has attack, call out!
            }
        }
    };
    //when lighting attack finish, discover next attack stone
    private LightingAttack.OnEvent mOnEventLightingAttack = new LightingAttack.OnEvent() {
        @Override
        public void finish() {
            // mAttackIdx still points at the stone that just fired, because mRunnable stopped on
            // it.
            mAttackStone[mAttackIdx].setVisibility(View.INVISIBLE);
            // A false result ends the chain: mRunnable is not scheduled again and this class does
            // not call attackFinish.
            if (mCallback.shakeMonster(mAttackCnt[mAttackIdx])) {
                mCallback.runOnBgThread(mRunnable, ATTACK_INTERVAL);
                Log.d(LOG_TAG, "Wait 250ms for next attack");
            }
            // Zeroing the sum makes the next run of mRunnable skip this stone, because mAttackIdx
            // is not advanced here.
            mAttackCnt[mAttackIdx] = 0;

        }

        @Override
        public void addLighting(Lighting view) {
            mCallback.addView(view);
        }

        @Override
        public void removeLighting(Lighting view) {
            mCallback.removeView(view);
        }

        @Override
        public Context getContext() {
            return mCallback.getContext();
        }

        @Override
        public void playAudio() {
            mCallback.playAudio(R.raw.n11);
        }
    };

    /**
     * @param event call back event
     */
    public StoneAttack(@NonNull OnEvent event) {
        mCallback = event;

        // The display width and height fill both coordinate pairs of a rectangle, which
        // rectangle.multiply combines with each Constant stone rectangle to give that stone's
        // on-screen rectangle.
        int device_width = ui.getDisplayWidth(mCallback.getContext());
        int device_height = ui.getDisplayHeight(mCallback.getContext());
        rectangle device_rect = new rectangle(device_width, device_height, device_width, device_height);
        mAttackStone = new ImageView[ATTACK_STONE_COUNT];

        mAttackStone[0] = createAttackStoneView(rectangle.multiply(Constant.STONE_FIRE, device_rect), STONE_TYPE.FIRE);
        mAttackStone[1] = createAttackStoneView(rectangle.multiply(Constant.STONE_HEART, device_rect), STONE_TYPE.HEART);
        mAttackStone[2] = createAttackStoneView(rectangle.multiply(Constant.STONE_SKULL, device_rect), STONE_TYPE.SKULL);
        mAttackStone[3] = createAttackStoneView(rectangle.multiply(Constant.STONE_SQUARE, device_rect), STONE_TYPE.SQUARE);
        mAttackStone[4] = createAttackStoneView(rectangle.multiply(Constant.STONE_DROPLET, device_rect), STONE_TYPE.DROPLET);
        mAttackStone[5] = createAttackStoneView(rectangle.multiply(Constant.STONE_MOON, device_rect), STONE_TYPE.MOON);
        // reset() must follow the creation of all six views because it hides each one, and it also
        // allocates mAttackCnt before any setValue call.
        reset();
    }

    /**
     * create attack stone view
     *
     * @param rect display rectangle of the stone
     * @param type stone type
     * @return the stone view, already added to the layout
     */
    private ImageView createAttackStoneView(rectangle rect, STONE_TYPE type) {
        // The view starts invisible and is added to the layout right away, placed by rect's left,
        // top, width and height; its background image is then chosen by type.
        ImageView view = new ImageView(mCallback.getContext());
        view.setX(rect.left);
        view.setY(rect.top);
        view.setLayoutParams(new FrameLayout.LayoutParams((int) rect.width, (int) rect.height));
        view.setVisibility(View.INVISIBLE);
        mCallback.addView(view);

        switch (type) {
            case FIRE:
                glide.loadBackground(mCallback.getContext(), R.drawable.a02, view);
                break;
            case HEART:
                glide.loadBackground(mCallback.getContext(), R.drawable.a04, view);
                break;
            case SKULL:
                glide.loadBackground(mCallback.getContext(), R.drawable.a05, view);
                break;
            case SQUARE:
                glide.loadBackground(mCallback.getContext(), R.drawable.a03, view);
                break;
            case DROPLET:
                glide.loadBackground(mCallback.getContext(), R.drawable.a01, view);
                break;
            case MOON:
                glide.loadBackground(mCallback.getContext(), R.drawable.a06, view);
                break;
        }
        return view;
    }

    public void reset() {
        // A fresh zero-filled array replaces the old sums and every stone is hidden; mAttackIdx is
        // left as it was.
        mAttackCnt = new int[ATTACK_STONE_COUNT];
        for (int idx = 0; idx < ATTACK_STONE_COUNT; idx++) {
            mAttackCnt[idx] = 0;
            mAttackStone[idx].setVisibility(View.INVISIBLE);
        }
    }

    public void attack() {
        // Each call restarts from index 0; the first run is posted to the background thread with
        // no delay.
        mAttackIdx = 0;
        mCallback.runOnBgThread(mRunnable, 0);
    }

    /**
     * @param type  stone type
     * @param value stone value
     */
    public void setValue(STONE_TYPE type, int value) {
        // Amounts add to the type's running sum: setValue(SKULL, 3) then setValue(SKULL, 2) leaves
        // mAttackCnt[2] at 5.
        switch (type) {
            case FIRE:
                mAttackCnt[0] += value;
                break;
            case HEART:
                mAttackCnt[1] += value;
                break;
            case SKULL:
                mAttackCnt[2] += value;
                break;
            case SQUARE:
                mAttackCnt[3] += value;
                break;
            case DROPLET:
                mAttackCnt[4] += value;
                break;
            case MOON:
                mAttackCnt[5] += value;
                break;
        }
        // All six visibilities are recomputed on every call, so a stone whose sum drops to zero or
        // below is hidden again.
        for (int i = 0; i < ATTACK_STONE_COUNT; i++) {
            mAttackStone[i].setVisibility(mAttackCnt[i] > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
