package com.welronor.talibabastone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.welronor.utility.math;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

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
        runUntil(() -> false, millis);
    }

    /** Lets time pass until the condition holds; false when it did not within the time given. */
    public static boolean runUntil(BooleanSupplier condition, int millis) throws InterruptedException
    {
        for(int t = 0; t < millis; t += 20)
        {
            if(condition.getAsBoolean())
                return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
        return condition.getAsBoolean();
    }

    /**
     * The next draws of math.randomInt(min, max) return min plus these values, in order; then
     * they are random again.
     */
    public static void script(int... values)
    {
        Queue<Integer> queue = new ConcurrentLinkedQueue<>();
        for(int value : values)
            queue.add(value);
        ReflectionHelpers.setStaticField(math.class, "mRandom", new Random()
        {
            @Override
            public int nextInt(int bound)
            {
                Integer value = queue.poll();
                return value != null ? value : super.nextInt(bound);
            }
        });
    }

    /**
     * The stone types of a 6x5 board in the order StoneMap draws them (column by column), from
     * five rows of six characters: a digit is a STONE_TYPE ordinal, '.' a background in which no
     * three neighbours share a type and MOON (5) never appears.
     */
    public static int[] board(String... rows)
    {
        int[] types = new int[30];
        for(int x = 0; x < 6; x++)
            for(int y = 0; y < 5; y++)
            {
                char c = rows[y].charAt(x);
                types[x * 5 + y] = c == '.' ? (x + 2 * y) % 5 : c - '0';
            }
        return types;
    }

    public static int[] concat(int[]... parts)
    {
        return java.util.Arrays.stream(parts).flatMapToInt(java.util.Arrays::stream).toArray();
    }
}
