package com.welronor.talibabastone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's part in the tests: clips play for 200 ms each (and are recorded), the app's
 * preferences, and time passing on the main looper while the game's HandlerThreads run.
 */
public class Device
{
    private static final List<ShadowMediaPlayer> sPlayers = new ArrayList<>();

    public static void playClips()
    {
        sPlayers.clear();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sPlayers.add(shadow));
    }

    /** The raw resources of the clips played since playClips(). */
    public static List<Integer> played()
    {
        List<Integer> ids = new ArrayList<>();
        for(ShadowMediaPlayer shadow : sPlayers)
            ids.add(shadow.getSourceResId());
        return ids;
    }

    public static SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.welronor.utility", Context.MODE_PRIVATE);
    }

    public static void run(int millis) throws InterruptedException
    {
        for(int t = 0; t < millis; t += 20)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
    }
}
