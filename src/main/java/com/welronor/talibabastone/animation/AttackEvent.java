/*
 * Callback contract through which Attack schedules threads, adds and removes views, plays audio
 * and reports that its last stage has ended.
 */
package com.welronor.talibabastone.animation;

import android.media.MediaPlayer;
import android.view.View;

public interface AttackEvent {
    void runOnBgThread(Runnable runnable, int sleepMillis);
    void runOnUiThread(Runnable runnable);
    void addView(View view);
    void removeView(View view);
    void finish();
    void playAudio(int rawID, MediaPlayer.OnCompletionListener onCompleteListener);
}
