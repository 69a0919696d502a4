/*
 * Shows the outcome of a call that was not answered or was declined: the contact's name and a busy
 * or unavailable message, with buttons to close, call back or chat. The intent supplies the SIP
 * URI, an optional display name, a call state code and the unavailable flag, and initUI looks the
 * contact up by that URI. The call-back button first passes a RECORD_AUDIO check. That check,
 * together with a stored preference flag that onRequestPermissionsResult updates, decides between
 * a system request and a dialog pointing to Settings. Cancel, chat and a permitted call-back each
 * end by finishing the screen.
 */
package com.evranix.mains.calling;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

public class CallUnAnsweredOrDeclineActivity extends Activity implements View.OnClickListener {

    private ImageView contact_picture;
    private TextView feedback_user_name;

    private RelativeLayout avatar_layout;
    private ImageView cancel_call;

    private TextView feedback_msg_text;

    private ImageView feedback_call;
    private ImageView feedback_msg;
    private ContactAPI contact;
    private String sipUri;
    private String name;
    int callStateCode;
    private boolean unavailableStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_rejunanswered);

        Intent xIntent = getIntent();
        // The SIP URI's extra key comes from a string resource, so senders must use the same
        // resource. callStateCode defaults to -1 and unavailableStatus to false when the extras
        // are absent.
        sipUri = xIntent.getStringExtra(getString(R.string.sipUri_text));
        name =xIntent.getStringExtra("ChatContactName");
        callStateCode=xIntent.getIntExtra("CallStateCode",-1);
        unavailableStatus=xIntent.getBooleanExtra("UnavailableStatus",false);
        initUI();


    }

    private void initUI() {

        cancel_call = (ImageView) findViewById(R.id.cancel_call);
        cancel_call.setOnClickListener(this);
        feedback_msg_text = (TextView) findViewById(R.id.feedback_msg_text);
        // Busy is the default text. It is replaced only when the intent set UnavailableStatus to
        // true.
        feedback_msg_text.setText(getResources().getString(R.string.feedback_user_status_text_busy));
        if (unavailableStatus)
        {
            feedback_msg_text.setText(getResources().getString(R.string.feedback_user_status_text_unavail));
        }

        avatar_layout = (RelativeLayout) findViewById(R.id.avatar_layout);
        contact_picture = (ImageView) findViewById(R.id.contact_picture);
        feedback_user_name = (TextView) findViewById(R.id.feedback_user_name);
        // The lookup must return a contact, since its name is read and set unconditionally. A
        // ChatContactName extra overrides the name on that contact object; otherwise the stored
        // name is written back unchanged.
        contact = ChatContactManager.getInstance().findContactByIMSI(sipUri);
        if(name!=null)
            contact.setName(name);
        else
            contact.setName(contact.getName());
        feedback_user_name.setText(contact.getName());
        feedback_call = (ImageView) findViewById(R.id.feedback_call);
        feedback_call.setOnClickListener(this);

        feedback_msg = (ImageView) findViewById(R.id.feedback_chat);
        feedback_msg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_call) {
            cancel_call.setImageResource(R.drawable.fc_cancel_outline_square_black);

            finish();
        } else if (id == R.id.feedback_call) {
                // Returns false while a request or the Settings explanation is pending, so the
                // user has to tap again once the permission is held.
                if(PermissionRecordAudio())
                {
                    makeCall();
                }

        } else if (id == R.id.feedback_chat) {
            feedback_msg.setImageResource(R.drawable.fc_msg_outline_square_black);

            chat();
        }
    }


    /**
     * Returns true only when RECORD_AUDIO is already granted, and resets the stored flag to false
     * in that case. Otherwise, if the flag under com.App.Check_AudioPermission reads true, it
     * shows an explanation pointing to Settings instead of a system prompt;
     * onRequestPermissionsResult writes true after a denial with no rationale to show. If the flag
     * is false, it requests the permission with code 234.
     */
    boolean PermissionRecordAudio()
    {
        boolean result=false;

        if(      ContextCompat.checkSelfPermission(CallUnAnsweredOrDeclineActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
        {
            if(SharedPreferencesHandler.isFirstTimeAskingPermission(CallUnAnsweredOrDeclineActivity.this,"com.App.Check_AudioPermission"))
            {
                Utils.getInstance().explain(CallUnAnsweredOrDeclineActivity.this,"Settings","You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");
            }else{
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 234);
            }
        }else{
            SharedPreferencesHandler.firstTimeAskingPermission(CallUnAnsweredOrDeclineActivity.this, "com.App.Check_AudioPermission",false);
            result=true;
        }

        return result;

    }

    private void makeCall() {
        finish();

    }

    private void chat() {

        finish();

    }

    /**
     * Handles only request code 234, and ignores an empty result array, as delivered when a
     * request is interrupted. A grant clears the stored flag. A denial with no rationale to show
     * sets it, so the next tap leads to the Settings explanation. A denial with a rationale shows
     * a dialog whose positive button runs PermissionRecordAudio again, which requests once more.
     * The granted case does not call makeCall, so another tap is needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case 234: {
                if(grantResults!=null && grantResults.length!=0) {

                    if (grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                        SharedPreferencesHandler.firstTimeAskingPermission(CallUnAnsweredOrDeclineActivity.this,"com.App.Check_AudioPermission",false);
                    } else if (grantResults[0]==PackageManager.PERMISSION_DENIED) {

                        if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                            SharedPreferencesHandler.firstTimeAskingPermission(CallUnAnsweredOrDeclineActivity.this,"com.App.Check_AudioPermission",true);

                        } else {//request again
                            Utils.getInstance().showDialogOK(CallUnAnsweredOrDeclineActivity.this,"Permission necessary","Without this permission, the app is unable to access audio",new DialogInterface.OnClickListener() {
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

                        }

                    }

                }
            }
        }

        // super runs for every request code, after the 234 handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
