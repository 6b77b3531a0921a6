/*
 * Robolectric tests of the board shown over the game when Back pauses play or when the game ends.
 * Each test builds a game through Screen.start (through paused) or through GameActivityTest, then
 * drives it with Back presses and with clicks on views found by their Constant positions. It
 * checks the board's views in fl_main, the round clock, stored preferences, the clips recorded by
 * Device and the log lines. The paused helper starts level 1 with three rounds, waits for play,
 * then presses Back.
 */
package com.welronor.talibabastone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.welronor.talibabastone.view.SoundControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest
{
    /** A game in play, paused with Back. */
    private static Screen paused(int time) throws Exception
    {
        // Level 1, max level 1, three rounds, the given round time and blood 100, all stored
        // before the activity is built.
        Screen s = Screen.start(1, 1, 3, time, 100);
        // Play is under way once fewer than 30 stones are in fl_main, as Screen.playing defines
        // it.
        assertTrue(Device.runUntil(s::playing, 10000));
        s.activity.onBackPressed();
        // The board is looked for right after return, so a little time is run once Back is
        // pressed.
        Device.run(100);
        return s;
    }

    @Test
    public void backPausesAndBackAgainResumes() throws Exception
    {
        Screen s = paused(20);
        assertNotNull(s.find(SoundControl.class));
        assertNotNull(s.at(Constant.SCORE_BTN_FACEBOOK));
        assertNotNull(s.at(Constant.SCORE_BTN_QUIT));
        // The game-over image is what tells the game-over board from the pause board, so its
        // absence proves this is a pause.
        assertNull(s.at(Constant.SCORE_IMG_GAMEOVER));
        int time = s.time();
        // Two seconds pass while paused and the clock must not move.
        Device.run(2000);
        assertEquals(time, s.time());

        s.activity.onBackPressed();
        Device.run(100);
        // The SoundControl view only exists while a board is up, so its absence shows the second
        // Back closed the board.
        assertNull(s.find(SoundControl.class));
        Device.run(1100);
        // After resuming, a little over one second takes exactly one tick, for example 20 to 19.
        assertEquals(time - 1, s.time());

        s = GameActivityTest.gameOver();
        // At game over, Back does not close the board: the game-over image and sound control are
        // still there afterwards.
        s.activity.onBackPressed();
        Device.run(100);
        assertNotNull(s.at(Constant.SCORE_IMG_GAMEOVER));
        assertNotNull(s.find(SoundControl.class));
    }

    @Test
    public void aPauseDuringTheLastAttackMakesWayForTheGameOverBoard() throws Exception
    {
        Screen s = GameActivityTest.lastRound();
        // The clock at 0 with play still on is the moment of the last attack, when Back is
        // pressed.
        assertTrue(Device.runUntil(() -> s.playing() && s.time() == 0, 15000));
        s.activity.onBackPressed();
        assertTrue(Device.runUntil(() -> s.at(Constant.SCORE_IMG_GAMEOVER) != null, 20000));
        Device.run(100);
        // Counting SoundControl views counts boards: the pause board must give way, not stay under
        // the game-over board.
        int boards = 0;
        for(int i = 0; i < s.fl.getChildCount(); i++)
            if(s.fl.getChildAt(i) instanceof SoundControl)
                boards++;
        assertEquals(1, boards);
    }

    @Test
    public void soundOffMutesTheGameWhichStillGoesOn() throws Exception
    {
        // A one-second round lets the game reach its attack and round 2 soon after resuming.
        Screen s = paused(1);
        SoundControl sound = s.find(SoundControl.class);
        View cross = sound.findViewById(R.id.iv_cross);
        assertEquals(View.INVISIBLE, cross.getVisibility());
        sound.performClick();
        Device.run(50);
        // The default of true means a false read proves a stored false.
        assertFalse(Device.prefs().getBoolean(Constant.SHARED_PREF_AUDIO_ENABLE, true));
        assertEquals(View.VISIBLE, cross.getVisibility());

        s.activity.onBackPressed();
        Device.playClips();
        // The monster's attack waits for its clips to complete: it must still end, with nothing played.
        assertTrue(Device.runUntil(() -> s.round() == 2 && s.playing(), 20000));
        assertTrue(Device.played().isEmpty());

        s.activity.onBackPressed();
        Device.run(100);
        s.find(SoundControl.class).performClick();
        Device.run(50);
        // The default of false here means the true read proves a stored true.
        assertTrue(Device.prefs().getBoolean(Constant.SHARED_PREF_AUDIO_ENABLE, false));
        assertEquals(View.INVISIBLE, s.find(SoundControl.class).findViewById(R.id.iv_cross).getVisibility());
    }

    @Test
    public void shareReportsBackThroughTheRegisteredCallback() throws Exception
    {
        Screen s = paused(20);
        // Old log lines are cleared so that only this click's output can match.
        ShadowLog.clear();
        s.at(Constant.SCORE_BTN_FACEBOOK).performClick();
        boolean reported = false;
        for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameActivity"))
            reported |= item.msg.matches("mFacebookCallback\\.onSuccess\\(shared https://play\\.google\\.com/store/apps/details\\?id=com\\.welronor\\.talibabastone \"[^\"]+\"\\)");
        assertTrue(reported);
    }

    @Test
    public void quitPlaysItsClipAndCloses() throws Exception
    {
        Screen s = paused(20);
        Device.playClips();
        s.at(Constant.SCORE_BTN_QUIT).performClick();
        assertTrue(Device.played().contains(R.raw.n15));
        assertTrue(s.activity.isFinishing());
    }

    /**
     * Checks the game after a continue is taken: the board is gone, the round shows 5, the stored
     * count is spent to 0 (the -1 default proves a stored 0), the grid fills to 30 stones and then
     * play resumes.
     */
    private static void continues(Screen s) throws Exception
    {
        Device.run(100);
        assertNull(s.at(Constant.SCORE_BTN_QUIT));
        assertEquals(5, s.round());
        assertEquals(0, Device.prefs().getInt(Constant.SHARED_PREF_CONTINUE_CNT, -1));
        assertTrue(Device.runUntil(() -> s.stones().size() == 30, 2000));
        assertTrue(Device.runUntil(s::playing, 10000));
    }

    @Test
    public void aStoredContinueIsUsedOnTheFirstGameOverOnly() throws Exception
    {
        Screen s = GameActivityTest.gameOver();
        // A default of true means this read proves the game stored false here.
        assertFalse(Device.prefs().getBoolean(Constant.SHARED_PREF_CONTINUE, true));
        // One stored continue, which the hint click spends.
        Device.prefs().edit().putInt(Constant.SHARED_PREF_CONTINUE_CNT, 1).commit();
        s.at(Constant.SCORE_IMG_HINT).performClick();
        continues(s);

        s = GameActivityTest.gameOver();
        // With the count now 0, the next game over offers no hint at all.
        assertNull(s.at(Constant.SCORE_IMG_HINT));
    }

    @Test
    public void withoutAContinueAWatchedVideoGivesOne() throws Exception
    {
        Screen s = GameActivityTest.gameOver();
        View hint = s.at(Constant.SCORE_IMG_HINT);
        // With no stored continue and no loaded video, the click leaves the board up and the round
        // at 0.
        hint.performClick();
        Device.run(100);
        assertNotNull(s.at(Constant.SCORE_BTN_QUIT));
        assertEquals(0, s.round());

        // Once the rewarded video reports loaded, the same hint click gives the continue.
        MobileAds.getRewardedVideoAdInstance(s.activity).setLoaded(true);
        hint.performClick();
        continues(s);
    }
}
