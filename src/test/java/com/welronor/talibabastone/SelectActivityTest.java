/*
 * Robolectric tests of the level-select screen. They check which level stones show for a stored
 * max level. They also check that tapping one plays clip n9, starts GameActivity, finishes the
 * select screen, and stores the continue flag with the level's number, round time and blood.
 */
package com.welronor.talibabastone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.welronor.talibabastone.view.StoneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest
{
    private SelectActivity mActivity;

    private List<Integer> shownLevels(Integer levelMax)
    {
        // A null max leaves the preference unset, so the screen's own default shows.
        if(levelMax != null)
            Device.prefs().edit().putInt(Constant.SHARED_PREF_LEVEL_MAX, levelMax).commit();
        mActivity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        FrameLayout fl = mActivity.findViewById(R.id.fl_main);
        List<Integer> levels = new ArrayList<>();
        // Every child is read as a StoneInfo, in child order.
        for(int i = 0; i < fl.getChildCount(); i++)
            levels.add(((StoneInfo)fl.getChildAt(i)).getValue());
        return levels;
    }

    /** Taps the stone of the level, lets n9 play, and checks what is saved and that the game opens. */
    private void tap(int level, int roundTime, int blood) throws Exception
    {
        Device.playClips();
        FrameLayout fl = mActivity.findViewById(R.id.fl_main);
        // Child level-1 is taken as the stone of that level, so child order must follow level
        // order.
        fl.getChildAt(level - 1).performClick();
        assertEquals(Collections.singletonList(R.raw.n9), Device.played());
        // The game is only started after this wait, once the clip has had time.
        Device.run(300);
        assertEquals(GameActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
        SharedPreferences prefs = Device.prefs();
        assertTrue(prefs.getBoolean(Constant.SHARED_PREF_CONTINUE, false));
        assertEquals(level, prefs.getInt(Constant.SHARED_PREF_LEVEL, 0));
        assertEquals(roundTime, prefs.getInt(Constant.SHARED_PREF_ROUND_TIME, 0));
        assertEquals(blood, prefs.getInt(Constant.SHARED_PREF_BLOOD, 0));
    }

    @Test
    public void onlyUnlockedLevelsShow()
    {
        assertEquals(Collections.singletonList(1), shownLevels(null));
        assertEquals(List.of(1, 2, 3), shownLevels(3));
        // A max of 45 still shows 30 stones, so the list stops at 30.
        assertEquals(30, shownLevels(45).size());
    }

    @Test
    public void tappingAnEarlyLevelSavesItsTimeAndBloodAndOpensTheGame() throws Exception
    {
        shownLevels(3);
        // Level 2 stores a round time of 12 and blood 110.
        tap(2, 12, 110);
        // Tapping a lower level leaves the stored max level alone.
        assertEquals(3, Device.prefs().getInt(Constant.SHARED_PREF_LEVEL_MAX, 0));
    }

    @Test
    public void laterLevelsHaveLessTimeAndMoreBlood() throws Exception
    {
        shownLevels(7);
        // Level 7 stores time 10 and blood 160; level 30 stores time 10 and blood 450.
        tap(7, 10, 160);
        shownLevels(30);
        tap(30, 10, 450);
    }
}
