/*
 * Runs a sign-in screen that offers three paths: log in by username and password, check a new
 * username before moving on to profile editing, or verify a phone number with Firebase phone
 * authentication. onCreateView records campaign analytics once, reads SIM and operator data when
 * READ_PHONE_STATE is already held, and returns the layout. onViewCreated binds the views, builds
 * the Firebase callbacks and wires the phone-code buttons. onResume chooses the visible form from
 * the device's country prefix and wires the login, sign-up and terms controls. A grant or
 * permanent refusal of phone state leads on to the RECEIVE_SMS request, and the same outcomes
 * there lead to READ_SMS. Operator data, the offer id and credentials collect in a shared bundle
 * that the sign-up path hands to ProfileeditFragment.
 */
package com.evranix.mains.signup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.vcm.LinphonePreferences;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.digits.sdk.android.Digits;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.hbb20.CountryCodePicker;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.applicationmain.Config;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.OnDigitsListener;
import com.evranix.interfaces.OnFirebaseListener;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.UserStatus.CheckUsername;
import com.evranix.models.apimodels.Smsapi;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.login.LoginViaUsername;
import com.evranix.models.playbutton.Logger;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the toolbar menu listener and as the ResetFieldInterface target. It is handed to
 * CommonClassForNumberVerification through numberInsertFragment.
 */
public class NumberInsertFragment extends FriendzChatFragment implements DBClass.TABLE_PROFILE,Toolbar.OnMenuItemClickListener,CommonClassForNumberVerification.ResetFieldInterface {

	static final String Tag = NumberInsertFragment.class.getCanonicalName();
	/**
	 * Shared by the continue and verify-number click handlers. Keys are overwritten on each click
	 * rather than cleared, so a value from an earlier click, such as username, stays until it is
	 * replaced.
	 */
	final Bundle bundle = new Bundle();
	@Bind(R.id.TermCondition)
	TextView termCondition;

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Bind(R.id.next)
	TextView nextTextView;
	@Bind(R.id.userLayout)
	RelativeLayout userLayout;

	@Bind(R.id.bottomLayout)
	LinearLayout bottomLayout;

	@Bind(R.id.agreeContinueLayout)
	LinearLayout termsLayout;

	@Bind(R.id.head_userLayout)
	TextView head_userLayout;

	@Bind(R.id.sign_in_txt)
	TextView sign_in_txt;

	@Bind(R.id.etUserid)
	EditText etUserid;
	@Bind(R.id.layout_email)
	TextInputLayout layout_email;
	@Bind(R.id.layout_password)
	TextInputLayout layout_password;
	@Bind(R.id.confirmPwdlayout)
	TextInputLayout confirmPwdlayout;
	
	@Bind(R.id.etPassword)
	EditText etPassword;
	@Bind(R.id.etConfirmPwd)
	EditText etConfirmPwd;
	@Bind(R.id.btn_need_account)
	TextView btn_need_account;
	@Bind(R.id.mobileNumberBtn)
	TextView verifyMobileNumbertxt;
	
	@Bind(R.id.rootlayout)
	FrameLayout fc;
	
	@Bind(R.id.phone_auth_fields)
	LinearLayout phone_auth_fields;
	@Bind(R.id.malaysia_user_layout)
	RelativeLayout malaysiaUserLayout;
	@Bind(R.id.normal_user_layout)
	RelativeLayout normalUserLayout;
	@Bind(R.id.verifyNumberTxt)
	TextView verifyNumTxt;
	@Bind(R.id.TermsTxt)
	TextView termsTxt;
	
	@Bind(R.id.welcomeTxt)
	TextView welcomeTxt;
	
	@Bind(R.id.field_phone_number)
	EditText mPhoneNumberField;
	@Bind(R.id.field_verification_code)
	EditText mVerificationField;
	@Bind(R.id.button_start_verification)
	Button button_start_verification;
	@Bind(R.id.button_verify_phone)
	Button mVerifyButton;
	@Bind(R.id.button_resend)
	Button mResendButton;
	@Bind(R.id.selectcode)
	TextView selectcode;
	@Bind(R.id.serviceTxtin)
	TextView serviceTxtin;
	@Bind(R.id.ccp)
	CountryCodePicker ccp;
	/**
	 * Filled from R.array.port_array in onViewCreated and passed to
	 * CommonClassForNumberVerification after a successful phone sign-in.
	 */
	private String[] mportArr;


	String otp_Str = "";
	/**
	 * Stays empty unless campaign data is parsed in onCreateView; it is sent as Offer_Id in the
	 * bundle.
	 */
	String OfferId = "";
	String sOperatorCode = "";
	String sOperatorName = "";
	boolean isSimPresent = false;
	

	private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
	private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

