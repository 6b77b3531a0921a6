/*
 * Builds a StoneMap directly on a bare activity, with its stone types set by Device.script and
 * Device.board. It then checks the matchers, CheckMatch, refilling, the monster's attack on the
 * board, StoneAttack and Attack, each through its event interface. Every thread the game would use
 * is replaced by one Handler on the main looper, so Device.run advances all delayed steps in
 * order. Each test calls map() first, because it sets mActivity and mParent for the rest of the
 * test.
 */
package com.welronor.talibabastone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.welronor.talibabastone.action.CheckMatch;
import com.welronor.talibabastone.action.InitializeStone;
import com.welronor.talibabastone.animation.Attack;
import com.welronor.talibabastone.animation.AttackEvent;
import com.welronor.talibabastone.data.CellData;
import com.welronor.talibabastone.data.MatchBase;
import com.welronor.talibabastone.data.MatchCross;
import com.welronor.talibabastone.data.MatchH;
import com.welronor.talibabastone.data.MatchL;
import com.welronor.talibabastone.data.MatchLine3;
import com.welronor.talibabastone.data.MatchLine4;
import com.welronor.talibabastone.data.MatchLine5;
import com.welronor.talibabastone.data.MatchLine6;
import com.welronor.talibabastone.data.MatchT;
import com.welronor.talibabastone.data.StoneAttack;
import com.welronor.talibabastone.data.StoneMap;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.pointInt;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/** The rules the game rests on, on boards whose stone types the test sets. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    /**
     * The animation and background posts all go through this main-looper handler, so simulated
     * time drives them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private FrameLayout mParent;
    /**
     * Counts stoneFilled callbacks; map() resets it to 0 so only fills made by the test itself are
     * counted.
     */
    private int mFilled = 0;

    private final StoneMap.OnEvent mEvents = new StoneMap.OnEvent()
    {
        @Override
        public void playAudio(int resId)
        {
        }

        @Override
        public void stoneFilled()
        {
            mFilled++;
        }

        @Override
        public void runOnUiThread(Runnable runnable)
        {
            // Runs the action at once on the calling thread.
            runnable.run();
        }

        @Override
        public void runOnAniThread(Runnable runnable, int ms)
        {
            mHandler.postDelayed(runnable, ms);
        }

        @Override
        public void runOnBgThread(Runnable runnable, int ms)
        {
            mHandler.postDelayed(runnable, ms);
        }
    };

    /**
     * The draws are scripted before the map is built, so the stone types it draws follow the rows.
     */
    private StoneMap map(String... rows) throws Exception
    {
        Device.script(Device.board(rows));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mParent = new FrameLayout(mActivity);
        mActivity.setContentView(mParent);
        StoneMap map = new StoneMap(mActivity, mEvents);
        map.showStones(mParent);
        // 700 ms lets the stones' placing finish before the test acts, and then the fills so far
        // are cleared.
        Device.run(700);
        mFilled = 0;
        return map;
    }

    /** The cells a matcher found, as "x,y". */
    private static TreeSet<String> found(MatchBase matcher, StoneMap map)
    {
        // check returns null when nothing matches; found passes that null on, so tests can assert
        // no match with assertNull.
        List<CellData> cells = matcher.check(map);
        if(cells == null)
            return null;
        TreeSet<String> result = new TreeSet<>();
        for(CellData cell : cells)
            result.add(cell.getIdx() / 5 + "," + cell.getIdx() % 5);
        return result;
    }

    private static TreeSet<String> cells(String... cells)
    {
        return new TreeSet<>(Arrays.asList(cells));
    }

    @Test
    public void lineMatchersFindOnlyTheirLength() throws Exception
    {
        StoneMap map = map("555555", "......", "......", "......", "......");
        // A full row of six MOON stones is found by MatchLine6 as all six cells.
        assertEquals(cells("0,0", "1,0", "2,0", "3,0", "4,0", "5,0"), found(new MatchLine6(), map));

        map = map("55555.", "......", "......", "......", "......");
        // Five in a row is too short for MatchLine6 but is found by MatchLine5.
        assertNull(found(new MatchLine6(), map));
        assertEquals(cells("0,0", "1,0", "2,0", "3,0", "4,0"), found(new MatchLine5(), map));

        map = map("......", "..5...", "..5...", "..5...", "..5...");
        // A vertical line of four is refused by MatchLine5 and found by MatchLine4.
        assertNull(found(new MatchLine5(), map));
        assertEquals(cells("2,1", "2,2", "2,3", "2,4"), found(new MatchLine4(), map));

        map = map("......", "......", "......", "...555", "......");
        assertNull(found(new MatchLine4(), map));
        assertEquals(cells("3,3", "4,3", "5,3"), found(new MatchLine3(), map));

        map = map("......", "......", "......", "..55.5", "......");
        // "55.5" has no three in a row, so MatchLine3 finds nothing.
        assertNull(found(new MatchLine3(), map));
    }

    @Test
    public void shapeMatchersFindTheirShapeAndRefuseABrokenOne() throws Exception
    {
        // An L with its corner at (0, 2) and arms of three; MatchT refuses it.
        StoneMap map = map("5.....", "5.....", "555...", "......", "......");
        assertEquals(cells("0,0", "0,1", "0,2", "1,2", "2,2"), found(new MatchL(), map));
        assertNull(found(new MatchT(), map));
        map = map("5.....", "5.....", "55....", "......", "......");
        // A bottom arm of two is too short for an L.
        assertNull(found(new MatchL(), map));

        map = map("......", "...555", "....5.", "....5.", "......");
        // A T with its bar on row 1 across columns 3 to 5 and its stem down column 4 through two
        // more cells.
        assertEquals(cells("3,1", "4,1", "5,1", "4,2", "4,3"), found(new MatchT(), map));
        assertNull(found(new MatchCross(), map));
        map = map("......", "...555", "....5.", "......", "......");
        assertNull(found(new MatchT(), map));

        map = map("......", "......", ".5....", "555...", ".5....");
        // A cross centred on (1, 3), five cells; MatchL refuses it.
        assertEquals(cells("1,2", "0,3", "1,3", "2,3", "1,4"), found(new MatchCross(), map));
        assertNull(found(new MatchL(), map));
        map = map("......", "......", ".5....", "555...", "......");
        assertNull(found(new MatchCross(), map));

        map = map("5.5...", "555...", "5.5...", "......", "......");
        // An H made of columns 0 and 2 across rows 0 to 2, joined at (1, 1), seven cells.
        assertEquals(cells("0,0", "0,1", "0,2", "1,1", "2,0", "2,1", "2,2"), found(new MatchH(), map));
        map = map("5.5...", "555...", "..5...", "......", "......");
        assertNull(found(new MatchH(), map));
    }

    @Test
    public void matchedOrShapedStonesAreNotMatchedAgain() throws Exception
    {
        StoneMap map = map("555...", "......", "......", "......", "......");
        // A stone already marked matched blocks the line of three it sits in.
        map.getStone(new pointInt(1, 0)).setMatched();
        assertNull(found(new MatchLine3(), map));

        map = map("555...", "......", "......", "......", "......");
        // A stone that already carries a shape blocks the line as well.
        map.getStone(new pointInt(2, 0)).setShape(StoneImage.MATCH_SHAPE.L);
        assertNull(found(new MatchLine3(), map));
    }

    /** Runs CheckMatch on the map until it asks for a refill; returns the stone types matched in lines. */
    private List<StoneImage.STONE_TYPE> checkUntilRefill(StoneMap map) throws Exception
    {
        // lineMatched reports a type and a count, and each count becomes that many entries, so the
        // list's size is the number of stones matched in lines.
        List<StoneImage.STONE_TYPE> lines = new ArrayList<>();
        boolean[] refill = new boolean[1];
        new CheckMatch(new CheckMatch.OnEvent()
        {
            public StoneMap getMap() { return map; }
            public Context getContext() { return mActivity; }
            public void addView(View view) { mParent.addView(view); }
            public void removeView(View view) { mParent.removeView(view); }
            // Removing by index goes through the map so that its cell becomes empty, not only the
            // view.
            public void removeView(int idx) { map.removeStone(mParent, idx); }
            public void lineMatched(StoneImage.STONE_TYPE type, int cnt) { for(int i = 0; i < cnt; i++) lines.add(type); }
            public void playAudio(int resId) { }
            // Only a flag is set; no refill happens here, so the empty cells can still be counted.
            public void fillStone() { refill[0] = true; }
            public void finish() { }
            public void runOnUiThread(Runnable action) { mHandler.post(action); }
            public void runOnBgThread(Runnable action, int delay) { mHandler.postDelayed(action, delay); }
        });
        assertTrue(Device.runUntil(() -> refill[0], 5000));
        return lines;
    }

    @Test
    public void checkMatchTakesShapesFirstAndLongerLinesBeforeShorter() throws Exception
    {
        // An H holds two T shapes and two lines of three: it is taken whole, as an H.
        StoneMap map = map("555...", ".5....", "555...", "......", "......");
        assertEquals(0, checkUntilRefill(map).size());
        assertEquals(6, map.getEmptyStoneCnt());
        assertEquals(StoneImage.MATCH_SHAPE.H, map.getStone(new pointInt(1, 1)).getShape());

        map = map("55555.", "......", "......", "......", "......");
        // A line of five gives five line entries and five empty cells.
        assertEquals(5, checkUntilRefill(map).size());
        assertEquals(5, map.getEmptyStoneCnt());
    }

    @Test
    public void fillStonesFillsOnlyTheEmptyCells() throws Exception
    {
        StoneMap map = map("......", "......", "......", "......", "......");
        // The cells are kept so the test can later check that untouched cells still hold the same
        // objects.
        CellData[] before = new CellData[30];
        for(int i = 0; i < 30; i++)
            before[i] = map.getStone(i);
        // Slots 7, 8 and 20 are cells (1, 2), (1, 3) and (4, 0).
        for(int idx : new int[]{7, 8, 20})
            map.removeStone(mParent, idx);
        Device.run(100);
        // Each stone is one child of the parent, so three were removed.
        assertEquals(27, mParent.getChildCount());

        // fillStones returns how many cells it filled.
        assertEquals(3, map.fillStones(mActivity, mParent));
        Device.run(700);
        // stoneFilled fires once for the whole fill, not once per stone.
        assertEquals(1, mFilled);
        assertEquals(30, mParent.getChildCount());
        for(int i = 0; i < 30; i++)
            if(i == 7 || i == 8 || i == 20)
                assertNotNull(map.getStone(new pointInt(i / 5, i % 5)));
            else
                assertSame(before[i], map.getStone(i));

        // With nothing empty, fillStones returns 0 but still reports stoneFilled once more.
        assertEquals(0, map.fillStones(mActivity, mParent));
        Device.run(200);
        assertEquals(2, mFilled);
    }

    @Test
    public void theMonstersAttackEndsWhenAStoneToFlipOffIsMissing() throws Exception
    {
        StoneMap map = map("......", "......", "......", "......", "......");
        // Slot 7 is emptied before the monster's attack draws it.
        map.removeStone(mParent, 7);
        Device.script(0, 7, 8, 9);   // three stones: the missing one in slot 7, then slots 8 and 9
        boolean[] finished = new boolean[1];
        new InitializeStone(new InitializeStone.OnEvent()
        {
            public StoneMap getStoneMap() { return map; }
            public FrameLayout getParent() { return mParent; }
            public void playAudio() { }
            public void finished() { finished[0] = true; }
        });
        // finished must still be called even though one of the drawn slots is already empty, and
        // the map then holds three empty cells.
        assertTrue(Device.runUntil(() -> finished[0], 2000));
        assertEquals(3, map.getEmptyStoneCnt());
    }

    @Test
    public void stoneAttackAddsCountsPerTypeAndShowsOnlyChargedStones() throws Exception
    {
        map("......", "......", "......", "......", "......");
        List<Integer> hurts = new ArrayList<>();
        boolean[] finished = new boolean[1];
        List<View> stones = new ArrayList<>();
        StoneAttack attack = new StoneAttack(new StoneAttack.OnEvent()
        {
            public rectangle getRectMonster() { return new rectangle(100, 10, 200, 110); }
            // Each shake is recorded with its damage; true is returned to the attack.
            public boolean shakeMonster(int hurt) { hurts.add(hurt); return true; }
            public void addView(View view) { stones.add(view); mParent.addView(view); }
            public void playAudio(int audioID) { }
            public void removeView(View view) { mParent.removeView(view); }
            public Context getContext() { return mActivity; }
            public void attackFinish() { finished[0] = true; }
            public void runOnBgThread(Runnable action, int delayMillis) { mHandler.postDelayed(action, delayMillis); }
            public void runOnUiThread(Runnable action) { mHandler.post(action); }
        });
        attack.setValue(StoneImage.STONE_TYPE.FIRE, 2);
        attack.setValue(StoneImage.STONE_TYPE.MOON, 1);
        // FIRE is charged twice, 2 then 1, and its counts add up to 3; MOON gets 1. Only these two
        // attack stones are shown.
        attack.setValue(StoneImage.STONE_TYPE.FIRE, 1);
        // The attack stones are added in the order FIRE, HEART, SKULL, SQUARE, DROPLET, MOON.
        int[] shown = new int[6];
        for(int i = 0; i < 6; i++)
            shown[i] = stones.get(i).getVisibility();
        assertEquals(Arrays.toString(new int[]{View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE}), Arrays.toString(shown));

        attack.attack();
        assertTrue(Device.runUntil(() -> finished[0], 5000));
        // One shake per charged type: FIRE's total of 3, then MOON's 1.
        assertEquals(Arrays.asList(3, 1), hurts);
        for(int i = 0; i < 6; i++)
            assertEquals(View.INVISIBLE, stones.get(i).getVisibility());
        // Six attack stones plus one bolt for each of the two attacks make eight views.
        assertEquals(8, stones.size());   // and a bolt for each attack
    }

    @Test
    public void theMonsterReturnsFromItsAttackWithoutAJump() throws Exception
    {
        map("......", "......", "......", "......", "......");
        View monster = new View(mActivity);
        // The monster starts at y 47, so the test can check it returns there.
        monster.setY(47);
        mParent.addView(monster);
        List<Float> ys = new ArrayList<>();
        boolean[] finished = new boolean[1];
        new Attack(mActivity, new AttackEvent()
        {
            public void runOnBgThread(Runnable action, int delayMillis) { mHandler.postDelayed(action, delayMillis); }
            // The action runs at once and the monster's y is recorded after it, tracing the path
            // of every UI step.
            public void runOnUiThread(Runnable action) { action.run(); ys.add(monster.getY()); }
            public void addView(View view) { mParent.addView(view); }
            public void removeView(View view) { mParent.removeView(view); }
            public void finish() { finished[0] = true; }
            public void playAudio(int rawID, MediaPlayer.OnCompletionListener onCompleteListener) { }
        }, monster);
        assertTrue(Device.runUntil(() -> finished[0], 5000));
        // Down to the shock in two halves of the drop, then back up while shrinking, with no jump.
        float drop = ui.getDisplayHeight(mActivity) * (Constant.SHOCK.top - Constant.MONSTER_REGION.bottom) / 2;
        // The lowest point is 47 plus the full distance, two halves of the drop.
        assertEquals(47 + 2 * drop, Collections.max(ys), 0.5);
        for(int i = 1; i < ys.size(); i++)
            assertTrue(ys.get(i - 1) - ys.get(i) < drop / 4);
        // The monster must end where it started.
        assertEquals(47, ys.get(ys.size() - 1), 0.5);
    }
}
