/*
 * Takes a user from a stored mobile number, or from a username sign-in, to a registered SIP
 * account and the main LinphoneActivity screen. The first constructor calls its own onSuccess at
 * once, which reports the number, saves the calling code and a profile row, and posts the SMS
 * verify request; the second constructor only waits for a USER_LOGIN reply. Every reply reaches
 * onResponse, which dispatches on API_ID to the verification, register or login handler, and these
 * write user data into Utils, preferences and the profile table. Those handlers then start
 * LinphoneService and, through posted runnables, either open the main screen directly or reach
 * mCallRegistration, whose listener opens it on state 1.
 */
package com.evranix.mains.signup;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.vcm.CustomRemoteLogger;
import com.app.vcm.Implementation.RegisterationImp;
import com.app.vcm.LinphonePreferences;
import com.app.vcm.LinphoneService;
import com.app.vcm.LinphoneUtils;
import com.app.vcm.receivers.registrationListner;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.queries.DBClass;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.interfaces.OnFirebaseListener;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.CelcomResponseApi;
import com.evranix.models.apimodels.DigitsSuccessApi;
import com.evranix.models.apimodels.RegisterAPI;
import com.evranix.models.apimodels.Smsapi;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.eventbus.UserCredits;
import com.evranix.models.location.myPlace;
import com.evranix.models.login.Login;
import com.evranix.models.login.UserLogin;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own OnFirebaseListener, so the first constructor can start the flow by calling
 * onSuccess. It is also the OnApiResponse that APIManager calls back for the verify and register
 * requests sent here. Most fields are filled step by step as the flow moves on, so later methods
 * read state left behind by earlier steps.
 */
public class CommonClassForNumberVerification implements OnFirebaseListener, DBClass.TABLE_PROFILE, OnApiResponse {
    private static final String TAG = CommonClassForNumberVerification.class.getSimpleName();
    /**
     * Kept in a field so mRemoveRegitrationListner can take the same instance off RegisterationImp
     * once state 1 arrives.
     */
    registrationListner mregistrationListner;
    /**
     * mcountrycode holds the calling code without its '+', as set in onSuccess, and intialiseDB
     * and the region lookup read it. The two path fields are filled from the profile in callToApi.
     */
    String mcountrycode, ExistServerAudioPath, ExistServerImagePath;
    /**
     * Offer id cut from the campaign string in initiateNumberVerificationProcess and put into
     * bundle as "Offer_Id". It stays empty when there is no campaign string.
     */
    String OfferId = "";
    String otp_Str = "";

    SweetAlertDialog pDialog;

    String sOperatorCode = "", sOperatorName = "";
    Smsapi smsapi;
    /**
     * Arguments handed to ProfileeditFragment.Start: onSuccess adds "mobileNumber" and "OTP", and
     * initiateNumberVerificationProcess adds "Offer_Id".
     */
    final Bundle bundle = new Bundle();
    private String[] mportArr;
    private boolean accountCreated = false;
    /**
     * Read from Utils in the first constructor and passed to onSuccess, which copies it into
     * number.
     */
    String phoneNumber = "";
    /**
     * Current user parsed in initiateNumberVerificationProcess. initiateUserRegisterProcess reads
     * its profile fields and onSaveAccount reads its username. It stays null on the username
     * sign-in path.
     */
    ContactAPI contactAPI;
    DBClass dbClass;
    /**
     * Calling code as returned by extractCountryandSavePref, digits only when parsing succeeds. It
     * is also the fallback that method returns when parsing fails.
     */
    String mCountrycode;
    /**
     * The "campaignString" preference, comma-separated, or null when none is saved. It is sent in
     * the SMS request and parsed for OfferId.
     */
    String campaignData;
    ResetFieldInterface resetFieldInterface;
    OnFirebaseListener firelistner;
    String userNameClient = "";
    /**
     * The number in international form as received by onSuccess, expected to start with '+', which
     * extractCountryandSavePref and intialiseDB strip.
     */
    String number;
    FragmentActivity activity;
    /**
     * Main-looper handler created by onServiceReady or onCallServiceReady to run the next step of
     * the flow.
     */
    private Handler mhandler;
    LinphonePreferences mPrefs;
    /**
     * Shown while a request is pending and dismissed in onResponse or onFailure; mCallRegistration
     * replaces it with a fresh dialog.
     */
    ProgressDialogBuilder progressBar;
    private LoadviewThread mThread;
    CustomRemoteLogger mLogger;

    /**
     * Starts the phone-number flow right away. It shows a progress dialog, reads the stored mobile
     * number and calls onSuccess synchronously, so the verify request is already posted when the
     * constructor returns, unless the calling code is blocked. It shows a dialog, so it must run
     * on the UI thread.
     */
    public CommonClassForNumberVerification(FragmentActivity context, LinphonePreferences mPrefs, final String[] mportArr, ResetFieldInterface resetField) {
        super();
        this.activity = context;
        firelistner = this;
        this.mPrefs = mPrefs;
        this.mportArr = mportArr;
        this.resetFieldInterface = resetField;
        mLogger = new CustomRemoteLogger(activity);

        progressBar = new ProgressDialogBuilder(activity);
        progressBar.setMessage(R.string.pleasewait, true);
        progressBar.show();
        phoneNumber = Utils.getInstance().getMobileWithCode();
        mLogger.appendLogs("CommonClassForNumberVerification inside constructor " + phoneNumber);
        // Null when no campaign was recorded; onSuccess sends it as it is, and
        // initiateNumberVerificationProcess parses it only when it is non-null.
        campaignData = SharedPreferencesHandler.getSharedPreferences(activity).getString("campaignString", null);
        // firelistner is this object, so this is a direct call to onSuccess below, which begins by
        // dismissing the dialog shown above.
        firelistner.onSuccess(phoneNumber);

    }

    /** For a username sign-in: starts nothing, only handles the USER_LOGIN reply and dismisses the caller's progress. */
    public CommonClassForNumberVerification(FragmentActivity context, ProgressDialogBuilder progress, ResetFieldInterface resetField) {
        this.activity = context;
        this.progressBar = progress;
        this.resetFieldInterface = resetField;
        mLogger = new CustomRemoteLogger(activity);
    }

