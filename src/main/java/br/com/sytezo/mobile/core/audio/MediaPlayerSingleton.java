package br.com.sytezo.mobile.core.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays one audio at a time, such as the voice prompts; starting a new audio stops the one in
 * progress.
 */
public class MediaPlayerSingleton {

    private static MediaPlayerSingleton mInstance;
    private MediaPlayer mMediaPlayer;

    private MediaPlayerSingleton() {
    }

    public static synchronized MediaPlayerSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new MediaPlayerSingleton();
        }
        return mInstance;
    }

    /**
     * Stops the audio in progress and plays the audio at url. A null url, as from a failed text to
     * speech request, only stops.
     */
    public void play(Context context, String url) throws IOException {
        stop();
        if (url == null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setDataSource(context, Uri.parse(url));
        // It is called on the main thread, so the audio is prepared in the background and starts
        // once ready.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mMediaPlayer.prepareAsync();
    }

    /**
     * Stops and releases the current player; does nothing when there is none.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
