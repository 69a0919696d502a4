/*
 * First screen of the buy-credit flow: the user enters a mobile number, and the fragment generates
 * a PIN and stores the number, country code and PIN in the Utils singleton. It sends them to the
 * SMS verification API. A reply with a parsed body opens BillingOtpScreenFragment with the same
 * productID, and other results appear only as debug toasts. The fragment also asks for the SMS and
 * then the location permission, and turns the Terms and Privacy parts of the footer text into
 * links that open WebviewActivity. productID is static and set by Start, so the latest Start call
 * decides it.
 */
package com.evranix.mains.drawers.buycredit;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.mains.signup.NumberInsertFragment;
import com.evranix.mains.signup.WebviewActivity;
import com.evranix.models.apimodels.Smsapi;
import com.evranix.models.mobilenumber.MobileNumberEntry;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class BillingNumberInsertFragment extends FriendzChatFragment
		implements OnApiResponse, DBClass.TABLE_PROFILE {
	static final String Tag = NumberInsertFragment.class.getCanonicalName();

	String number, otp_Str, mCountrycode;


	@Bind(R.id.TermCondition)
	TextView termCondition;
	@Bind(R.id.mobile_number)
	MobileNumberEntry mobileNumberEntry;


	@Bind(R.id.next)
	TextView nextTextView;
	@Bind(R.id.bck)
	TextView bck;
	@Bind(R.id.toolbar)
	Toolbar toolbar;

	ProgressDialog progress;
	static int productID;
	/**
	 * Stores productid in the static field, then hands a new instance and the container id to the
	 * inherited start helper.
	 */
	public static void Start(FragmentActivity activity, Bundle arg, boolean addToBackStack, int productid) {
		productID=productid;
		start(activity, new BillingNumberInsertFragment(), arg, R.id.fragmentContainer, addToBackStack);
	}

	/**
	 * Returns true only when RECEIVE_SMS is already granted. Otherwise it requests the permission
	 * with code 238 and returns false, and the answer arrives in onRequestPermissionsResult.
	 */
	boolean PermissionSMS() {
		int hasReceiveSmsPermission = ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.RECEIVE_SMS);
		if (hasReceiveSmsPermission != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS},
					238);
			return false;
		}
		return true;
	}

	boolean PermissionLocation() {
		int hasLocationPermission = ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION);
		if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					237);
			return false;
		}
		return true;
	}



	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Whatever the answer to the SMS request (238), the location request (237) follows, so the
		// two prompts are chained; the location answer leads to no action.
		switch (requestCode) {
			case 238: {
				if (grantResults != null && grantResults.length != 0) {
					int permissionResult = grantResults[0];
				}

				PermissionLocation();

				break;
			}
			case 237:{
				if (grantResults != null && grantResults.length != 0) {
					int permissionResult = grantResults[0];
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vw = inflater.inflate(R.layout.introduction_layout_billing, null);
		setHasOptionsMenu(true);

		// Built here so that onViewCreated, the API callbacks and onDestroyView can all hide it.
		progress = new ProgressDialog(getActivity());
		progress.setMessage("Please wait..");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);


		return inflater.inflate(R.layout.introduction_layout_billing, null);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

		ButterKnife.bind(this,view);
		Utils.getInstance().setTextviewTypefaceBold(nextTextView);
		Utils.getInstance().setTextviewTypefaceBold(bck);
		Utils.getInstance().setTextviewTypeface(termCondition);

		// Hides the progress dialog half a second after the view is created.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				progress.hide();

			}
		}, 500);



		bck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();

			}
		});

		nextTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When offline, the snackbar attaches to linearIntro through
				// BillingIntroActivity.instance(), so this fragment needs that activity alive as
				// its host.
				if (Utils.isNetworkAvailable(getActivity())) {
					if (mobileNumberEntry.validateMobileNumber(getActivity())) {
						otp_Str = Utils.getInstance().generatePIN();

						number=mobileNumberEntry.getMobileNumber();
						mCountrycode=mobileNumberEntry.getCountryCode();
						// Joins country code and local number, and the stored and sent value drops
						// the first character. For code "+44" and number "7700900123" the value
						// sent is "447700900123".
						String complenumber=mCountrycode+number;
						progress.show();
						Utils.getInstance().setMobileWithCode(complenumber.substring(1));
						Utils.getInstance().setMobileNumber(mobileNumberEntry.getMobileNumber());
						Utils.getInstance().setOPT(otp_Str);
						Utils.getInstance().setCountry(mCountrycode);
						// The fragment is its own callback, so the result comes back through
						// onResponse or onFailure.
						APIManager.smsPhoneNumberverifyonbilling(new Smsapi(complenumber.substring(1),otp_Str,mCountrycode),
								BillingNumberInsertFragment.this);




					}
				}else {
					Utils.getInstance().showSnakBar(BillingIntroActivity.instance().getLinearIntro(),
							getString(R.string.error_network_unreachable));
				}

			}
		});
		// Starts the SMS-then-location permission prompts chained in onRequestPermissionsResult.
		PermissionSMS();

		String nameOfCaller = termCondition.getText().toString();
		termCondition.setMovementMethod(LinkMovementMethod.getInstance());

		SpannableString ss = new SpannableString(nameOfCaller);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				Utils.e("", " onclick url : service");
				Intent intent = new Intent(getActivity(), WebviewActivity.class);

				intent.putExtra("id",1);
				startActivity(intent);

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		};
		// The Terms span runs from the first "Terms" to just past the last "ce", the +2 covering
		// those two letters. Both markers must be in the layout text, or indexOf gives -1 and
		// setSpan throws.
		ss.setSpan(clickableSpan, nameOfCaller.indexOf("Terms"), nameOfCaller.lastIndexOf("ce") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ClickableSpan clickablePolicySpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				Utils.e("", " onclick url : policy ");
				Intent intent = new Intent(getActivity(), WebviewActivity.class);
				intent.putExtra("id",0);
				startActivity(intent);

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		};
		// The Privacy span stops before the last period, leaving the full stop outside the link.
		// Its handler passes id 0 where the Terms link passes 1.
		ss.setSpan(clickablePolicySpan, nameOfCaller.indexOf("Privacy"), nameOfCaller.lastIndexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		termCondition.setText(ss);

	}

	/**
	 * Replaces the given span with a ClickableSpan over the same range and flags; clicking it only
	 * logs the span.
	 */
	protected void makeLinkClickable(SpannableStringBuilder strBuilder,
									 final String span) {
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		ClickableSpan clickable = new ClickableSpan() {
			public void onClick(View view) {
				Utils.e("", " onclick url : " + span);
			}

		};
		strBuilder.setSpan(clickable, start, end, flags);

		strBuilder.removeSpan(span);
	}

	/**
	 * Parses the HTML, then runs makeLinkClickable for the two phrases before setting the text.
	 */
	protected void setTextViewHTML(TextView text, String html) {
		CharSequence sequence = Html.fromHtml(html);
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
		String[] spans = new String[]{"Terms of Service", "Privacy Policy"};
		for (String span : spans) {
			makeLinkClickable(strBuilder, span);
		}
		text.setText(strBuilder);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the dialog before views are unbound, so it does not stay on screen past this view.
		progress.hide();
		ButterKnife.unbind(this);
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID api_id) {
		// Replies arriving while the fragment is not visible are dropped without touching the
		// dialog or navigation.
		if (!isVisible()) {
			return;
		}
		progress.hide();
		if (response.isSuccessful()) {
			String mJson = Utils.getInstance().getParseString(response.body());
			if (Config.debug && SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs")) {
				Utils.e("", mJson + "--On Success---   " + otp_Str);
			}
			// Any parsed, non-null body moves on to the OTP screen with the static productID.
			if (mJson != null) {
				BillingOtpScreenFragment.Start(getActivity(), null, false,productID);

			} else {
				// Error toasts appear only in debug builds with the EnableNetworkToast preference
				// set; otherwise an error shows nothing to the user.
				if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
					Utils.showToast(getString(R.string.response_error));
			}
		} else {
			if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
				Utils.showToast(getString(R.string.response_error));
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t, API_ID api_id) {
		if (!isVisible()) {
			return;
		}
		// Sends the exception and the number tried to Crashlytics, keyed by the INTRO_0 name.
		Crashlytics.logException(t);
		Crashlytics.setString(FragmentsAvailable.INTRO_0.name(), "OnFailure on Number Login :" + mCountrycode + number);
		progress.hide();
		if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
			Utils.showToast(getString(R.string.response_failure));
	}
}
