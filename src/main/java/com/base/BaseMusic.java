/*
 * Plays one notification-style sound at a time, keeping the player or tone generator in static
 * fields. Every start first releases whatever the previous call left there. Both methods are
 * synchronized on the class, so a start and a stop from different threads do not interleave.
 */
package com.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;

/**
 * The door-open sound: the system notification sound, or a short beep where none can be played.
 */
public class BaseMusic {
    private static MediaPlayer player;
    private static ToneGenerator tone;

    /**
     * Plays the sound the given number of times (callers pass 1), stopping any sound still playing.
     */
    public static synchronized void startMusic(Context context, final int times) {
        stopMusic(context);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // MediaPlayer.create returns null when the sound cannot be prepared, which sends playback
        // to the tone fallback.
        player = uri == null ? null : MediaPlayer.create(context.getApplicationContext(), uri);
        if (player == null) {
            try {
                tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
                // The beep lasts 300 ms per requested play, and 300 ms when times is zero or
                // negative.
                tone.startTone(ToneGenerator.TONE_PROP_ACK, 300 * Math.max(times, 1));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return;
        }
        final int[] left = {times};
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With times = 1, the first completion brings left to 0 and the player is
                // released. mp == player skips the release when a newer call has already replaced
                // this player.
                if (--left[0] > 0) {
                    mp.start();
                } else if (mp == player) {
                    stopMusic(null);
                }
            }
        });
        player.start();
    }

    public static synchronized void stopMusic(Context context) {
        if (player != null) {
            player.release();
            player = null;
        }
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