    private void clearHandler() {
        /**
         * Clears the pending callbacks of the handler, if there is one.
         * */
        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handles the verified number. It fires the onDigitsSuccess report, derives the calling code,
     * stops for one blocked code, saves the region, builds the SMS request, sends it and writes
     * the profile row. smsapi must be built before hitApiforPhoneNumberVerify, which reads it.
     */
    @Override
    public void onSuccess(final String number) {
        progressBar.dismiss();
        mLogger.appendLogs(TAG + " inside OnSuccess");
        this.number = number;
        // Asynchronous report that reads the country already held in Utils; its reply is only
        // logged.
        hitDigitSuccessApi();
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // For "+447700900123" this returns "44" and also stores "447700900123" as the mobile
        // number with code.
        mCountrycode = extractCountryandSavePref(phoneUtil, number);

        // Removes any '+' so that mcountrycode holds digits only; when the code is null or empty,
        // mcountrycode keeps its previous value.
        if (mCountrycode != null && !mCountrycode.equalsIgnoreCase("")) {
            mcountrycode = mCountrycode.replace("+", "");
        }

        // Calling code 92, with or without '+', ends the flow here with a toast: no request is
        // sent and no profile row is written.
        if (mCountrycode != null &&
                (mCountrycode.equalsIgnoreCase("92") || mCountrycode.equalsIgnoreCase("+92"))) {
            Toast.makeText(activity, "Currently, this app is not available for your country", Toast.LENGTH_LONG).show();

        } else {
            try {
                // Maps the calling code to a region code, for example 44 to "GB", and saves it as
                // "countryIso" for callToApi. A null or non-numeric code makes parseInt throw, and
                // the catch leaves the old preference in place.
                String isdCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(mcountrycode));
                SharedPreferencesHandler.setStringValues(activity, "countryIso", isdCode);
            } catch (Exception e) {
                e.printStackTrace();
            }



            bundle.putString("mobileNumber", this.number);
            bundle.putString("OTP", otp_Str);
            sendEventDataToCrashlytics();
            // The last Smsapi argument is true in release builds. In debug builds it is also true,
            // unless the "EnableOTPRequestAPI" preference is on, which makes it false.
            if (Config.debug) {
                if (SharedPreferencesHandler.getBooleanValues(activity, "EnableOTPRequestAPI") == false) {
                    smsapi = new Smsapi(Utils.getInstance().getMobileWithCode(), "", mCountrycode, campaignData, Config.debug);
                } else {
                    smsapi = new Smsapi(Utils.getInstance().getMobileWithCode(), "", mCountrycode, campaignData, false);

                }
            } else {
                smsapi = new Smsapi(Utils.getInstance().getMobileWithCode(), "", mCountrycode, campaignData, true);
            }


            try {
                // Logs the request body as JSON; a serialization error is only logged.
                Log.d("My App", new Gson().toJson(smsapi));
            } catch (Throwable t) {
                Log.e("My App", "Could not parse malformed JSON: \"" + t + "\"");
            }
            // The reply comes back asynchronously to onResponse; intialiseDB runs at once and does
            // not wait for it.
            hitApiforPhoneNumberVerify();
            intialiseDB();
        }
    }

    /**
     * Stores the number without its first character as the mobile number with code, keeps the full
     * number, clears the OTP and saves the parsed calling code in Utils. Parsing with an empty
     * region succeeds only for numbers that start with '+'. An empty number makes substring(1)
     * throw.
     */
    private String extractCountryandSavePref(PhoneNumberUtil phoneUtil, String number) {
        String countrycode;
        Utils.getInstance().setMobileWithCode(number.substring(1));
        Utils.getInstance().setMobileNumber(number);
        Utils.getInstance().setOPT("");

        PhoneNumber numberProto = null;
        try {
            // phone must begin with '+'
            numberProto = phoneUtil.parse(number, "");
            countrycode = String.valueOf(numberProto.getCountryCode());

        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            // On a parse failure, for example "abc", the last known calling code, possibly null,
            // is returned and saved instead.
            countrycode = mCountrycode;
        }
        Utils.getInstance().setCountry(countrycode);

        return countrycode;
    }


    private void intialiseDB() {

        /**
         * Stores the mobile number and its country code in the local profile table.
         * */
        if (mcountrycode == null) {
            return;
        }
        // Opens a fresh connection for this one write and closes it at the end, so no connection
        // stays open between steps.
        initializeDB();
        ContentValues values = new ContentValues();
        // Strips the leading '+' and the calling code, for example "+447700900123" with
        // mcountrycode "44" gives substring(3) = "7700900123". The number must start with '+' and
        // mcountrycode must be set; with a null code nothing is stored.
        values.put("mobile_number", number.substring(mcountrycode.length() + 1));
        values.put("country_code", "+" + mcountrycode);
        Utils.e(TAG, "content values " + values.toString());
        getDbClass().setRegisterProfile(values);
        closeDB();
    }


    /**
     * Setting dbClass to null makes the next initializeDB build a new DBClass instead of reusing
     * the closed one.
     */
    public void closeDB() {
        if (dbClass != null) {
            dbClass.close();
        }
        dbClass = null;
    }

    /**
     * Creates the instance lazily, then calls CreateDataBase before open on every call; each call
     * should be paired with closeDB.
     */
    public void initializeDB() {
        if (dbClass == null) {
            dbClass = new DBClass(activity);
        }
        dbClass.CreateDataBase();
        dbClass.open();

    }

    public DBClass getDbClass() {
        return this.dbClass;
    }


    /**
     * Needs the smsapi that onSuccess builds. The progress dialog shown here is dismissed by
     * onResponse or onFailure, whichever APIManager calls.
     */
    private void hitApiforPhoneNumberVerify() {
        progressBar.show();
        mLogger.appendLogs("CommonClassForNumberVerification sending data to phone verify:"+smsapi.getCountryCode()+", "+
                smsapi.getMobileNo());
        APIManager.smsPhoneNumberverify(smsapi, this);
    }

    /**
     * Logs the DIGITS_SUCCESS and OTP_REQUEST events through FirebaseEventClass. Release builds
     * always log them; debug builds skip them while the "DisableFabricEvents" preference is on.
     */
    private void sendEventDataToCrashlytics() {
        if (Config.debug) {
            if (!SharedPreferencesHandler.getBooleanValues(activity, "DisableFabricEvents")) {
                FirebaseEventClass.getInstance().logEvents("DIGITS_SUCCESS");
            }
        } else {
            FirebaseEventClass.getInstance().logEvents("DIGITS_SUCCESS");
        }
        if (Config.debug) {

            if (!SharedPreferencesHandler.getBooleanValues(activity, "DisableFabricEvents")) {
                FirebaseEventClass.getInstance().logEvents("OTP_REQUEST");
            }
        } else {
            FirebaseEventClass.getInstance().logEvents("OTP_REQUEST");
        }
    }

