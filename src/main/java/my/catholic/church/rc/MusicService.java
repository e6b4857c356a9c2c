package my.catholic.church.rc;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays the radio stream constantvalues.todaymannafromtitleSong for the home screen's radio bar.
 * MainActivity binds it and drives it with playSong (load and start), go (resume), pausePlayer and
 * isPng (playing?). The volume is constantvalues.sMediavolumeService, set by the volume bar.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener {

    private final IBinder musicBind = new MusicBinder();
    MediaPlayer player;

    public class MusicBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    public void playSong() {
        try {
            player.reset();
            player.setDataSource(constantvalues.todaymannafromtitleSong);
            player.prepareAsync();
        } catch (Exception e) {
            Log.d("MusicService", "playSong " + e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        go();
    }

    public void go() {
        if (constantvalues.sMediavolumeService != null) {
            player.setVolume(constantvalues.sMediavolumeService, constantvalues.sMediavolumeService);
        }
        player.start();
    }

    public void pausePlayer() {
        player.pause();
    }

    public boolean isPng() {
        return player.isPlaying();
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
