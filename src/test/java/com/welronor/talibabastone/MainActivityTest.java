/*
 * Checks the title screen's play button. Two quick clicks must play clip n1 once. After 300 ms the
 * default settings must be saved, the level select opened once, and MainActivity finishing. A
 * later click plays nothing more.
 */
package com.welronor.talibabastone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void playSavesTheSettingsAndOpensTheLevelSelectOnce() throws Exception
    {
        Device.playClips();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout fl = activity.findViewById(R.id.fl_main);
        // The play button is taken as the last child of fl_main.
        android.view.View play = fl.getChildAt(fl.getChildCount() - 1);

        play.performClick();
        play.performClick();
        assertEquals(Collections.singletonList(R.raw.n1), Device.played());
        // The activity is not finishing right after the clicks, so saving and starting the next
        // screen come after a delay.
        assertFalse(activity.isFinishing());

        Device.run(300);
        SharedPreferences prefs = Device.prefs();
        assertEquals(10, prefs.getInt(Constant.SHARED_PREF_ROUND_CNT, 0));
        int time = prefs.getInt(Constant.SHARED_PREF_ROUND_TIME, 0);
        // The round time is checked only against its range, not a fixed value.
        assertTrue(time >= Constant.TIME_MIN && time <= Constant.TIME_MAX);
        assertEquals(100, prefs.getInt(Constant.SHARED_PREF_BLOOD, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
        // A second query finding nothing shows that the level select was started only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        play.performClick();
        Device.run(300);
        assertEquals(1, Device.played().size());
    }
}
