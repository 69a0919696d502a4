/*
 * Shows the zero-balance dialog. onCreate sets the layout and reads the chat id from the profile,
 * or uses an empty string when there is no profile instance. It then logs a ZERO_BALANCE analytics
 * event and shows a NoCreditDialog owned by this activity.
 */
package com.evranix.mains.drawers.buycredit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.mains.calling.NoCreditDialog;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import io.fabric.sdk.android.Fabric;

public class NoCreditDialogActivity extends AppCompatActivity {
    String chatid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics(), new Answers());
        setContentView(R.layout.nocreditdialog);

        if (ProfileDBFetch.getInstance() != null) {
            ProfileDBFetch.getInstance().updateField();
            chatid = ProfileDBFetch.getInstance().chat_id;
        } else
            chatid = "";


        // Debug builds skip the event when the "DisableFabricEvents" preference is true. Release
        // builds always log it.
        if(Config.debug){
            if(!SharedPreferencesHandler.getBooleanValues(NoCreditDialogActivity.this,"DisableFabricEvents"))
                FirebaseEventClass.getInstance().logEvents("ZERO_BALANCE");
        }
        else
     FirebaseEventClass.getInstance().logEvents("ZERO_BALANCE");
        NoCreditDialog dialog = new NoCreditDialog(this);
        dialog.show();
    }
}
