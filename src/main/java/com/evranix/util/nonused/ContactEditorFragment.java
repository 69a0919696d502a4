/*
 * Inflates the contact_edit layout and returns it as the fragment's view, keeping the inflater and
 * root view in fields. The other fields describe editing state such as photo data, name inputs,
 * number and SIP lists and an operation batch, but onCreateView assigns only inflater and view.
 * isNewContact starts as true and firstSipAddressIndex as -1.
 */
package com.evranix.util.nonused;

import android.content.ContentProviderOperation;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.models.contact.Contact;

import java.util.ArrayList;

public class ContactEditorFragment extends FriendzChatFragment {
	private LayoutInflater inflater;
	private ImageView back,  edit, ok;
	private Contact contact;
	private LinearLayout numbers, sipAddresses;
	private EditText firstName, lastName;
	private ImageView contactPicture, maskPicture, addNumber, addSipAddress;
	private Bitmap bitmapUnknown;
	private ArrayList<ContentProviderOperation> ops;
	private boolean isNewContact = true;
	private int contactID, firstSipAddressIndex = -1;
	private static final int ADD_PHOTO = 1337;
	byte[] photoToAdd;

	private Bitmap imageToUpload;
	private String fileToUploadPath;
	private Uri imageToUploadUri;
	private String newSipOrNumberToAdd;

	private View view;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// attachToRoot is false because the framework adds the returned view to container itself.
		view = inflater.inflate(R.layout.contact_edit, container, false);
		
		return view;
	}
	void clearMemory() {
	}

}
