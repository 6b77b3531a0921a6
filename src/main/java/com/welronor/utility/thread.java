/*
 * Creates started HandlerThreads at background priority and shuts them down.
 */
package com.welronor.utility;

import android.os.HandlerThread;
import android.os.Process;

public class thread
{
    public static HandlerThread releaseHandlerThread(HandlerThread handlerThread)
    {
        if(handlerThread != null)
        {
            // quit stops the Looper and drops messages not yet delivered; the method always
            // returns null, so callers assign the result back to drop their reference.
            handlerThread.interrupt();
            handlerThread.quit();
            handlerThread = null;
        }
        return handlerThread;
    }

    public static HandlerThread createBackgroundHandlerThread(String name)
    {
        HandlerThread handlerThread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        return handlerThread;
    }
}
