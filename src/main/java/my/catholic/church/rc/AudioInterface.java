/*
 * Each play call runs on the UI thread, releases any current player through stopPlayer, and builds
 * a new MediaPlayer that starts itself once its asynchronous preparation ends. Completion, errors
 * and pause all go through stopPlayer, which releases the player, clears the static field and
 * resets constantvalues.iforTodayPrayer to 0. Because the field is static, a play from one page
 * ends audio started from another.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge "AndAud" of the radio, live-service and sermon pages: the page calls
 * AndAud.play(url) and AndAud.pause(). One player is shared by every page; while it plays,
 * constantvalues.iforTodayPrayer is 1, the flag MainActivity uses to ask the user to stop audio
 * before leaving.
 */
public class AudioInterface {
    /**
     * Static so that every bridge instance and stopPlayer see the same player; it is null when
     * nothing is loaded.
     */
    static MediaPlayer mediaPlayer;
    Activity activity;

    public AudioInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void play(final String url) {
        // JavaScript interface methods are called off the UI thread, so the player work is posted
        // to the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    stopPlayer();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            // Only the current player may stop playback, so a late callback from a
                            // replaced player leaves a newer one playing.
                            if (mp == mediaPlayer) {
                                stopPlayer();
                            }
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            if (mp == mediaPlayer) {
                                stopPlayer();
                            }
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // also call the completion listener.
                            return true;
                        }
                    });
                    mediaPlayer.prepareAsync();
                    // The flag goes to 1 as soon as preparation starts, before any sound is heard.
                    constantvalues.iforTodayPrayer = 1;
                } catch (Exception e) {
                    constantvalues.iforTodayPrayer = 0;
                }
            }
        });
    }

    @JavascriptInterface
    public void pause() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                stopPlayer();
            }
        });
    }

    static void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        constantvalues.iforTodayPrayer = 0;
    }
}
