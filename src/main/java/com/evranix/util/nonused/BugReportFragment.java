/*
 * Builds a bug-report form with a bug-type spinner, a module spinner and a comment box, then hands
 * a composed email to the system chooser. Tapping the layout that wraps each spinner clears that
 * spinner's first-time flag and opens it. The send button needs both flags cleared and a non-empty
 * comment. It then builds the message from the chosen array positions plus device, OS and app
 * version details. The back row finishes the host activity.
 */
package com.evranix.util.nonused;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.util.Utils;

public class BugReportFragment extends FriendzChatFragment {
	
	private LinearLayout ln_back;
	private EditText etComments;
	private Button btn_Send;
	
	private Spinner spinner_BugType,spinner_Module;
	private RelativeLayout ln_Bugtype,ln_Module;
	private TextView tvBugtype,tvModule;
	
	/**
	 * Entry order is the spinner order; the selected position indexes straight into this array
	 * when the message is built.
	 */
	private String[] bugType = {"Crash","UI Issue","UX Concern","Functionality not working"};
	private String[] module = {"Contact list","Dialer","Call logs","Call log detail","Settings","Incoming call","Outgoing call"
			,"Splash Screen","Chat screen","Quick response","Call barring","Quick response","Data usage"};
	/**
	 * Filled once in onCreateView from Build and Utils.getVersionCode, and appended to the end of
	 * the email body.
	 */
	private String modalName = "",appVersion = "",osVersion = "";
	
	/**
	 * Each flag stays true until the user taps the row around its spinner, so a selection callback
	 * that fires before then only records the position and leaves the label as it is.
	 */
	private boolean isFirstType=true,isfirstModule=true;
	/**
	 * Default 0 means the first entry of each array is used if the user opens a spinner but never
	 * changes the pick.
	 */
	private int bugArrayPos = 0,moduleArrayPos = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bugreport, container,false);
		
		ln_back = (LinearLayout) view.findViewById(R.id.ln_back);
		etComments = (EditText) view.findViewById(R.id.et_Comments);
		btn_Send = (Button) view.findViewById(R.id.btn_Send);
		spinner_BugType = (Spinner) view.findViewById(R.id.spinner_Bugtype);
		spinner_Module = (Spinner) view.findViewById(R.id.spinner_Module);
		ln_Bugtype = (RelativeLayout) view.findViewById(R.id.ln_bugtype);
		ln_Module = (RelativeLayout) view.findViewById(R.id.ln_module);
		tvBugtype = (TextView) view.findViewById(R.id.tvBugtype);
		tvModule = (TextView) view.findViewById(R.id.tvModule);
		
		// Device details are captured once per view creation, not at send time.
		osVersion = Build.VERSION.RELEASE;
		modalName = Build.MANUFACTURER + " " + Build.MODEL;
		appVersion = ""+Utils.getVersionCode();
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,bugType);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,module);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_BugType.setAdapter(adapter);
		spinner_BugType.setPrompt("Bugtype"); 
		spinner_Module.setAdapter(adapter1);
		spinner_Module.setPrompt("Module");
		
		// The whole row acts as the tap target; the flag is cleared before performClick so the
		// selection that follows hides the label text.
		ln_Bugtype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				isFirstType = false;
				spinner_BugType.performClick();
			}
		});
		
		ln_Module.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				isfirstModule = false;
				spinner_Module.performClick();
			}
		});
		
		spinner_BugType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> paramAdapterView,View paramView, int paramInt, long paramLong) {
				// The position is stored on every callback, whether or not the user has tapped the
				// row yet.
				bugArrayPos = paramInt;
				if(!isFirstType){
					// Once the user has engaged, the placeholder label is blanked and the spinner
					// itself is shown.
					tvBugtype.setText("");
					spinner_BugType.setVisibility(View.VISIBLE);
				}
			}
			public void onNothingSelected(AdapterView<?> paramAdapterView) { }
		});
		
		spinner_Module.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> paramAdapterView,View paramView, int paramInt, long paramLong) {
				moduleArrayPos = paramInt;
				if(!isfirstModule){
					tvModule.setText("");
					spinner_Module.setVisibility(View.VISIBLE);
				}
			}
			public void onNothingSelected(AdapterView<?> paramAdapterView) { }
		});
		
		btn_Send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This checks the tap flag, not an actual choice. Tapping a row and dismissing the
				// dropdown still passes, and the default position 0 is used.
				if(isFirstType)
					Utils.showToast("Please select a Bug Type");
				else if(isfirstModule)
					Utils.showToast("Please select a Module");
				else{
					if(etComments.getText().toString().length()>0){
						if(bugArrayPos>=0 && moduleArrayPos>= 0){
							// For example, bugArrayPos 1 and moduleArrayPos 2 give "BugType:= UI
							// Issue", then "Module:= Call logs", then the comments, each on its
							// own line.
							String msg = "BugType:= "+bugType[bugArrayPos]+"\nModule:= "+module[moduleArrayPos]+
									"\nComments:= "+etComments.getText().toString();
							msg = msg + "\n\nDevice:= "+modalName+
									"\nos version:= "+osVersion+"\napp version:= "+appVersion;
							// A SENDTO intent with a mailto URI targets email apps; the subject
							// and body travel as extras, and the chooser asks the user which app
							// to use each time.
							Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", "bugreport@example.com", null));
							intent.putExtra(Intent.EXTRA_SUBJECT, "Bug report of user on Acme VoIP app");
							intent.putExtra(Intent.EXTRA_TEXT, msg);
							startActivity(Intent.createChooser(intent, "Send email..."));
						}
					}else
						Utils.showToast("Please add the comment.");
				}
			}
		});
		
		ln_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Finishes the whole host activity rather than removing just this fragment.
				getActivity().finish();
			}
		});
		
		return view;
	}
}
