/*
 * Thin wrappers over Thread.sleep and the wall-clock time in milliseconds since the epoch.
 */
package com.welronor.utility;

import android.util.Log;

public class system
{
    private static final String LOG_TAG = "system";

    public static void sleep(int milisecond)
    {
        try
        {
            Thread.sleep(milisecond);
        }
        catch(InterruptedException e)
        {
            // The interrupt is logged and swallowed; Thread.sleep has already cleared the thread's
            // interrupt flag.
            String error = e.getMessage();
            Log.d(LOG_TAG, error != null ? error : "NULL");
        }
    }

    public static long timeMilisecond()
    {
        return System.currentTimeMillis();
    }
}
