/*
 * Dialer screen whose address field can be prefilled from fragment arguments. Start places a new
 * instance in fragmentContainer through the inherited start helper. onCreateView stores the
 * fragment in the static instance, inflates the dialer layout, sets a light font on the address
 * field and links that field back to this fragment. When arguments are present, the SipUri,
 * DisplayName and PhotoUri strings fill the address text, displayed name and picture.
 */
package com.evranix.mains.tab.dialer;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.util.Utils;
import com.evranix.widgets.framework.AddressAware;
import com.evranix.widgets.framework.AddressText;
import com.evranix.widgets.framework.CallButton;

public class DialerFragment extends FriendzChatFragment {
	private static DialerFragment instance;

	private static boolean isCallTransferOngoing = false;

	private AddressAware numpad;
	private AddressText mAddress;
	private CallButton mCall;
	private ImageView mAddContact;
	private boolean shouldEmptyAddressField = true;
	private View.OnClickListener addContactListener, cancelListener, transferListener;
	private RelativeLayout toplayout;

	public static void Start(FragmentActivity activity, Bundle intent,boolean addToBackStack){
		start(activity, new DialerFragment(), intent,
				R.id.fragmentContainer, addToBackStack);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The static field points at whichever instance most recently created its view.
		instance = this;

		View view = inflater.inflate(R.layout.dialer, container, false);

		// The fragment object and its fields survive activity recreation, while the view is
		// rebuilt on each onCreateView.
		setRetainInstance(true);

		toplayout = (RelativeLayout) view.findViewById(R.id.dialer_toplayout);
		mAddress = (AddressText) view.findViewById(R.id.address);
		mAddress.setTypeface(Utils.getInstance().getfontStyle(getActivity(), Utils.Fontstyle.FONT_LIGHT));
		mAddress.setDialerFragment(this);

		// The number is set even when it is null; the name and photo are applied only when
		// present.
		if(getArguments() != null) {
			shouldEmptyAddressField = false;
			String number = getArguments().getString("SipUri");
			String name = getArguments().getString("DisplayName");
			String photo = getArguments().getString("PhotoUri");
			Log.e("number in Dialer",""+number);

			mAddress.setText(number);

			if(name != null) {
				mAddress.setDisplayedName(name);
			}

			if(photo != null) {
				mAddress.setPictureUri(Uri.parse(photo));
			}


		}


		return view;
	}


}
