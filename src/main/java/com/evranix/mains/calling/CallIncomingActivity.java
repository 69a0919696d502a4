/*
 * Shows the ringing screen for an incoming call and lets the user answer it, decline it, or reply
 * with a message. onCreate registers a CallListener with CallImp that closes the screen on status
 * 13, binds the views, and fills in the caller's name from the launching intent's userName and
 * partyBchatId extras. Answering goes through a record-audio permission check, then
 * CallImp.answerCall, then a hand-off to CallActivity. Declining and the canned replies stop the
 * call through CallImp instead. onDestroy removes the listener, pairing the registration made in
 * onCreate.
 */
package com.evranix.mains.calling;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.vcm.Implementation.CallImp;
import com.app.vcm.Implementation.MsgImp;
import com.app.vcm.receivers.CallListener;
import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;

import io.fabric.sdk.android.Fabric;

import org.linphone.core.Call;

public class CallIncomingActivity extends Activity {

    ImageView contactPicture;
    private TextView name;
    private TextView number;
    private TextView titleheader;
    private ImageView accept;
    private ImageView decline;
    private ImageView messageUser;
    private RelativeLayout activeCallInfo;
    Context context;

    String userName;
    String partyBchatId;
    String TAG="CallIncomingActivity";
    Call CallStatus;
    Handler handler =new Handler();
    CallListener mCallListener;
    /**
     * Canned replies for the message dialog, filled by initMsgArray. Index 4 holds the
     * custom-message entry, which onItemClick treats as "open the chat" rather than as text to
     * send.
     */
    String[] msgArray=new String[5];

    /**
     * Must run after the activity is created, since getString needs resources. The order of
     * assignments here sets the order of rows the dialog shows.
     */
    private void initMsgArray()
    {

        String msg1 = getString(R.string.incoming_msg1);
        msgArray[0]=msg1;

        String msg2 = getString(R.string.incoming_msg2);
        msgArray[1]=msg2;

        String msg3 = getString(R.string.incoming_msg3);
        msgArray[2]=msg3;

        String msg4 = getString(R.string.incoming_msg4);
        msgArray[3]=msg4;

        String msg5 = getString(R.string.incoming_msgcustom);
        msgArray[4]=msg5;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // Show over the lock screen and turn the screen on
        getWindow().addFlags(69730304);
        setContentView(R.layout.call_incoming);
        Log.e("Incoming onCreate","Received");
        // Every callback stores the call in CallStatus, but only status 13 acts. It finishes the
        // screen, so that onDestroy unregisters this listener.
        mCallListener=new CallListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void callback(final Call call, final int status) {

                CallStatus=call;
                Log.e("status in CallinComing onCreate ",""+status);
                // 13: call released
                if(status==13)
                {
                    Log.e("In Side 13 status in inComing",""+status);
                    CallIncomingActivity.this.finish();
                }
            }
        };
        CallImp.INSTANCE.addCallListener(mCallListener);

        ButterKnife.bind(this);

        context = this;
        name = (TextView) findViewById(R.id.contact_name);
        number = (TextView) findViewById(R.id.contact_number);
        titleheader = (TextView) findViewById(R.id.title_text);
        contactPicture = (ImageView) findViewById(R.id.contact_picture);
        activeCallInfo = (RelativeLayout) findViewById(R.id.avatar_layout);
        initMsgArray();
        titleheader.setText(getString(R.string.incoming_call));

        Utils.getInstance().setTextviewTypeface(titleheader);
        Utils.getInstance().setTextviewTypeface(name);

        Utils.getInstance().setTextviewTypeface(number);

        accept = (ImageView) findViewById(R.id.accept);
        decline = (ImageView) findViewById(R.id.decline);
        messageUser = (ImageView) findViewById(R.id.msglater);

        messageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageUserClick();
            }
        });

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When RECORD_AUDIO is not yet granted, isPermissionGranted starts the system
                // request and returns false. This tap then does nothing further, and the user must
                // tap accept again after granting.
                if(isPermissionGranted()) {
                    try {
                        // Answers only if CallImp still holds a current call. Any exception from
                        // answering is printed and the ringing screen stays open.
                        if (CallImp.INSTANCE.getCurrentCall() != null) {
                            CallImp.INSTANCE.answerCall(CallImp.INSTANCE.getCurrentCall());
                            StartActiveCall();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallImp.INSTANCE.stop();
                finish();
            }
        });
        // Missing extras leave userName and partyBchatId null. Both are later passed on to
        // CallActivity, to the reply addresses and to the chat screen.
        if(getIntent()!=null)
        {
            userName=getIntent().getStringExtra("userName");
            partyBchatId=getIntent().getStringExtra("partyBchatId");
            Log.e("Incoming UserName",""+userName);
            Log.e("partyBchatId",""+partyBchatId);
            name.setText(userName);

        }
    }
    private final int MY_PERMISSIONS_RECORD_AUDIO = 1;

    /**
     * Below API 23 this returns true at once. On newer versions it returns true only when
     * RECORD_AUDIO is already held; otherwise it requests the permission with code 1 and returns
     * false. No permission result callback is handled in this class.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("","Permission is granted");
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_RECORD_AUDIO);
                return false;
            }
        }
        else {
            Log.e("","Permission is granted");
            return true;
        }
    }

    /**
     * CallActivity gets Source "Incoming", the caller name and chat id. Finishing here keeps the ringing
     * screen off the back stack.
     */
    private void StartActiveCall()
    {
        Intent i = new Intent(this, CallActivity.class);
        i.putExtra("Source","Incoming");
        i.putExtra("userName",userName);
        i.putExtra("partyBchatId",partyBchatId);
        startActivity(i);
        finish();
    }

    /**
     * Builds a dialog listing msgArray. Choosing one of the first four rows sends that text to the
     * caller, stops the call and closes the screen. The last row instead closes the screen and
     * opens the chat with the caller.
     */
    private void messageUserClick(){
        messageUser.setImageResource(R.drawable.fc_msg_outline_square_black);

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout lay = (LinearLayout) inflater.inflate(R.layout.alert_incomingcall_msg, null);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.alert_incomingcall_msg_listview, msgArray);

        final ListView lv = (ListView) lay.findViewById(R.id.msg_list);
         lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View childView, int position, long id) {
                // Get the selected item text from ListView
                if(position!=4)
                {
                    TextView msgTxtView=(TextView)childView.findViewById(R.id.incoming_msg);
                    String msg=msgTxtView.getText().toString();
                    // Both addresses take the form sip:<chat id>@SIP_DOMAIN. The sender comes from
                    // the stored profile's chat id and the recipient from the caller's
                    // partyBchatId.
                    sendTextMessage(msg,"sip:"+ProfileDBFetch.getInstance().getChat_id()+"@"+Contants.SIP_DOMAIN,"sip:"+partyBchatId+"@"+Contants.SIP_DOMAIN);
                    CallImp.INSTANCE.stop();
                    finish();

                }
                else
                {
                    // finish() only schedules destruction, so the fields goToChatList reads are
                    // still set when it runs.
                    finish();
                    goToChatList();

                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        // The custom layout is set after show(), because the dialog installs its own window
        // content when first shown. The transparent background lets the inflated layout's own
        // shape show through.
        alert.show();
        alert.getWindow().setContentView(lay);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearMemory();

        super.onDestroy();
        Log.e("Incoming OnDestroy", "Received");
        ButterKnife.unbind(this);
        // Removing the listener stops CallImp from calling back into, and keeping a reference to,
        // this finished activity.
        if(mCallListener!=null)
        {
            CallImp.INSTANCE.removeListner(mCallListener);
        }
    }

    void clearMemory() {

    }

    private void decline()
    {}

    /**
     * Stops the call first, then opens the caller's chat only when a LinphoneActivity instance
     * exists. Otherwise the screen just closes and no chat is shown.
     */
    private void goToChatList()
    {
        CallImp.INSTANCE.stop();
        if (LinphoneActivity.isInstanciated())
            LinphoneActivity.instance().displayChatFragment(partyBchatId, userName, "", null);
    }

    /**
     * Hands the text to MsgImp; from and to are full SIP URIs as built in onItemClick.
     */
    private void sendTextMessage(String msg,String from,String to)
    {

        MsgImp.INSTANCE.sendMsg(msg,from,to);
    }
}
