/*
 * Runs the outgoing call screen. onCreate reads the callee from the intent, shows the name and
 * photo, and asks CallImp to place the call when the network is up. A CallListener registered with
 * CallImp drives the rest: status 13 closes the screen, and status 7 hands over to CallActivity
 * with the remote party's name and username. A static instance reference, set in onCreate and
 * onResume and cleared in onDestroy, lets other code reach the live screen. The hang-up button
 * stops the call through CallImp and closes the screen.
 */
package com.evranix.mains.calling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.app.vcm.Implementation.CallImp;
import com.app.vcm.receivers.CallListener;
import com.bumptech.glide.Glide;
import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.frameworks.perferences.StatusFragment;
import com.evranix.util.Utils;

import org.linphone.core.Call;

public class CallOutgoingActivity extends FriendzChatActivity implements View.OnClickListener {

    /**
     * Holds the most recently created or resumed screen. onDestroy sets it to null whichever
     * screen is being destroyed.
     */
    private static CallOutgoingActivity instance;

    ImageView contactPicture;

    private TextView name;
    private TextView number;
    private TextView muteText;
    private TextView titleheader;

    private ImageView hang_up;
    private ImageView speaker;
    private ImageView speaker_enable;
    private ImageView micro;
    private ImageView micro_enable;


    private ImageView chat;
    private boolean isMicMuted;
    private boolean isSpeakerEnabled;
    private boolean isDialogOpen;

    private RelativeLayout activeCallInfo;


    String msipUri;
    String msipPicture;
    String msipContactName;

    private StatusFragment status;
    String userName,chatid,userIGender,userImage;
    CallListener mCallListener;

    Handler handler =new Handler();

    /**
     * Returns null before the first onCreate and after onDestroy; isInstanciated tests for exactly
     * that.
     */
    public static CallOutgoingActivity instance() {
        return instance;
    }

    public static boolean isInstanciated() {
        return instance != null;
    }

    public void updateStatusFragment(StatusFragment statusFragment) {
        this.status = statusFragment;
    }

    public String getMsipUri() {
        return msipUri;
    }

    public void setMsipUri(String lMsipUri) {
        this.msipUri = lMsipUri;
    }

    public String getMsipContactName() {
        return msipContactName;
    }

    public void setMsipContactName(String lMsipContactName) {
        this.msipContactName = lMsipContactName;
    }

    public String getMsipPicture() {
        return msipPicture;
    }

    public void setMsipPicture(String lMsipPicture) {
        this.msipPicture = lMsipPicture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDialogOpen = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.call_outgoing);

        ButterKnife.bind(this);
        name = (TextView) findViewById(R.id.contact_name);

        number = (TextView) findViewById(R.id.contact_number);

        titleheader = (TextView) findViewById(R.id.title_text);

        contactPicture = (ImageView) findViewById(R.id.contact_picture);
        speaker = (ImageView) findViewById(R.id.speaker);
        speaker_enable = (ImageView) findViewById(R.id.speaker_enable);
        micro = (ImageView) findViewById(R.id.micro);
        micro_enable = (ImageView) findViewById(R.id.micro_enable);
        muteText = (TextView) findViewById(R.id.mute_text);
        speaker = (ImageView) findViewById(R.id.speaker);
        speaker.setOnClickListener(this);

        chat = (ImageView) findViewById(R.id.chat);
        chat.setOnClickListener(this);

        hang_up = (ImageView) findViewById(R.id.hang_up);
        hang_up.setOnClickListener(this);
        speaker.setOnClickListener(this);
        speaker_enable.setOnClickListener(this);
        micro.setOnClickListener(this);
        micro_enable.setOnClickListener(this);
        activeCallInfo = (RelativeLayout) findViewById(R.id.avatar_layout);

        titleheader.setText(getString(R.string.outgoing_call));
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {


            }
        }, 1000);
        // Status 7 hands the call to CallActivity with Source "OutGoing", taking the display name
        // and username from the call's remote address rather than from the intent extras. It then
        // finishes this screen so the back stack skips it.
        mCallListener=new CallListener() {
            @Override
            public void callback(Call call, int status) {

                Log.e("status in outgoing",""+status);
                if(status==13)
                {
                    CallOutgoingActivity.this.finish();
                }
                else  if (status == 7)
                {
                    Intent i = new Intent(CallOutgoingActivity.this, CallActivity.class);
                    i.putExtra("Source","OutGoing");
                    i.putExtra("userName",call.getRemoteAddress().getDisplayName());
                    i.putExtra("partyBchatId",call.getRemoteAddress().getUsername());

                    startActivity(i);
                    finish();


                }

            }
        };
        // Registered before CallImp.start below, so the listener is in place for the first status
        // the new call reports.
        CallImp.INSTANCE.addCallListener(mCallListener);
        if(getIntent()!=null)
        {


            // Reads chatId, userName, userImage and userIGender. Only userImage is checked for
            // empty, and the photo is loaded with Glide only when it is non-empty.
            chatid=getIntent().getStringExtra("chatId");
            userName=getIntent().getStringExtra("userName");
            userImage=getIntent().getStringExtra("userImage");
            userIGender=getIntent().getStringExtra("userIGender");
            Log.e(userName,""+userName);
            name.setText(userName);
            if(userImage!=null && !userImage.equalsIgnoreCase("")) {

                Glide.with(this)
                        .load(userImage)
                        .into(contactPicture);}

            // Without a network the toast is the only feedback. No call is started, and the screen
            // stays open until hang-up or back.
            if (!Utils.isNetworkAvailable(CallOutgoingActivity.this))
            {
                //Popup for No network connection
                Toast.makeText(CallOutgoingActivity.this, getString(R.string.error_network_unreachable), Toast.LENGTH_SHORT).show();

            }
            else
            {
                // If either the chat id or the name is missing, the screen stays up with no call
                // placed.
                if(chatid!=null && userName!=null)
                {
                    CallImp.INSTANCE.start(true,chatid,userName);

                }

            }

        }
        else
        {
            Log.e("CallOutgoingActivity","SomeThing went wrong");
        }

        Utils.getInstance().setTextviewTypeface(titleheader);
        Utils.getInstance().setTextviewTypeface(name);

        Utils.getInstance().setTextviewTypeface(number);
        isMicMuted = false;
        isSpeakerEnabled = false;

        // Added alongside the earlier keep-screen-on flag; together they let the calling screen
        // turn the display on and show over the keyguard.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Set last, so instance only points at a fully initialised screen.
        instance = this;
    }

    @Override
    protected void onResume() {

        super.onResume();
        instance = this;
        Log.e("CallOutGoingActivity", "onResume()");

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onDestroy() {
        clearMemory();

        Log.e("CallOutGoingActivity", "onDestroy()");

        // The views are cleared first and the listener is removed before super.onDestroy. instance
        // is cleared last, after which isInstanciated returns false.
        if(mCallListener!=null)
        {
            CallImp.INSTANCE.removeListner(mCallListener);
        }
        super.onDestroy();
        ButterKnife.unbind(this);
        instance=null;
    }

    /**
     * Drops the picture drawable and the view references, so any later use of these fields sees
     * null.
     */
    void clearMemory() {
        contactPicture.setImageDrawable(null);
        contactPicture = null;
        name = null;
        number = null;
        titleheader = null;
    }


    /**
     * Acts only on hang_up: CallImp.stop ends the call and finish closes the screen, after which
     * onDestroy unregisters the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hang_up) {

            CallImp.INSTANCE.stop();
            finish();

        }

    }

}
