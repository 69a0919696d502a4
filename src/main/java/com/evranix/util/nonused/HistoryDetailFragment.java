/*
 * Shows the details of one call-history entry: the contact's name and address, the call time and
 * date, and an icon for missed, incoming or outgoing. The entry's fields are filled by
 * setArgumentsCustom from a Bundle, or by changeDisplayedHistory. onStart then draws them, so
 * those fields must be set before the fragment starts. Buttons send the call, chat and add-contact
 * actions to the LinphoneActivity instance. The call action first passes through a RECORD_AUDIO
 * permission check, and a per-permission flag in SharedPreferencesHandler records when the user
 * has refused for good.
 */
package com.evranix.util.nonused;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.frameworks.utilities.LinphoneUtils;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

public class HistoryDetailFragment extends FriendzChatFragment implements View.OnClickListener {
	private String sipUri;
	private String displayName;
	private String pictureUri;
	private View view;
	private ImageView dialBack;
	private ImageView chat;
	private ImageView addToContacts;
	private ImageView back;
	private String thumbnail;
	private ImageView callDirection;
	private TextView contactName;
	private TextView contactAddress;
	String status,callTime,callDate;
	private TextView time,date;
	Bundle bundle;
	ImageView contactPicture;

	/**
	 * Places a new instance in R.id.fragmentContainer through the inherited start helper.
	 */
	public static void Start(FragmentActivity activity, Bundle arguments,
			boolean isSippUri) {
		start(activity, new HistoryDetailFragment(), arguments,
				R.id.fragmentContainer, isSippUri);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.history_detail, container, false);

		dialBack = (ImageView) view.findViewById(R.id.call);
		dialBack.setOnClickListener(this);

		back = (ImageView) view.findViewById(R.id.back);
		back.setOnClickListener(this);

		chat = (ImageView) view.findViewById(R.id.chat);
		chat.setOnClickListener(this);
		if (getResources().getBoolean(R.bool.disable_chat))
			view.findViewById(R.id.chat).setVisibility(View.GONE);
		addToContacts = (ImageView) view.findViewById(R.id.add_contact);
		addToContacts.setOnClickListener(this);

		contactPicture = (ImageView) view.findViewById(R.id.contact_picture);
		view.findViewById(R.id.mask).setVisibility(View.VISIBLE);
		contactName = (TextView) view.findViewById(R.id.contact_name);
		contactAddress = (TextView) view.findViewById(R.id.contact_address);
		callDirection = (ImageView) view.findViewById(R.id.direction);
		time = (TextView) view.findViewById(R.id.time);
		date = (TextView) view.findViewById(R.id.date);
		Utils.getInstance().setTextviewTypeface(time);
		Utils.getInstance().setTextviewTypeface(date);
		Utils.getInstance().setTextviewTypeface(contactAddress);
		Utils.getInstance().setTextviewTypeface(contactName);
		return view;
	}
/**
 * Copies the entry's values out of the bundle. sipUri is passed through Utils.splitSipUri before
 * it is stored, and status must end up non-null because displayHistory calls status.equals.
 */
