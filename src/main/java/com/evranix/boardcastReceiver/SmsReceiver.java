/*
 * Turns the PDUs of an incoming SMS into message bodies and keeps the body of the last one that
 * parses. For SMS_RECEIVED, it matches that body against three formats: an "RM0" prefix with a TAC
 * field, "Your OTP is … for Smart Voice Chat", or any text containing "FriendzChat". From a match
 * it takes a code and launches the app if isAppRunning finds no process of its own. It then
 * broadcasts MESSAGE_SENT to this package only, with result true and the code as "password".
 */
package com.evranix.boardcastReceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.evranix.util.Utils;

import java.util.List;

public class SmsReceiver extends BroadcastReceiver {

    private String TAG = "receiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Starting empty means that if no PDU parses, none of the format checks below match.
        String message = "";
        //extract our message from intent
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            //retrive the SMS message received
            Object[] pdus = (Object[]) bundle.get("pdus");
            // A long SMS arrives as several PDUs; each pass overwrites message, so only the last
            // part's body survives.
            SmsMessage[] msgs = new SmsMessage[pdus.length];
            for (int i = 0; i < msgs.length; i++) {
                try {
                    // If Android version M or newer:
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        // The "format" extra names the PDU encoding, 3gpp or 3gpp2, which the
                        // two-argument createFromPdu needs.
                        String format = bundle.getString("format");
                        // Create message from PDU.
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
                    } else {
                        // If Android version L or older:
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }
                    Log.e("App is running", "true--sms--");
                    message = msgs[i].getMessageBody();

                } catch (Exception e) {
                    // A PDU that fails to parse is logged and skipped; message keeps whatever the
                    // previous part set.
                    Utils.e("", "ex--- sms " + e.getMessage());
                }
            }
            Log.e("App is running", intent.getAction() + "true--sms--");
            if (intent.getAction().contains("android.provider.Telephony.SMS_RECEIVED")) {
                boolean running = false;
                try {
                    if (message != null && message.startsWith("RM0")) {
                        // Skips "TAC" plus one separator character and always ends at index 51.
                        // Example: "TAC" at index 40 gives characters 44 to 50. A body shorter
                        // than 51 characters throws, and the catch below absorbs it.
                        String TAC = message.substring(message.indexOf("TAC") + 4, 51);

                        // Bringing the app up first lets a receiver of MESSAGE_SENT inside it get
                        // the code.
                        running = isAppRunning(context);

                        if (!running) {
                            Log.e("App is running", "false");
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            context.startActivity(launchIntent);
                        }
                        String action = "com.App.group.MESSAGE_SENT";
                        Intent intent1 = new Intent(action);
                        intent1.putExtra("result", true);
                        intent1.putExtra("password", TAC.trim());
                        // setPackage limits delivery of the code broadcast to this app's own
                        // receivers.
                        intent1.setPackage(context.getPackageName());
                        context.sendBroadcast(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: "Your OTP is:4821 for Smart Voice Chat" gives parts[1] "4821 for Smart
                // Voice Chat", then "4821 " after the replace, then "4821" after trim.
                if (message != null && message.startsWith("Your OTP is") && message.endsWith("for Smart Voice Chat")) {
                    String[] parts = message.split(":");
                    if (parts.length >= 2) {
                        String pass = parts[1];
                        pass = pass.replace("for Smart Voice Chat", "");

                        running = isAppRunning(context);

                        if (!running) {
                            Log.e("App is running", "false");
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            context.startActivity(launchIntent);
                        }
                        String action = "com.App.group.MESSAGE_SENT";
                        Intent intent1 = new Intent(action);
                        intent1.putExtra("result", true);
                        intent1.putExtra("password", pass.trim());
                        intent1.setPackage(context.getPackageName());
                        context.sendBroadcast(intent1);
                    }
                } else if (message != null && message.contains("FriendzChat")) {
                    String[] data = message.split(":");
                    if (data.length >= 2) {
                        String pass = data[1];

                        running = isAppRunning(context);

                        if (!running) {
                            Log.e("App is running", "false");
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            context.startActivity(launchIntent);
                        }
                        String action = "com.App.group.MESSAGE_SENT";
                        Intent intent1 = new Intent(action);
                        intent1.putExtra("result", true);
                        intent1.putExtra("password", pass.trim());
                        intent1.setPackage(context.getPackageName());
                        context.sendBroadcast(intent1);


                    }
                }
            }

        }

    }

    private boolean isAppRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        // With no process list available, the app counts as not running, and the caller launches
        // it.
        if (procInfos == null) {
            return false;
        }
        for (int i = 0; i < procInfos.size(); i++) {
            // An exact match means processes named with a suffix such as "package:remote" do not
            // count as running.
            if (procInfos.get(i).processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