    /**
     * Reports the number, country, connection mode and network operator to onDigitsSuccess. The
     * call is fire-and-forget: success and failure are only logged, and nothing in the flow waits
     * on it.
     */
    private void hitDigitSuccessApi() {
        mLogger.appendLogs(TAG+" inside Digit Success");
        DigitsSuccessApi digitsSuccess = new DigitsSuccessApi();
        // These locals hide the fields of the same name. Operator code and name stay empty when
        // Utils reports no operator.
        String sOperatorCode = "";
        String sOperatorName = "";
        if (Utils.getInstance().getNetworkOperator() != null) {
            sOperatorCode = Utils.getInstance().getNetworkOperator();
            sOperatorName = Utils.getInstance().getNetworkOperatorName();
        }
        String data_mode = "";
        String countryCode = Utils.getInstance().getCountry();
        // A true result from checkNetworkStatus gives "mobile_data" and false gives "wifi"; a null
        // activity also gives "wifi".
        boolean isMobileDataConnection = activity != null ? Utils.getInstance().checkNetworkStatus(activity) : false;
        if (isMobileDataConnection) {
            data_mode = "mobile_data";
        } else {
            data_mode = "wifi";
        }

        digitsSuccess.setMobile_number(number);
        digitsSuccess.setCountry_code(countryCode);
        digitsSuccess.setData_mode(data_mode);
        digitsSuccess.setOperator_code(sOperatorCode);
        digitsSuccess.setOperator_name(sOperatorName);

        APIManager.getService().onDigitsSuccess(digitsSuccess).enqueue(new Callback<CelcomResponseApi>() {
            @Override
            public void onResponse(Call<CelcomResponseApi> call, Response<CelcomResponseApi> response) {
                if(response.isSuccessful()){
                    mLogger.appendLogs(TAG+" inside DigitSuccessApi successful response");

                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                    }
                }
            }

            @Override
            public void onFailure(Call<CelcomResponseApi> call, Throwable t) {
                mLogger.appendLogs(TAG+" inside DigitSuccessApi failure"+t.toString());
            }
        });
    }

    /**
     * This methods handles response and move ahead
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID API_ID) {
        // Shared reply handler for every request sent with this object as listener. A successful
        // body is parsed to text, stored with setUserResult and dispatched on API_ID: USER_LOGIN
        // goes to the login handler, REGISTER_API to the register handler, and any other id, such
        // as the phone verify reply, to initiateNumberVerificationProcess.
        mLogger.appendLogs(TAG+" inside PhoneVerify Response");

        // Dismissed before any branch, so the dialog closes on every outcome, error codes
        // included.
        progressBar.dismiss();
        if (response.isSuccessful()) {//200
            mLogger.appendLogs(TAG+" inside PhoneVerify Successful Response");
            String data = "";
            data = Utils.getInstance().getParseString(response.body());
            Log.e(CommonClassForNumberVerification.class.getName(), data + "");
            Utils.getInstance().setUserResult(data);
            // Debug-only logging of the raw JSON, switched on by the "EnableJSONLogs" preference.
            if(Config.debug) {
                if (SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs")) {
                    Utils.e("", data + "--On Success---   " + otp_Str);
                }
            }


            if (Config.debug) {
                if (SharedPreferencesHandler.getBooleanValues(activity, "EnableJSONLogs")) {
                    Log.d("uploadNumber API<><><>", data + "");
                }

            }


            if (data != null) {
                mLogger.appendLogs(TAG+" inside PhoneVerify result!=null");

                if (API_ID.equals(API_ID.USER_LOGIN)) {
                    /**
                     * This method process response if user already exist on server.
                     * Here login user with their old saved username & password
                     * If user is using like new user then simply reset fields available on interface activity.
                     *
                     */
                    mLogger.appendLogs(TAG+" inside PhoneVerify Response API_ID=USER_LOGIN");

                    initiateUserLoginProcess(data);
                } else if (API_ID.equals(API_ID.REGISTER_API)) {
                    mLogger.appendLogs(TAG+" inside PhoneVerify Response API_ID=REGISTER_API "+data);

                    initiateUserRegisterProcess(data);
                } else {
                    mLogger.appendLogs(TAG+" inside PhoneVerify Response API_ID= ELSE CASE");

                    initiateNumberVerificationProcess(data);
                }


            } else {
                // A null body only produces a debug toast, and the flow stops with no retry.
                if (Config.debug) {
                    if (SharedPreferencesHandler.getBooleanValues(activity, "EnableNetworkToast")) {
                        Utils.getInstance().showToast(activity.getString(R.string.response_error));
                    }
                }
            }

        } else if (response.code() == 522) {
            // HTTP 522 is treated as the daily OTP limit: the user sees a toast and the flow
            // stops.
            String message = response.message();
            Toast.makeText(activity, "Your daily OTP limit has been exceeded", Toast.LENGTH_LONG).show();

        } else {
            // Any other error status ends the flow, with a toast only in debug builds when
            // "EnableNetworkToast" is on.
            if (Config.debug) {
                if (SharedPreferencesHandler.getBooleanValues(activity, "EnableNetworkToast")) {
                    Utils.getInstance().showToast(activity.getString(R.string.response_error));
                }
            }
        }
    }

    /**
     * Handles the verify reply, parsed as Login. Only response code "1" continues; any other code
     * ends the flow with no message. On "1" it stores the returned user, writes the profile row,
     * extracts the offer id and parses contactAPI. It then sends the user to profile editing or,
     * for an existing profile, on to registration through callToApi.
     */
    private void initiateNumberVerificationProcess(String data) {
        mLogger.appendLogs(TAG+" inside initiateNumberVerificationProcess ");

        Type type = new TypeToken<Login>() {
        }.getType();
        Login login = new Gson().fromJson(data, type);
        mLogger.appendLogs(TAG+" inside initiateNumberVerificationProcess Response Code="+login.getResponseCode());

        if (login.getResponseCode().equalsIgnoreCase("1")) {
            mLogger.appendLogs(TAG+" inside initiateNumberVerificationProcess, if response code=1 ");

            if (login.getVoiceChatBean() != null) {
                // Saved as JSON so that later steps, such as the contactAPI parse below and
                // updateFabric, can read it back.
                Utils.getInstance().setCurrentUser(new Gson().toJson(login.getVoiceChatBean()));
            }

            intialiseDB();


            if (campaignData != null) {
                // Takes the text after the first '=' in the first comma-separated field, so
                // "offer=12,src=a" gives "12". A field without '=' gives indexOf -1, so
                // substring(0) keeps the whole field.
                String[] modepars = campaignData.split(",", 0);
                OfferId = modepars[0].substring(modepars[0].indexOf("=") + 1);
            }

            // If the stored user cannot be parsed, contactAPI keeps its previous value, possibly
            // null, and the next try also catches a failure on that null.
            try {
                String dataCurrentUser = Utils.getInstance().getCurrentUser();
                contactAPI = new Gson().fromJson(dataCurrentUser, ContactAPI.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Utils.getInstance().setDType(contactAPI.getUserType() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("Offer_Id", OfferId);
            // No stored user means no VoiceChatBean came back now or earlier, so the profile has
            // to be created first.
            if (Utils.getInstance().getCurrentUser() == null) {
                setUserProfile();

            } else {
                mLogger.appendLogs(TAG+" inside initiateNumberVerificationProcess user exist in database ");

                // A returned name of "FCUSER" also routes to profile editing; any other name, or
                // no name, registers with the parsed contactAPI.
                if (login.getVoiceChatBean() != null && login.getVoiceChatBean().name != null) {
                    if (login.getVoiceChatBean().name.equalsIgnoreCase("FCUSER")) {
                        setUserProfile();
                    } else {
                        callToApi(contactAPI);
                    }
                } else {
                    callToApi(contactAPI);
                }

            }


        }
    }

    private void setUserProfile() {
        /**
         * Routes the user to ProfileeditFragment to fill in the profile.
         * */
        mLogger.appendLogs(TAG+" inside initiateNumberVerificationProcess Current User profile doesn't exist ");

        // Logs OTP_REQUEST_VERIFY and hands bundle, with mobileNumber, OTP and Offer_Id, to
        // ProfileeditFragment; this object's flow ends here.
        sendEventsForNewUserVerify();
        ProfileeditFragment.Start(activity, bundle, false);
    }

    /**
     * Handles the REGISTER_API reply, a JSON array whose first object carries shortcode_type,
     * chatID, credit and password. Account fields come from that object, but profile fields come
     * from the contactAPI parsed earlier. Everything runs inside one try, so a missing key or a
     * null contactAPI throws, is printed, and skips DataCallVerifyLocal and the service start.
     */
    private void initiateUserRegisterProcess(String data) {
        try {

            mLogger.appendLogs(TAG+" inside initiateUserRegisterProcess");

            Gson g = new Gson();
            JsonArray arr = g.fromJson(data, JsonElement.class).getAsJsonArray();
            // An empty or null array only gives a debug toast and stops the flow.
            if (arr != null && arr.size() != 0) {
                JsonObject jobj = arr.get(0).getAsJsonObject();

                String ShortcodeType = jobj.get("shortcode_type").getAsString();

                if (jobj != null && !ShortcodeType.equalsIgnoreCase("0")) {
                    Utils.getInstance().setShortCodeType(jobj.get("shortcode_type").toString());

                }

                // toString on a JSON string keeps its quotes, hence the replaceAll, so "\"12345\""
                // becomes "12345". A chatID of -1 skips username, password and credit, but the
                // profile is still saved.
                if (jobj != null && !jobj.get("chatID").toString().replaceAll("\"", "").equalsIgnoreCase("-1")) {
                    mchat_id = jobj.get("chatID").toString().trim().intern();
                    if (mchat_id != null) {
                        mchat_id = mchat_id.replaceAll("\"", "");
                    }

                    String credit = jobj.get("credit").toString().replaceAll("\"", "").trim().intern();


                    // The password key is optional; when it is absent, Utils keeps whatever
                    // password it already held.
                    if (jobj.has("password")) {
                        mSip_Password = jobj.get("password").toString().trim().intern();
                        mSip_Password = mSip_Password.replaceAll("\"", "");
                        Utils.getInstance().setPassword(mSip_Password);
                        Log.d("msippassword", "password received");
                        Log.d("chatid", mchat_id);
                    }

                    // The chat id becomes the Utils username, which onSaveAccount later uses as
                    // the SIP user name.
                    Utils.getInstance().setUsername(mchat_id);

                    // Credit with its quotes removed, for example "\"30\"" becomes "30", handed to
                    // UserCredits.
                    UserCredits.getInstance().setCreditMinutes(credit);
                }


                // The profile values below come from contactAPI, which
                // initiateNumberVerificationProcess set before callToApi sent this request.
                SharedPreferencesHandler.setIntValues(activity, "com.App.PREF_IMAGE_APPROVED", contactAPI.getImageStatus());
                String city = "", latitude = "", longitute = "", gender = "";
                if (!Utils.isNullOrEmpty(contactAPI.getCity())) {
                    city = contactAPI.getCity();
                    latitude = contactAPI.getLatitude();
                    longitute = contactAPI.getLongitute();
                    if (!Utils.isNullOrEmpty(latitude)) {
                        Utils.isNullOrEmpty(longitute);
                    }
                }

                String profile_pic = contactAPI.getImage();
                Utils.getInstance().setProfilePic(profile_pic);
                String audioUrl = contactAPI.getAudioUrl();
                gender = contactAPI.getGender();
                SharedPreferencesHandler.setUserGender(gender);
                // "M" or "male", in any case, sets isMale true; any other value sets it false, and
                // a null gender throws into the catch.
                if (gender.equalsIgnoreCase("M") || gender.equalsIgnoreCase("male")) {
                    SharedPreferencesHandler.setBooleanValues(activity, "isMale", true);
                } else {
                    SharedPreferencesHandler.setBooleanValues(activity, "isMale", false);
                }
                String displayName = contactAPI.getName();
                Utils.getInstance().setDisplayName(displayName);
                String chat_id = mchat_id;
                String age = contactAPI.getAge();
                String known_language = contactAPI.getKnownLanguage();
                String near_location = contactAPI.getNearLocation();

                // Writes the profile and then, whatever the outcome, starts the service step.
                DataCallVerifyLocal(city, near_location, latitude, longitute, profile_pic, gender, audioUrl, displayName, chat_id, age, known_language);

            } else {
                if (Config.debug) {
                    if (SharedPreferencesHandler.getBooleanValues(activity, "EnableNetworkToast")) {
                        Utils.getInstance().showToast(activity.getString(R.string.response_error));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles the USER_LOGIN reply, parsed as UserLogin. "success" copies VoiceChatBean fields
     * into preferences, Utils and UserCredits, then saves locally. "validate_failed" and
     * "new_user" both show the wrong-credentials toast and reset the caller's fields. Any other
     * status does nothing.
     */
    private void initiateUserLoginProcess(String data) {
        UserLogin userLogin = null;
        userLogin = new Gson().fromJson(data, UserLogin.class);
        if (userLogin.getStatus().equalsIgnoreCase("success")) {
            String city = "", latitude = "", longitute = "", gender = "";
            SharedPreferencesHandler.setIntValues(activity, "com.App.PREF_IMAGE_APPROVED", userLogin.getVoiceChatBean().getImageStatus());
            // City, latitude and longitude stay empty unless the bean has a city.
            if (!Utils.isNullOrEmpty(userLogin.getVoiceChatBean().getCity())) {
                city = userLogin.getVoiceChatBean().getCity();
                latitude = userLogin.getVoiceChatBean().getLatitude();
                longitute = userLogin.getVoiceChatBean().getLongitute();
                if (!Utils.isNullOrEmpty(latitude) && !Utils.isNullOrEmpty(longitute)) {
                    myPlace web = new myPlace(userLogin.getVoiceChatBean().getCity(), new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitute)));
                } else {
                    myPlace web = new myPlace(userLogin.getVoiceChatBean().getCity(), new LatLng(0, 0));

                }
            }
            String profile_pic = userLogin.getVoiceChatBean().getImage();
            Utils.getInstance().setProfilePic(profile_pic);
            String audioUrl = userLogin.getVoiceChatBean().getAudioUrl();
            gender = userLogin.getVoiceChatBean().getGender();
            SharedPreferencesHandler.setUserGender(gender);
            // Only "M", in any case, sets isMale true here; "male" stores false.
            if (gender.equalsIgnoreCase("M")) {
                SharedPreferencesHandler.setBooleanValues(activity, "isMale", true);
            } else {
                SharedPreferencesHandler.setBooleanValues(activity, "isMale", false);
            }

            String displayName = userLogin.getVoiceChatBean().getName();
            Utils.getInstance().setDisplayName(displayName);
            String chat_id = userLogin.getVoiceChatBean().getChatID();
            // Quotes are stripped so that the username matches the bare chat id.
            if (chat_id != null) {
                chat_id = chat_id.replaceAll("\"", "");
            }
            Utils.getInstance().setUsername(chat_id);

            // Quotes removed and trimmed, so "\"30\"" gives "30".
            String credit = userLogin.getVoiceChatBean().getCredit().replaceAll("\"", "").trim().intern();
            UserCredits.getInstance().setCreditMinutes(credit);

            String age = userLogin.getVoiceChatBean().getAge();
            String known_language = userLogin.getVoiceChatBean().getKnownLanguage();
            String near_location = userLogin.getVoiceChatBean().getNearLocation();
            // A null or blank password leaves the Utils password unchanged.
            if (userLogin.getVoiceChatBean().getPassword() != null && !userLogin.getVoiceChatBean().getPassword().trim().equalsIgnoreCase("")) {
                mSip_Password = userLogin.getVoiceChatBean().getPassword().trim().intern();
                mSip_Password = mSip_Password.replaceAll("\"", "");
                Utils.getInstance().setPassword(mSip_Password);
                Log.d("msippassword", "password received");
                Log.d("chatid", chat_id);

            }
            if (userLogin.getVoiceChatBean() != null) {
                Utils.getInstance().setCurrentUser(new Gson().toJson(userLogin.getVoiceChatBean()));

            }

            // Saves the profile, logs the login and then calls onServiceReady, which schedules the
            // SIP account save.
            DataSaveLocal(city, near_location, latitude, longitute, profile_pic, gender, audioUrl, displayName, chat_id, age, known_language);

        } else if (userLogin.getStatus().equalsIgnoreCase("validate_failed")) {
            Utils.getInstance().showToast(activity.getString(R.string.You_have_entered_wrong_credentials));
            resetFieldInterface.reset();
        } else if (userLogin.getStatus().equalsIgnoreCase("new_user")) {
            Utils.getInstance().showToast(activity.getString(R.string.You_have_entered_wrong_credentials));
            resetFieldInterface.reset();
        }
    }

    /**
     * Sends a register request built from an existing profile. The reply returns to onResponse as
     * REGISTER_API and goes on to initiateUserRegisterProcess. Without network it only shows a
     * snackbar on IntroActivity, and only when that activity exists. The gender must be non-empty,
     * since its first letter is sent: "male" gives "m".
     */
    public void callToApi(ContactAPI userLogin) {
        if (Utils.isNetworkAvailable(activity)) {
            mLogger.appendLogs(TAG+" inside callToApi ");

            progressBar.show();
            Utils.getInstance().setDisplayName(userLogin.getName());

            sOperatorCode = Utils.getInstance().getNetworkOperator();
            sOperatorName = Utils.getInstance().getNetworkOperatorName();
            String deviceID = Utils.getInstance().getDeviceId();
            RegisterAPI registerAPI = new RegisterAPI(deviceID, Utils.getInstance().getMobileWithCode(),
                    userLogin.getName(), userLogin.getAge(), userLogin.getGender().substring(0, 1),
                    userLogin.getCity(), "true", "",
                    sOperatorCode, sOperatorName, "", "", "");
            registerAPI.setTagline(userLogin.getTagline());
            registerAPI.setLatitude(userLogin.getLatitude());
            registerAPI.setLongitute(userLogin.getLongitute());
            registerAPI.setKnownLanguage(userLogin.getKnownLanguage());
            registerAPI.setNearLocation(userLogin.getCity());
            registerAPI.setCity(userLogin.getCity());
            registerAPI.setEmail("");
            registerAPI.setOperator_code(sOperatorCode);
            registerAPI.setOperator_name(sOperatorName);
            registerAPI.setUsername("");
            registerAPI.setU_password("");
            registerAPI.setImage(userLogin.getImage());


            String gender = userLogin.getGender();
            SharedPreferencesHandler.setUserGender(gender);

            // A recognised gender sets isMale and status 1; an unknown gender leaves both
            // untouched.
            if (!TextUtils.isEmpty(gender)) {
                if (gender.equalsIgnoreCase("male") || gender.equalsIgnoreCase("m")) {
                    SharedPreferencesHandler.setBooleanValues(activity, "isMale", true);
                    SharedPreferencesHandler.setStatus(1);
                } else if (gender.equalsIgnoreCase("female") || gender.equalsIgnoreCase("f")) {
                    SharedPreferencesHandler.setBooleanValues(activity, "isMale", false);
                    SharedPreferencesHandler.setStatus(1);
                }
            }
            if (userLogin.getGender().equalsIgnoreCase("male") || userLogin.getGender().equalsIgnoreCase("m")) {
                SharedPreferencesHandler.setBooleanValues(activity, "isMale", true);
                SharedPreferencesHandler.setStatus(1);
            }


            ExistServerImagePath = userLogin.getImage();
            ExistServerAudioPath = userLogin.getAudioUrl();
            Utils.getInstance().setProfilePic(ExistServerImagePath);
            // The ContextUtils country code is sent unless it is empty or the text "null"; in that
            // case the "countryIso" saved in onSuccess, such as "GB", is sent.
            String iso = SharedPreferencesHandler.getStringValues(activity, "countryIso");
            String countryCode = ContextUtils.getCountryCode();
            if (countryCode.equalsIgnoreCase("null") || countryCode.equalsIgnoreCase("")) {
                registerAPI.setCountryCode(iso);
            } else {
                registerAPI.setCountryCode(countryCode);
            }
            if (activity != null) {
                // When the "ah_firebase" preferences hold a non-empty "regId", it replaces the
                // device id given to the constructor.
                SharedPreferences pref = activity.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
                if (pref != null) {
                    String regId = pref.getString("regId", null);
                    if (!TextUtils.isEmpty(regId)) {
                        registerAPI.setDeviceid(regId.intern());

                    }
                }
            }

            mLogger.appendLogs("CommonClassForNumberVerification: sending register request:-"+ registerAPI.countryCode +", "+
                    registerAPI.getMobile());
            // The progress shown above stays up until onResponse or onFailure dismisses it.
            APIManager.setRegisterRequest(registerAPI, this);
        } else {
            if (IntroActivity.instance() != null && IntroActivity.isInstanciated()) {
                Utils.getInstance().showSnakBarwithOk(IntroActivity.instance().getLinearIntro(),
                        activity.getString(R.string.error_network_unreachable));
            }
        }

    }

    /**
     * Transport failure for any request: the dialog closes and the flow stops with no retry. A
     * toast appears only in debug builds with "EnableNetworkToast" on.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t, API_ID API_ID) {
        progressBar.dismiss();
        mLogger.appendLogs(TAG+" inside PhoneVerify Failure"+t.toString()+","+API_ID);

        if (Config.debug) {
            if (SharedPreferencesHandler.getBooleanValues(activity, "EnableNetworkToast")) {
                Utils.getInstance().showToast(activity.getString(R.string.response_failure));
            }
        }

    }

    /**
     * Logs OTP_REQUEST_VERIFY; debug builds skip it while "DisableFabricEvents" is on.
     */
    private void sendEventsForNewUserVerify() {
        if (Config.debug) {

            if (!SharedPreferencesHandler.getBooleanValues(activity, "DisableFabricEvents")) {
                FirebaseEventClass.getInstance().logEvents("OTP_REQUEST_VERIFY");
            }
        } else {
            FirebaseEventClass.getInstance().logEvents("OTP_REQUEST_VERIFY");
        }
    }


    /**
     * Implemented by the caller to clear its input fields; it is called after a rejected username
     * login.
     */
    public interface ResetFieldInterface {
        public void reset();
    }

    /**
     * Saves the registered profile through IntroActivity's database, not this object's dbClass,
     * and sets the Crashlytics user. Empty optional values are left out of the row, and the chat
     * id fills both chat_id and imsi. The nested finally blocks close the database and then always
     * call onCallServiceReady, even when IntroActivity is gone or the write fails.
     */
    void DataCallVerifyLocal(String city, String near_location, String latitude, String longitute, String profile_pic,
                             String gender, String audioUrl, String displayName, String chat_id, String age, String known_language) {
        ContentValues values = null;
        try {
            mLogger.appendLogs(TAG + " inside DataCallVerifyLocal try block");

            values = new ContentValues();
            try {
                IntroActivity.instance().initializeDB();

                values.put("gender", gender);
                if (!TextUtils.isEmpty(city)) {
                    values.put("city", city);
                }
                values.put("display_name", displayName);
                if (chat_id != null) {
                    values.put("chat_id", chat_id);
                    values.put("imsi", chat_id);
                }
                values.put("age", age);
                if (!TextUtils.isEmpty(profile_pic)) {
                    values.put("profile_pic", profile_pic);
                }
                if (!TextUtils.isEmpty(audioUrl)) {
                    values.put("audio_url", audioUrl);
                }
                if (!TextUtils.isEmpty(known_language)) {
                    values.put("known_language", known_language);
                }

                if (!TextUtils.isEmpty("latitude")) {
                    values.put("latitude", latitude);
                }
                if (!TextUtils.isEmpty(longitute)) {
                    values.put("longitute", longitute);
                }
                if (!TextUtils.isEmpty(city)) {
                    values.put("city", city);
                    values.put("near_location", near_location);
                }
                if (!TextUtils.isEmpty(profile_pic)) {
                    values.put("profile_pic", profile_pic);
                }

                Crashlytics.setUserName(displayName);
                Crashlytics.setUserIdentifier(chat_id);

                Utils.e(TAG, "content values " + values.toString());

                IntroActivity.instance().getDbClass().setRegisterProfile(values);
            } catch (Exception e) {
                mLogger.appendLogs(TAG+" inside DataCallVerifyLocal catch block"+e.getMessage());
            } finally {
                IntroActivity.instance().closeDB();
            }
        } catch (Exception e) {
            mLogger.appendLogs(TAG+" inside DataCallVerifyLocal catch block before onCallServiceReady"+e.getMessage());
        } finally {

            // Reached on every path, so the service starts even when the save failed.
            onCallServiceReady();
        }
    }

    /**
     * Performs the same profile write as DataCallVerifyLocal, for the username login. Its finally
     * blocks then log an Answers login event, gated like the other events, and always call
     * onServiceReady, even if the write or IntroActivity failed.
     */
    void DataSaveLocal(String city, String near_location, String latitude, String longitute, String profile_pic,
                       String gender, String audioUrl, String displayName, String chat_id, String age, String known_language) {
        try {
            ContentValues values = new ContentValues();
            try {
                IntroActivity.instance().initializeDB();

                values.put("gender", gender);
                if (!TextUtils.isEmpty(city)) {
                    values.put("city", city);
                }

                values.put("display_name", displayName);
                if (chat_id != null) {
                    values.put("chat_id", chat_id);
                    values.put("imsi", chat_id);
                }
                values.put("age", age);
                if (!TextUtils.isEmpty(profile_pic)) {
                    values.put("profile_pic", profile_pic);
                }
                if (!TextUtils.isEmpty(audioUrl)) {
                    values.put("audio_url", audioUrl);
                }
                if (!TextUtils.isEmpty(known_language)) {
                    values.put("known_language", known_language);
                }

                if (!TextUtils.isEmpty("latitude")) {
                    values.put("latitude", latitude);
                }
                if (!TextUtils.isEmpty(longitute)) {
                    values.put("longitute", longitute);
                }
                if (!TextUtils.isEmpty(city)) {
                    values.put("city", city);
                    values.put("near_location", near_location);
                }
                if (!TextUtils.isEmpty(profile_pic)) {
                    values.put("profile_pic", profile_pic);
                }

                Crashlytics.setUserName(displayName);
                Crashlytics.setUserIdentifier(chat_id);

                Utils.e(TAG, "content values " + values.toString());

                IntroActivity.instance().getDbClass().setRegisterProfile(values);
            } catch (Exception e) {
                // a failed profile save does not stop the login
            } finally {
                IntroActivity.instance().closeDB();
            }
        } catch (Exception e) {
            // ignored, the login event and service start below still run
        } finally {
            if (Config.debug) {

                if (!SharedPreferencesHandler.getBooleanValues(activity, "DisableFabricEvents")) {

                    Answers.getInstance().logLogin(new LoginEvent()
                            .putCustomAttribute("Username", displayName)
                            .putCustomAttribute("Chat Id", chat_id)
                            .putCustomAttribute("Age", age)
                            .putCustomAttribute("Gender", gender)
                            .putCustomAttribute("Location", city)
                            .putMethod("UPASS:LOGIN: Old User")
                            .putSuccess(true));
                }

            } else {

                Answers.getInstance().logLogin(new LoginEvent()
                        .putCustomAttribute("Username", displayName)
                        .putCustomAttribute("Chat Id", chat_id)
                        .putCustomAttribute("Age", age)
                        .putCustomAttribute("Gender", gender)
                        .putCustomAttribute("Location", city)
                        .putMethod("UPASS:LOGIN: Old User")
                        .putSuccess(true));

            }
            // Reached on every path through the try blocks above.
            onServiceReady();
        }
    }


    /**
     * Marks the user as logged in: the SIP flag in Utils, islogin 1 in the profile and the
     * registration preference. It then schedules onSaveAccount. The static database is opened only
     * around the one update.
     */
    protected void onServiceReady() {
        mhandler = new Handler(Looper.getMainLooper());
        Utils.setSipRegistered(true);
        DBClass.onStaticOpen(activity);
        DBClass.getObj().updateProfile("islogin", null, 1);
        DBClass.onStaticClose();
        SharedPreferencesHandler.setBooleanValues(activity, "com.App.PREF_Registration", true);
        // Registers the SIP account 3.5 s later, which then opens the main screen. The runnable
        // holds this object weakly, so nothing happens if it has been collected.
        mhandler.postDelayed(new MySaveRunnable(this), 3500L);
    }

    /**
     * Starts LinphoneService, then posts MyCallRunnable so that updateFabric runs on the main
     * thread after the current message. A failed service start is only printed, and updateFabric
     * is still posted.
     */
    protected void onCallServiceReady() {
        mhandler = new Handler(Looper.getMainLooper());

        try {
            activity.startService(new Intent(Intent.ACTION_MAIN)
                    .setClass(activity, LinphoneService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mhandler.post(new MyCallRunnable(this));
    }

    private static class MyRunnable implements Runnable {
        WeakReference<CommonClassForNumberVerification> activity;

        public MyRunnable(CommonClassForNumberVerification onBoardingActivity) {
            activity = new WeakReference<>(onBoardingActivity);
        }

        @Override
        public void run() {
            CommonClassForNumberVerification onBoardingActivity = activity.get();
            if (onBoardingActivity != null)
                onBoardingActivity.getStarted();
        }
    }

    /**
     * Runs updateFabric for onCallServiceReady; the weak reference lets the object be collected
     * while the message waits.
     */
    private static class MyCallRunnable implements Runnable {
        WeakReference<CommonClassForNumberVerification> activity;

        public MyCallRunnable(CommonClassForNumberVerification onBoardingActivity) {
            activity = new WeakReference<>(onBoardingActivity);
        }

        @Override
        public void run() {

            CommonClassForNumberVerification onBoardingActivity = activity.get();
            if (onBoardingActivity != null)
                onBoardingActivity.updateFabric();
        }
    }

    /**
     * Runs onSaveAccount after the delay set in onServiceReady, through a weak reference, so a
     * collected object is skipped.
     */
    private static class MySaveRunnable implements Runnable {
        WeakReference<CommonClassForNumberVerification> activity;

        public MySaveRunnable(CommonClassForNumberVerification onBoardingActivity) {
            activity = new WeakReference<>(onBoardingActivity);
        }

        @Override
        public void run() {
            CommonClassForNumberVerification onBoardingActivity = activity.get();
            if (onBoardingActivity != null)
                onBoardingActivity.onSaveAccount();
        }
    }


    /**
     * Opens LinphoneActivity with SINGLE_TOP, passing on the current intent's data, and finishes
     * the current activity; nothing happens when activity is null.
     */
    public void getStarted() {
        mLogger.appendLogs(TAG+" inside getStarted");

        if (activity == null)
            return;

        activity.startActivity(new Intent().setClass(activity, LinphoneActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setData(activity.getIntent().getData()));

        activity.finish();
    }

    /**
     * Final step after the register reply. It logs the verify event, copies the current user's
     * name and user id into preferences, logs an Answers login and clears CHECK_NEWUSER. If the
     * SIP flag is already set, it opens LinphoneActivity at once; otherwise onSaveAccount
     * registers the SIP account first. The registration preference is set either way.
     */
    public void updateFabric() {
        if (Config.debug) {

            if (!SharedPreferencesHandler.getBooleanValues(activity, "DisableFabricEvents")) {
                FirebaseEventClass.getInstance().logEvents("OTP_REQUEST_VERIFY");
            }
        } else {
            FirebaseEventClass.getInstance().logEvents("OTP_REQUEST_VERIFY");
        }

        // Depends on the current user JSON stored earlier by initiateNumberVerificationProcess or
        // the login handler.
        ContactAPI _userData = new Gson().fromJson(Utils.getInstance().getCurrentUser(), ContactAPI.class);
        userNameClient = _userData.getName();
        SharedPreferencesHandler.setUserName(userNameClient);
        SharedPreferencesHandler.setUserId(_userData.getUsername());

        if (Utils.getInstance().getCurrentUser() != null) {
            SharedPreferencesHandler.setBooleanValues(activity, "CHECK_NEWUSER", false);
            if (_userData != null) {
                if (Config.debug) {

                    if (!SharedPreferencesHandler.getBooleanValues(activity, "DisableFabricEvents")) {
                        Answers.getInstance().logLogin(new LoginEvent()
                                .putCustomAttribute("Name", _userData.getName())
                                .putCustomAttribute("Age", _userData.getAge())
                                .putCustomAttribute("Gender", _userData.getGender())
                                .putCustomAttribute("Location", _userData.getCity())
                                .putCustomAttribute("Chat Id", _userData.getChatid())
                                .putMethod("OTP:LOGIN: Old User")
                                .putSuccess(true));
                    }

                } else {

                    Answers.getInstance().logLogin(new LoginEvent()
                            .putCustomAttribute("Name", _userData.getName())
                            .putCustomAttribute("Age", _userData.getAge())
                            .putCustomAttribute("Gender", _userData.getGender())
                            .putCustomAttribute("Location", _userData.getCity())
                            .putCustomAttribute("Chat Id", _userData.getChatid())
                            .putMethod("OTP:LOGIN: Old User")
                            .putSuccess(true));

                }
            }
        } else {
            SharedPreferencesHandler.setBooleanValues(activity, "CHECK_NEWUSER", true);
        }


        // Reads the flag that onServiceReady sets; when it is false, the account is saved and
        // registered first.
        if (Utils.isSIPRegistered()) {
            SharedPreferencesHandler.setUserId(_userData.getUsername());
            activity.startActivity(new Intent().setClass(activity, LinphoneActivity.class)
                    .setData(activity.getIntent().getData()));
            activity.finish();
        } else {
            onSaveAccount();
        }
        SharedPreferencesHandler.setBooleanValues(activity, "com.App.PREF_Registration", true);


    }

    /**
     * Password taken from the register or login reply; it is also stored in Utils.
     */
    private String mSip_Password = "";
    /**
     * Chat id from the register reply with its quotes removed; it becomes the Utils username.
     */
    private String mchat_id = "";
    int mPort_try_count = 0;

    /**
     * Stores contactAPI's username as the user id when it is present. It then takes the chat id
     * kept in Utils as the SIP user name and the encrypted password from Utils, saves that
     * password in preferences, and passes both to saveCreatedAccount. With no Utils username,
     * nothing happens.
     */
    public void onSaveAccount() {
        if (contactAPI != null && !contactAPI.equals("")) {
            SharedPreferencesHandler.setUserId(contactAPI.getUsername());
        }
        // the chat id is used as the SIP user name
        if (Utils.getInstance().getUsername() != null) {
            String userName = Utils.getInstance().getUsername().trim().intern();
            String encryptedPassword = "";
            if (Utils.getInstance().getEncryptedPassword() != null) {
                encryptedPassword = Utils.getInstance().getEncryptedPassword().trim();
                SharedPreferencesHandler.setStringValues(activity, "com.App.PREF_ENCYPTED_PASWD", encryptedPassword);
                Log.d("encryptedPassword", "stored in preferences");

            }

            saveCreatedAccount(userName, encryptedPassword, Contants.SIP_DOMAIN.intern());
        }
    }

    /**
     * Both values must be non-empty; otherwise no registration starts and the user stays on the
     * current screen.
     */
    public void saveCreatedAccount(String username, String encryptedPassword, String domain) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(encryptedPassword)) {
            mCallRegistration(username, encryptedPassword);
        }
    }


    void numberfunc() {
        try {
            DBClass.onStaticOpen(activity);
            DBClass.getObj().updateProfile("islogin", null, 1);
            DBClass.onStaticClose();
            Intent intent = new Intent(activity, LinphoneActivity.class);
            Log.e("LinePhoneScreenFunction", "LinePhoneScreenFunction");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();

        } catch (Exception ex) {

        }

    }

    /*NEW REGISRATION PROCESS*/
    public void mCallRegistration(String userName, String userPassword) {
        // Registers the SIP account. It shows a new progress dialog, posts a start of
        // LinphoneService if the service is not ready, and checks readiness 2 s later. Both
        // Handlers use the calling thread's looper, so this must run on a thread that has one,
        // such as the main thread. When the service is ready, it saves the account and adds a
        // listener that opens LinphoneActivity on state 1.
        Log.e("New Registration  ", "CommonClassForNumberVerification === Called");
        Log.e("userPassword", "CommonClassForNumberVerification === " + (TextUtils.isEmpty(userPassword) ? "empty" : "set"));
        progressBar = new ProgressDialogBuilder(activity);
        progressBar.setMessage(R.string.pleasewait, true);
        progressBar.show();
        // A failed start is only printed; the delayed check below still runs.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!LinphoneService.isReady()) {
                        Log.e("LinphoneService", "Not Ready");
                        activity.startService(new Intent(Intent.ACTION_MAIN).setClass(activity, LinphoneService.class));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        // Readiness is checked once, 2 s after the start request, with no retry. If the service is
        // still not ready, an error dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LinphoneService.isReady()) {
                    Log.e("LinphoneService", "LinphoneService is ready !");
                    LinphoneUtils.initLoggingService(true, "Friendzchat");
                    // The chat id serves as both user name and user id; the display name is
                    // userNameClient, which updateFabric sets and which is empty otherwise.
                    String username = userName;
                    String userid = username;
                    String passwords = userPassword;
                    String displname = userNameClient;
                    String hostname = "";
                    String hostport = "";
                    String server = "sip.example:5061";
                    // A failed save closes the dialog and shows an error, but the listener below
                    // is still added.
                    if (LinphoneUtils.saveCreatedAccount(username, userid, passwords, displname, hostname, hostport, server, null)) {
                        Log.e("VCM: ", "Account Added");

                    } else {
                        progressBar.dismiss();
                        Log.e("VCM: ", "Account issue");
                        mSweetDialog("Account issue");

                    }


                    // Kept in mregistrationListner so it can be removed later. State 1 removes it
                    // and opens LinphoneActivity; any other state shows an error dialog, and the
                    // listener stays registered for later states.
                    mregistrationListner = new registrationListner() {
                        @Override
                        public void callback(int state) {
                            Log.e("state in Add Listner", "" + state);
                            try {
                                if (state == 1) {
                                    mRemoveRegitrationListner();
                                    Intent startIntent = new Intent(activity, LinphoneActivity.class);
                                    activity.startActivity(startIntent);
                                    activity.finish();
                                    Log.e("LinePhoneScreenListener", "LinePhoneScreenListener");

                                } else {
                                    mSweetDialog("Something went wrong please try again");
                                }
                            } catch (Exception ex) {

                            }
                        }
                    };
                    RegisterationImp.INSTANCE.addListner(mregistrationListner);

                } else {
                    // When the service is still not ready after 2 s, the dialog closes and an
                    // error is shown; there is no retry.
                    progressBar.dismiss();
                    Log.e("LinphoneService", "Service is not ready!");
                    mSweetDialog("Service is not ready!");

                }

            }


        }, 2000);

    }

    /**
     * Removes the listener held in the field, which is the one mCallRegistration added most
     * recently.
     */
    private void mRemoveRegitrationListner() {
        Log.e(TAG, "mRemoveRegitrationListner ==== Called");
        RegisterationImp.INSTANCE.removeListner(mregistrationListner);

    }

    /**
     * Shows an error dialog with the given title; any exception raised while building or showing
     * it is only printed.
     */
    private void mSweetDialog(String mMsg) {
        try {

            pDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(mMsg);
            // With setCancelable(true), the user can dismiss this error dialog with back.
            pDialog.setCancelable(true);
            pDialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private static class LoadviewThread extends Thread {
        private boolean mRunning = false;
        WeakReference<CommonClassForNumberVerification> activity;

        public LoadviewThread(CommonClassForNumberVerification classForUoload) {
            activity = new WeakReference<>(classForUoload);
        }

        @Override
        public void run() {
            mRunning = true;

            if (mRunning) {
                CommonClassForNumberVerification onBoardingActivity = activity.get();
                if (onBoardingActivity != null)
                    onBoardingActivity.numberfunc();

            }
        }

        public void close() {
            mRunning = false;
        }
    }


}