	/**
	 * Null until onViewCreated; signInWithPhoneAuthCredential does nothing while it is null.
	 */
	private FirebaseAuth mAuth;
	boolean flag = false;
	/**
	 * Returns true only when RECEIVE_SMS is already held. Otherwise it asks under request code 238
	 * and returns false; the user's answer arrives later in onRequestPermissionsResult, not in
	 * this return value.
	 */
	boolean PermissionSMS() {
		if (!hasPermission(getActivity(), Manifest.permission.RECEIVE_SMS)) {
			requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, 238);
			return false;
		}
		return true;
	}

	boolean PermissionReadPhone() {
		if (!hasPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
			requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 233);
			return false;
		}
		return true;
	}

	/**
	 * Checks against the given activity rather than this fragment. Any throwable, including the
	 * one from a null activity, is logged and turned into false, so a failed check reads as not
	 * granted.
	 */
	public boolean hasPermission(Activity activity, String permission) {
		try {
			int lPermission = activity.checkCallingOrSelfPermission(permission);
			return lPermission == PackageManager.PERMISSION_GRANTED;
		} catch (Throwable e) {
			Log.e("Check SMS permission", String.format("Failure checking permission %s", permission), e);
		}
		return false;
	}

	/**
	 * Unlike the other checks, a grant here also writes false to Check_ReadSmsPermission, the flag
	 * that case 240 sets after a permanent refusal.
	 */
	boolean PermissionReadSMS() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) != PackageManager.
				PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.READ_SMS}, 240);
			return false;
		} else {
			SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_ReadSmsPermission", false);
			return true;
		}
	}

	boolean PermissionLocation() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.
				PERMISSION_GRANTED) {
			this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 237);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Gates the continue and verify actions. When phone state is missing and Check_READPermission
	 * is set, it shows a settings explanation instead of asking again; case 233 sets that flag
	 * after a denial with no rationale to show. Otherwise it requests code 233. When the
	 * permission is held, it also triggers the RECEIVE_SMS check but returns true whatever that
	 * check gives.
	 */
	boolean ReadPhonePermission() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			if (SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), "com.App.Check_READPermission")) {
				Utils.getInstance().explain(getActivity(), "Settings", "You have forcefully denied access of phone calls for this action. Please open settings, go to permissions and allow them.");
			} else {
				requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 233);
			}
			return false;
		} else {
			boolean flag = PermissionSMS();
			return true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 233: {
				if (grantResults == null || grantResults.length == 0) {
				} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// A grant moves on to the RECEIVE_SMS request and clears the flag that makes
					// ReadPhonePermission send the user to settings.
					boolean flag = PermissionSMS();
					SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_READPermission", false);

				} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					// A denial with no rationale due is treated as a permanent refusal. The flag
					// is set so the next ReadPhonePermission call shows the settings explanation,
					// and the SMS request still goes ahead. When a rationale is due, a dialog
					// offers to ask again through ReadPhonePermission.
					if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
						boolean flag = PermissionSMS();
						SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_READPermission", true);
					} else {
						Utils.getInstance().showDialogOK(getActivity(),
								"Permission necessary", "Without this permission, the app is unable to manage phone calls",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												boolean flag = ReadPhonePermission();
												break;
										}
									}
								});
					}
				}
				break;
			}
			case 237: {
				if (grantResults == null || grantResults.length == 0) {
					//When nothing is selected
				} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//When granted
					SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_LocationPermission", false);
				} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					//when denied
					if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
						// Records a permanent location refusal under Check_LocationPermission;
						// this branch does not ask again.
						SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_LocationPermission", true);
					} else {
						Utils.getInstance().showDialogOK(getActivity(),
								"Permission necessary", "Without this permission, the app is unable to access device location",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												boolean flag = PermissionLocation();
												break;
										}
									}
								});
					}
				}
				break;
			}

			case 238: {
				if (grantResults == null || grantResults.length == 0) {
				} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Whether RECEIVE_SMS is granted or permanently refused, the chain continues
					// to READ_SMS under code 240. Only the rationale path waits on the dialog's
					// positive button, which asks for RECEIVE_SMS again.
					SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_SmsPermission", false);
					boolean flag = PermissionReadSMS();
				} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					if (!shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS)) {
						SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_SmsPermission", true);
						boolean flag = PermissionReadSMS();
					} else {
						Utils.getInstance().showDialogOK(getActivity(),
								"Permission necessary", "Without this permission, the app is unable to send and view messages",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												boolean flag = PermissionSMS();
												break;
										}
									}
								});
					}
				}
				break;
			}
			case 240: {
				if (grantResults == null || grantResults.length == 0) {
				} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Case 240 ends the chain; nothing further is requested after READ_SMS.
					SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_ReadSmsPermission", false);
				} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)) {
						SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_ReadSmsPermission", true);
					} else {
						Utils.getInstance().showDialogOK(getActivity(),
								"Permission necessary", "Without this permission, the app is unable to auto-read messages",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												boolean flag = PermissionReadSMS();
												break;
										}
									}
								});
					}
				}
				break;
			}
			case 241: {
				if (grantResults == null || grantResults.length == 0) {
					//When nothing is selected
				} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//When granted
					SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_PREFS_Read_Contacts", false);
				} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					//when denied
					if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
						SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_PREFS_Read_Contacts", true);
					} else {
						Utils.getInstance().showDialogOK(getActivity(),
								"Permission necessary", "Without this permission, the app is unable to manage contacts",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												break;
										}
									}
								});
					}
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	private boolean accountCreated = false;

	private String mSip_Password = "";
	private String mchat_id = "";
	String sCountryCode;
	String mCountrycode;
	String mcountrycode;
	String number;
	String IMEI;
	String ExistServerImagePath;
	String ExistServerAudioPath;
	String telNumber;
	String simID;
	String campaignData;
	OnFirebaseListener firelistner;
	OnDigitsListener onDigitsListener;
	ProgressDialogBuilder progressBar;
	ContactAPI contactAPI;
	Smsapi smsapi;
	private Handler mhandler;


	

	DBClass dbClass;
	

	int mPort_try_count = 0;

	

	/**
	 * Set to this in onViewCreated and handed to CommonClassForNumberVerification as its callback
	 * target; it is null before onViewCreated.
	 */
	NumberInsertFragment numberInsertFragment;
	/**
	 * Built fresh for each login attempt and passed to APIManager.Login as the reply handler.
	 */
	CommonClassForNumberVerification loginReply;
	@Override
	@SuppressLint("MissingPermission")
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		inflater.inflate(R.layout.introduction_layout, null);
		progressBar = new ProgressDialogBuilder(getActivity());
		progressBar.setMessage(R.string.pleasewait, true);
		isSimPresent = ContextUtils.isSimSupport(getActivity());
		// Runs only while the isCampaign preference is false. The flag is set to true at the end
		// of this block, so later views skip the analytics event.
		if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "isCampaign")) {
			if (SharedPreferencesHandler.getSharedPreferences(getActivity()) != null) {

				// campaignString holds comma-separated pairs. Only the first pair is read, and its
				// text after the first '=' becomes OfferId. For example, "offer=42,src=ads" gives
				// "42". With no '=', indexOf returns -1, +1 makes it 0, and the whole first piece
				// is kept.
				campaignData = SharedPreferencesHandler.getSharedPreferences(getActivity()).getString("campaignString", null);
				// In debug builds the campaign or organic event is skipped when
				// DisableFabricEvents is set; release builds always log one of the two.
				if (Config.debug) {
					if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
						if (campaignData != null) {
							String[] campaignlist = campaignData.split(",", 0);
							OfferId = campaignlist[0].substring(campaignlist[0].indexOf("=") + 1);
							FirebaseEventClass.getInstance().logEvents("campaign_user");
						} else {
							FirebaseEventClass.getInstance().logEvents("organic_user");
						}
					}
				} else {
					if (campaignData != null) {
						String[] campaignlist = campaignData.split(",", 0);
						OfferId = campaignlist[0].substring(campaignlist[0].indexOf("=") + 1);
						FirebaseEventClass.getInstance().logEvents("campaign_user");
					} else {
						FirebaseEventClass.getInstance().logEvents("organic_user");
					}
				}


			} else {
				if (Config.debug) {
					if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
						FirebaseEventClass.getInstance().logEvents("organic_user");
					}
				} else {
					FirebaseEventClass.getInstance().logEvents("organic_user");
				}
			}
			SharedPreferencesHandler.setBooleanValues(getActivity(), "isCampaign", true);
		}

		// Telephony values are read only when a SIM is present and READ_PHONE_STATE is already
		// held. Otherwise ReadPhonePermission starts a request, simID, telNumber and IMEI stay
		// null, and the operator fields keep their empty defaults for the bundle.
		if (isSimPresent) {
			if (ReadPhonePermission()) {
				TelephonyManager telemamanger = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

				simID = telemamanger.getSimSerialNumber();
				if (simID != null) {
					Logger.i("SIM card ID: ", simID + "");
				}

				// The line number can come back null or empty, so both are checked before logging.
				telNumber = telemamanger.getLine1Number();
				if (telNumber != null && !telNumber.equalsIgnoreCase("")) {
					Logger.i("Phone number: ", telNumber + "");
				}

				IMEI = telemamanger.getDeviceId();
				if (IMEI != null) {
					Logger.i("IMEI number: ", IMEI + "");
				}

				sOperatorCode = telemamanger.getSimOperator();
				if (sOperatorCode != null && !sOperatorCode.equalsIgnoreCase("")) {
					Logger.i("OperatorCode: ", sOperatorCode + "");
				}
				sOperatorName = telemamanger.getSimOperatorName();
				if (sOperatorName != null && !sOperatorName.equalsIgnoreCase("")) {
					Logger.i("OperatorName: ", sOperatorName + "");
				}
			}
		}

		// Registers under this class's name; clearALL makes the matching call with nulls when the
		// fragment is destroyed.
		registerCallBacks(NumberInsertFragment.class.getName(), onDigitsListener);
		return inflater.inflate(R.layout.introduction_layout, null);

	}

	/**
	 * Passes a new instance, mbundle, the fragmentContainer id and backStack to the inherited
	 * start helper.
	 */
	public static void Start(FragmentActivity activity, Bundle mbundle, boolean backStack) {
		start(activity, new NumberInsertFragment(), mbundle, R.id.fragmentContainer, backStack);
	}

	///////////////////////////////////////Firebase authentication///////////////////////////////////////////////


	private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
	/**
	 * Set by onCodeSent and null until a code has been sent; the verify button refuses to go on
	 * while it is null.
	 */
	String mVerificationId;
	/**
	 * Saved with mVerificationId in onCodeSent and given to resendVerificationCode so that a
	 * repeat request can force a new SMS.
	 */
	private PhoneAuthProvider.ForceResendingToken mResendToken;
	/**
	 * Final step of both the typed-code path and automatic verification. The listener is bound to
	 * the activity, so it is dropped once that activity stops. Both outcomes dismiss the progress
	 * dialog. A null mAuth makes the call a no-op.
	 */
	private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
		try {

			if (mAuth != null) {
				mAuth.signInWithCredential(credential)
						.addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
							@Override
							public void onComplete(@NonNull Task<AuthResult> task) {
								try {
									 if (task.isSuccessful()) {
										progressBar.dismiss();
										Log.d("abcdefgh", "signInWithCredential:success");
										FirebaseUser user = task.getResult().getUser();
										Log.e("COUNTRY CODE:- "+ContextUtils.getCountryCode(), " , "+ContextUtils.getSimCarrierName());
										// Update UI
										try {
											// On success the phone fields are hidden and
											// verifyMobileNumbertxt is shown again. View errors
											// are caught here because the views can already be
											// unbound.
											verifyMobileNumbertxt.setVisibility(View.VISIBLE);
											verifyNumTxt.setVisibility(View.GONE);
											phone_auth_fields.setVisibility(View.GONE);
										} catch (Exception e) {
											e.printStackTrace();
										}
										// The new object is not kept, so any effect it has starts
										// in its constructor, which receives mPrefs, mportArr and
										// this fragment.
										new CommonClassForNumberVerification(getActivity(), mPrefs, mportArr, numberInsertFragment);

									} else {
										progressBar.dismiss();
										try {
											Log.w("22221", "signInWithCredential:failure", task.getException());
											// Only invalid-credential failures, such as a wrong
											// code, put an error on the code field; other failures
											// are only logged.
											if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
												if (mVerificationField != null) {
													mVerificationField.setError("Invalid code.");
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Starts the Fabric kits, including Digits with CustomDigitsTheme, each time the view is
		// created, with a TwitterAuthConfig built from the two key constants.
		TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
		Fabric.with(getActivity(), new Crashlytics(), new Answers(), new TwitterCore(authConfig), new Digits.Builder().withTheme(R.style.CustomDigitsTheme).build());
		ButterKnife.bind(this, view);
		toolbar.inflateMenu(R.menu.app_debug);
		toolbar.setBackgroundColor(Color.BLACK);
		toolbar.setOnMenuItemClickListener(this);
		// The debug toolbar is visible only when Config.debug is set. Both its menu click and
		// onOptionsItemSelected open DebugPreferencesActivity.
		if (Config.debug) {
			toolbar.setVisibility(View.VISIBLE);
		} else {
			toolbar.setVisibility(View.GONE);
		}
		Utils.getInstance().setTextviewTypefaceBold(nextTextView);
		Utils.getInstance().setTextviewTypeface(termCondition);
		numberInsertFragment = this;
		// mPrefs and mportArr are set here, before any sign-in can succeed, because the success
		// path passes both on.
		mPrefs = LinphonePreferences.instance();
		mportArr = getResources().getStringArray(R.array.port_array);

		mAuth = FirebaseAuth.getInstance();

		// Initialize phone auth callbacks
		mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

			// Called when the SDK completes verification without the user typing the code, for
			// example through instant verification or SMS auto-retrieval. The credential goes
			// straight to sign-in.
			@Override
			public void onVerificationCompleted(PhoneAuthCredential credential) {
				Log.d("auth1", "onVerificationCompleted:" + credential);
				// Attempt sign in with the phone credential
				signInWithPhoneAuthCredential(credential);
			}

			@Override
			public void onVerificationFailed(FirebaseException e) {
				try {
					Log.w("auth2", "onVerificationFailed", e);

					// Only an invalid-number error marks the phone field; any other failure is
					// only logged.
					if (e instanceof FirebaseAuthInvalidCredentialsException) {
						// Invalid request
						mPhoneNumberField.setError("Invalid phone number.");
					} else if (e instanceof FirebaseTooManyRequestsException) {
						// The SMS quota for the project has been exceeded
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onCodeSent(String verificationId,
									   PhoneAuthProvider.ForceResendingToken token) {
				Log.d("abcdef", "onCodeSent:" + verificationId);

				// Save verification ID and resending token so we can use them later
				mVerificationId = verificationId;
				mResendToken = token;
			}
		};

		ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
			@Override
			public void onCountrySelected() {
			}
		});
		// Button listeners
		button_start_verification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: a non-empty field, the blocked +92 prefix, then network
				// availability. Only when all three pass is the number stored in Utils and
				// verification started. The full number is the picker's code with its plus sign
				// followed by the field text, so +1 and 5551234 give +15551234.
				if(validatePhoneNumber()) {
					final String selected_number = ccp.getSelectedCountryCodeWithPlus() + mPhoneNumberField.getText().toString();
					if (ccp.getSelectedCountryCodeWithPlus().equalsIgnoreCase("+92")) {
						Toast.makeText(getActivity(), "Currently, this app is not available for your country", Toast.LENGTH_LONG).show();
					}else if(Utils.isNetworkAvailable(getActivity())) {
						Utils.getInstance().setMobileWithCode(ccp.getSelectedCountryCodeWithPlus() + mPhoneNumberField.getText().toString());
						startPhoneNumberVerification(ccp.getSelectedCountryCodeWithPlus() + mPhoneNumberField.getText().toString());
					}
					else {
						Toast.makeText(getActivity(), "No Internet connectivity !", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		mVerifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty code is flagged on the field. A null mVerificationId means onCodeSent
				// has not run yet, so a generic error toast is shown using the activity saved in
				// onAttach.
				String code = mVerificationField.getText().toString();
				if (TextUtils.isEmpty(code)) {
					mVerificationField.setError("Cannot be empty.");
					return;
				}

				if (mVerificationId != null) {
					verifyPhoneNumberWithCode(mVerificationId, code);
				} else {
					Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mResendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog is closed by a 3000 ms timer, not by the result of the
				// resend. This local Handler is separate from mhandler, so clearHandler does not
				// cancel it.
				progressBar.show();
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					public void run() {
						progressBar.dismiss();
					}
				}, 3000);

				// Resends to the number still in the fields, which startPhoneNumberVerification
				// has hidden but not cleared; mResendToken is null if onCodeSent never ran.
				resendVerificationCode(ccp.getSelectedCountryCodeWithPlus() + mPhoneNumberField.getText().toString(), mResendToken);
			}
		});
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Turns a two-letter region into a dialling prefix through libphonenumber. For example, "us"
	 * becomes "US", which maps to 1 and returns "+1". Null or empty input returns "", as does an
	 * unknown region, for which getCountryCodeForRegion gives 0.
	 */
	public String getDisplayCountryCode(String countryCode) {
		if (TextUtils.isEmpty(countryCode)) {
			return "";
		}
		String locale = countryCode.toUpperCase(Locale.US);
		int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(locale);
		return (code != 0) ? "+" + code : "";
	}
	 @Override
	public void onResume() {
		super.onResume();

		 sCountryCode = ContextUtils.getCountryCode();
		 sCountryCode = getDisplayCountryCode(sCountryCode);

		 if (!Utils.isNullOrEmpty(sCountryCode)) {

			 // A +60 prefix shows malaysiaUserLayout and hides the confirm-password field and
			 // normalUserLayout. Any other or missing prefix shows normalUserLayout, unless
			 // phone_auth_fields is already visible; that way, coming back mid-verification keeps
			 // the code entry on screen.
			 if (sCountryCode.equalsIgnoreCase("+60")) {
				 malaysiaUserLayout.setVisibility(View.VISIBLE);
				 confirmPwdlayout.setVisibility(View.GONE);
				 etConfirmPwd.setVisibility(View.GONE);
				 normalUserLayout.setVisibility(View.GONE);
			 }
			 else {
				 malaysiaUserLayout.setVisibility(View.GONE);
				 if (phone_auth_fields.getVisibility() == View.VISIBLE)
				 {
					 normalUserLayout.setVisibility(View.GONE);
				 }
				 else
				 {
					 normalUserLayout.setVisibility(View.VISIBLE);
				 }
			 }
		 }else {
			 malaysiaUserLayout.setVisibility(View.GONE);
			 if (phone_auth_fields.getVisibility() == View.VISIBLE)
			 {
				 normalUserLayout.setVisibility(View.GONE);
			 }
			 else
			 {
				 normalUserLayout.setVisibility(View.VISIBLE);
			 }
		 }

		sign_in_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The mode is read from btn_need_account's text. Need_an_account means sign-in
				// mode, and a click switches to sign-up by showing the confirm field and the
				// terms. The reverse click hides the confirm field as INVISIBLE, which keeps its
				// space. Both directions clear the typed text.
				if (btn_need_account.getText().toString().equalsIgnoreCase(getString(R.string.Need_an_account))) {
					head_userLayout.setText(getString(R.string.sign_up));
					btn_need_account.setText(getString(R.string.Already_have_an_account));
					sign_in_txt.setText(getString(R.string.sign_in));
					verifyMobileNumbertxt.setVisibility(View.GONE);
					confirmPwdlayout.setVisibility(View.VISIBLE);
					etConfirmPwd.setVisibility(View.VISIBLE);
					termCondition.setVisibility(View.VISIBLE);
					etUserid.setText("");
					etPassword.setText("");
					etConfirmPwd.setText("");
				} else if (btn_need_account.getText().toString().equalsIgnoreCase(getString(R.string.Already_have_an_account))) {
					head_userLayout.setText(getString(R.string.sign_in));
					btn_need_account.setText(getString(R.string.Need_an_account));
					sign_in_txt.setText(getString(R.string.sign_up));
					verifyMobileNumbertxt.setVisibility(View.GONE);
					confirmPwdlayout.setVisibility(View.INVISIBLE);
					etConfirmPwd.setVisibility(View.INVISIBLE);
					termCondition.setVisibility(View.GONE);
					etUserid.setText("");
					etPassword.setText("");
				}
			}
		});

		// Each of the three watchers clears its layout's error as soon as the field holds
		// non-blank text; blank input leaves any error in place.
		etUserid.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() > 0) {
					layout_email.setErrorEnabled(false);
					layout_email.setError(null);
				}
			}
		});

		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() > 0) {
					layout_password.setErrorEnabled(false);
					layout_password.setError(null);
				}
			}
		});

		etConfirmPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() > 0) {
					confirmPwdlayout.setErrorEnabled(false);
					confirmPwdlayout.setError(null);
				}
			}
		});

		verifyMobileNumbertxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Requires network and READ_PHONE_STATE. When the permission is missing, the click
				// only starts the request, and the user must tap again after granting. It then
				// stores operator data and the offer id and swaps in the phone-auth fields through
				// phnAuth.
				if (Utils.isNetworkAvailable(getActivity())) {
					if (!PermissionReadPhone()) // ask permission
						return;
					bundle.putString("operator_name", sOperatorName);
					bundle.putString("operator_code", sOperatorCode);
					bundle.putString("Offer_Id", OfferId);

					if (Config.debug) {
						if (!SharedPreferencesHandler.getBooleanValues(activity, "DisableFabricEvents")) {
							FirebaseEventClass.getInstance().logEvents("DIGITS_REQUEST");
						}
					} else {
						FirebaseEventClass.getInstance().logEvents("DIGITS_REQUEST");
					}
					phnAuth();
				}
				else
					Utils.getInstance().showSnakBar(IntroActivity.instance().getLinearIntro(), getString(R.string.error_network_unreachable));
			}
		});
		nextTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Acts only when sCountryCode from onResume is +60; for any other or empty prefix
				// it records operator data in the bundle and stops. In sign-in mode it validates
				// the fields, stores username and password in Utils and logs in with the MD5 of
				// the trimmed password. In sign-up mode it first asks the server whether the
				// username exists.
				if (Utils.isNetworkAvailable(getActivity())) {
					if (!PermissionReadPhone()) // ask permission
						return;
					bundle.putString("operator_name", sOperatorName);
					bundle.putString("operator_code", sOperatorCode);
					bundle.putString("Offer_Id", OfferId);

					if (!Utils.isNullOrEmpty(sCountryCode)) {
						bundle.putString("country_code", sCountryCode);

						if (sCountryCode.equalsIgnoreCase("+60")) {
							if (btn_need_account.getText().toString().equalsIgnoreCase(getString(R.string.Need_an_account))) {
								if (checkLoginValues()) {
									progressBar.show();
									Utils.getInstance().setUsername(etUserid.getText().toString().trim());
									Utils.getInstance().setPassword(etPassword.getText().toString().trim());

									LoginViaUsername loginViaUsername = new LoginViaUsername(Utils.getInstance().getUsername(), Utils.getInstance().getMD5(Utils.getInstance().getPassword()));
									loginReply = new CommonClassForNumberVerification(getActivity(), progressBar, numberInsertFragment);
									APIManager.Login(loginViaUsername, loginReply);

								}
							} else if (btn_need_account.getText().toString().equalsIgnoreCase("Already have an account?")) {
								// This branch compares btn_need_account with the literal text
								// "Already have an account?", ignoring case, rather than with the
								// string resource. It runs only when the displayed text equals
								// that literal.
								if (checkSignUpValues()) {
									progressBar.show();
									bundle.putString("username", etUserid.getText().toString().trim());
									// Only the MD5 of the trimmed password goes into the bundle
									// passed on to ProfileeditFragment.
									bundle.putString("password", Utils.getInstance().getMD5(etPassword.getText().toString().trim()));


									CheckUsername checkUsername = new CheckUsername(etUserid.getText().toString().trim());
									APIManager.getService().checkUsername(checkUsername).enqueue(new Callback<ResponseBody>() {
										@Override
										public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
											progressBar.dismiss();
											String responseString = Utils.getInstance().getParseString(response.body());
											try {
												JSONObject jsonObject = new JSONObject(responseString);
												// A status of "true" means the username is taken:
												// the fields are cleared and the user stays here.
												// Any other status opens ProfileeditFragment with
												// the bundle. Malformed JSON is printed and nothing
												// else happens, since the progress dialog was
												// already dismissed.
												if (jsonObject.getString("status").equalsIgnoreCase("true")) {
													Utils.showToast(getActivity().getString(R.string.Username_is_already_in_use_Please_try_another));
													etUserid.setText("");
													etPassword.setText("");
													etConfirmPwd.setText("");
												} else {
													ProfileeditFragment.Start(getActivity(), bundle, false);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onFailure(Call<ResponseBody> call, Throwable t) {
											progressBar.dismiss();
											// The failure toast appears only in debug builds with
											// EnableNetworkToast set; otherwise a failure just
											// dismisses the progress dialog.
											if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
												Utils.showToast(getString(R.string.response_failure));
										}
									});
								}
							}
						}
					}
				}
				else
					Utils.getInstance().showSnakBar(IntroActivity.instance().getLinearIntro(), getString(R.string.error_network_unreachable));
			}
		});
		 // The terms text must contain "Terms", "ce" and "Privacy", with a "." after "Privacy"; a
		 // missing marker gives index -1 and setSpan throws. For example, a text ending "Terms of
		 // Service and Privacy Policy." links "Terms of Service" to WebviewActivity id 1 and
		 // "Privacy Policy", without the period, to id 0.
		 String text = termCondition.getText().toString();

		 ClickableSpan clickableSpanTc = new ClickableSpan() {
			 @Override
			 public void onClick(View widget) {
				 Utils.e("", " onclick url : service");
				 Intent obj = new Intent(getActivity(), WebviewActivity.class);
				 obj.putExtra("id", 1);
				 startActivity(obj);
			 }

			 @Override
			 public void updateDrawState(TextPaint ds) {
				 super.updateDrawState(ds);
				 ds.setUnderlineText(true);
			 }
		 };
		 ClickableSpan clickableSpanPR = new ClickableSpan() {
			 @Override
			 public void onClick(View widget) {
				 Utils.e("", " onclick url : policy ");
				 Intent obj = new Intent(getActivity(), WebviewActivity.class);
				 obj.putExtra("id", 0);
				 startActivity(obj);
			 }

			 @Override
			 public void updateDrawState(TextPaint ds) {
				 super.updateDrawState(ds);
				 ds.setUnderlineText(true);
			 }
		 };
		 SpannableString spannableString = new SpannableString(text);
		 termCondition.setMovementMethod(LinkMovementMethod.getInstance());
		 // termsTxt gets the same spannable as termCondition, so both show the same two links;
		 // each needs LinkMovementMethod for its spans to receive clicks.
		 termsTxt.setMovementMethod(LinkMovementMethod.getInstance());
		 spannableString.setSpan(clickableSpanTc, text.indexOf("Terms"), text.lastIndexOf("ce") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 spannableString.setSpan(clickableSpanPR, text.indexOf("Privacy"), text.lastIndexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		 termCondition.setText(spannableString);
		 termsTxt.setText(spannableString);
	}



	/**
	 * Hides the login and verify controls and shows the phone-auth fields. onResume checks
	 * phone_auth_fields visibility, so this state survives a resume.
	 */
	private void phnAuth(){
		verifyMobileNumbertxt.setVisibility(View.GONE);
		verifyNumTxt.setVisibility(View.GONE);
		normalUserLayout.setVisibility(View.GONE);
		phone_auth_fields.setVisibility(View.VISIBLE);
	}

	/**
	 * Same request as startPhoneNumberVerification with a 60-second timeout, plus the resend
	 * token; results come back through mCallbacks.
	 */
	private void resendVerificationCode(String phoneNumber,
										PhoneAuthProvider.ForceResendingToken token) {
		PhoneAuthProvider.getInstance().verifyPhoneNumber(
				phoneNumber,        // Phone number to verify
				60,                 // Timeout duration
				TimeUnit.SECONDS,   // Unit of timeout
				getActivity(),               // Activity (for callback binding)
				mCallbacks,         // OnVerificationStateChangedCallbacks
				token);             // ForceResendingToken from callbacks
	}

	/**
	 * Shows progress before building the credential. When either argument is null, it shows a
	 * toast and skips sign-in; exceptions from getCredential are caught and printed.
	 */
	private void verifyPhoneNumberWithCode(String verificationId, String code) {
		try
		{
			progressBar.show();
			if(verificationId != null && code != null){
				PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
				signInWithPhoneAuthCredential(credential);
			}
			else {
				Toast.makeText(getActivity(),"Something went wrong with phone number verification. Please try again later...",Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Sends the request and, without waiting for the result, swaps the number entry for the code
	 * entry. onCodeSent later supplies the id the verify button needs.
	 */
	private void startPhoneNumberVerification(String phoneNumber) {
		PhoneAuthProvider.getInstance().verifyPhoneNumber(
				phoneNumber,        // Phone number to verify
				60,                 // Timeout duration
				TimeUnit.SECONDS,   // Unit of timeout
				getActivity(),               // Activity (for callback binding)
				mCallbacks);        // OnVerificationStateChangedCallbacks

		ccp.setVisibility(View.GONE);
		mPhoneNumberField.setVisibility(View.GONE);
		button_start_verification.setVisibility(View.GONE);
		selectcode.setVisibility(View.GONE);
		serviceTxtin.setVisibility(View.GONE);
		mVerificationField.setVisibility(View.VISIBLE);
		mVerifyButton.setVisibility(View.VISIBLE);
		mResendButton.setVisibility(View.VISIBLE);

	}


	/**
	 * Only checks that the field is non-empty; Firebase judges the format, and a rejection arrives
	 * in onVerificationFailed.
	 */
	private boolean validatePhoneNumber() {
		String phoneNumber = mPhoneNumberField.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			mPhoneNumberField.setError("Invalid phone number.");
			return false;
		}
		return true;
	}



	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemID = item.getItemId();
		if (itemID == R.id.debug) {
			startActivity(new Intent(getActivity(), DebugPreferencesActivity.class));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Checks run in order, and the first failure sets its error and returns false. Lengths are
	 * measured after trimming: "ab " trims to "ab", length 2, which fails the four-character
	 * minimum, while "  abcd" passes.
	 */
	protected boolean checkLoginValues() {
		if (etUserid.getText().toString().equalsIgnoreCase("") || etUserid.getText().toString().trim().length() == 0) {
			layout_email.setError(getString(R.string.Username_cannot_be_empty));
			return false;
		} else if (etUserid.getText().toString().trim().length() < 4) {
			layout_email.setError(getString(R.string.Username_must_have_minimum_four_characters));
			return false;
		} else if (etPassword.getText().toString().equalsIgnoreCase("") || etPassword.getText().toString().trim().length() == 0) {
			layout_password.setError(getString(R.string.Password_cannot_be_empty));
			return false;
		} else if (etPassword.getText().toString().trim().length() < 4) {
			layout_password.setError(getString(R.string.Password_must_have_minimum_four_characters));
			return false;
		}
		return true;
	}

	/**
	 * Adds confirm-password checks to the login rules. The confirm value must equal the password
	 * once both are trimmed, and a mismatch also empties the confirm field.
	 */
	protected boolean checkSignUpValues() {
		if (etUserid.getText().toString().equalsIgnoreCase("") || etUserid.getText().toString().trim().length() == 0) {
			layout_email.setError(getString(R.string.Username_cannot_be_empty));
			return false;
		} else if (etUserid.getText().toString().trim().length() < 4) {
			layout_email.setError(getString(R.string.Username_must_have_minimum_four_characters));
			return false;
		} else if (etPassword.getText().toString().equalsIgnoreCase("") || etPassword.getText().toString().trim().length() == 0) {
			layout_password.setError(getString(R.string.Password_cannot_be_empty));
			return false;
		} else if (etPassword.getText().toString().trim().length() < 4) {
			layout_password.setError(getString(R.string.Password_must_have_minimum_four_characters));
			return false;
		} else if (etConfirmPwd.getText().toString().equalsIgnoreCase("") || etConfirmPwd.getText().toString().trim().length() == 0) {
			confirmPwdlayout.setError(getString(R.string.Confirm_Password_cannot_be_empty));
			return false;
		} else if (etConfirmPwd.getText().toString().trim().length() < 4) {
			confirmPwdlayout.setError(getString(R.string.Confirm_Password_must_have_minimum_four_characters));
			return false;
		} else if (!etConfirmPwd.getText().toString().trim().equals(etPassword.getText().toString().trim())) {
			confirmPwdlayout.setError(getString(R.string.Passwords_dont_match));
			etConfirmPwd.setText("");
			return false;
		}
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Called from onDestroy. It dismisses any progress dialog, drops pending messages on mhandler,
	 * makes the null registerCallBacks call that matches onCreateView, and logs out of Digits.
	 */
	public void clearALL() {
		if (progressBar != null)
			progressBar.dismiss();
		clearHandler();
		registerCallBacks(null, null);
		Digits.logout();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearALL();
	}

	@Override
	public void reset() {
		etUserid.setText("");
		etPassword.setText("");
	}

	private void clearHandler() {
		if (mhandler != null)
			mhandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Saved in onAttach; used by getStarted, initializeDB and the verify button's toast.
	 */
	Activity activity;

	/**
	 * Does nothing before onAttach has stored an Activity. Otherwise it opens LinphoneActivity
	 * with SINGLE_TOP, forwarding the current intent's data, and finishes this activity so that
	 * back does not return here.
	 */
	public void getStarted() {
		if (activity == null) return;
		Intent intent;
		intent = new Intent().setClass(activity, LinphoneActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setData(activity.getIntent().getData());
		startActivity(intent);
		activity.finish();
	}

	/**
	 * LinphonePreferences instance set in onViewCreated and passed on after phone sign-in.
	 */
	private LinphonePreferences mPrefs;

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.debug) {
			startActivity(new Intent(getActivity(), DebugPreferencesActivity.class));
		} else
			return false;
		return true;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// activity stays null when the context is not an Activity; getStarted then does nothing,
		// and initializeDB hands null to DBClass.
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Closes and forgets the helper so that the next initializeDB builds a new one; a second call
	 * only sets null again.
	 */
	public void closeDB() {
		if (dbClass != null)
			dbClass.close();
		dbClass = null;
	}

	/**
	 * Reuses an existing DBClass but runs CreateDataBase and open on every call; it must come
	 * before getDbClass is used.
	 */
	public void initializeDB() {
		if (dbClass == null)
			dbClass = new DBClass(activity);
		dbClass.CreateDataBase();
		dbClass.open();
	}

	/**
	 * Returns null before initializeDB and after closeDB.
	 */
	public DBClass getDbClass() {
		return dbClass;
	}
}
