/*
 * Wraps a GameActivity built by Robolectric and reads the game through the children of fl_main.
 * Views are found by class or by matching their top left corner to a Constant rectangle scaled by
 * the display size, and the round and clock are read from the two StoneInfo views at fixed places.
 * Stone views are mapped to grid cells by interpolating between the places StoneMap gives the
 * first and last cells, and drags are sent as raw touch events. start stores the level settings
 * before building the activity, so the game reads them when it is set up.
 */
package com.welronor.talibabastone;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welronor.talibabastone.data.StoneMap;
import com.welronor.talibabastone.view.BloodBar;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.talibabastone.view.StoneInfo;
import com.welronor.utility.pointInt;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The game screen as a player sees it: the views of fl_main, found by kind and place. */
public class Screen
{
    public final GameActivity activity;
    public final ActivityController<GameActivity> controller;
    public final FrameLayout fl;
    /**
     * Display size in pixels, used to turn the fractional rectangles of Constant and StoneMap into
     * view coordinates.
     */
    public final int w, h;

    public Screen(ActivityController<GameActivity> controller)
    {
        this.controller = controller;
        activity = controller.get();
        fl = activity.findViewById(R.id.fl_main);
        w = ui.getDisplayWidth(activity);
        h = ui.getDisplayHeight(activity);
    }

    public static Screen start(int level, int levelMax, int rounds, int time, int blood)
    {
        Device.playClips();
        // The settings must be stored before setup, which takes the activity through create, start
        // and resume.
        Device.prefs().edit().putInt(Constant.SHARED_PREF_LEVEL, level).putInt(Constant.SHARED_PREF_LEVEL_MAX, levelMax)
                .putInt(Constant.SHARED_PREF_ROUND_CNT, rounds).putInt(Constant.SHARED_PREF_ROUND_TIME, time)
                .putInt(Constant.SHARED_PREF_BLOOD, blood).commit();
        return new Screen(Robolectric.buildActivity(GameActivity.class).setup());
    }

    public List<StoneImage> stones()
    {
        List<StoneImage> stones = new ArrayList<>();
        // Stones come back in child order, not grid order.
        for(int i = 0; i < fl.getChildCount(); i++)
            if(fl.getChildAt(i) instanceof StoneImage)
                stones.add((StoneImage)fl.getChildAt(i));
        return stones;
    }

    /** The topmost view placed at the region's top left corner, or null. */
    public View at(rectangle region)
    {
        // The search runs from the last child, which draws on top, with half a pixel of slack on
        // each axis; a left of 0.5 with w 320 matches x between 159.5 and 160.5.
        for(int i = fl.getChildCount() - 1; i >= 0; i--)
        {
            View v = fl.getChildAt(i);
            if(Math.abs(v.getX() - region.left * w) < 0.5f && Math.abs(v.getY() - region.top * h) < 0.5f)
                return v;
        }
        return null;
    }

    public <T extends View> T find(Class<T> kind)
    {
        // Unlike at, this takes the first match in child order, not the topmost.
        for(int i = 0; i < fl.getChildCount(); i++)
            if(kind.isInstance(fl.getChildAt(i)))
                return kind.cast(fl.getChildAt(i));
        return null;
    }

    public int time()
    {
        // The right StoneInfo holds the round clock; any other view at that place fails the cast,
        // and no view there gives a NullPointerException.
        return ((StoneInfo)at(Constant.STONE_INFO_RIGHT)).getValue();
    }

    public int round()
    {
        return ((StoneInfo)at(Constant.STONE_INFO_LEFT)).getValue();
    }

    public BloodBar bar()
    {
        return find(BloodBar.class);
    }

    /** The monster's own image inside the Monster view. */
    public ImageView monster()
    {
        return find(com.welronor.talibabastone.view.Monster.class).findViewById(R.id.iv_monster);
    }

    public boolean playing()
    {
        // The grid holds 6 by 5 cells, (0,0) to (5,4), so 30 stones means it is full and nothing
        // is being played.
        return stones().size() < 30;
    }

    /** The place of a grid cell in pixels, as StoneMap computes it. */
    public rectangle cellRect(int column, int row)
    {
        // Each of the four coordinates is scaled on its own axis; (0.5, 0.25, 1, 1) becomes (160,
        // 120, 320, 480) at 320 by 480.
        return rectangle.multiply(StoneMap.calRect(new pointInt(column, row)), new rectangle(w, h, w, h));
    }

    /** The grid cell (column, row) whose place the view's top left corner is nearest to. */
    public int[] cell(View v)
    {
        rectangle first = cellRect(0, 0);
        rectangle last = cellRect(5, 4);
        // Assumes even spacing between cell (0,0) and cell (5,4); with first.left 10 and last.left
        // 260, x 110 rounds to column 2.
        return new int[]{Math.round((v.getX() - first.left) * 5 / (last.left - first.left)), Math.round((v.getY() - first.top) * 4 / (last.top - first.top))};
    }

    public StoneImage stoneAt(int column, int row)
    {
        // The first stone whose nearest cell matches is returned, and null if none does.
        for(StoneImage stone : stones())
        {
            int[] c = cell(stone);
            if(c[0] == column && c[1] == row)
                return stone;
        }
        return null;
    }

    public void drag(View v, float dx)
    {
        drag(v, dx, 10);
    }

    /** A finger goes down on the view's centre, moves dx pixels in steps, stays as many moves, and lifts. */
    public void drag(View v, float dx, int steps)
    {
        float x = v.getX() + v.getWidth() / 2f, y = v.getY() + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are 2×steps moves: the first steps move dx/steps each, and the rest hold at x+dx;
        // with steps 10 and dx 50 the finger goes +5, +10 up to +50, then stays there for ten more
        // moves, each 1 ms apart.
        for(int i = 1; i <= 2 * steps; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_MOVE, x + dx * Math.min(i, steps) / steps, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 2 * steps + 1, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