public void  setArgumentsCustom(Bundle bundle){
	this.bundle=bundle;
	Bundle bundle2 = this.bundle;
	if (bundle2 != null) {
		sipUri = bundle2.getString("SipUri");
		sipUri=Utils.splitSipUri(sipUri);
		displayName = bundle2.getString("DisplayName");
		pictureUri = bundle2.getString("PictureUri");
		thumbnail = bundle2.getString("ThumbUri");
		status = bundle2.getString("CallStatus");
		callTime = bundle2.getString("CallTime");
		callDate = bundle2.getString("CallDate");
	}
}
	@Override
	public void onStart() {
		// The views exist by now because onCreateView runs before onStart.
		setPreview();
		super.onStart();
	}

	private void setPreview() {
		// With no display name, the username part of the SIP address is used instead.
		if (displayName == null)
			displayName = LinphoneUtils.getUsernameFromAddress(sipUri);
		displayHistory(status,callTime,callDate);
	}

	private void displayHistory(String status,String callTime,String callDate) {

		// The name falls back to the SIP URI when no display name is known.
		contactName.setText(displayName == null ? sipUri : displayName);
		time.setText(callTime);
		date.setText(callDate);
	 	if (displayName == null)
	 		contactAddress.setText(Utils.splitSipUri(LinphoneUtils.getUsernameFromAddress(sipUri)));
	 	else
			contactAddress.setText(Utils.splitSipUri(sipUri));
	 	
		// The address line is hidden when it would repeat the name.
		if(contactName.getText().toString().trim().equals(contactAddress.getText().toString().trim()))
			contactAddress.setVisibility(View.GONE);
		
		// The icon is chosen by matching the status text against the localized strings; a status
		// that matches none leaves the icon as it was.
		if (status.equals(getResources().getString(R.string.missed)))
			callDirection.setImageResource(R.drawable.call_status_missed);
		else if (status.equals(getResources().getString(R.string.incoming)))
			callDirection.setImageResource(R.drawable.call_status_incoming);
		else if (status.equals(getResources().getString(R.string.outgoing)))
			callDirection.setImageResource(R.drawable.call_status_outgoing);
		}

	/**
	 * Replaces the shown entry in place. status, callTime and callDate are only passed on for
	 * display and not stored, so a later onStart redraws them from the values set by
	 * setArgumentsCustom.
	 */
	public void changeDisplayedHistory(String sipUri, String displayName,
			String pictureUri, String status,String callTime,String callDate,String thumb) {
		if (displayName == null)
			displayName = LinphoneUtils.getUsernameFromAddress(sipUri);
		this.sipUri = sipUri;
		this.displayName = displayName;
		this.pictureUri = pictureUri;
		this.thumbnail=thumb;
		displayHistory(status,callTime,callDate);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (LinphoneActivity.isInstanciated()) {
			LinphoneActivity.instance().selectMenu(
					FragmentsAvailable.HISTORY_DETAIL);
			LinphoneActivity.instance().hideTabBar(false);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// clearMemory runs in finally, so the references are dropped even if popping the back
		// stack throws.
		if (id == R.id.back) {
			try {
			getFragmentManager().popBackStackImmediate();
			}
			finally
			{
				clearMemory();
			}
		}
		if (id == R.id.call) {
			// The call starts only when audio permission is already granted; if permission is
			// requested here, the user must tap again after granting it.
			if(PermissionRecordAudio())
				LinphoneActivity.instance().setAddresGoToDialerAndCall(sipUri,
						displayName,
						pictureUri == null ? null : Uri.parse(pictureUri));
		} else if (id == R.id.chat) {
			LinphoneActivity.instance().displayChatFragment(sipUri, displayName, pictureUri,thumbnail);
		} else if (id == R.id.add_contact) {
			String address = sipUri;
			LinphoneActivity.instance().displayContactsForEdition(address);
		}
	}
	
	/**
	 * Returns true only when RECORD_AUDIO is granted, and then clears the stored flag. When the
	 * flag is set, the user refused for good in an earlier request, so the method shows the
	 * explanation pointing to settings instead of asking again. Otherwise it sends a system
	 * request with code 234.
	 */
	boolean PermissionRecordAudio() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			if (SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
				Utils.getInstance().explain(getActivity(),"Settings", "You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");
			} else {
				requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 234);
			}
			return false;
		} else {
			SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), Manifest.permission.RECORD_AUDIO, false);
			return true;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 234: {
				// An empty result array means the request was cancelled, so nothing is recorded.
				if (grantResults == null || grantResults.length == 0)   break;
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), Manifest.permission.RECORD_AUDIO, false);
				else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					// If no rationale should be shown after a denial, the user chose not to be
					// asked again. Setting the flag makes the next tap show the settings
					// explanation.
					if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), Manifest.permission.RECORD_AUDIO, true);
					else
						Utils.getInstance().showDialogOK(getActivity(),
								"Permission necessary",
								"Without this permission, the app is unable to access audio",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												// Accepting the dialog runs the permission check
												// again, which sends a new request while the flag is
												// unset.
												PermissionRecordAudio();
												break;
										}
									}
								});
				}
				break; }
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	public void onDestroy() {
		clearMemory();
		super.onDestroy();
	}
	
	/**
	 * Drops the entry's strings and the view references; it runs on the back action and in
	 * onDestroy.
	 */
	void clearMemory()
	{
		sipUri=null;
		displayName=null;
		pictureUri=null;
		thumbnail=null;
		status=null;
		callDate=null;
		callTime=null;
		if (contactPicture!=null)
			contactPicture.setImageDrawable(null);
		contactPicture=null;
		dialBack=null;
		chat=null;
		addToContacts=null;
		back=null;
		callDirection=null;
	}
}
