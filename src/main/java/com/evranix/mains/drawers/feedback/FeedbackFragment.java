/*
 * Lets the user compose a feedback email. onCreate inflates the feedback layout, fills the type
 * spinner from three string resources, records the device maker and model, the OS release and the
 * app version code, and wires the click handlers. Tapping the row around the spinner opens it, and
 * each selection stores its index in pos. The send button builds a plain-text body from the chosen
 * type, the typed comment and the device details, then hands it to a mailto chooser. The toolbar
 * arrow and the back layout both finish the activity.
 */
package com.evranix.mains.drawers.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.util.Utils;

public class FeedbackFragment extends FriendzChatActivity {
    private LinearLayout ln_back;
    private Toolbar toolbar;
    private EditText etComments;
    private Spinner spinner_Type, spinner_Module;
    private Button btn_Send;
    /**
     * Spinner labels in display order; pos indexes into this array when the email body is built.
     */
    private String type[];
    private String modalName = "";
    private String appVersion = "";
    private String osVersion = "";
    private ArrayAdapter<String> dataAdapter;
    private RelativeLayout ln_spinner;
    private TextView tvType;

    /**
     * Index of the last spinner selection. It stays 0 until onItemSelected runs, so an untouched
     * spinner sends the first label.
     */
    private int pos;
    private boolean isFirst = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        // The order here fixes the positions: 0 is the comment label, 1 the compliment label and 2
        // the complaint label.
        type = new String[]{getResources().getString(R.string.comment), getResources().getString(R.string.Compliment),
                getResources().getString(R.string.Complaint)};

        ln_back     = (LinearLayout) findViewById(R.id.ln_back);
        etComments  = (EditText) findViewById(R.id.et_Comments);
        btn_Send    = (Button) findViewById(R.id.btn_Send);
        spinner_Type = (Spinner) findViewById(R.id.spinner_Type);

        ln_spinner  = (RelativeLayout) findViewById(R.id.layout_spinner);
        tvType      = (TextView) findViewById(R.id.tvType);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.screen_feedback));
        enableBacktoolBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        Utils.getInstance().setTextviewTypeface(btn_Send);
        Utils.getInstance().setTextviewTypeface(etComments);
        Utils.getInstance().setTextviewTypeface(tvType);





        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Type.setAdapter(dataAdapter);
        spinner_Type.setPrompt("type");

        osVersion = android.os.Build.VERSION.RELEASE;
        // The two parts are joined with one space, so maker M and model X give "M X".
        modalName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;

        // Concatenating with an empty string turns the numeric version code into text for the
        // body.
        appVersion = "" + Utils.getVersionCode();


        ln_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                // Opens the dropdown as if the spinner itself had been tapped, so the whole
                // surrounding row acts as the control.
                spinner_Type.performClick();
            }
        });
        spinner_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                spinner_Type.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btn_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment stops the send and shows a toast instead. The length is not
                // trimmed, so whitespace-only text still counts as a comment.
                if (etComments.getText().toString().length() > 0) {
                    if (pos >= 0) {
                        String body = "Type:= " + type[pos] + "\nComments:= " + etComments.getText().toString();

                        // The finished body reads "Type:= <label>\nComments:= <text>\n\nDevice:=
                        // <maker model>\nos version:= <release>\napp version:= <code>".
                        body = body + "\n\nDevice:= " + modalName + "\nos version:= " + osVersion + "\napp version:= " + appVersion;

                        // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The
                        // recipient address comes from a string resource.
                        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.about_bugreport_email), null));
                        i.putExtra(Intent.EXTRA_SUBJECT, "Feedback of user on Friendzchat app");
                        i.putExtra(Intent.EXTRA_TEXT, body);
                        // Wrapping the intent in a chooser lets the user pick the mail app each
                        // time.
                        startActivity(Intent.createChooser(i, "Send email..."));

                    }
                }else {
                    Utils.showToast("Please add the comment.");
                }
            }
        });

        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The toolbar is installed as the support action bar before the up indicator is set, because
     * getSupportActionBar is read right after. A null toolbar skips all three steps.
     */
    public void enableBacktoolBar(Toolbar tool) {
        if (tool != null) {
            setSupportActionBar(tool);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
