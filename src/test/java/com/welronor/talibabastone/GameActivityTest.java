/*
 * Drives whole games through Screen, started with a level, a highest level, a round count, a round
 * time in seconds and the monster's blood, as the assertions on round(), time() and bar() show.
 * Each test lets simulated time pass through Device and checks the board, the monster, the timer,
 * the blood bar and the clips played. Device.script fixes the random draws first: the board, then
 * the draws of the monster's attack, then the refill. This lets a test know in advance which
 * stones match and which cells empty.
 */
package com.welronor.talibabastone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronor.talibabastone.view.Lighting;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    /** A board whose only match is a line of three MOON stones at the bottom left. */
    private static final int[] LINE_BOARD = Device.concat(
            Device.board("......", "......", "......", "......", "555..."),
            new int[]{0, 29, 24, 19},      // the monster's attack flips off three stones at the bottom right
            new int[]{3, 4, 0, 1, 2, 3});  // the bottom row refills with its background

    /**
     * The monster comes in from below its resting place, reaches y 0 within 3 s, and flips off
     * stones while its attack clip plays. The timer starts only once play begins, then drops one
     * per second.
     */
    private static void startsAndCountsDown(int level, int attackClip) throws Exception
    {
        Screen s = Screen.start(level, level, 3, 5, 100);
        Device.run(100);
        assertEquals(30, s.stones().size());
        assertTrue(s.monster().getY() > 0);

        // The monster must reach its resting y of 0 within three seconds of simulated time.
        assertTrue(Device.runUntil(() -> s.monster().getY() == 0, 3000));
        Device.run(100);
        assertEquals(3, s.round());
        assertEquals(5, s.time());
        assertEquals(100, s.bar().getValue());
        // The bar's maximum is read from its private field by reflection and must equal the
        // starting blood.
        assertEquals(100, (int)ReflectionHelpers.getField(s.bar(), "mValueMax"));

        assertTrue(Device.runUntil(s::playing, 10000));
        int left = s.stones().size();
        // With no scripted draws the attack is random, so only the range is fixed: 25 to 27 stones
        // left means three to five were flipped off.
        assertTrue(left >= 25 && left <= 27);
        assertTrue(Device.played().contains(attackClip));
        // The time is still full when play begins, so the countdown starts no earlier.
        assertEquals(5, s.time());
        Device.run(1100);   // a little past the tick, for the background thread
        assertEquals(4, s.time());
        // One more second gives exactly one more tick, from 4 to 3.
        Device.run(1000);
        assertEquals(3, s.time());
    }

    @Test
    public void gameStartsOnLevelOne() throws Exception
    {
        // Level 1 must play the n002 clip during the monster's attack.
        startsAndCountsDown(1, R.raw.n002);   // AttackFight
    }

    @Test
    public void gameStartsOnOtherLevels() throws Exception
    {
        // Level 4 stands for the other levels and must play the n4 clip.
        startsAndCountsDown(4, R.raw.n4);     // Attack
    }

    /** Leaves the game and comes back twice while the monster's attack waits for its clip. */
    @Test
    public void comingBackDuringTheFirstLevelsAttackEndsItOnce() throws Exception
    {
        Screen s = Screen.start(1, 1, 3, 5, 100);
        assertTrue(Device.runUntil(() -> Device.played().contains(R.raw.n002), 10000));
        // Both restarts happen while the n002 clip is still playing.
        s.controller.stop().start();
        s.controller.stop().start();
        assertTrue(Device.runUntil(s::playing, 5000));
        // 1.1 s after play begins the time must be exactly 4, one tick, so the countdown runs at
        // one step per second despite the restarts.
        Device.run(1100);
        assertTrue(s.stones().size() >= 25);
        assertEquals(4, s.time());
    }

    @Test
    public void dragPushesTheTouchingStonesIntoAGapAndSnapsToTheGrid() throws Exception
    {
        // A 30 s round keeps the timer from running out during the drags.
        Screen s = Screen.start(1, 1, 3, 30, 100);
        Device.run(100);
        StoneImage idle = s.stoneAt(2, 2);
        float x = idle.getX();
        // Before play begins, a drag of 40 pixels leaves the stone where it was.
        s.drag(idle, 40);
        assertEquals(x, idle.getX(), 0);

        assertTrue(Device.runUntil(s::playing, 10000));
        Device.run(100);
        // A stone two cells from a gap, with a stone between: the drag pushes that stone into the gap.
        StoneImage dragged = null, pushed = null;
        // The search looks for a stone whose neighbour in direction d is occupied and the cell
        // after that is an empty cell inside the board.
        int dir = 0, col = 0, row = 0;
        for(row = 0; row < 5 && dragged == null; row++)
            for(col = 0; col < 6 && dragged == null; col++)
                for(int d : new int[]{1, -1})
                    if(dragged == null && s.stoneAt(col, row) != null && s.stoneAt(col + d, row) != null
                            && col + 2 * d >= 0 && col + 2 * d < 6 && s.stoneAt(col + 2 * d, row) == null)
                    {
                        dragged = s.stoneAt(col, row);
                        pushed = s.stoneAt(col + d, row);
                        dir = d;
                    }
        assertNotNull(dragged);
        // Both loops step once more after the match is found, so col and row are one past the
        // found cell; stepping back gives the dragged stone's cell.
        col--;
        row--;
        // The other stones' positions are recorded to show that the drag moves only the two stones
        // involved.
        Map<View, float[]> others = new HashMap<>();
        for(StoneImage stone : s.stones())
            if(stone != dragged && stone != pushed)
                others.put(stone, new float[]{stone.getX(), stone.getY()});
        float y = dragged.getY(), cellWidth = s.w / 6f;

        // Dragging one cell width pushes the neighbour into the gap: with col 2 and dir 1, the
        // dragged stone ends in column 3 and the pushed one in column 4.
        s.drag(dragged, dir * cellWidth);
        assertEquals(y, dragged.getY(), 0);
        assertEquals(y, pushed.getY(), 0);
        assertEquals(col + dir, s.cell(dragged)[0]);
        assertEquals(col + 2 * dir, s.cell(pushed)[0]);
        rectangle cell = s.cellRect(col + dir, row);
        // The dragged stone must snap exactly to its new cell, and the pushed stone must sit
        // within half a pixel of one cell further on.
        assertEquals(cell.left, dragged.getX(), 0.01);
        assertEquals(cell.left + dir * cellWidth, pushed.getX(), 0.5);
        for(Map.Entry<View, float[]> other : others.entrySet())
        {
            assertEquals(other.getValue()[0], other.getKey().getX(), 0);
            assertEquals(other.getValue()[1], other.getKey().getY(), 0);
        }
    }

    @Test
    public void aStoneDraggedAgainFollowsOnlyTheNewFinger() throws Exception
    {
        // The monster's attack flips off the three stones at the bottom of the right column.
        Device.script(Device.concat(Device.board("......", "......", "......", "......", "......"), new int[]{0, 29, 28, 27}));
        Screen s = Screen.start(1, 1, 3, 30, 100);
        assertTrue(Device.runUntil(s::playing, 10000));
        Device.run(100);
        // Slots 27 to 29 are column 5, rows 2 to 4, so the stone at (4, 4) has a gap on its right
        // and stones on its left.
        StoneImage stone = s.stoneAt(4, 4);
        float cellWidth = s.w / 6f;
        s.drag(stone, -3 * cellWidth);   // held by the stones on its left
        assertEquals(4, s.cell(stone)[0]);
        // The second drag must follow only its own movement: one cell right takes the stone to
        // column 5.
        s.drag(stone, cellWidth, 1);     // a quick drag into the gap on its right
        assertEquals(5, s.cell(stone)[0]);
    }

    @Test
    public void timeUpMatchesRefillsAndAttacksTheMonster() throws Exception
    {
        Device.script(LINE_BOARD);
        // A two-second round with the scripted LINE_BOARD, so time runs out over a known line of
        // three MOON stones.
        Screen s = Screen.start(1, 1, 3, 2, 100);
        assertTrue(Device.runUntil(() -> s.playing() && s.time() == 0, 15000));
        StoneImage stone = s.stoneAt(0, 0);
        float x = stone.getX();
        s.drag(stone, 40);
        // Once the time is 0, drags are ignored until the round is resolved.
        assertEquals(x, stone.getX(), 0);

        View moon = s.at(Constant.STONE_MOON);
        boolean[] seen = new boolean[2];
        // The listener is set only now, so it sees only the views added and removed while the
        // expired round is resolved.
        s.fl.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener()
        {
            @Override
            public void onChildViewAdded(View parent, View child)
            {
                // The first flag needs a Lighting view added while the MOON view is still shown.
                seen[0] |= child instanceof Lighting && moon.getVisibility() == View.VISIBLE;
            }

            @Override
            public void onChildViewRemoved(View parent, View child)
            {
                seen[1] |= child instanceof Lighting;
            }
        });
        // The round count drops from 3 to 2 once the matches are resolved and the board is
        // refilled.
        assertTrue(Device.runUntil(() -> s.round() == 2, 15000));
        assertTrue(seen[0] && seen[1]);
        assertEquals(View.INVISIBLE, moon.getVisibility());
        assertEquals(2, s.time());
        assertEquals(30, s.stones().size());
        for(StoneImage left : s.stones())
            assertFalse(left.getType() == StoneImage.STONE_TYPE.MOON);
        TextView damage = s.find(com.welronor.talibabastone.view.Monster.class).findViewById(R.id.tv_damage);
        // Three matched MOON stones deal 3 damage, so the blood drops from 100 to 97.
        assertEquals("3", damage.getText().toString());
        assertEquals(97, s.bar().getValue());
    }

    /**
     * Starts a one-round game on a board with no match. The monster's attack flips off three stones
     * apart from each other, so that no stones refilled there make a match either.
     */
    public static Screen lastRound()
    {
        // After the draw that opens the attack, slots 0, 12 and 24 are cells (0, 0), (2, 2) and
        // (4, 4), none next to another.
        Device.script(Device.concat(Device.board("......", "......", "......", "......", "......"), new int[]{0, 0, 12, 24}));
        // One round of one second, so time runs out almost at once.
        return Screen.start(1, 1, 1, 1, 100);
    }

    /** Plays a one-round game on a board with no match, up to the game-over board. */
    public static Screen gameOver() throws Exception
    {
        Screen s = lastRound();
        // The game is over once the quit button of the score board appears.
        assertTrue(Device.runUntil(() -> s.at(Constant.SCORE_BTN_QUIT) != null, 20000));
        return s;
    }

    @Test
    public void theLastRoundEndsInGameOver() throws Exception
    {
        Screen s = gameOver();
        // No match means no damage, so the blood stays at 100 while the rounds run out.
        assertEquals(0, s.round());
        assertEquals(100, s.bar().getValue());
        assertNotNull(s.at(Constant.SCORE_IMG_GAMEOVER));
        assertNotNull(s.at(Constant.SCORE_BTN_FACEBOOK));
        assertNotNull(s.find(com.welronor.talibabastone.view.SoundControl.class));
    }

    /**
     * The monster has 1 blood, so the scripted line of three MOON stones beats it. The game then
     * saves level 5, the next after level 4, and keeps the larger of the old highest level and 5.
     * For example, 4 gives 5 and 9 keeps 9.
     */
    private static void wins(int levelMax, int savedMax) throws Exception
    {
        Device.script(LINE_BOARD);
        Screen s = Screen.start(4, levelMax, 3, 1, 1);
        assertTrue(Device.runUntil(() -> s.at(Constant.WIN) != null, 30000));
        assertTrue(s.monster().getY() > 0);
        assertEquals(0, s.bar().getValue());
        assertFalse(s.activity.isFinishing());
        // The win screen must stay up for at least 1.5 s before the activity finishes.
        Device.run(1500);
        assertFalse(s.activity.isFinishing());
        assertTrue(Device.runUntil(s.activity::isFinishing, 1000));
        assertNull(s.at(Constant.WIN));
        assertEquals(5, Device.prefs().getInt(Constant.SHARED_PREF_LEVEL, 0));
        assertEquals(savedMax, Device.prefs().getInt(Constant.SHARED_PREF_LEVEL_MAX, 0));
        // Winning returns to the level select.
        assertEquals(SelectActivity.class.getName(), shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beatingTheMonsterOpensTheNextLevel() throws Exception
    {
        wins(4, 5);
        wins(9, 9);
    }
}
