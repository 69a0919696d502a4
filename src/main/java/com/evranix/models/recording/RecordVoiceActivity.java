/*
 * Runs a voice recording screen that returns the recorded WAV file path to its caller. On creation
 * it shows an intro dialog that can stream a sample voice. The dialog's record button starts a
 * three-step countdown, and when the countdown ends, or the record button is tapped during it, a
 * pop sound plays and the shared Recorder starts. The Recorder's started callback turns on the
 * effect buttons and a volume-ring animation driven by the recorder's amplitude. Tapping record
 * while recording stops it and finishes with the path in the AudioPath extra. onResume opens the
 * recorder and the effects sound pool, and onPause cancels and releases both, so each resume
 * starts fresh.
 */
package com.evranix.models.recording;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.TimeAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.evranix.R;
import com.evranix.models.playbutton.Logger;
import com.evranix.widgets.ProgressDialogBuilder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class RecordVoiceActivity extends Activity {

    /**
     * Recording-type codes read from the "recording.type.option" extra in onCreate; PUBLIC_POST is
     * used when the extra is absent.
     */
    public static final int PRIVATE_COMMENT = 4;
    public static final int PRIVATE_POST = 1;
    public static final int PUBLIC_COMMENT = 3;
    public static final int PUBLIC_POST = 2;

    /**
     * Ids of the sound-effect buttons. A button's position here is the index passed to
     * playEffects, RTAudioPoolPlayer.play and FilterMapping.EFFECTS_TRACKING_NAME, so reordering
     * this array changes which sound and tracking name each button gets.
     */
    public static final int[] EFFECTS = new int[]{
            R.id.btn_clapping,
            R.id.btn_rimshot,
            R.id.btn_laughter,
            R.id.btn_game_show_win,
            R.id.btn_ta_da,
            R.id.btn_whistle,};
    View btnRecord;
    TextView mTextRecordState;
    Dialog dialog;
    String url;
    boolean isPLAYING;
    Button ivplay;
    /**
     * Player for the intro dialog's sample; a new instance is assigned on each Listen tap.
     */
    MediaPlayer mPlayer;
    ProgressDialog prog;
    /**
     * Recorder singleton, set in openAudioResources and set to null in onPause, in the stopped
     * callback or when initialisation fails; every use checks for null for that reason.
     */
    private Recorder mRecorder;

    private RecordAnimation mRecordAnimation;

    /**
     * When true, playPopAndStartRecording does nothing; the started callback resets it to false.
     */
    private boolean mCancelRecord = false;

    private int mRecordingType;
    private String mPostId;
    private ArrayList<String> mPPRecipients;

    /**
     * Generated once in onCreate, so recordings after a pause and resume reuse the same path.
     */
    private String mWAVFilePath;
    /**
     * Per-effect play counts keyed by tracking name, cleared each time a recording starts so they
     * cover only the current recording.
     */
    private final HashMap<String, Integer> mEffectsTracking = new HashMap<String, Integer>();
    private boolean canFilter = false;

    /**
     * Created with the activity so isRunning can be checked before the countdown has ever been
     * started.
     */
    private CountdownAnimation countdownAnimation = new CountdownAnimation();
    ProgressDialogBuilder progressDialogBuilder;
    /**
     * Created in openAudioResources and muted and destroyed in onPause.
     */
    private RTAudioPoolPlayer mAudioPoolPlayer;




    /**
     * Starts this activity, for a result with request code 3 when a fragment is given, or as a
     * plain launch from the context otherwise. postId, content, privPostRecipient and isPublic are
     * not placed in the intent, so onCreate reads its defaults for the type, post id and
     * recipients.
     */
    public static void startRecord(Context context, Fragment fragment, String postId, String content, ArrayList<String> privPostRecipient, boolean isPublic) {

        FileUtils.getUseableSpace(FileUtils.getAudioCacheDir());

        Intent intent = new Intent(context, RecordVoiceActivity.class);

        if (fragment != null) {
            // On success the fragment's onActivityResult receives RESULT_OK with the AudioPath
            // extra set by the record button.
            fragment.startActivityForResult(intent, 3);

        } else {
            context.startActivity(intent);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call and before showCaseView, which the later steps
        // rely on.
        setContentView(R.layout.activity_record_voice);


        btnRecord = findViewById(R.id.btn_record);


        progressDialogBuilder =  new ProgressDialogBuilder(RecordVoiceActivity.this);

        progressDialogBuilder.setMessage(R.string.playing_audio,true);
        // The intro dialog opens right away. Recording can begin only after its record button
        // starts the countdown.
        showCaseView();




        mTextRecordState=(TextView)findViewById(R.id.record_state);
        // The quit view returns RESULT_CANCELED with an empty intent, so the caller gets no path.
        findViewById(R.id.record_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED,returnIntent);
                finish();


            }
        });


        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap during the countdown skips the rest of it and starts recording at once.
                // Otherwise a tap stops the recording and returns the file path. With mRecorder
                // null (paused, stopped or not set up) or not recording, the tap does nothing.
                if (countdownAnimation.isRunning()) {
                    countdownAnimation.cancel();
                    playPopAndStartRecording();
                } else {

                    if (mRecorder != null && mRecorder.getState() == Recorder.RECORDING_STATE) {
                        mRecorder.stop();


                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("AudioPath",mWAVFilePath);
                        setResult(RESULT_OK,returnIntent);
                        finish();

                    }
                }
            }
        });




        // Names the file post_audio_<current millis>.wav inside the audio cache dir. This must be
        // set before onResume, which hands the path to the recorder.
        mWAVFilePath = generateWavFileName();




        // Launches through startRecord put no extras, so these read as PUBLIC_POST, null and null.
        mRecordingType = getIntent().getIntExtra(
                "recording.type.option",
                PUBLIC_POST);
        mPostId = getIntent().getStringExtra("post_id");
        mPPRecipients = getIntent().getStringArrayListExtra(
                "private.posts.recipients");

        // Each listener captures the loop index rather than the view id, so button EFFECTS[i]
        // plays sound i.
        for (int i = 0; i < EFFECTS.length; i++) {
            final int effect = i;
            ((Button) findViewById(EFFECTS[i])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playEffects(effect);
                }
            });
        }



    }

    /**
     * Builds and shows the intro dialog. Its cancel image closes the activity, its play button
     * toggles streaming the sample from url, and its record button dismisses the dialog and starts
     * the countdown.
     */
    public void showCaseView(){

        dialog = new Dialog(RecordVoiceActivity.this,R.style.SSD){
            @Override
            public boolean onTouchEvent(MotionEvent event) {

                return super.onTouchEvent(event);
            }


            // Returning false without calling super skips the dialog's default key-down handling,
            // including that for the Back key.
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return false;
            }
        };
        dialog.setContentView(R.layout.recordzz);
        // A touch outside the dialog does not dismiss it, so the user must pick cancel or record.
        dialog.setCanceledOnTouchOutside(false);



        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancelzzz);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        url ="https://audio.example/samples/sample_profile.wav";


        ivplay = (Button) dialog.findViewById(R.id.voice_record);
        ivplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The button label holds the toggle state. The Listen label starts playback and
                // switches the label to Stop Playing, the Stop label stops playback and switches
                // it back, and any other text does nothing.
                if (ivplay.getText().equals("Listen Sample Profiles")) {

                    mPlayer = new MediaPlayer();
                    AudioManager audioManager = (AudioManager) RecordVoiceActivity.this.getSystemService(Context.AUDIO_SERVICE);
                    try {
                        // Below API 23 the alarm stream is raised to its maximum volume first. A
                        // failure there is only printed, so playback still goes ahead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                                    audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The stream type is set before setDataSource and prepare, because MediaPlayer
                    // only accepts it before preparing.
                    mPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);


                    try {
                        mPlayer.setDataSource(url);
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(getApplicationContext(), "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    } catch (SecurityException e) {
                        Toast.makeText(getApplicationContext(), "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    } catch (IllegalStateException e) {
                        Toast.makeText(getApplicationContext(), "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        // prepare runs synchronously on the UI thread, so the click handler waits
                        // until the remote sample is ready. If setDataSource failed, prepare
                        // throws, the label stays on Listen and a toast is shown.
                        mPlayer.prepare();
                        mPlayer.start();
                        ivplay.setText("Stop Playing");
                    } catch (IllegalStateException e) {
                        Toast.makeText(getApplicationContext(), "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    }


                }else if(ivplay.getText().equals("Stop Playing")) {

                    // The label flips back even when playback has already finished, so the next
                    // tap starts a new player.
                    ivplay.setText("Listen Sample Profiles");

                    if(mPlayer != null) {
                        if (mPlayer.isPlaying()) {

                            mPlayer.stop();
                        }
                    }

                }
            }
        });

        Button record= (Button) dialog.findViewById(R.id.tv_record_now);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing the dialog first uncovers the countdown text that the animation draws
                // on.
                dialog.dismiss();
                countdownAnimation.start();

            }
        });
        dialog.show();

   }

    /**
     * onBackPressed is empty in this class, so this neither finishes the activity nor sets a
     * result.
     */
    @OnClick(R.id.record_quit)
    void quit() {
        onBackPressed();
    }

    private String generateWavFileName() {
        String fileName = "post_audio_" + System.currentTimeMillis() + ".wav";
        File file = new File(FileUtils.getAudioCacheDir(), fileName);
        String filePath = file.getAbsolutePath();
        return filePath;
    }

    /**
     * Stops the shared Player, reopens the recorder and sound pool released in onPause, and keeps
     * the effect buttons disabled until the recorder reports started.
     */
    @Override
    public void onResume() {
        super.onResume();

        Player.getInstance().stop();
        openAudioResources();

        toggleEffects(false);
        // Clears the state label that the started callback sets to Done.
        mTextRecordState.setText("");




    }

    /**
     * Undoes what onResume opened. A running countdown is cancelled so it cannot start recording
     * after the pause, the recorder is cancelled and dropped, and the sound pool is muted and
     * destroyed. Pool errors are only printed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countdownAnimation != null && countdownAnimation.isRunning()) {
            countdownAnimation.cancel();
        }
        if (mRecorder != null) {
            Logger.d(this, "Cancelled recording");
            mRecorder.cancel();
            mRecorder = null;
        }
        try {
            if (mAudioPoolPlayer != null) {
                Logger.d(this, "Cleaning up audio pool player");
                mAudioPoolPlayer.setVolume(0.0f);
                mAudioPoolPlayer.destroy();
                mAudioPoolPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Takes the Recorder singleton and initialises it with mWAVFilePath and a new listener. An
     * IOException or IllegalStateException finishes the activity before the sound pool is created,
     * leaving both fields null.
     */
    private void openAudioResources() {

            RecorderListener recorderListener = new RecorderListener();
            mRecorder = Recorder.getInstance();
            try {
                mRecorder.initialize(mWAVFilePath, recorderListener);
            } catch (IOException e) {
                mRecorder = null;
                finish();
                return;
            } catch (IllegalStateException e) {
                mRecorder = null;
                Logger.analyseException(e);
                finish();
                return;
            }

            Logger.d(this, "WAV file for recording will be " + mWAVFilePath);

            mAudioPoolPlayer = new RTAudioPoolPlayer(getApplicationContext());

            // A recording is already in progress
            if (mRecorder.getState() == Recorder.RECORDING_STATE) {
                Logger.d(this, "Cancelling existing recording");
                mRecorder.cancel();
            }


    }

    /**
     * Does nothing before the pool exists or while the same sound is still playing. Otherwise it
     * adds one to that effect's count and plays it. For example, two separate taps on btn_rimshot
     * store 2 under FilterMapping.EFFECTS_TRACKING_NAME[1].
     */
    private void playEffects(int index) {
        int count = 1;
        if (mAudioPoolPlayer != null) {
            if(mAudioPoolPlayer.isPlaying(index)) return;

            String effect = FilterMapping.EFFECTS_TRACKING_NAME[index];
            if (mEffectsTracking.containsKey(effect)) {
                int existingCount = mEffectsTracking.get(effect);
                mEffectsTracking.put(effect, ++existingCount);
            } else {
                mEffectsTracking.put(effect, count);
            }
            mAudioPoolPlayer.play(index);
        }
    }

    private void toggleEffects(boolean enabled) {
        for (int id : EFFECTS) {
            ((Button) findViewById(id)).setEnabled(enabled);
        }
    }

    /**
     * Plays the bundled pop sound and starts the recorder when the sound completes, or at once if
     * the sound cannot be created. The completion callback checks mRecorder again because onPause
     * may have cleared it while the pop was playing.
     */
    private void playPopAndStartRecording() {

            if (mRecorder != null && !mCancelRecord) {
                MediaPlayer mpPop = MediaPlayer.create(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.poppp));
                if (mpPop == null) {
                    mRecorder.start();
                } else {
                    mpPop.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            if (mRecorder != null) {
                                mRecorder.start();
                            }
                        }
                    });
                    mpPop.start();
                }
            }

    }

    /**
     * Receives state changes from the Recorder; only started and stopped act on them.
     */
    class RecorderListener implements RecorderStateListener {

        @Override
        public void started(Recorder recorder) {

            // finish only schedules the close, so the rest of this method still runs when the file
            // is missing.
            File file = new File(mWAVFilePath);
            if (!file.exists()) {
                Logger.logException(new IOException(
                        "Failed to create WAV file for recording: "
                                + mWAVFilePath));
                finish();
            }

            mEffectsTracking.clear();

            mTextRecordState.setText("Done");
            btnRecord.setEnabled(true);
            // Effect buttons become usable only while a recording is running; onResume disables
            // them again.
            toggleEffects(true);


            mCancelRecord = false;

            // A new animation is made per recording, so its frame and peak state start from zero.
            mRecordAnimation = new RecordAnimation();
            mRecordAnimation.start();
        }

        @Override
        public void stopped(Recorder recorder) {
            // Saves the recorded length and clears mRecorder, so later taps and the volume
            // animation see no active recorder.
            float recordedTime = (float) recorder.getSampleLength();
            mAudioRecordedTime = recordedTime;
            mRecorder = null;
            boolean isCancelled = mCancelRecord;

        }

        @Override
        public void cancelled(Recorder recorder) {
        }

        @Override
        public void disconnect(Recorder recorder) {
        }

        @Override
        public void updateTime(Recorder recorder, String time) {
        }

        @Override
        public void updateProgress(Recorder recorder, float percent) {
        }

    }

    private float mAudioRecordedTime;

    /**
     * Shows 3, 2, 1 in recording_countdown_text using one 1000 ms animator repeated twice, three
     * passes or three seconds in all. Each pass grows the text from size 10 to 300 while fading it
     * out. onAnimationRepeat steps the digit and onAnimationEnd starts recording.
     */
    class CountdownAnimation implements Animator.AnimatorListener,
            ValueAnimator.AnimatorUpdateListener {

        private AnimatorProxy mTextAnimator;
        private ValueAnimator mTranslationAnimator;
        /**
         * True from start until cancel or the natural end; the record button reads it to decide
         * whether a tap skips the countdown.
         */
        private boolean mRunning = false;
        private TextView mTextCountdown;

        public boolean isRunning() {
            return mRunning;
        }

        public void start() {
            mTextCountdown = (TextView)findViewById(R.id.recording_countdown_text);
            mTextCountdown.setVisibility(View.VISIBLE);
            mTextAnimator = AnimatorProxy.wrap(mTextCountdown);
            mTranslationAnimator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("textSize", 10, 300),
                    PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
            mTranslationAnimator.addUpdateListener(this);
            mTranslationAnimator.addListener(this);
            mTranslationAnimator.setDuration(1000);
            mTranslationAnimator.setRepeatCount(2);
            mTranslationAnimator.start();

            mRunning = true;
        }

        /**
         * When start was never called, it only clears mRunning, because mTextAnimator is still
         * null then.
         */
        public void cancel() {
            mRunning = false;
            if (mTextAnimator == null) {
                return;
            }
            mTextCountdown.setVisibility(View.GONE);
            mTextAnimator.setAlpha(0f);
            AnimatorProxy tmp = mTextAnimator;
            // The field is cleared before the proxy is cancelled, so any update arriving during
            // teardown returns early in onAnimationUpdate.
            mTextAnimator = null;
            tmp.cancel();
            // Listeners are removed before end() so that onAnimationEnd does not fire. If it did,
            // it would start recording a second time after the caller starts it itself.
            mTranslationAnimator.removeAllListeners();
            mTranslationAnimator.removeAllUpdateListeners();
            mTranslationAnimator.end();
            mTranslationAnimator = null;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            mTextCountdown.setText("3");
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (mTextAnimator == null) {
                return;
            }
            // The values are looked up by the property names given to the holders in start.
            float fontSize = (Float) animation.getAnimatedValue("textSize");
            float alpha = (Float) animation.getAnimatedValue("alpha");
            mTextAnimator.setAlpha(alpha);
            mTextCountdown.setTextSize(fontSize);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        /**
         * Reached only on a natural finish, since cancel removes this listener before ending the
         * animator.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            mRunning = false;
            playPopAndStartRecording();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            Logger.d(this, "onAnimationRepeat");
            // The first repeat turns 3 into 2 and the second turns 2 into 1; the text set in
            // onAnimationStart supplies the 3.
            String currentCount = mTextCountdown.getText().toString();
            if (currentCount.equals("3")) {
                mTextCountdown.setText("2");
            } else if (currentCount.equals("2")) {
                mTextCountdown.setText("1");
            }
        }

    }

    /**
     * On every frame while the recorder is recording, scales the volume ring to the smoothed
     * microphone peak and updates the elapsed-time text; the microphone glow throbs the whole
     * time.
     */
    class RecordAnimation implements TimeAnimator.TimeListener {
        /**
         * After a new peak, the shown value holds near the old one for 25 ms, eases to the peak
         * between 25 and 100 ms, and is multiplied by a decay that falls linearly to zero 1000 ms
         * after the peak. At 50 ms, for example, the factor is 25/75 ≈ 0.33 and the decay is 0.95.
         */
        static final private long MS_BUMP = 25;
        static final private float MS_TO_FULL_VALUE = 50.0f;
        static final private float DECAY_PER_MS = .001f;

        private TimeAnimator animator;
        private String mDurationFormat;
        private TextView textRecordingTime;
        private View volumeFeedback;
        private View preFeedback;
        private int previousRecordingTime = 0;

        /**
         * lastReading is the newest peak, actualAtLastReading is the value shown when that peak
         * arrived, and lastReadingTime is the moment it arrived; the easing runs from the second
         * to the first.
         */
        private float lastReading = 0.0f;
        private float actualAtLastReading = 0.0f;
        private long lastReadingTime = 0l;
        private float sizeInner;
        private float maxScale;
        private View microphoneGlow;
        private Animation animRecordThrobber;

        RecordAnimation() {
            mDurationFormat = getResources().getString(
                    R.string.media_time_seconds);

            volumeFeedback = findViewById(R.id.volume_feedback_ring);
            preFeedback = findViewById(R.id.volume_pre_feedback_ring);
            textRecordingTime = (TextView) findViewById(R.id.text_recording_time);
            textRecordingTime.setVisibility(View.INVISIBLE);


            sizeInner = getResources().getDimension(R.dimen.record_button_orange_center);

            // The largest ring scale is the white background size divided by the orange centre
            // size; for example, 120 over 60 lets the ring grow to twice its size.
            maxScale = getResources().getDimension(R.dimen.record_button_white_background) / sizeInner;
            Logger.d(this, "Max scale: " + maxScale);


            animRecordThrobber = AnimationUtils.loadAnimation(RecordVoiceActivity.this, R.anim.record_throb);




            microphoneGlow = findViewById(R.id.record_mic_glow);

            animator = new TimeAnimator();
            animator.setTimeListener(this);
        }

        public void start() {
            textRecordingTime.setVisibility(View.VISIBLE);
            previousRecordingTime = 0;
            microphoneGlow.setVisibility(View.VISIBLE);
            preFeedback.setVisibility(View.INVISIBLE);
            animRecordThrobber.reset();
            microphoneGlow.startAnimation(animRecordThrobber);

            animator.start();
        }

        public void stop() {
            microphoneGlow.setVisibility(View.INVISIBLE);
            animRecordThrobber.cancel();
            animator.removeAllListeners();
            animator.end();
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        @Override
        public void onTimeUpdate(TimeAnimator animation, long totalTime,
                                 long deltaTime) {
            if (mRecorder != null) {
                int state = mRecorder.getState();
                // Only animate while a recording is in progress (state 1)
                if (state != 1)
                    return;
            } else {
                return;
            }

            long now = System.currentTimeMillis();

            float decay = calculateDecay(now, lastReadingTime);
            float value = calculateTransition(lastReadingTime,
                    actualAtLastReading, now, lastReading) * decay;
            // Divides by 32768, the 16-bit full scale, so a peak of 16384 reads as 0.5.
            float actualReading = mRecorder.getMaxAmplitude() / 32768.0f;

            // A reading above the shown value becomes the new peak, and easing restarts from the
            // value shown now. If the last frame came more than 150 ms ago, the ring jumps
            // straight to the peak.
            if (actualReading > value) {
                actualAtLastReading = value;
                lastReading = actualReading;
                lastReadingTime = now;
                if (deltaTime > 150) {
                    value = lastReading;
                }
            }

            // The square root makes quiet input visible. With maxScale 2, a value of 0.25 gives 1
            // + 1 × 0.5 = 1.5.
            float scale = 1.0f + (maxScale - 1) * (float) Math.sqrt(value);
            // Skip invalid scale values
            try {
                if (!Float.isNaN(scale)) {
                    ViewHelper.setScaleX(volumeFeedback, scale);
                    ViewHelper.setScaleY(volumeFeedback, scale);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The length is rounded up, so 2.1 shows as 3. The text changes only when that whole
            // number changes.
            int recordingTime = (int) Math.ceil(mRecorder.getRecordingLength());
            if (recordingTime != previousRecordingTime) {
                previousRecordingTime = recordingTime;
                String duration = String.format(mDurationFormat, recordingTime);
                textRecordingTime.setText(duration);
            }

        }

        /**
         * The result is clamped at 0 so that the factor never goes negative once 1000 ms or more
         * have passed.
         */
        private float calculateDecay(long now, long lastReadingTime) {
            return Math.max(0, 1 - (now - lastReadingTime) * DECAY_PER_MS);
        }

        private float calculateTransition(long lastReadingTime,
                                          float actualAtLastReading, long now, float lastReading) {
            float factor = (now - lastReadingTime - MS_BUMP) / (MS_BUMP + MS_TO_FULL_VALUE);
            return factor > 1 ? lastReading : (actualAtLastReading + factor
                    * (lastReading - actualAtLastReading));
        }
    }

    /**
     * Back is ignored, so the screen closes only through the quit view, the dialog's cancel, a
     * record tap while recording, or a failed recorder setup.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Passes a child activity's result code and data unchanged to this activity's caller, then
     * closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        setResult(resultCode, data);
        finish();
    }

    /**
     * Stops the glow throb and the frame animator if a recording animation is still running, so
     * its callbacks stop after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecordAnimation != null) {
            if (mRecordAnimation.isRunning()) {
                mRecordAnimation.stop();
            }
            mRecordAnimation = null;
        }
    }

    /**
     * Shows the debug button and seconds field. A tap cancels the recorder and writes mWAVFilePath
     * as a WAV built from one-second chunks of the clapping.wav asset, then calls
     * startAudioFilterActivity.
     */
    private void configureDebug() {
        Button btnRecording = (Button) findViewById(R.id.recording_button);
        final EditText editSeconds = (EditText) findViewById(R.id.recording_seconds);
        btnRecording.setVisibility(View.VISIBLE);
        editSeconds.setVisibility(View.VISIBLE);
        editSeconds.setInputType(InputType.TYPE_CLASS_NUMBER);

        btnRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecorder.cancel();

                int newRecordingTime = 0;

                // An empty field falls back to the number shown as the hint.
                if (editSeconds.getText().toString().equals("")) {
                    newRecordingTime = Integer.parseInt(editSeconds.getHint()
                            .toString());
                } else {
                    newRecordingTime = Integer.parseInt(editSeconds.getText()
                            .toString());
                }

                mAudioRecordedTime = newRecordingTime;

                int numSeconds = newRecordingTime;
                FileOutputStream fos = null;
                DataOutputStream dos = null;
                InputStream is = null;

                try {
                    fos = new FileOutputStream(mWAVFilePath);
                    dos = new DataOutputStream(fos);

                    dos.writeBytes("RIFF");

                    // Both size fields are written as 0 and never filled in later.
                    dos.writeInt(0);
                    dos.writeBytes("WAVE");
                    dos.writeBytes("fmt ");
                    // DataOutputStream writes big-endian, while WAV fields are little-endian,
                    // hence reverseBytes. The values are a 16-byte fmt chunk, PCM format 1, one
                    // channel, 44100 Hz, 88200 bytes per second, 2-byte frames and 16 bits per
                    // sample.
                    dos.writeInt(Integer.reverseBytes(16));
                    dos.writeShort(Short.reverseBytes((short) 1));
                    dos.writeShort(Short.reverseBytes((short) 1));
                    dos.writeInt(Integer.reverseBytes(44100));
                    dos.writeInt(Integer.reverseBytes(44100 * 2));
                    dos.writeShort(Short.reverseBytes((short) 2));
                    dos.writeShort(Short.reverseBytes((short) 16));
                    dos.writeBytes("data");
                    dos.writeInt(0);

                    AssetManager assetManager = RecordVoiceActivity.this.getAssets();

                    // Holds exactly one second of 16-bit mono audio at 44100 Hz.
                    byte data[] = new byte[44100 * 2];

                    is = assetManager.open("clapping.wav");

                    is.skip(44); // skip header

                    int i = 0;
                    // Each full read writes one second and counts it. A short read rewinds to just
                    // past the asset header, drops that partial data and retries without counting.
                    // For 3 seconds it writes 88200 + 88200 + 86152 = 262552 data bytes.
                    while (i < numSeconds) {
                        if (is.read(data) < 44100 * 2) {
                            // restart the sample after its header
                            is.reset();
                            is.skip(44);
                            continue;
                        }
                        // The final second is written 2048 bytes short.
                        if (i == numSeconds - 1) {
                            fos.write(data, 0, data.length - 2048);
                        } else {
                            fos.write(data);
                        }
                        i++;
                    }

                } catch (FileNotFoundException e) {
                    Logger.logException(e);
                } catch (IOException e) {
                    Logger.logException(e);
                } finally {
                    // The streams are closed in the finally block whether or not writing threw.
                    FileUtils.closeSafely(dos);
                    FileUtils.closeSafely(fos);
                    FileUtils.closeSafely(is);
                }

                startAudioFilterActivity();

            }
        });
    }

    private void startAudioFilterActivity() {



    }
}
