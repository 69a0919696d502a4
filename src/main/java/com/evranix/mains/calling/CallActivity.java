/*
 * Shows the in-call screen and lets the user mute, hold, use the speaker, open chat, minimize or
 * hang up the call managed by the CallImp singleton. initUI registers a call-state listener, binds
 * every button to onClick and starts or resumes the chronometer; onStart swaps in a fresh listener
 * and onDestroy removes it. Each toggle asks CallImp for its current state, flips it and stores
 * "enable" or "disable" in shared preferences, which checkAllStatus reads back to restore the
 * icons. The fragment_status preference decides whether onDestroy resets those states: minimizing
 * marks it "enable" so the settings survive, while other exits clear them.
 */
package com.evranix.mains.calling;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vcm.Implementation.CallImp;
import com.app.vcm.receivers.CallListener;
import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.linphone.core.Call;

public class CallActivity extends Activity implements View.OnClickListener {

    private ImageView micro, hold, chat, hang_up, speaker, minimize;
    private boolean isAnimationDisabled ;
    private boolean isTransferAllowed;
    private boolean isMicMuted = false;
    private boolean isMinimize = false;
    private boolean isSpeakerEnabled = true, isHoldCall = false;
    private TextView inActiveTxtview;
    TextView contactName;
    /**
     * Current call handle, first taken from getCurrentCall in initUI and then replaced on every
     * listener callback; hold, chat and clearShared all act on it.
     */
    Call callStatus;
    String Source, userName, partyBchatId;
    /**
     * The one listener this activity keeps registered with CallImp; it is held so it can be
     * removed before a replacement is added and again in onDestroy.
     */
    CallListener mCallListener;
    Chronometer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // These window flags let the call screen wake the display and appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.call);
        initUI();


    }


    @Override
    protected void onStart() {
        super.onStart();
        // Removes the listener registered in initUI (or by an earlier onStart) before adding a new
        // one, so CallImp never holds two listeners from this activity.
        if(mCallListener!=null)
            CallImp.INSTANCE.removeListner(mCallListener);
        mCallListener =   new CallListener() {

            @Override
            public void callback(Call call, int it) {
                callStatus = call;
                Log.e("Call Status","In CallActivit onStarty====" + it );
                // State code 13 closes the screen; code 1 and StreamsRunning are matched but take
                // no action, and End stops the chronometer when it reports itself activated.
                if (it == 13) {
                    onBackPressed();
                } else if (it==1) {
                    // nothing to do
                } else if (it==Call.State.StreamsRunning.toInt()){
                    // nothing to do
                }else if (it==Call.State.End.toInt()){

                    if (timer.isActivated()) {
                        timer.stop();

                    }
                }

            }
        };
        CallImp.INSTANCE.addCallListener(mCallListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Log.e("CallActivity","onDestroy()");
        super.onDestroy();
        // Settings are reset only when fragment_status is "disable", which checkAllStatus sets on
        // every initUI; minWindow sets "enable" first, so a minimized call keeps its mute, hold
        // and speaker state after this activity finishes.
        if(SharedPreferencesHandler.getStringValues(Gobal.context,"fragment_status").equalsIgnoreCase("disable")) {
            clearShared();
        }
        // Unregisters so CallImp stops calling back into a destroyed activity.
        if(mCallListener!=null)
            CallImp.INSTANCE.removeListner(mCallListener);
    }

    /**
     * The branch is chosen from CallImp's real mute state rather than from isMicMuted, so the icon
     * and the stored "mute_status" always follow the engine.
     */
    private void toggleMute() {
        if(!CallImp.INSTANCE.isMute()) {
            Log.e("isMicMuted in if " ,""+CallImp.INSTANCE.isMute());
            CallImp.INSTANCE.mute(true);
            micro.setImageResource(R.drawable.fc_mute_mic_outline_square_black);
            SharedPreferencesHandler.setStringValues(Gobal.context,"mute_status","enable");

        }else{
            Log.e("isMicMuted in else",""+CallImp.INSTANCE.isMute());
            CallImp.INSTANCE.mute(false);
            micro.setImageResource(R.drawable.fc_mute_mic_outline_square);
            SharedPreferencesHandler.setStringValues(Gobal.context,"mute_status","disable");
        }


    }

    /**
     * Does nothing while no call handle is known; otherwise flips hold on the engine, swaps the
     * icon and records "hold_status". Any exception is printed and swallowed, so a failed hold
     * leaves the icon unchanged.
     */
    private void holdOrResume() {
        try {
            Log.e("callStatus", "" + callStatus);
            if (callStatus != null) {
                if (!CallImp.INSTANCE.isHold(callStatus)) {
                    Log.e("Hold If Working ", "Yes");
                    CallImp.INSTANCE.hold(true, callStatus);
                    hold.setImageResource(R.drawable.fc_hold_outline_square_black);
                    SharedPreferencesHandler.setStringValues(Gobal.context,"hold_status","enable");
                } else {
                    Log.e("Hold Else Working " ,"Yes");
                    CallImp.INSTANCE.hold(false, callStatus);
                    hold.setImageResource(R.drawable.fc_hold_outline_square);
                    SharedPreferencesHandler.setStringValues(Gobal.context,"hold_status","disable");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like toggleMute, the decision comes from CallImp's speaker state; isSpeakerEnabled is only
     * updated to match it.
     */
    private void toggleSpeaker() {

        Log.e("Is Speaker Enable",""+CallImp.INSTANCE.isSpeakerEnable());

        if(!CallImp.INSTANCE.isSpeakerEnable()) {
            isSpeakerEnabled = true;
            CallImp.INSTANCE.speaker(true);
            speaker.setImageResource(R.drawable.fc_speaker_outline_square_black);
            SharedPreferencesHandler.setStringValues(Gobal.context,"speaker_status","enable");
        }else{
            isSpeakerEnabled = false;
            CallImp.INSTANCE.speaker(false);
            speaker.setImageResource(R.drawable.fc_speaker_outline_square);
            SharedPreferencesHandler.setStringValues(Gobal.context,"speaker_status","disable");
        }

    }


    /**
     * Runs at the end of initUI to restore the icons from preferences written by the toggles,
     * which matters when the screen is reopened after minimizing. An unset or empty value leaves
     * the layout's default icon, and any other value than "enable" or "disable" also leaves it
     * unchanged.
     */
    private void checkAllStatus(){
        // Marks the screen as shown in full, so a later onDestroy without minimizing will reset
        // call settings.
        SharedPreferencesHandler.setStringValues(Gobal.context,"fragment_status","disable");


        if(SharedPreferencesHandler.getStringValues(Gobal.context,"speaker_status")!=null && !SharedPreferencesHandler.getStringValues(Gobal.context,"speaker_status").equalsIgnoreCase("")){
          String status  =  SharedPreferencesHandler.getStringValues(Gobal.context,"speaker_status");
            Log.e("speaker_status",""+status);
            if(status.equalsIgnoreCase("enable")){
                speaker.setImageResource(R.drawable.fc_speaker_outline_square_black);
            }
            if(status.equalsIgnoreCase("disable")){
                speaker.setImageResource(R.drawable.fc_speaker_outline_square);
            }
        }
        if(SharedPreferencesHandler.getStringValues(Gobal.context,"hold_status")!=null && !SharedPreferencesHandler.getStringValues(Gobal.context,"hold_status").equalsIgnoreCase("")){
            String status  =  SharedPreferencesHandler.getStringValues(Gobal.context,"hold_status");
            Log.e("hold_status",""+status);
            if(status.equalsIgnoreCase("enable")){
                hold.setImageResource(R.drawable.fc_hold_outline_square_black);
            }
            if(status.equalsIgnoreCase("disable")){
                hold.setImageResource(R.drawable.fc_hold_outline_square);
            }
        }

        if(SharedPreferencesHandler.getStringValues(Gobal.context,"mute_status")!=null && !SharedPreferencesHandler.getStringValues(Gobal.context,"mute_status").equalsIgnoreCase("")){
            String status  =  SharedPreferencesHandler.getStringValues(Gobal.context,"mute_status");
            Log.e("hold_status",""+status);
            if(status.equalsIgnoreCase("enable")){
                micro.setImageResource(R.drawable.fc_mute_mic_outline_square_black);
            }
            if(status.equalsIgnoreCase("disable")){
                micro.setImageResource(R.drawable.fc_mute_mic_outline_square);
            }
        }
    }


    /**
     * Blanks all three stored statuses and puts the engine back to speaker off, not held and
     * unmuted. Each reset is skipped if the engine is already in that state, and the hold reset
     * needs a known call handle.
     */
    public void clearShared(){
        SharedPreferencesHandler.setStringValues(Gobal.context,"speaker_status","");
        SharedPreferencesHandler.setStringValues(Gobal.context,"hold_status","");
        SharedPreferencesHandler.setStringValues(Gobal.context,"mute_status","");
        if(CallImp.INSTANCE.isSpeakerEnable()){
            CallImp.INSTANCE.speaker(false);
        }
        if(callStatus!=null && CallImp.INSTANCE.isHold(callStatus))  {
            CallImp.INSTANCE.hold(false,callStatus);
        }
        Log.e("CallImp.INSTANCE.isMute"," in Clea"+ CallImp.INSTANCE.isMute());
        if(CallImp.INSTANCE.isMute()) {
            CallImp.INSTANCE.mute(false);
        }

    }




    /**
     * Opens the chat for the remote party's username and display name through the LinphoneActivity
     * instance; it is skipped when there is no call or remote address, and exceptions are printed
     * rather than thrown.
     */
    private void goToChatList() {
        try {
            if (callStatus != null && callStatus.getRemoteAddress() != null) {
                LinphoneActivity.instance().displayChatFragment(callStatus.getRemoteAddress().getUsername(), callStatus.getRemoteAddress().getDisplayName(), "", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  private void hangUp() {
        // Settings are reset before stop, while the call handle is still live, so the hold release
        // can reach the call.
        clearShared();
        CallImp.INSTANCE.stop();
        // partyBchatId is passed as both SipUri and chatId, and total_chat_time is the elapsed
        // time in milliseconds as a string, taken before finish.
        Intent intent = new Intent(CallActivity.this, CallFeedbackActivity.class);
        intent.putExtra("SipUri",partyBchatId);
        intent.putExtra("ChatContactName",userName);
        intent.putExtra("Source",Source);
        intent.putExtra("chatId",partyBchatId);
        intent.putExtra("total_chat_time",mTotalTime());
        startActivity(intent);
        finish();
    }

    /**
     * Converts the chronometer text to milliseconds as a string. "02:05" splits into two parts
     * giving 2*60000 + 5*1000 = "125000"; "1:02:05" gives 3600000 + 120000 + 5000 = "3725000".
     * Text with any other number of parts, or a part that fails to parse, yields "0".
     */
    public  String  mTotalTime()
    {
        //get total time
        int totalTimeInMiliseconds = 0 ;
        String time;
        try{
            if(timer.getText().toString()!=null){

                String[] split = timer.getText().toString().split(":");
                if(split.length==2) {
                    int minuts = Integer.parseInt(split[0]) * 60 * 1000;
                    int seconds = Integer.parseInt(split[1]) * 1000;
                    totalTimeInMiliseconds = minuts + seconds;
                }else if(split.length==3){
                    int hours = Integer.parseInt(split[0])*60*60*1000;
                    int minuts = Integer.parseInt(split[1]) * 60 * 1000;
                    int seconds = Integer.parseInt(split[2]) * 1000;
                    totalTimeInMiliseconds = hours + minuts + seconds;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        time = String.valueOf(totalTimeInMiliseconds);
        return time;
    }

    private void initUI()
    {

        // Registered before the views are bound, so a callback that reaches the End branch before
        // findViewById runs would find timer still null.
        mCallListener =   new CallListener() {

            @Override
            public void callback(Call call, int it) {
                callStatus = call;
                Log.e("Call Status","In CallActivity InitUI====" + it );
                if (it == 13) {
                    onBackPressed();
                } else if (it==1) {
                    // nothing to do

                } else if (it==Call.State.StreamsRunning.toInt()){
                    // nothing to do
                }else if (it==Call.State.End.toInt()){
                    if (timer.isActivated()) {
                        timer.stop();

                    }
                }

            }
        };

        CallImp.INSTANCE.addCallListener(mCallListener);

        // Seeds the handle so hold and chat work before any state callback arrives.
        callStatus = CallImp.INSTANCE.getCurrentCall();

        micro  =  (ImageView) findViewById(R.id.micro);
        timer = (Chronometer) findViewById(R.id.current_call_timer);
        hold   =  (ImageView) findViewById(R.id.hold);
        hang_up  =  (ImageView) findViewById(R.id.hang_up);
        chat =  (ImageView) findViewById(R.id.chat);
        speaker =  (ImageView) findViewById(R.id.speaker);
        contactName = (TextView) findViewById(R.id.current_contact_name);
        minimize = (ImageView) findViewById(R.id.minwindow);

        micro.setOnClickListener(this);
        timer.setOnClickListener(this);
        hold.setOnClickListener(this);
        chat.setOnClickListener(this);
        hang_up.setOnClickListener(this);
        speaker.setOnClickListener(this);
        minimize.setOnClickListener(this);

        inActiveTxtview=(TextView)findViewById(R.id.no_call_textview);
        Utils.getInstance().setTextviewTypeface(inActiveTxtview);

        if (getIntent() != null) {
            Source = getIntent().getStringExtra("Source");
            userName = getIntent().getStringExtra("userName");
            partyBchatId = getIntent().getStringExtra("partyBchatId");
            Log.e("partyBchatId",""+partyBchatId);
            // A "Timer" source means the call is already in progress: the stored "mm:ss" value is
            // parsed and the chronometer base moved back by that amount. For "03:20", 3*60000 +
            // 20*1000 = 200000, so base = elapsedRealtime - 200000 and the display continues from
            // 03:20. Other sources start counting from now unless the chronometer reports itself
            // activated.
            if (Source.equalsIgnoreCase("Timer")) {
                // resume the timer from the stored "mm:ss" value
                String timer_value =  SharedPreferencesHandler.getTime();
                String time [] =  timer_value.split(":");
                int minuts = Integer.parseInt(time[0]);
                int seconds = Integer.parseInt(time[1]);
                int timerInMiliseconds = (minuts*60000)+(seconds*1000);
                long tempTime = SystemClock.elapsedRealtime()-(timerInMiliseconds);
                timer.setBase(tempTime);
                timer.start();

            } else {
               if(!timer.isActivated())  timer.start();
            }
            if (Source.equalsIgnoreCase("Incoming")) {
                    contactName.setText(userName);
            } else {
                contactName.setText(userName);
            }




        }
        // Runs after the views are bound, because it sets their icons.
        checkAllStatus();
    }

    /**
     * Sets fragment_status to "enable" before finishing so onDestroy keeps the call settings,
     * switches LinphoneActivity to the contacts list when it exists, and returns result code 1
     * with an empty Intent.
     */
    private void minWindow(){
        SharedPreferencesHandler.setStringValues(Gobal.context,"fragment_status","enable");
        isMinimize = !isMinimize;
        minimize.setImageResource(R.drawable.fc_minimize_black);
        final Intent data = new Intent();

        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACTS_LIST);
        }
        this.setResult(1, data);
        finish();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 234 is the request code used by PermissionRecordAudio. A grant clears the stored "asked"
        // flag; a denial with a rationale shows a dialog whose positive button asks again; a
        // denial without one stores true, so the next PermissionRecordAudio shows the settings
        // explanation instead of requesting. Empty results do nothing.
        if (requestCode == 234) {
            if (grantResults == null || grantResults.length == 0) {
                // nothing to handle
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                SharedPreferencesHandler.firstTimeAskingPermission(this, "com.App.Check_AudioPermission", false);
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //yes it was denied:
                // show the message to user with addition the reason why audio permission is required

                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    //Denied for the first time:
                    String message = "Without this permission, the app is unable to access audio";
                    Utils.getInstance().showDialogOK(CallActivity.this, "Permission necessary",message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    PermissionRecordAudio();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    });

                } else {
                    //Denied for the second time:
                    SharedPreferencesHandler.firstTimeAskingPermission(this, "com.App.Check_AudioPermission", true);

                }
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted, clearing the flag. Otherwise it
     * returns false, either after showing the settings explanation (flag true) or after starting a
     * request on API 23 and above, whose answer arrives in onRequestPermissionsResult.
     */
    boolean PermissionRecordAudio() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (SharedPreferencesHandler.isFirstTimeAskingPermission(this, "com.App.Check_AudioPermission")) {

                Utils.getInstance().explain(this, "Settings", "You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");

            } else {

                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 234);
                }
            }
            return false;
        } else {
            SharedPreferencesHandler.firstTimeAskingPermission(this, "com.App.Check_AudioPermission", false);
            return true;
        }
    }

    @Override
    public void onClick(View v)
    {
        // The chronometer also has this activity as its click listener, but its id reaches the
        // default case and does nothing.
        switch (v.getId()) {
            case R.id.hang_up:
                hangUp();
                break;
            case R.id.micro:
                toggleMute();
                break;
            case R.id.hold:
                holdOrResume();
                break;
            case R.id.speaker:
                toggleSpeaker();
                break;
            case R.id.minwindow:
                minWindow();
                break;
            case R.id.chat:
                goToChatList();
                break;
            default:
                break;
        }

    }


}
