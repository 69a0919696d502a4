/*
 * A singleton that plays one URL at a time through a single MediaPlayer. Its state moves from IDLE
 * to PREPARING in toggleInternal, to PLAYING in onPrepared, and back to IDLE in stop. One
 * PlaybackListener is bound to the current playback, and a do-nothing listener takes its place
 * when none is bound. While PLAYING, a Handler polls the position every 100 ms until stop removes
 * the message. Weakly held PlayerStateListeners receive only the preparing and stopped broadcasts.
 */
package com.evranix.models.recording;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.evranix.applicationmain.Gobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Player {

  private static Player mInstance;
  private final Object lock = new Object();
  /**
   * This is the message code for the position poll; stop uses it to cancel pending polls.
   */
  private static final int UPDATE_POSITION = 945838753;
  /**
   * Because of this null object, calls on mListener never need a null check.
   */
  private final PlaybackListener nullListener = new NullPlaybackListener();
  private PlaybackListener mListener = nullListener;
  private PlayerState mCurrentState = PlayerState.IDLE;
  private MediaPlayer mMediaPlayer;
  private String mUrl;
  private float mProgress;
  private MediaListeners mediaListeners = new MediaListeners();
  private List<WeakReference<PlayerStateListener>> stateListeners = new ArrayList<WeakReference<PlayerStateListener>>();
  private String lastPlayedAudio;
  private WeakReference<PlaybackListener> lastPlayedListener;

  @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == UPDATE_POSITION && mMediaPlayer != null) {
        int duration = mMediaPlayer.getDuration();

        if (duration != 0) {
          int remainsInMS = duration - mMediaPlayer.getCurrentPosition();
          // With duration 10000 ms and position 8350 ms, 1650 ms remain, and ceil gives 2 seconds.
          int remaining = (int)Math.ceil(remainsInMS / 1000d);
          boolean isSmallFraction = remainsInMS < 200;
          int total = duration / 1000;
          // The clamp keeps the ceiling from exceeding the whole-second total. For example, 10500
          // ms at position 0 gives 11, which is cut to 10.
          if(remaining>total) {
            remaining = total;
          }

          mProgress = 100f *
              mMediaPlayer.getCurrentPosition()
              / duration;
          // This snaps to a full bar near the end. At duration 10000 ms and position 9850 ms,
          // progress is 98.5 with 150 ms left, so it becomes 100.
          if(mProgress>=97 && isSmallFraction) {
              mProgress = 100;
          }
          mListener.updateDuration(mUrl, remaining, mProgress);
        }

        // The poll reschedules itself until stop removes the message or mMediaPlayer is null.
        sendEmptyMessageDelayed(UPDATE_POSITION, 100);
      }
    }
  };

  public static synchronized Player getInstance() {
    if (mInstance == null) mInstance = new Player();
    return mInstance;
  }

  /**
   * The field is resolved while the singleton is constructed, so Gobal.getInstance() must already
   * return a Context when getInstance is first called.
   */
  private AudioManager am = (AudioManager) Gobal.getInstance().getSystemService(Context.AUDIO_SERVICE);

  private Player() {
  }

  public MediaPlayer getMediaPlayer() {
    if (mMediaPlayer == null) {
      synchronized (Player.class) {
        if (mMediaPlayer == null) mMediaPlayer = new MediaPlayer();
      }
    }
    return mMediaPlayer;
  }

  public void addStateListener(PlayerStateListener listener) {
    stateListeners.add(new WeakReference<PlayerStateListener>(listener));
  }

  public void removeStateListener(PlayerStateListener listener) {
    for (Iterator<WeakReference<PlayerStateListener>> iterator = stateListeners.iterator();
        iterator.hasNext(); ) {
      WeakReference<PlayerStateListener> weakRef = iterator.next();
      PlayerStateListener ref = weakRef.get();
      if (ref == null || ref == listener) {
        iterator.remove();
      }
    }
  }

  public void stop() {
    if (isIdle()) return;

    String oldUrl = mUrl;
    // The current listener is told first, while mUrl still holds the URL being stopped.
    mListener.stopped(mUrl);

    synchronized (lock) {
      mProgress = 0;
      mUrl = null;
      mHandler.removeMessages(UPDATE_POSITION);
      if (mMediaPlayer != null) {
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
      }
      am.abandonAudioFocus(null);
      mCurrentState = PlayerState.IDLE;
    }

    // setListener(null) calls disconnect on the old listener. The broadcast uses the saved URL
    // because mUrl is already null here.
    setListener(null);
    sendStoppedEvent(oldUrl);
  }

  public String getLastPlayedAudio() {
    return lastPlayedAudio;
  }

  private void setLastPlayed(PlaybackListener listener, String lastPlayedAudio) {
    this.lastPlayedAudio = lastPlayedAudio;
    this.lastPlayedListener = new WeakReference<PlaybackListener>(listener);
  }

  public boolean replay() {
    if (lastPlayedAudio == null || lastPlayedAudio.length() == 0) return false;
    // This toggles rather than plays, so a replay while the same listener is still playing stops
    // it. If the weak reference has been cleared, null is passed.
    return toggle(lastPlayedListener.get(),lastPlayedAudio);
  }

  public boolean play(PlaybackListener listener, String url) {
    return toggleInternal(listener, url, true);
  }

  public boolean toggle(PlaybackListener listener, String url) {
    return toggleInternal(listener, url, false);
  }

  private boolean toggleInternal(PlaybackListener listener, String url, boolean forcePlay) {
    // For the current listener, a forced play while playing returns true and does nothing. A
    // toggle while playing stops playback. A request while still preparing is reported as an error
    // and also stops.
    if (listener == mListener && listener != null) {
      if (isPlaying() && forcePlay) {
        return true;
      } else if (isPlaying() && !forcePlay) {
        stop();
        setListener(null);
        return false;
      } else if (isPreparing()) {
        mListener.error();
        stop();
        setListener(null);
        return false;
      }
    }

    // If another URL is busy, it is stopped before the new one is prepared.
    if (isPlaying() && !isPlaying(url)) {
      stop();
    } else if (isPreparing() && !isPlaying(url)) {
      mListener.error();
      stop();
    }

    synchronized (lock) {
      mUrl = url;

      try {

        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mMediaPlayer = getMediaPlayer();

        // getMediaPlayer may return the existing instance, so it is reset before the listeners and
        // the source are set again.
        mMediaPlayer.reset();
        mMediaPlayer.setOnPreparedListener(mediaListeners);
        mMediaPlayer.setOnCompletionListener(mediaListeners);
        mMediaPlayer.setOnErrorListener(mediaListeners);

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mMediaPlayer.setDataSource(mUrl);
        mMediaPlayer.prepareAsync();
        mCurrentState = PlayerState.PREPARING;
        setListener(listener);
        setLastPlayed(listener,url);
      } catch (Exception e) {
        try {
          mMediaPlayer.release();
          mMediaPlayer = null;
          am.abandonAudioFocus(null);
        } catch (Exception e1) {
        }
        mUrl = null;
        return false;
      }
    }

    // The callbacks run outside the lock, after the state has become PREPARING.
    mListener.preparing(mUrl);
    sendPreparingEvent();

    return true;
  }

  /**
   * This moves an existing playback of this URL to a new listener. The listener gets the current
   * progress at once and polling is scheduled again.
   */
  public PlayerState setListenerIfPlaying(PlaybackListener listener, String url) {
    if (isPlaying() && isPlaying(url)) {
      setListener(listener);
      if (isPlaying()) {
        mListener.playing(mUrl, mProgress);
        mHandler.sendEmptyMessageDelayed(UPDATE_POSITION, 100);
        return PlayerState.PLAYING;
      } else if (isPreparing()) {
        return PlayerState.PREPARING;
      } else {
        return PlayerState.IDLE;
      }
    }
    return PlayerState.IDLE;
  }

  public boolean isPlaying(String url) {
    // The URL match ignores case, so URLs that differ only in letter case count as the same track.
    return !isIdle() && mUrl.equalsIgnoreCase(url);
  }

  public boolean isPlaying() {
    return mCurrentState == PlayerState.PLAYING;
  }

  public boolean isPreparing() {
    return mCurrentState == PlayerState.PREPARING;
  }

  public boolean isIdle() {
    return mCurrentState == PlayerState.IDLE;
  }

  private void setListener(PlaybackListener listener) {
    // Setting the already-bound listener again does not disconnect it.
    if (listener == mListener) return;
    mListener.disconnect();
    mListener = listener == null ? nullListener : listener;
  }

  private class MediaListeners
      implements
      MediaPlayer.OnPreparedListener,
      MediaPlayer.OnErrorListener,
      MediaPlayer.OnCompletionListener {

    @Override public void onPrepared(MediaPlayer mediaPlayer) {
      synchronized (lock) {
        mProgress = 0;
        // Playback starts only once preparation completes, and only then does the state become
        // PLAYING and position polling begin.
        mMediaPlayer.start();
        mListener.playing(mUrl, mProgress);
        mHandler.sendEmptyMessageDelayed(UPDATE_POSITION, 100);
        mCurrentState = PlayerState.PLAYING;
      }
    }

    @Override public void onCompletion(MediaPlayer mediaPlayer) {
      // On completion, stop runs in full, so the bound listener and all state listeners receive
      // stopped.
      stop();
    }

    @Override public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
      // Only IO errors reach error(); any other error just stops playback.
      if (i2 == MediaPlayer.MEDIA_ERROR_IO) {
        mListener.error();
      }
      stop();
      // Returning false makes MediaPlayer also call onCompletion, whose stop returns early because
      // the state is already IDLE.
      return false;
    }
  }

  private class NullPlaybackListener implements PlaybackListener {

    @Override public void playing(String audioUrl, float progress) {
    }

    @Override public void preparing(String audioUrl) {
    }

    @Override public void updateDuration(String audioUrl, int remaining,
        float progress) {
    }

    @Override public void stopped(String audioUrl) {
    }

    @Override public void disconnect() {
    }

    @Override public void error() {
    }
  }

  /**
   * Listeners that have been garbage collected are removed from the list while the event is sent
   * to the rest.
   */
  private void sendStoppedEvent(String oldUrl) {
    for (Iterator<WeakReference<PlayerStateListener>> iterator = stateListeners.iterator();
        iterator.hasNext(); ) {
      WeakReference<PlayerStateListener> weakRef = iterator.next();
      PlayerStateListener listener = weakRef.get();
      if (listener == null) {
        iterator.remove();
      } else {
        listener.stopped(oldUrl);
      }
    }
  }

  private void sendPreparingEvent() {
    for (Iterator<WeakReference<PlayerStateListener>> iterator = stateListeners.iterator();
        iterator.hasNext(); ) {
      WeakReference<PlayerStateListener> weakRef = iterator.next();
      PlayerStateListener listener = weakRef.get();
      if (listener == null) {
        iterator.remove();
      } else {
        listener.preparing(mUrl);
      }
    }
  }

  public void toggleList() {

  }

  public void toggleListWithPlaybackListener() {

  }

  public enum PlayerState {IDLE, PREPARING, PLAYING}

}
