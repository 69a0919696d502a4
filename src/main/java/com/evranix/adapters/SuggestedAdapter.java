/*
 * Builds card views for a list of suggested contacts. Items that are FCSuggestedCard get one of
 * three special layouts chosen by their type. All other items get a contact card with name, gender
 * and age, city, picture, status icon, and call and message buttons. Each card is shifted down ten
 * pixels per position and given a rounded gradient background. The call button passes the contact
 * to the onItemClickview callback, the message button opens a chat through LinphoneActivity, and
 * both act only while LinphoneActivity is instantiated.
 */
package com.evranix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.evranix.R;
import com.evranix.interfaces.onItemClickview;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.contact.FCSuggestedCard;
import com.evranix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SuggestedAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * The empty initial list is replaced by the constructor argument; the caller's list itself is
	 * kept, not copied.
	 */
	List<ContactAPI> contactAPIList = new ArrayList<>();
	LayoutInflater inflater;

	LinearLayout lv;
	Context context;
	/**
	 * Both buttons are overwritten on every getView with the buttons of the row just built.
	 * setUpStatus acts on these fields, so it must run after they are assigned in the same call.
	 */
	CircleButton buttonCall, buttonMsg;

	onItemClickview OnItemClickview;

	public SuggestedAdapter(List<ContactAPI> contactAPIList, Context applicationContext, onItemClickview OnItemClickview) {
		this.context = applicationContext;
		this.OnItemClickview = OnItemClickview;
		this.contactAPIList = contactAPIList;
		inflater = (LayoutInflater) applicationContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return contactAPIList.size();
	}

	@Override
	public Object getItem(int i) {
		return contactAPIList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {

		final ContactAPI contact = contactAPIList.get(i);
		if (contact instanceof FCSuggestedCard) {
			FCSuggestedCard card = (FCSuggestedCard) contact;
			// Any card type except "Help" or "ViewHelpScreen" (case ignored) gets the banner
			// layout. getType must not return null.
			if(!card.getType().equalsIgnoreCase("Help") && !card.getType().equalsIgnoreCase("ViewHelpScreen")){
				view = inflater.inflate(R.layout.suggested_custom_item_view, viewGroup, false);
				TextView textViewCustom_massage = (TextView) view.findViewById(R.id.custom_msg_text);
				textViewCustom_massage.setText(card.getBannerMsg());
				// The offset grows with position; for example, item 3 is shifted down 30 pixels.
				view.setTranslationY(i * 10);
				// Both gradient stops are the same grey, which gives a flat fill with corners
				// rounded by 20 pixels.
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#eeeeee"), Color.parseColor("#eeeeee")});
				gd.setCornerRadius(20f);
				// setBackground exists from API 16 (Jelly Bean); older devices use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(gd);
				} else {
					view.setBackgroundDrawable(gd);
				}
				return view;
			}else if(card.getType().equalsIgnoreCase("Help")){
				view = inflater.inflate(R.layout.suggested_help_view, viewGroup, false);
				return view;
			}else if(card.getType().equalsIgnoreCase("ViewHelpScreen")){
				view = inflater.inflate(R.layout.suggested_ad_view,viewGroup,false);
				return view;
			}
		}

		// Only plain contacts reach this point, because the three card branches above cover every
		// non-null type and each one returns.
		view = inflater.inflate(R.layout.suggested_item_view, viewGroup, false);
		TextView textViewname = (TextView) view.findViewById(R.id.name);
		TextView textViewLocation = (TextView) view
				.findViewById(R.id.UserLocation);
		TextView textViewUserAge = (TextView) view.findViewById(R.id.UserAge);
		ImageView imageViewUserimage = (ImageView) view .findViewById(R.id.UserImageView);
		ImageView imageViewStatus = (ImageView) view.findViewById(R.id.status);
		buttonCall = (CircleButton) view.findViewById(R.id.call);
		buttonMsg = (CircleButton) view.findViewById(R.id.msg);
		// The contact is stored in each button's tag, and the click listeners read it back from
		// the clicked view.
		buttonMsg.setTag(contact);
		buttonCall.setTag(contact);
		imageViewStatus.setImageResource(Utils.getStatusImage(contact
				.getUser_status()));
		String userImage = contact.getImage();
		String gender = contact.getFirstGender();
		String age = contact.getAge();

		if (!TextUtils.isEmpty(contact.name)) {
			// The name is upper-cased only when it is non-empty; a null or empty name leaves the
			// layout's own text.
			textViewname.setText(contact.name.toUpperCase());

		}
		// Gender and age are joined, for example "Female, 25"; a null value appears as the text
		// "null".
		textViewUserAge.setText(gender + ", " + age);
		textViewLocation.setText(contact.getCity());
		Utils.getInstance().setUserPicture(imageViewUserimage, gender,
				userImage);
		setUpStatus(contact.getUser_status());

		buttonCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (LinphoneActivity.isInstanciated()) {
					ContactAPI contact = (ContactAPI) view.getTag();
					// The call is forwarded only when the network is available and the tag holds a
					// contact.
					if (Utils.isNetworkAvailable(context)) {
						if (contact != null)
							OnItemClickview.onItemClickview(contact);
					}
				}

			}
		});

		buttonMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (LinphoneActivity.isInstanciated()) {
					ContactAPI contact = (ContactAPI) view.getTag();
					// Opens the chat only when the user status allows messaging; otherwise a short
					// toast is shown.
					if (Utils.IsActiveForMsg(contact.getUser_status())) {
						String chatid = contact.chatid;
						LinphoneActivity.instance().displayChatFragment(chatid,
								contact.getName(), contact.getImage(), null);
					} else {
						Toast.makeText(context,
								context.getString(R.string.NotAvailableForMSg),
								Toast.LENGTH_SHORT).show();

					}
				}
			}
		});

		view.setTranslationY(i * 10);
		String bg_color = contact.getColor();
		// A missing color falls back to the same grey as the top stop, which gives a flat
		// background.
		if (bg_color == null) {
			bg_color = "#eeeeee";
		}

		// The gradient runs from grey at the top to the contact's color at the bottom.
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#eeeeee"), Color.parseColor(bg_color)});
		gd.setCornerRadius(20f);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(gd);
		} else {
			view.setBackgroundDrawable(gd);
		}

		return view;
	}

	/**
	 * Every status from 1 to 6 makes both buttons visible; any other value leaves them as the
	 * layout inflated them.
	 */
	void setUpStatus(int status) {

		switch (status) {
		case 1:
			buttonCall.setVisibility(View.VISIBLE);
			buttonMsg.setVisibility(View.VISIBLE);
			break;
		case 2:
			buttonCall.setVisibility(View.VISIBLE);
			buttonMsg.setVisibility(View.VISIBLE);
			break;
		case 3:
			buttonCall.setVisibility(View.VISIBLE);
			buttonMsg.setVisibility(View.VISIBLE);
			break;
		case 4:
			buttonCall.setVisibility(View.VISIBLE);
			buttonMsg.setVisibility(View.VISIBLE);

			break;
		case 5:
			buttonCall.setVisibility(View.VISIBLE);
			buttonMsg.setVisibility(View.VISIBLE);

			break;

		case 6:
			buttonCall.setVisibility(View.VISIBLE);
			buttonMsg.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
