package com.welronor.utility;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * Plays raw sound clips, each once; the players still playing are kept so destroy() can release
 * them.
 */
public class audio
{
    private final ArrayList<MediaPlayer> mPlayers = new ArrayList<>();

    /**
     * onCompletion may be null. It is called after the clip ends and its player is released, or at
     * once with a null player when the clip cannot be opened.
     */
    public synchronized void startOneShot(Context context, int rawResId, final MediaPlayer.OnCompletionListener onCompletion)
    {
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        if(player == null)
        {
            if(onCompletion != null)
                onCompletion.onCompletion(null);
            return;
        }
        mPlayers.add(player);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                synchronized(audio.this)
                {
                    mPlayers.remove(mp);
                }
                mp.release();
                if(onCompletion != null)
                    onCompletion.onCompletion(mp);
            }
        });
        player.start();
    }

    public synchronized void destroy()
    {
        for(MediaPlayer player : mPlayers)
            player.release();
        mPlayers.clear();
    }
}
