/*
 * Lets the user send a prefilled text message to a short code and reports the outcome. onCreate
 * fills the number and body fields from the launching intent's "shortcode" and "sub_type" extras.
 * Tapping Send reads both fields and, once the SEND_SMS permission is held, calls sendSMS. If the
 * permission is missing, it is requested with code 240, and onRequestPermissionsResult replays the
 * tap when the permission is granted. sendSMS registers receivers for the sent and delivered
 * reports before handing the message to SmsManager, and the sent report decides whether the
 * activity closes.
 */
package com.evranix.mains.drawers.buycredit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;

import io.fabric.sdk.android.Fabric;

public class SendSmsActivity extends AppCompatActivity {

    /**
     * Holds the profile's chat id and display name, or empty strings when ProfileDBFetch has no
     * instance.
     */
    String chatid, name;
    EditText Phone, Msg;
    Button Send;
    /**
     * Fshortcode and fmsg hold what the two fields contained at the last tap. message and
     * shortcodeis hold the intent extras used to prefill those fields.
     */
    String Fshortcode, fmsg, message, shortcodeis;
    ProgressDialogBuilder progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics(), new Answers());

        setContentView(R.layout.sendsmsactivity);
        // updateField is called before chat_id and display_name are read, so both values come from
        // the refreshed profile.
        if (ProfileDBFetch.getInstance() != null) {
            ProfileDBFetch.getInstance().updateField();
            chatid = ProfileDBFetch.getInstance().chat_id;
            name = ProfileDBFetch.getInstance().display_name;
        } else {
            chatid = "";
            name = "";
        }

        Phone = findViewById(R.id.editText1);
        Msg = findViewById(R.id.editText2);
        Send = findViewById(R.id.button1);

        message = getIntent().getStringExtra("sub_type");
        shortcodeis = getIntent().getStringExtra("shortcode");

        Phone.setText(shortcodeis);
        Msg.setText(message);


        progressBar = new ProgressDialogBuilder(this);
        progressBar.setMessage(R.string.pleasewait, true);

        Send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The values are read on every tap, so any edits made after prefilling are what
                // get sent. The permission path also arrives here again through performClick.
                Fshortcode = Phone.getText().toString();
                fmsg = Msg.getText().toString();
                if (CheckSmsPermission()) {
                    sendSMS(Fshortcode, fmsg);
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // 240 matches the code passed to requestPermissions in CheckSmsPermission. Any other code
        // goes straight to the superclass.
        if (requestCode == 240) {
            try {
                // If the request is interrupted, grantResults can be empty and grantResults[0]
                // throws. The empty catch below then leaves the screen as it was.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Replays the tap, which re-reads the fields and this time passes the
                    // permission check.
                    Send.performClick();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // When there is no rationale after a denial, the system will not show the
                    // prompt again. The user is therefore pointed to Settings, and the preference
                    // key records that state.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
                        Utils.getInstance().explain(SendSmsActivity.this, "Settings", "You have forcefully denied some of the required permissions \" +\n                            \"for this action. Please open settings, go to permissions and allow them.");
                        SharedPreferencesHandler.firstTimeAskingPermission(SendSmsActivity.this, "com.App.Check_SendSmsPermission", true);
                    } else {
                        Utils.getInstance().showDialogOK(SendSmsActivity.this, "Permission necessary",
                                "Without this permission, the app is unable to read contacts",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // The positive choice asks for the permission again,
                                                // which brings the result back into this method.
                                                CheckSmsPermission();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                });
                    }
                }
            } catch (Exception e) {
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressLint("InlinedApi")
    boolean CheckSmsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 240);
            return false;
        }
        return true;
    }

    private void sendSMS(String phoneNumber, String message) {
        progressBar.show();

        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        // Both PendingIntents broadcast the plain action strings above. The receivers registered
        // next filter on the same strings, so the two must stay in step.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(DELIVERED), 0);

        //---when the SMS has been sent---
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // getResultCode carries the radio's outcome for the message. On success the
                // activity finishes; on every failure code listed here it stays open so the user
                // can retry.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        progressBar.dismiss();

                        // keep a copy of the request in the sent SMS folder
                        ContentValues values = new ContentValues();
                        values.put("address", phoneNumber);
                        values.put("body", message);
                        getContentResolver().insert(Uri.parse("content://sms/sent"), values);
                        Toast.makeText(getBaseContext(),
                                "Request Submitted Successfully !", Toast.LENGTH_LONG).show();


                        // In debug builds the event is logged unless the "DisableFabricEvents"
                        // preference is true. Release builds always log it.
                        if (Config.debug) {
                            if (!SharedPreferencesHandler.getBooleanValues(SendSmsActivity.this, "DisableFabricEvents"))
                                FirebaseEventClass.getInstance().logEvents("MO_BILLING_SHOW_MESSAGE_SENT_SUCCESS "
                                );
                        } else {
                            FirebaseEventClass.getInstance().logEvents("MO_BILLING_SHOW_MESSAGE_SENT_SUCCESS "
                            );
                        }
                        finish();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(SendSmsActivity.this, "Request Failed",
                                Toast.LENGTH_SHORT).show();
                        progressBar.dismiss();

                        // The failure event uses the same debug gating as the success event.
                        if (Config.debug) {
                            if (!SharedPreferencesHandler.getBooleanValues(SendSmsActivity.this, "DisableFabricEvents"))
                                FirebaseEventClass.getInstance().logEvents("MO_BILLING_SHOW_MESSAGE_SENT_FAILURE"
                                );
                        } else {
                            FirebaseEventClass.getInstance().logEvents("MO_BILLING_SHOW_MESSAGE_SENT_FAILURE"
                            );
                        }
                        break;
                    // These three codes only show a toast and dismiss the dialog; no event is
                    // logged for them.
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(SendSmsActivity.this, "Radio off",
                                Toast.LENGTH_SHORT).show();
                        progressBar.dismiss();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(SendSmsActivity.this, "Null PDU",
                                Toast.LENGTH_SHORT).show();
                        progressBar.dismiss();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(SendSmsActivity.this, "No service",
                                Toast.LENGTH_SHORT).show();
                        progressBar.dismiss();
                        break;
                }
            }
        }, new IntentFilter(SENT));

        //---when the SMS has been delivered---
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // The delivery report only dismisses the progress dialog, which the sent report
                // may already have done.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        progressBar.dismiss();
                        break;
                    case Activity.RESULT_CANCELED:
                        progressBar.dismiss();
                        break;
                }
            }
        }, new IntentFilter(DELIVERED));
        SmsManager sms = SmsManager.getDefault();
        // The target must be one or more ASCII digits. For example, "12345" is sent, while "" or
        // "+12345" is rejected with a toast and no message goes out.
        if (phoneNumber.equalsIgnoreCase("") || !(phoneNumber.matches("[0-9]+"))) {
            progressBar.dismiss();
            Toast.makeText(this, "Please enter valid sender address", Toast.LENGTH_LONG).show();
        } else {
            // A null service-center argument makes SmsManager use the default one. The two
            // PendingIntents fire the sent and delivered broadcasts handled above.
            sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
        }
    }
}
