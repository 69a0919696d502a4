/*
 * Runs the profile step of sign-up, where the user enters a chat name, age, language, gender,
 * city, photo and voice introduction and then registers. Submitting checks the form in
 * FabButtonClick and posts a register request; every reply comes back through onResponse, and
 * result routes it by API_ID. A good REGISTER_API reply stores the chat id and credit, then
 * uploads the chosen picture, then the recorded audio, or asks the user to record one. When that
 * chain ends, DataSaveLocal writes the profile row, startService launches the calling service, and
 * a polling thread hands over to SIP account setup and LinphoneActivity. Permission request codes
 * 233, 234, 236, 237 and 239, plus recorder code 1234, tie the request sites to
 * onRequestPermissionsResult and onActivityResult.
 */
package com.evranix.mains.signup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.vcm.CustomRemoteLogger;
import com.app.vcm.Implementation.RegisterationImp;
import com.app.vcm.LinphonePreferences;
import com.app.vcm.LinphoneService;
import com.app.vcm.LinphoneUtils;
import com.app.vcm.receivers.registrationListner;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.myhexaville.smartimagepicker.ImagePicker;
import com.myhexaville.smartimagepicker.OnImagePickedListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sw926.imagefileselector.ImageCropper;
import com.sw926.imagefileselector.ImageFileSelector;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.frameworks.Location.FindPlace.FindPlace;
import com.evranix.frameworks.Location.GoogleLocationService;
import com.evranix.frameworks.Location.LocationUpdateListener;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.RegisterAPI;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.eventbus.UserCredits;
import com.evranix.models.location.myPlace;
import com.evranix.models.playbutton.ButtonMode;
import com.evranix.models.playbutton.Logger;
import com.evranix.models.playbutton.MyTwoSidedSwitch;
import com.evranix.models.playbutton.ProgressType;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.models.recording.FileUtils;
import com.evranix.models.recording.PlaybackListener;
import com.evranix.models.recording.Player;
import com.evranix.models.recording.RecordVoiceActivity;
import com.evranix.util.ContextUtils;
import com.evranix.util.DialogAlertUtils;
import com.evranix.util.Utils;
import com.evranix.util.bitmaps.BitmapUtils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ClearableEditText;
import com.evranix.widgets.ProgressDialogBuilder;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileeditFragment extends FriendzChatFragment implements OnImagePickedListener, View.OnClickListener, OnApiResponse, DBClass.TABLE_PROFILE, Contants, FindPlace.FindPlaceDialogListener, DatePickerFragment.DateSelectListener {
    /**
     * Tag used when DataSaveLocal logs the ContentValues it is about to write.
     */
    private static final String Tag = ProfileeditFragment.class.getCanonicalName();
    /**
     * These static fields are filled by Start before any instance reads them, so their values are
     * shared by every instance and survive fragment re-creation. callToApi overwrites
     * mOperatorCode and mOperatorName with values read from Utils. mUsername and mPassword go into
     * every RegisterAPI built here.
     */
    static String value = "";
    static String mOperatorCode = "";
    static String mOperatorName = "";
    static String mUsername = "";
    static String mPassword = "";
    /**
     * Local path of a freshly recorded clip, returned by RecordVoiceActivity. It takes precedence
     * over ExistServerAudioPath for playback, and while it is non-null setupAudioCall uploads it
     * instead of reusing the server copy.
     */
    String AudioPath;
    boolean AudioStatus;
    /**
     * Audio URL already on the server, taken from the cached user JSON in SetUpView. The delete
     * confirmation in requestDelete clears it together with AudioPath.
     */
    String ExistServerAudioPath;
    /**
     * Image path already on the server, set by SetUpView and refreshed from a successful
     * UPLOAD_MYPIC reply. DataSaveLocal prefers it over serverImagePath for the profile_pic
     * column.
     */
    String ExistServerImagePath;
    String ImagePath;
    /**
     * While true, onfabSubmit returns at once. A failed or rejected API reply and a cancelled
     * recording set it back to false.
     */
    boolean clickevent;
    DBClass dbClass;
    /**
     * Set when the user accepts the voice prompt in AudioDialog. onActivityResult checks it so
     * that a recording returned mid-registration is uploaded at once, which continues the upload
     * chain.
     */
    boolean registrationProcessCompleteAfterUploadAudio;
    CustomRemoteLogger mLogger;
    /**
     * Holds this fragment; every APIManager call passes it, so each reply lands in onResponse or
     * onFailure below.
     */
    OnApiResponse onApiResponse;
    Activity attachedActivity;
    /**
     * Location used for the registration coordinates and address; null means none was chosen.
     * SetUpView, the FindPlace dialog and the first location fix can each set it. The location
     * service ignores later fixes once it is non-null, so a city that was chosen by hand is not
     * overwritten.
     */
    public myPlace place;
    @Bind(R.id.contact_picture)
    ImageView contactPicture;
    /**
     * Self reference set in onViewCreated; onServiceReady uses it to call onSaveAccount on the
     * main thread.
     */
    ProfileeditFragment profileeditFragment;
    ProgressDialogBuilder progressBar;
    @Bind(R.id.contactFirstName)
    ClearableEditText edit_contactName;
    /**
     * Audio URL written to the audio_url column. It is set from an UPLOAD_AUDIO reply, or copied
     * from ExistServerAudioPath when no new clip was recorded.
     */
    String serverAudioPath;
    @Bind(R.id.location)
    AppCompatEditText edit_location;
    @Bind(R.id.txtinput_chatName)
    TextInputLayout txtinputChatName;
    /**
     * Image path written to the profile_pic column unless ExistServerImagePath is also set.
     */
    String serverImagePath;
    @Bind(R.id.male)
    ImageView maleImageView;
    @Bind(R.id.fab_submit)
    FloatingActionButton fab_submit;
    @Bind(R.id.female)
    ImageView femaleImageView;
    @Bind(R.id.contactAge)
    ClearableEditText edit_contactAge;
    @Bind(R.id.edit_picture)
    FloatingActionButton fab_edit_pic;
    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_photo_pic)
    ImageView imgPhotoPic;
    @Bind(R.id.img_displayname)
    ImageView imgDisplayname;
    @Bind(R.id.img_language)
    ImageView imgLanguage;
    @Bind(R.id.img_age)
    ImageView imgAge;
    @Bind(R.id.img_city)
    ImageView imgCity;
    @Bind(R.id.nestedscroll)
    NestedScrollView nestedscroll;
    @Bind(R.id.edit_language)
    ClearableEditText editLanguage;
    Dialog dialog, dialogz;
    /**
     * Uri handed back by ImagePicker; profileImageApiCall takes the file to upload from its
     * encoded path.
     */
    Uri imageUri;
    Dialog dummy_dialog;
    private AlertDialog alertDialog;
    private String mknownAddress;
    private String mstatus;
    private String mgender;
    private ImagePicker imagePicker;
    @Bind(R.id.contactDOB)
    AppCompatEditText dob_location;
    private String mimsi;
    private String mdisplayname;
    private String mcity;
    private String mlongtitue;
    private String mlatitue;
    private String mchat_id;
    private String mage;
    private String mlanguage;
    private String mEmailId;
    private String mSip_Password;
    registrationListner mregistrationListner;
    private LovelyChoiceDialog choiceDialog;
    //-----image library------//
    private ImageFileSelector mImageFileSelector;
    private ImageCropper mImageCropper;
    private File mCurrentSelectFile;
    /**
     * Image file picked or cropped on this screen. A non-null value makes setUpImageCall start an
     * upload after registration.
     */
    File file = null;
    private LoadviewThread LoadviewThread;
    /**
     * Image name parsed from an UPLOAD_MYPIC reply; callToApi passes it into RegisterAPI.
     */
    String image;
    MyTwoSidedSwitch mSlider;
    private Player mPlayer;
    private String[] mportArr;
    /**
     * Counts the passes of mSaverunnable, for logging only.
     */
    int mPort_try_count = 0;
    private boolean accountCreated=false;
    /**
     * Handler that reposts mSaverunnable; clearHandler removes pending posts and sets it to null,
     * which ends the repeat loop.
     */
    private Handler mhandler;

    /**
     * Returns true when READ_PHONE_STATE is already granted. Otherwise it requests the permission
     * under code 233 and returns false. In that case onRequestPermissionsResult calls
     * FabButtonClick again, on a grant or on a denial without rationale, so submission resumes
     * after the system dialog.
     */
    boolean ReadPhonePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                    233);
            return false;
        } else return true;
    }


    /**
     * Hands a new instance to the base class start for fragmentContainer, then copies the known
     * string arguments into the static fields. A key that is missing or null leaves the earlier
     * value in place. For example, args holding only "username" keep any mPassword from an earlier
     * call.
     */
    public static void Start(@NonNull FragmentActivity activity, @Nullable Bundle args, boolean addToStack) {
        start(activity, new ProfileeditFragment(), args, R.id.fragmentContainer, addToStack);
        if (args != null) {
            if (args.getString("country_code") != null)
                value = args.getString("country_code");
            if (args.getString("operator_code") != null)
                mOperatorCode = args.getString("operator_code");
            if (args.getString("operator_name") != null)
                mOperatorName = args.getString("operator_name");
            if (args.getString("username") != null)
                mUsername = args.getString("username");
            if (args.getString("password") != null)
                mPassword = args.getString("password");
        }
    }

    /**
     * True when either a new local clip or an existing server clip is available.
     */
    boolean isAudioStatus() {
        if (AudioPath != null) {
            return true;
        }
        if (ExistServerAudioPath != null) {
            return true;
        }
        return false;
    }

    /**
     * The male and female icons call setgenderSelection with 1 and 0; the selected state it sets
     * is what FabButtonClick reads.
     */
    @OnClick(R.id.male)
    public void setMaleImageView() {
        setgenderSelection(1);
    }

    @OnClick(R.id.female)
    public void setFemaleImageView() {
        setgenderSelection(0);
    }


    boolean maleStatus, femaleStatus;

    public String getMlanguage() {
        return mlanguage;
    }

    /**
     * Stores the language and shows it only when the view is bound and the value is non-null.
     * Before ButterKnife binds, or after onDestroyView unbinds, only the field changes.
     */
    public void setMlanguage(String mlanguage) {
        this.mlanguage = mlanguage;
        if (editLanguage != null&&this.mlanguage!=null) {
            editLanguage.setText(this.mlanguage);
        }
    }

    /**
     * Moves focus to the submit button so the read-only language field does not keep it, then asks
     * IntroActivity to show its language picker seeded with the current text. Any exception is
     * printed and ignored.
     */
    @OnClick(R.id.edit_language)
    public void chooseLanguage() {
        fab_submit.requestFocus();
        try {
            IntroActivity.instance().displayLanguage(editLanguage.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submit entry point: ignored while clickevent is set. Without phone-state permission,
     * validation waits for the permission result.
     */
    @OnClick(R.id.fab_submit)
    public void onfabSubmit() {
        if (clickevent) {
            return;
        }
        if (ReadPhonePermission()) {
            FabButtonClick();
        }
    }

    /**
     * Resolves the location, reads and validates the form, then sends the registration. Each
     * failed check sets a field error and returns before any network call. The checks run in this
     * order: name present, at least 3 characters, matches the special_character_check pattern,
     * free of blocked words, age present, language present, gender chosen, age above 18.
     */
    void FabButtonClick() {
        // With no place, registration sends "0" and "0" as coordinates and an empty address.
        if (place == null) {
            mlatitue = "0";
            mlongtitue = "0";
            mknownAddress = "";

        } else {
            if (place.getLatLng() != null && !place.equals("")) {
                mlatitue = Double.toString(place.getLatLng().latitude);
                mlongtitue = Double.toString(place.getLatLng().longitude);
            } else {
                mlatitue = "0";
                mlongtitue = "0";
            }
            // An address still equal to the select_city prompt text counts as no address;
            // otherwise the address comes from place.
            if (mknownAddress != null && mknownAddress.trim().equalsIgnoreCase(getString(R.string.select_city))) {
                mknownAddress = "";
            } else
                mknownAddress = place.getAddress();
        }
        mdisplayname = edit_contactName.getText().toString().trim();
        // The display name is saved to preferences before validation, so a name that is rejected
        // below is still stored.
        SharedPreferencesHandler.setUserName(mdisplayname);
        mage = edit_contactAge.getText().toString().trim();
        mlanguage = editLanguage.getText().toString().trim();
        // An unset status, or one equal to the default_status text, is sent as an empty tagline.
        if (TextUtils.isEmpty(mstatus) || mstatus.equalsIgnoreCase(getString(R.string.default_status))) {
            mstatus = "";
        }
        // Records the local photo path as the profile picture as soon as a picked or cropped file
        // exists, before registration succeeds.
        if ((file != null) && (file.exists())) {
            String pathg = file.getAbsolutePath();
            Utils.getInstance().setProfilePic(pathg);
        }

        if (TextUtils.isEmpty(mdisplayname)) {
            edit_contactName.setError(getString(R.string.chat_name_error));
            Utils.showToast(getString(R.string.chat_name_error));
            return;
        }
        // Counts trimmed length, so "Al" or " Al " (2 characters) is rejected and "Ali" passes.
        if ((TextUtils.getTrimmedLength(mdisplayname)) < 3) {
            edit_contactName.setError(getString(R.string.chat_name_should_min_char_error));
            Utils.showToast(getString(R.string.chat_name_should_min_char_error));
            return;
        }
        if (!mdisplayname.matches(Gobal.getAppContext().getString(R.string.special_character_check))) {
            edit_contactName.setError(getString(R.string.special_char_error));
            Utils.showToast(getString(R.string.special_char_error));
            return;
        }
       DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };


        ArrayList<String> arraylist = new ArrayList<String>();
        arraylist = Utils.getInstance().AddArray();

        // Substring match on the lowercased name. If the list holds a word w, any name containing
        // w anywhere, for example as part of a longer word, is rejected.
        for (int i = 0; i < arraylist.size(); i++) {
            if (mdisplayname.toLowerCase().contains(arraylist.get(i))) {
                edit_contactName.setError("Sorry, You can not use chat name like 'Friend','Friendz' ,'fc','Sex' 'Adult' etc");
                return;
            }
        }


        if (TextUtils.isEmpty(mage)) {
            edit_contactAge.setError(getString(R.string.age_error));
            return;
        }
        if (TextUtils.isEmpty(mlanguage)) {
            editLanguage.setError(getString(R.string.select_known_languagefield));
            Utils.showToast(getString(R.string.select_known_languagefield));
            return;
        }
        // Gender comes only from the selected flags that setgenderSelection sets on the two icons.
        if (maleImageView.isSelected() == false && femaleImageView.isSelected() == false) {
            Utils.showToast(getString(R.string.error_gender_selection));
            return;
        }
        // mgender holds the localized label; callToApi sends only its first character.
        if (maleImageView.isSelected())
            mgender = getString(R.string.male_text);
        else
            mgender = getString(R.string.female_text);
        // Integer.valueOf throws for non-numeric text, which the catch reports as "Invalid Age."
        // The limit is strict: "18" is refused and "19" goes on to callToApi.
        try {
            if (Integer.valueOf(mage) <= 18) {
                Utils.showToast(getString(R.string.age_above_eighteen));
                return;
            }
            Utils.getInstance().setDisplayName(mdisplayname);
            callToApi();

        } catch (Exception e) {
            Utils.showToast("Invalid Age.");
            e.printStackTrace();
        }

    }

    /**
     * Writes myCalendar as MM/dd/yy in US format into the age field; 5 March 2001 becomes
     * "03/05/01".
     */
    private void updateLabel() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        edit_contactAge.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * One listener instance is passed to every mPlayer.toggle call, so the slider follows playback
     * of either the local or the server clip.
     */
    private final PlaybackListenerImpl mMediaListener = new PlaybackListenerImpl();

    /**
     * Handles the three slider buttons. Play uses audio when it exists and otherwise opens the
     * recorder; the left button asks to delete the clip; the right button records a new one.
     * Recorder results return under request code 1234.
     */
    private MyTwoSidedSwitch.SwitchActionListener Listener = new MyTwoSidedSwitch.SwitchActionListener() {
        @Override
        public void playButtonAction() {
            String pathToFile = null;
            if (AudioPath != null) {
                pathToFile = AudioPath;
            } else if (ExistServerAudioPath != null) {
                pathToFile = ExistServerAudioPath;
            }

            if (pathToFile != null) {
                mPlayer.toggle(mMediaListener, pathToFile);
                ProfileDBFetch.getInstance().updateField();
                // The analytics event is skipped in debug builds only when the DisableFabricEvents
                // preference is set; release builds always log it. The same pattern repeats below.
                if (Config.debug) {
                    if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents"))
                        FirebaseEventClass.getInstance().logEvents("play.audio");
                } else
                    FirebaseEventClass.getInstance().logEvents("play.audio");
            } else {

                // With nothing to play, the button opens the recorder, but only when audio
                // permission is held. Otherwise the permission request (code 234) opens the
                // recorder on grant.
                if (PermissionRecordAudio()) {
                    startActivityForResult(new Intent(getActivity(), RecordVoiceActivity.class), 1234);
                }
            }


        }

        @Override
        public void leftButtonAction() {
            requestDelete();
        }

        @Override
        public void rightButtonAction() {
            if (PermissionRecordAudio())
                startActivityForResult(new Intent(getActivity(), RecordVoiceActivity.class), 1234);
        }
    };

    /**
     * Listener for the dialog built by createDialogWithoutDateField: it stores the picked values
     * and rewrites the age field through updateDate.
     */
    DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            updateDate();
        }
    };

    /**
     * Initial values for that dialog. Calendar months start at 0, so 1 means February, and day 0
     * is passed to DatePickerDialog unchanged.
     */
    private int mYear = 2000;
    private int mMonth = 1;
    private int mDay = 0;
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Modal voice-introduction prompt shown when registration has no audio. OK sets
     * registrationProcessCompleteAfterUploadAudio and opens the recorder, or requests audio
     * permission first. "Later" saves the profile without audio and starts the calling service,
     * which ends the flow here.
     */
    void AudioDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Having a voice introduction will help you make more friends. Please record it now!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        registrationProcessCompleteAfterUploadAudio = true;

                        // onRequestPermissionsResult marks the Check_AudioPermission key true
                        // after a denial without a rationale. When isFirstTimeAskingPermission
                        // reports true for that key, the user is sent to the settings explanation
                        // rather than asked again.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            if (SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission")) {
                                Utils.getInstance().explain(getActivity(), "Settings", "You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");
                            } else {
                                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 234);
                            }
                        }else{
                            startActivityForResult(new Intent(getActivity(), RecordVoiceActivity.class), 1234);
                        }
                    }

                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        DataSaveLocal();
                        onStartMethod();
                    }
                });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.setTitle("Voice introduction!");

        alert.show();


    }

    /**
     * Calendar months start at 0, so 1 is added and the result is zero-padded. With mMonth 1 and
     * mYear 2000 the field reads "02/2000 " with a trailing space, and the age icon is then
     * highlighted because the text is not empty.
     */
    protected void updateDate() {

        int month = mMonth + 1;
        String mon = month < 10 ? "0" + month : Integer.toString(month);
        String yr = Integer.toString(mYear);
        edit_contactAge.setText(new StringBuilder().append(mon).append("/").append(yr).append(" "));

        showHighLightText(edit_contactAge, imgAge);
    }


    /**
     * Builds a month-and-year picker by hiding the day column through reflection. It looks up the
     * dialog's private mDatePicker field, then that picker's mDaySpinner, and sets the spinner to
     * GONE. If the platform uses other internal field names, nothing matches; reflection errors
     * are swallowed. Either way the dialog is returned unchanged, day column included.
     */
    private DatePickerDialog createDialogWithoutDateField() {
        DatePickerDialog dp = new DatePickerDialog(getActivity(), mDateSetListner, mYear, mMonth, mDay);


        try {
            Field[] datePickerDialogFields = dp.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {

                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dp);
                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();

                    for (Field datePickerField : datePickerFields) {
                        Log.i("test", datePickerField.getName());
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }


            }
        } catch (Exception ex) {
        }
        return dp;
    }

    /**
     * Returns true when a picture upload has started; the caller must then stop and let the
     * UPLOAD_MYPIC reply continue the chain. With no new file it reuses the server image path and
     * returns false, so the caller moves on to audio.
     */
    boolean setUpImageCall() {

        if (file != null) {
            profileImageApiCall(imageUri);
            return true;

        } else {
            if (ExistServerImagePath != null) {
                serverImagePath = ExistServerImagePath;
            }
        }
        return false;
    }

    /**
     * Returns true only when a local clip upload has started; its UPLOAD_AUDIO reply finishes the
     * flow. With no local clip but a server clip, it saves the profile and starts the service
     * right away. With no audio at all it shows AudioDialog, whose buttons finish the flow. Both
     * of those paths return false.
     */
    boolean setupAudioCall() {
        if (AudioPath != null) {
            audioApiCall();
            return true;
        } else {
            if (ExistServerAudioPath != null) {
                serverAudioPath = ExistServerAudioPath;
                DataSaveLocal();
                onStartMethod();
            } else
                AudioDialog();
        }
        return false;
    }

    /**
     * Sends the registration when the network is up. It shows the progress dialog, refreshes the
     * operator details, fills RegisterAPI with the validated fields, chooses a country code and
     * device id, and posts the request. With no network it shows a snackbar and sends nothing.
     */
    public void callToApi() {
        if (Utils.isNetworkAvailable(getActivity())) {
            progressBar.show();

            int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE);

            String countryCode = null;
            try {
                countryCode = Utils.getInstance().getCountry();
                countryCode.substring(1, countryCode.length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The operator values read here replace any that Start copied from its arguments.
            mOperatorCode = Utils.getNetworkOperator();
            mOperatorName = Utils.getNetworkOperatorName();
            String deviceId = Utils.getDeviceId();

            Log.e("mOperatorCode", mOperatorCode + "");
            Log.e("mOperatorName", mOperatorName + "");
            Log.e("deviceId", deviceId + "");

            RegisterAPI registerAPI;
            if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                // The gender is sent as its first letter, for example "M" for a label starting
                // with "M"; FabButtonClick ensures mgender is set before this runs.
                registerAPI = new RegisterAPI(deviceId, Utils.getInstance().getMobileWithCode(), mdisplayname, mage, (mgender.substring(0, 1)), mknownAddress, "true", "", mOperatorCode, mOperatorName, mUsername, mPassword,image);
            } else {
                registerAPI = new RegisterAPI(deviceId, Utils.getInstance().getMobileWithCode(), mdisplayname, mage, (mgender.substring(0, 1)), mknownAddress, "true", "", mOperatorCode, mOperatorName, mUsername, mPassword,image);
            }
            registerAPI.setTagline(mstatus);
            registerAPI.setLatitude(mlatitue);
            registerAPI.setLongitute(mlongtitue);
            registerAPI.setKnownLanguage(mlanguage);
            registerAPI.setNearLocation(mknownAddress);
            // City and near location both carry the resolved address; an empty string when none
            // was chosen.
            registerAPI.setCity(mknownAddress);
            registerAPI.setEmail("");
            registerAPI.setOperator_code(mOperatorCode);
            registerAPI.setOperator_name(mOperatorName);
            registerAPI.setUsername(mUsername);
            registerAPI.setU_password(mPassword);



            if (!(fab_submit.toString() == null)) {
                Log.e("image", image + "");
                registerAPI.setImage(image);
            }

            // Uses ContextUtils' country code unless it is empty or the literal text "null"; in
            // that case it falls back to the countryIso stored in preferences.
            String countryIso = SharedPreferencesHandler.getStringValues(getActivity(), "countryIso");

            if (ContextUtils.getCountryCode().equalsIgnoreCase("null") || ContextUtils.getCountryCode().equalsIgnoreCase("")) {
                registerAPI.setCountryCode(countryIso);
            } else
                registerAPI.setCountryCode(ContextUtils.getCountryCode());
            String gcm_token = SharedPreferencesHandler.getStringValues(getActivity(), "com.App.PREF_GCMTOKEN");
            // When the "ah_firebase" preferences hold a "regId", that value replaces the telephony
            // device id in the request.
            SharedPreferences preferences = getActivity().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
            String authRegistrationId = preferences.getString("regId", null);
            Log.e("Register Device ", "Firebase reg id: " + authRegistrationId);
            if (authRegistrationId != null) {
                registerAPI.setDeviceid(authRegistrationId);
            }

            mLogger.appendLogs("ProfileFragment:sending register request:-" + registerAPI.countryCode + ", " + registerAPI.getMobile());
            // The reply returns through onApiResponse to onResponse or onFailure, and result
            // handles it under REGISTER_API.
            APIManager.setRegisterRequest(registerAPI, onApiResponse);
        } else {
            Utils.getInstance().showSnakBarwithOk(IntroActivity.instance().getLinearIntro(), getString(R.string.error_network_unreachable));
        }

    }

    /**
     * Photo and edit buttons open the gallery-or-camera choice. They need CAMERA permission first;
     * a grant under code 239 reopens the choice.
     */
    @OnClick({R.id.contact_picture, R.id.edit_picture})
    public void onCameraClick() {
        if (PermissionCamera()) {
            cameraOptionDialog();
        }
    }

    /**
     * Each text change lights or clears the icon next to its field, so the icons show which fields
     * have content.
     */
    @OnTextChanged(R.id.contactFirstName)
    public void onTouchName() {
        showHighLightText(edit_contactName, imgDisplayname);

    }

    @OnTextChanged(R.id.contactAge)
    public void onTouchAge() {
        showHighLightText(edit_contactAge, imgAge);
    }

    @OnTextChanged(R.id.edit_language)
    public void onTouchLanguage() {
        showHighLightText(editLanguage, imgLanguage);
    }

    @OnTextChanged(R.id.location)
    public void onTouchLocation() {
        showHighLightText(edit_location, imgCity);
    }

    /**
     * An icon is selected exactly when its field's text is non-empty; a null Editable leaves the
     * icon as it was.
     */
    private void showHighLightText(@NonNull EditText text, @NonNull ImageView imageView) {
        if (text != null) {
            if (text.getText() != null) {
                if (!TextUtils.isEmpty(text.getText().toString()))
                    imageView.setSelected(true);
                else
                    imageView.setSelected(false);
            }
        }
    }


    /**
     * Switches the slider into recording mode. An enabled left button becomes GRAYED, any other
     * left state becomes DISABLED, and an enabled right button becomes GRAYED. Then the play
     * button shows PLAYING with a recording progress bar.
     */
    private void setupRecordingView() {

        if (mSlider.getLeftButtonState() == MyTwoSidedSwitch.SideButtonState.ENABLED) {
            mSlider.setLeftButtonState(MyTwoSidedSwitch.SideButtonState.GRAYED);
        } else {
            mSlider.setLeftButtonState(MyTwoSidedSwitch.SideButtonState.DISABLED);
        }
        if (mSlider.getRightButtonState() == MyTwoSidedSwitch.SideButtonState.ENABLED) {
            mSlider.setRightButtonState(MyTwoSidedSwitch.SideButtonState.GRAYED);
        }

        mSlider.setPlayButtonMode(ButtonMode.PLAYING);
        mSlider.prepareProgress(ProgressType.RECORDING);
    }

    /**
     * Saves and restores the selector and cropper state so that a pick or crop in progress
     * survives re-creation. Restore relies on initImagelib having run in onActivityCreated, which
     * comes before onViewStateRestored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mImageFileSelector.onSaveInstanceState(outState);
        mImageCropper.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mImageFileSelector.onRestoreInstanceState(savedInstanceState);
        mImageCropper.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Shows the full-screen help image once, guarded by the PREF_HELP_REGISTRATION flag that is
     * set right after showing it. Any touch on the dialog dismisses it.
     */
    void HelpScreen() {

        if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "com.App.PREF_HELP_REGISTRATION")) {
            dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    dialog.dismiss();
                    return super.onTouchEvent(event);
                }
            };
            dialog.setContentView(R.layout.help_screen);
            ImageView helpscreen = (ImageView) dialog.findViewById(R.id.helpScreen);

            dialog.show();

            SharedPreferencesHandler.setBooleanValues(getActivity(), "com.App.PREF_HELP_REGISTRATION", true);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLogger = new CustomRemoteLogger(getActivity());
        View view = inflater.inflate(R.layout.profile_edit, null);
        return view;
    }

    /**
     * Requests fine location under code 237 when it is missing; that result only records the
     * choice.
     */
    boolean PermissionLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    237);
            return false;
        } else return true;
    }

    /**
     * Dismisses the progress dialog and asks both worker threads to close, so nothing is left on
     * screen after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressBar != null) {
            progressBar.dismiss();
        }
        if (LoadviewThread != null) {
            LoadviewThread.close();
        }
        if (mThread != null) {
            mThread.close();
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fabric.with(getActivity(), new Answers());
        ButterKnife.bind(this, view);
        onApiResponse = this;

        profileeditFragment = this;
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, false);

        mPrefs = LinphonePreferences.instance();


        ContextUtils.getCountryCode().equalsIgnoreCase("IN");
        mPlayer = Player.getInstance();

        mSlider = (MyTwoSidedSwitch) view.findViewById(R.id.pintro_media_player_switch);
        mSlider.setSwitchActionListener(Listener);
        mSlider.setLeftButtonState(MyTwoSidedSwitch.SideButtonState.ENABLED);
        mSlider.setRightButtonState(MyTwoSidedSwitch.SideButtonState.ENABLED);

        collapsingToolbar.setTitle(getString(R.string.create_profile));
        collapsingToolbar.setTitleEnabled(true);
        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbar.setCollapsedTitleTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONE));
        // The cast requires the host activity to be IntroActivity; any other host throws
        // ClassCastException here.
        IntroActivity activity = (IntroActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        Utils.getInstance().setTextviewTypefaceBold(editLanguage);
        Utils.getInstance().setTextviewTypefaceBold(edit_contactName);
        Utils.getInstance().setTextviewTypefaceBold(edit_contactAge);
        Utils.getInstance().setTextviewTypefaceBold(edit_location);
        // Removing the key listeners makes location, date of birth and language read-only for the
        // keyboard; their text changes only through the pickers opened by clicks.
        edit_location.setKeyListener(null);
        dob_location.setKeyListener(null);
        editLanguage.setKeyListener(null);
        // Opens the date picker with this fragment as target (request 9087); the chosen date comes
        // back through onDateSelect.
        dob_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager manager = getFragmentManager();
                DatePickerFragment selectdate = new DatePickerFragment();
                selectdate.setTargetFragment(ProfileeditFragment.this, 9087);
                selectdate.show(manager, "datePicker");
            }
        });
        // Logs the search event only once a chat id exists, then opens the place search with this
        // fragment as target (request 1067). The choice comes back through
        // onFinishFindPlaceDialog.
        edit_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProfileDBFetch.getInstance().updateField();
                if (Config.debug) {
                    if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                        if (ProfileDBFetch.getInstance().getChat_id() != null)
                            FirebaseEventClass.getInstance().logEvents("find.location.with.google");
                    }
                } else {
                    if (ProfileDBFetch.getInstance().getChat_id() != null)
                        FirebaseEventClass.getInstance().logEvents("find.location.with.google");
                }

                android.support.v4.app.FragmentManager manager = getFragmentManager();
                FindPlace findPlace = new FindPlace();
                findPlace.setTargetFragment(ProfileeditFragment.this, 1067);
                findPlace.show(manager, "Search Places");
            }
        });

        mportArr = getResources().getStringArray(R.array.port_array);

        linphoneRegister();
        SetUpView();
        GoogleLocation();

    }

    /**
     * Shows the redeem dialog once, guarded by PREF_HELP_REDEEMDIALOG. Its minimum size follows
     * the visible window frame: a 1080x1920 frame gives at least 1058 by 384 pixels (98 percent
     * and 20 percent, truncated).
     */
    private void showRedeemDialog() {
        if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "com.App.PREF_HELP_REDEEMDIALOG")) {
            dialogz = new Dialog(getActivity());
            dialogz.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Rect displayRectangle = new Rect();

            Window window = getActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.customredeemdialog, null);

            // customizing my blank dialog
            layout.setMinimumWidth((int) (displayRectangle.width() * 0.98f));
            layout.setMinimumHeight((int) (displayRectangle.height() * 0.20f));

            dialogz.setContentView(layout);
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            layout.hasFocus();
            dialogz.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Button b = (Button) dialogz.findViewById(R.id.gotit);
            b.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogz.dismiss();
                }
            });
            dialogz.show();

            SharedPreferencesHandler.setBooleanValues(getActivity(), "com.App.PREF_HELP_REDEEMDIALOG", true);
        }

    }

    /**
     * Same picker launch as the date-of-birth click, with request code 9087.
     */
    public void showDatePickerDialog(View v) {
        FragmentManager manager = getFragmentManager();
        DatePickerFragment selectdate = new DatePickerFragment();
        selectdate.setTargetFragment(ProfileeditFragment.this, 9087);
        selectdate.show(manager, "datePicker");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initImagelib();
    }

    /**
     * Prefills the form from the cached current-user JSON. It stores the image approval status,
     * locks a real name, fills age and language, and rebuilds place from the stored city. It then
     * selects the gender and shows an existing JPEG picture. Without cached data, the photo edit
     * button stays hidden.
     */
    void SetUpView() {
        if (Utils.getInstance().getCurrentUser() != null) {
            ContactAPI contactAPI = new Gson().fromJson(Utils.getInstance().getCurrentUser(), ContactAPI.class);
            SharedPreferencesHandler.setIntValues(getActivity(), "com.App.PREF_IMAGE_APPROVED", contactAPI.imageStatus);
            // The placeholder name "FCUSER", in any case, is treated as no name and leaves the
            // field editable; any other name is shown and made unfocusable.
            if (!contactAPI.getName().equalsIgnoreCase("FCUSER")) {
                edit_contactName.setText(contactAPI.getName());
                edit_contactName.setFocusable(false);
                edit_contactName.setFilterTouchesWhenObscured(false);

            }
            edit_contactAge.setText(contactAPI.getAge());
            editLanguage.setText(((contactAPI.knownLanguage == null) ? "" : contactAPI.knownLanguage));
            ExistServerAudioPath = contactAPI.getAudioUrl();
            // A stored city becomes place, so a resubmission keeps it. Missing latitude or
            // longitude gives coordinates 0,0; a non-empty value that is not numeric makes
            // parseDouble throw.
            if (!Utils.isNullOrEmpty(contactAPI.getCity())) {
                edit_location.setText(contactAPI.getCity());
                mknownAddress = contactAPI.getCity();
                String lat = contactAPI.getLatitude();
                String lng = contactAPI.getLongitute();
                if (!Utils.isNullOrEmpty(lat) && !Utils.isNullOrEmpty(lng))
                    place = new myPlace(contactAPI.getCity(), new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                else
                    place = new myPlace(contactAPI.getCity(), new LatLng(0, 0));
            }
            ExistServerImagePath = contactAPI.getImage();
            String gender = contactAPI.gender;
            SharedPreferencesHandler.setUserGender(gender);
            // Any gender text starting with "m" or "M" selects male; any other non-empty text
            // selects female; an empty value selects neither.
            if (!TextUtils.isEmpty(gender)) {
                if (gender.toLowerCase().startsWith("m"))
                    setgenderSelection(1);
                else
                    setgenderSelection(0);
            }
            Utils.getInstance().setProfilePic(ExistServerImagePath);
            // Only paths ending in .jpg or .jpeg are shown, and they make the photo edit button
            // visible. Status 2 also warns that the picture is not approved. Statuses 0 and 1 just
            // display it, and any other status displays nothing.
            if (ExistServerImagePath != null &&
                    ((ExistServerImagePath.endsWith(".jpg") ||
                            ExistServerImagePath.endsWith(".jpeg")))) {
                int status = SharedPreferencesHandler.getIntValues(getActivity(), "com.App.PREF_IMAGE_APPROVED");
                enableFAB(true);
                switch (status) {
            /*
            ExistServerImagePath has data but not approved by admin
             */
                    case 2:
                        Utils.showToast(getString(R.string.profile_picture_not_approved));
                        ImageLoader.getInstance().displayImage(ExistServerImagePath,
                                contactPicture, Gobal.getProfileImageView());
                        break;
                    case 0:
                        ImageLoader.getInstance().displayImage(ExistServerImagePath,
                                contactPicture, Gobal.getProfileImageView());
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage(ExistServerImagePath,
                                contactPicture, Gobal.getProfileImageView());
                        break;
                    default:
                        break;
                }
            } else {
                enableFAB(false);
            }
        } else {
            enableFAB(false);
        }


    }

    /**
     * 0 selects female and 1 selects male; any other value changes nothing. It swaps both icons'
     * drawables and selected flags, which FabButtonClick reads, and stores the isMale preference.
     */
    private void setgenderSelection(int isMaleSelected) {
        switch (isMaleSelected) {
            //female
            case 0:
                femaleImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.female_select_img));
                maleImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.male_unselect_img));
                maleImageView.setSelected(false);
                femaleImageView.setSelected(true);
                maleStatus = false;
                femaleStatus = true;
                SharedPreferencesHandler.setBooleanValues(getActivity(), "isMale", maleStatus);
                SharedPreferencesHandler.setStatus(1);
                break;
            //male
            case 1:
                femaleImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.female_unselect_img));
                maleImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.male_select_img));
                maleImageView.setSelected(true);
                femaleImageView.setSelected(false);
                maleStatus = true;
                femaleStatus = false;
                SharedPreferencesHandler.setBooleanValues(getActivity(), "isMale", maleStatus);
                SharedPreferencesHandler.setStatus(1);
                break;
            default:
                break;
        }
    }

    /*
  crop and image url
   */
    private void initImagelib() {
        // The crop size and aspect ratio come from integer resources. Existing selector and
        // cropper objects are reused, so state restored into them is not lost when this runs
        // again.
        int cropImageSize = getResources().getInteger(R.integer.crop_image_sizeXY);
        int aspectRatioX = getResources().getInteger(R.integer.crop_aspectratioX);
        int aspectRatioY = getResources().getInteger(R.integer.crop_aspectratioY);

        if (mImageFileSelector == null) {
            mImageFileSelector = new ImageFileSelector(getActivity());
        }
        mImageFileSelector.setCompressFormat(Bitmap.CompressFormat.JPEG);

        if (mImageCropper == null) {
            mImageCropper = new ImageCropper(ProfileeditFragment.this);
        }
        mImageCropper.setOutPut(cropImageSize, cropImageSize);
        mImageCropper.setOutPutAspect(aspectRatioX, aspectRatioY);
        mImageCropper.setScale(true);

        // A successful pick is passed straight to the cropper; an empty path or an error shows the
        // select-image toast.
        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(final String file) {
                if (!TextUtils.isEmpty(file)) {
                    mCurrentSelectFile = new File(file);
                    if (mCurrentSelectFile != null) {
                        Utils.logInfo2("", "----mImageFileSelector - " + mCurrentSelectFile.getPath());
                        mImageCropper.cropImage(mCurrentSelectFile);
                    }
                } else {
                    Utils.showToast(getString(R.string.select_image_error));
                }
            }

            @Override
            public void onError() {
                Utils.showToast(getString(R.string.select_image_error));
            }
        });

        mImageCropper.setCallback(new ImageCropper.ImageCropperCallback() {
            @Override
            public void onCropperCallback(ImageCropper.CropperResult result, File srcFile, File outFile) {
                // On a successful crop, the cropped file becomes file, which setUpImageCall later
                // uploads, and it is shown in the picture view. Both illegal-file results only
                // show a toast.
                mCurrentSelectFile = null;
                if (result == ImageCropper.CropperResult.success) {
                    loadImage(outFile.getPath());
                    file = outFile;

                    Utils.logInfo2("", srcFile.getName() + "----image crop image- " + outFile.getPath());
                } else if (result == ImageCropper.CropperResult.error_illegal_input_file) {

                    Utils.showToast(getString(R.string.select_image_error));
                } else if (result == ImageCropper.CropperResult.error_illegal_out_file) {
                    Utils.showToast(getString(R.string.select_image_error));
                }
            }
        });
    }

    /**
     * Decodes the file scaled to the picture view's current size, then sets it on the UI thread
     * through MyRunnable.
     */
    private void loadImage(String path) {
        final Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(path, contactPicture.getWidth(), contactPicture.getHeight());
        getActivity().runOnUiThread(new MyRunnable(this, bitmap));
    }

    /**
     * Holds the fragment and bitmap weakly, so a pending post does not keep a destroyed fragment
     * alive. When the fragment is gone, run does nothing.
     */
    private static class MyRunnable implements Runnable {
        WeakReference<ProfileeditFragment> activity;
        WeakReference<Bitmap> mBitmap;

        public MyRunnable(ProfileeditFragment profileeditFragment, Bitmap bitmap) {
            activity = new WeakReference<>(profileeditFragment);
            mBitmap = new WeakReference<>(bitmap);
        }

        @Override
        public void run() {
            ProfileeditFragment fragment = activity.get();
            Bitmap bitmap = mBitmap.get();
            if (fragment != null) {
                fragment.contactPicture.setImageBitmap(bitmap);
                fragment.enableFAB(true);
            }
        }
    }

    /**
     * ImagePicker callback: stores the uri for upload, resolves its real file path for file, and
     * previews the image.
     */
    @Override
    public void onImagePicked(Uri uri) {
        imageUri = uri;
        FileUtils fileUtils = new FileUtils();
        file = new File(fileUtils.getUriRealPath(getActivity(), uri));
        loadImage(fileUtils.getUriRealPath(getActivity(), uri));
    }


    /**
     * Shows or hides the photo edit button; it does nothing when the view is not bound.
     */
    @SuppressLint("RestrictedApi")
    private void enableFAB(boolean flag) {
        if (fab_edit_pic != null) {
            if (flag) {
                fab_edit_pic.setVisibility(View.VISIBLE);
            } else {
                fab_edit_pic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The three helpers below follow the same pattern as ReadPhonePermission: true when granted,
     * otherwise a request under their own code (239 camera, 234 audio, 236 storage) and false.
     */
    boolean PermissionCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    239);
            return false;
        } else return true;
    }

    boolean PermissionRecordAudio() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    234);
            return false;
        } else return true;
    }

    boolean PermissionStogare() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    236);
            return false;
        } else return true;
    }

    /**
     * Each case treats empty results as a cancelled request. A grant records false for the
     * permission's key and resumes the action that asked. A denial without a rationale records
     * true, which AudioDialog reads for audio. A denial with a rationale shows an explanation
     * whose positive button requests again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Phone state: a grant and a denial without a rationale both rerun FabButtonClick, so
            // this permission never blocks submission. Any exception in this case is swallowed.
            case 233: {
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults == null || grantResults.length == 0) {
                        return;
                    }
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_READPermission", false);
                        FabButtonClick();
                    }
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_READPermission", true);
                            FabButtonClick();
                        } else {
                            Utils.getInstance().showDialogOK(getActivity(), "Permission necessary", "Without this permission, the app is unable to make phone calls", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ReadPhonePermission();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            });

                        }

                    }

                } catch (Exception e) {

                }
            }
            break;
            // Audio: a grant opens the recorder directly under request code 1234.
            case 234: {

                if (grantResults == null || grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", false);
                    startActivityForResult(new Intent(getActivity(), RecordVoiceActivity.class), 1234);
                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", true);
                    } else {

                        Utils.getInstance().showDialogOK(getActivity(), "Permission necessary", "Without this permission, the app is unable to access audio", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        PermissionRecordAudio();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        });

                    }

                }
            }
            break;
            // Storage: a grant builds a new picker and opens the gallery, which completes the
            // album choice made in cameraOptionDialog.
            case 236:

                if (grantResults == null || grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshImagePicker();
                    imagePicker.choosePicture(false);
                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_StoragePermission", true);
                    } else {

                        Utils.getInstance().showDialogOK(getActivity(), "Permission necessary", "Without this permission, the app is unable to access photos and gallery, ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        PermissionStogare();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        });

                    }

                }


                break;
            // Location: only records the choice; nothing is resumed.
            case 237: {

                if (grantResults == null || grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_LocationPermission", false);
                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_LocationPermission", true);
                    } else {

                        Utils.getInstance().showDialogOK(getActivity(), "Permission necessary", "Without this permission, the app is unable to access device location", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        PermissionLocation();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        });

                    }

                }

            }
            break;
            // Camera: a grant reopens the gallery-or-camera choice that the photo click wanted.
            case 239: {

                if (grantResults == null || grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_CameraPermission", false);
                    cameraOptionDialog();

                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_CameraPermission", true);
                    } else {

                        Utils.getInstance().showDialogOK(getActivity(), "Permission necessary", "Without this permission, the app is unable to access camera", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        PermissionCamera();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        });

                    }

                }

            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Position 0 opens the gallery once storage permission is held; position 1 opens the camera.
     * The dialog closes after any choice.
     */
    private void cameraOptionDialog() {
        choiceDialog = DialogAlertUtils.getInstance().showListItemDialog(getActivity(),
                R.drawable.add_photo,
                getString(R.string.choose_picture),
                null,
                true);
        choiceDialog.setItems(getResources().getStringArray(R.array.gallery_array), new LovelyChoiceDialog.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                switch (position) {
                    case 0: //----dialog album----
                        if (PermissionStogare()) {
                            refreshImagePicker();
                            imagePicker.choosePicture(false);
                        }


                        break;
                    case 1: //----dialog camera----
                        openCameraIntent();
                        break;
                }
                if (choiceDialog != null) {
                    choiceDialog.dismiss();
                }
            }
        });
        choiceDialog.show();
    }

    /**
     * The click interface is satisfied, but no view is registered with it and the handler does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }


    private void openCameraIntent() {
        refreshImagePicker();
        imagePicker.openCamera();
    }

    /**
     * A new picker is built for each use with a 1:1 crop. Its result comes back through
     * onActivityResult and handleActivityResult to onImagePicked.
     */
    private void refreshImagePicker() {
        imagePicker = new ImagePicker(getActivity(), this, this);
        imagePicker.setWithImageCrop(Integer.parseInt(String.valueOf(1)), Integer.parseInt(String.valueOf(1)));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onclear();
        ButterKnife.unbind(this);
        if (googleLocationService != null) {
            googleLocationService.stopLocationUpdates();
        }
    }


    /**
     * Also clears the retry handler so mSaverunnable stops reposting.
     */
    private void onclear() {

        mgender = null;
        mage = null;
        mcity = null;
        mchat_id = null;
        mdisplayname = null;
        mchat_id = null;
        mimsi = null;
        dummy_dialog = null;
        clearHandler();
    }


    private void clearHandler() {
        if (mhandler != null) {
            mhandler.removeCallbacks(mSaverunnable);
            mhandler = null;
        }
    }


    /**
     * Tells IntroActivity that this screen is the current step, INTRO_3.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (IntroActivity.instance() != null) {
            IntroActivity.instance().saveFragmentInstance(FragmentsAvailable.INTRO_3);
        }

    }


    /**
     * Request 1234 with RESULT_OK and an AudioPath extra stores the clip and plays it. If the
     * voice prompt was accepted, it also uploads the clip, which continues registration. A
     * cancelled recording re-enables submit. Any other request or result code, including 1234 with
     * another result code, goes to the image picker when one exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null && data.getExtras().get("AudioPath") != null) {
                AudioPath = data.getStringExtra("AudioPath");
                if (AudioPath != null) {
                    AudioStatus = true;
                }
                Log.d("Audio Path", AudioPath);
                mPlayer.toggle(mMediaListener, AudioPath);
                if (registrationProcessCompleteAfterUploadAudio) {
                    audioApiCall();

                }

            }
        } else if (requestCode == 1234 && resultCode == Activity.RESULT_CANCELED) {
            clickevent = false;
        } else if (imagePicker != null) {
            imagePicker.handleActivityResult(resultCode, requestCode, data);
        }
    }

    /**
     * API CALLBACKS  ----------------------------------------------------------------------
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID api_id) {
        // Replies that arrive while the fragment is not visible are dropped. A non-2xx reply hides
        // the progress dialog and re-enables submit; its toast appears only in debug builds with
        // EnableNetworkToast set.
        if (!isVisible()) {
            return;
        }
        if (response.isSuccessful()) {
            result(response, api_id);
        } else {
            progressBar.dismiss();
            clickevent = false;
            if (Config.debug) {
                if (SharedPreferencesHandler.getBooleanValues(getActivity(),"EnableNetworkToast"))
                    Utils.showToast(getString(R.string.response_error));
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t, API_ID api_id) {

        // Network failures are reported to Crashlytics with the mobile number attached, then
        // handled like an HTTP error.
        if (!isVisible()) {
            return;
        }
        Crashlytics.logException(t);
        Crashlytics.setString(FragmentsAvailable.INTRO_3.name(), "OnFailure on Number Login :" + Utils.getInstance().getMobileNumber());
        if (Config.debug) {
            if (SharedPreferencesHandler.getBooleanValues(getActivity(),"EnableNetworkToast"))
                Utils.showToast(getString(R.string.response_failure));
        }
        progressBar.dismiss();
        clickevent = false;
    }


    /**
     * Reads the body as text and stops on an empty body. It then handles one step of the chain,
     * register then picture then audio, by API_ID.
     */
    private void result(Response<ResponseBody> response, API_ID api_id) {

        String responseData = Utils.getInstance().getParseString(response.body());

        Utils.logInfo2(ProfileeditFragment.class.getName(), "  -- result on registration  --  " + responseData);


        if (TextUtils.isEmpty(responseData)) {
            if (Config.debug) {
                if (SharedPreferencesHandler.getBooleanValues(getActivity(),"EnableNetworkToast"))
                    Utils.showToast(getString(R.string.response_error));
            }
            return;
        }

        switch (api_id) {
            case UPLOAD_MYPIC:
                // A reply starting with "File successfully" carries the image name after its first
                // colon; "File successfully uploaded: a.jpg" gives "a.jpg". The approval status
                // resets to 0, and setupAudioCall continues the chain.
                if (responseData != null && responseData.startsWith("File successfully")) {
                    SharedPreferencesHandler.setIntValues(getActivity(), "com.App.PREF_IMAGE_APPROVED", 0);
                    image = responseData.substring(responseData.indexOf(":") + 1);
                    image = image.trim();
                    Utils.getInstance().setProfilePic(image);
                    serverImagePath = image.intern();
                    ExistServerImagePath = image.intern();

                    if (imageUri != null)
                        contactPicture.setImageURI(imageUri);

                    setupAudioCall();
                } else {
                    if (Config.debug) {
                        if (SharedPreferencesHandler.getBooleanValues(getActivity(),"EnableNetworkToast"))
                            Utils.showToast(getString(R.string.response_error));
                    }

                }
                break;
            case REGISTER_API:
                // The register reply is a JSON array whose first object carries chatID, credit
                // and, when present, password.
                JsonArray jsonArray = new Gson().fromJson(responseData, JsonElement.class).getAsJsonArray();
                if (jsonArray == null || jsonArray.size() == 0) {
                    progressBar.dismiss();
                    if (Config.debug) {
                        if (SharedPreferencesHandler.getBooleanValues(getActivity(),"EnableNetworkToast"))
                            Utils.showToast(getString(R.string.response_error));
                    }
                    return;
                }
                JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();

                // The chatID check matches -1 as a number or as a JSON string. Gson's toString()
                // keeps the quotes on a JSON string, so they are removed before comparing.
                if (jsonObject == null || jsonObject.get("chatID").toString().replaceAll("\"", "").equalsIgnoreCase("-1")) {
                    IntroActivity.instance().hideDialog();
                    progressBar.dismiss();
                    clickevent = false;
                    if (Config.debug) {
                        if (SharedPreferencesHandler.getBooleanValues(getActivity(),"EnableNetworkToast"))
                            Utils.showToast(getString(R.string.response_error));
                    }
                    return;
                }

                // Removing the quotes turns a JSON string such as "12345" into 12345. That value
                // becomes the username used later by onSaveAccount.
                mchat_id = jsonObject.get("chatID").toString().trim().intern();

                if (mchat_id != null) {
                    mchat_id = mchat_id.replaceAll("\"", "");
                }

                String credit = jsonObject.get("credit").toString().replaceAll("\"", "").trim().intern();

                if(jsonObject.has("password")){
                    mSip_Password = jsonObject.get("password").toString().trim().intern();
                    mSip_Password = mSip_Password.replaceAll("\"", "");
                    Utils.getInstance().setPassword(mSip_Password);
                }
                Utils.getInstance().setUsername(mchat_id);
                UserCredits.getInstance().setCreditMinutes(credit);

                // The picture goes first. When its upload starts, the UPLOAD_MYPIC reply calls
                // setupAudioCall, so this call must return here to avoid a second audio step.
                if (setUpImageCall()) {
                    return;
                }
                if (setupAudioCall()) {
                    return;
                }


                break;
            case UPLOAD_AUDIO:
                // A success reply starts with the lowercased success_text and carries the audio
                // URL after its first colon. The profile is then saved and the calling service
                // started, which ends the chain.
                if (responseData != null && responseData.startsWith(getString(R.string.success_text).toLowerCase())) {
                    serverAudioPath = responseData.substring(responseData.indexOf(":") + 1).trim();

                    ProfileDBFetch.getInstance().updateField();
                    if (Config.debug) {
                        if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents"))
                            FirebaseEventClass.getInstance().logEvents("audio.record");
                    } else
                        FirebaseEventClass.getInstance().logEvents("audio.record");
                    DataSaveLocal();
                    onStartMethod();
                } else {
                    if (Config.debug) {
                        if (SharedPreferencesHandler.getBooleanValues(getActivity(),"EnableNetworkToast"))
                            Utils.showToast(getString(R.string.response_error));
                    }
                }
                break;

        }


    }


    /**
     * Uploads AudioPath as multipart part "file", named after the clip, with the subscriber id as
     * a form part. It returns without sending when Utils has no subscriber id.
     */
    void audioApiCall() {

        String username=Utils.getInstance().getSubcriberID();
        if(username==null)
            return;
        RequestBody username_body =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), username);
        File file = new File(AudioPath);
        RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", FileUtils.getFileName(AudioPath).trim(), body1);
        APIManager.uploadProfileAudio(part, username_body, onApiResponse);


    }

    /**
     * Uploads the file named by the uri's encoded path as multipart part "file". The username part
     * is null when there is no subscriber id. Offline, the picture view gets the default circular
     * image and a toast.
     */
    void profileImageApiCall(Uri imagepath) {

        if (Utils.isNetworkAvailable(getActivity())) {
            progressBar.show();
            File mfile = new File(imagepath.getEncodedPath());
            Log.e("mfile File image", mfile + "");
            RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), mfile);
            MultipartBody.Part vFile = MultipartBody.Part.createFormData("file", mfile.getName(), videoBody);
            String subscriberId=Utils.getInstance().getSubcriberID();
            RequestBody username = subscriberId!=null?RequestBody.create(
                    MediaType.parse("multipart/form-data"), subscriberId.intern()):null;

            APIManager.uploadProfilePic(vFile, username, onApiResponse);

        } else {
            Utils.getInstance().setProfilePictureCircular(contactPicture);
            Toast.makeText(getActivity(), getString(R.string.error_network_unreachable), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Opens the profile database, creating the helper if needed; every use is paired with closeDB,
     * which also drops the helper.
     */
    public void initializeDB() {
        if (dbClass == null) {
            dbClass = new DBClass(getActivity());
        }
        dbClass.CreateDataBase();
        dbClass.open();

    }

    public void closeDB() {
        if (dbClass != null)
            dbClass.close();
        dbClass = null;
    }

    /**
     * Writes one profile row from the current fields. Optional columns are added only when
     * non-empty, and the chat id also fills imsi. A later put of the same key replaces an earlier
     * one, so ExistServerImagePath wins over serverImagePath. Errors are swallowed. The database
     * is closed in both finally blocks; closeDB tolerates the second call because it nulls the
     * helper.
     */
    void DataSaveLocal() {
        try {

            ContentValues values = new ContentValues();
            initializeDB();
            try {


                values.put("gender", mgender);
                if (!TextUtils.isEmpty(mknownAddress)) {
                    values.put("city", mknownAddress);
                }
                values.put("display_name", mdisplayname);
                if (mchat_id != null) {
                    values.put("chat_id", mchat_id);
                    values.put("imsi", mchat_id);
                }
                values.put("age", mage);
                if (!TextUtils.isEmpty(serverImagePath))
                    values.put("profile_pic", serverImagePath);
                if (!(TextUtils.isEmpty(serverAudioPath))) {
                    values.put("audio_url", serverAudioPath);
                }

                if (!TextUtils.isEmpty(mlanguage)) {
                    values.put("known_language", mlanguage);
                }
                if (!TextUtils.isEmpty(mlatitue)) {
                    values.put("latitude", mlatitue);
                }
                if (!TextUtils.isEmpty(mlongtitue)) {
                    values.put("longitute", mlongtitue);
                }
                if (!TextUtils.isEmpty(mknownAddress)) {
                    values.put("city", mknownAddress);
                    values.put("near_location", mknownAddress);
                }

                if (!TextUtils.isEmpty(ExistServerImagePath)) {
                    values.put("profile_pic", ExistServerImagePath);
                }
                Crashlytics.setUserName(mdisplayname);
                Crashlytics.setUserIdentifier(mchat_id);

                Utils.logInfo2(Tag, "content values " + values.toString());
                dbClass.setRegisterProfile(values);


            } catch (Exception e) {

            } finally {
                closeDB();
            }
        } catch (Exception e) {

        } finally {
            closeDB();
        }

    }


    GoogleLocationService googleLocationService;

    /**
     * Starts location updates. Without updates, the field asks the user to tap for a city. The
     * first named fix becomes place only when none exists; the field is then updated on the UI
     * thread and updates stop, so later fixes change nothing.
     */
    void GoogleLocation() {

        googleLocationService = new GoogleLocationService(getActivity(), false, new LocationUpdateListener() {
            @Override
            public void cannotReceiveLocationUpdates() {
                if (edit_location != null)
                    edit_location.setText(getString(R.string.tap_to_your_city));
            }


            @Override
            public void updateLocationName(String cname, Location location, Address address) {

                if (place != null)
                    return;
                place = new myPlace(cname, new LatLng(location.getLatitude(), location.getLongitude()));

                if (getActivity() != null)
                    getActivity().runOnUiThread(new MyLocationRunnable(ProfileeditFragment.this, edit_location, place));

                if (googleLocationService != null)
                    googleLocationService.stopLocationUpdates();
            }

            @Override
            public void canReceiveLocationUpdates() {
            }


            @Override
            public void updateLocation(Location location) {

            }
        });
        if (googleLocationService != null) {
            googleLocationService.startUpdates();
        }
    }

    /**
     * Weakly holds the fragment, field and place, so a late post after destruction does nothing.
     */
    private static class MyLocationRunnable implements Runnable {

        WeakReference<ProfileeditFragment> activity;
        WeakReference<AppCompatEditText> mAppCompatEditText;
        WeakReference<myPlace> myPlaceWeakReference;


        public MyLocationRunnable(ProfileeditFragment profileeditFragment, AppCompatEditText edit_location, myPlace place) {
            activity = new WeakReference<>(profileeditFragment);
            mAppCompatEditText = new WeakReference<>(edit_location);
            myPlaceWeakReference = new WeakReference<>(place);
        }

        @Override
        public void run() {
            ProfileeditFragment profileeditFragment = activity.get();
            AppCompatEditText appCompatEditText = mAppCompatEditText.get();
            myPlace place = myPlaceWeakReference.get();
            if (profileeditFragment != null) {
                if (appCompatEditText != null && place != null)
                    appCompatEditText.setText(place.getAddress());
            }

        }
    }

    /**
     * Works only while the left button is ENABLED. Confirming clears both audio paths, so the next
     * play opens the recorder and setupAudioCall shows the voice prompt.
     */
    private void requestDelete() {


        if (mSlider.getLeftButtonState() != MyTwoSidedSwitch.SideButtonState.ENABLED)
            return;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure, you want to delete the voice profile?");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                AudioStatus = false;
                AudioPath = null;
                ExistServerAudioPath = null;
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }


    /**
     * Result of the place search: replaces place and shows its address when there is one. A null
     * result clears place.
     */
    @Override
    public void onFinishFindPlaceDialog(myPlace place) {

        this.place = place;
        if (edit_location != null && this.place != null && this.place.getAddress() != null)
            edit_location.setText(this.place.getAddress());

    }

    /**
     * Each pass counts a retry, calls onSaveAccount, and reposts itself every 2000 ms while
     * mhandler is non-null. clearHandler ends the loop.
     */
    Runnable mSaverunnable = new Runnable() {

        public void run() {
            mPort_try_count++;
            Utils.logInfo(" on Registration failed--->" + mPort_try_count);

            onSaveAccount();
            if (mhandler != null) {
                mhandler.postDelayed(mSaverunnable, 2000);
            }
        }

    };

    void onStartMethod() {

        startService();

    }

    private ServiceWaitThread mThread;

    /**
     * Marks the user as new, logs sign-up, starts LinphoneService, and starts a thread that waits
     * for it to become ready.
     */
    public void startService() {

        ProfileDBFetch.getInstance().updateField();
        SharedPreferencesHandler.setBooleanValues(getActivity(), "CHECK_NEWUSER", Boolean.TRUE);
        if (Config.debug) {
            if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                FirebaseEventClass.getInstance().logEvents("LOG_SIGN_UP");
            }
        } else {
            FirebaseEventClass.getInstance().logEvents("LOG_SIGN_UP");
        }

        getActivity().startService(new Intent(Intent.ACTION_MAIN).setClass(getActivity(), LinphoneService.class));
        mThread = new ServiceWaitThread(this);
        mThread.start();
    }

    @Override
    public void onDateSelect(int year, int month, int day) {

        Log.e("Jordan", "year:" + year +
                " month:" + month +
                " day:" + day);
    }


    /**
     * Polls LinphoneService.isReady once a second, then calls onServiceReady on this worker
     * thread. An interrupt during sleep becomes a RuntimeException. The fragment is held weakly,
     * so a destroyed fragment is skipped.
     */
    private static class ServiceWaitThread extends Thread {
        WeakReference<ProfileeditFragment> activity;
        private boolean mRunning = false;

        public ServiceWaitThread(ProfileeditFragment profileeditFragment) {
            activity = new WeakReference<>(profileeditFragment);
        }

        public void run() {
            mRunning = true;
            if (mRunning) {
                while (!LinphoneService.isReady()) {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException("waiting thread sleep() has been interrupted");
                    }
                }
                ProfileeditFragment profileeditFragment = activity.get();
                if (profileeditFragment != null)
                    profileeditFragment.onServiceReady();
            }
        }

        public void close() {
            mRunning = false;
        }
    }

    /**
     * Runs on the waiting thread. If SIP is already registered, it posts to the main thread and,
     * 3500 ms later, opens LinphoneActivity with the host intent's data and finishes the host,
     * provided the fragment is still added. Otherwise it posts onSaveAccount to the main thread
     * while the fragment is visible. Either way the registration flag is stored.
     */
    private void onServiceReady() {

        if (Utils.isSIPRegistered()) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            final Class launchActivityClass = LinphoneActivity.class;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && getActivity() != null) {
                        startActivity(new Intent()
                                .setClass(getActivity(), launchActivityClass)
                                .setData(getActivity().getIntent().getData())
                        );
                        getActivity().finish();
                    }

                }
            }, 3500);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (profileeditFragment != null && profileeditFragment.isVisible())
                        profileeditFragment.onSaveAccount();
                }
            });
        }

        SharedPreferencesHandler.setBooleanValues(getActivity(), "com.App.PREF_Registration", true);
    }


    /**
     * Needs the username stored from the register reply. It stores the encrypted password in
     * preferences when one exists and passes both, with the constant SIP_DOMAIN, to
     * saveCreatedAccount.
     */
    public void onSaveAccount() {

        if (Utils.getInstance().getUsername()!= null) {
            String username = Utils.getInstance().getUsername().trim().intern();
            String passwd = "";
            if (Utils.getInstance().getEncryptedPassword() != null) {
                passwd = Utils.getInstance().getEncryptedPassword( ).trim();
                SharedPreferencesHandler.setStringValues(getActivity(),"com.App.PREF_ENCYPTED_PASWD",passwd);

            }
            String domain = SIP_DOMAIN.intern();


            saveCreatedAccount(
                    username, passwd, domain);
        }


    }

    /**
     * Does nothing unless both username and password are non-empty.
     */
    public void saveCreatedAccount(String username, String password, String domain) {

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password))
            return;

        mCallRegistration(username, password);
    }


    /**
     * Marks the profile as logged in within the database, then opens LinphoneActivity as
     * single-top and finishes the host. Any exception ends it silently.
     */
    void ProfileFunc() {
        try {
            Utils.setDefaultcodec();
            Utils.setSipRegistered(true);
            DBClass.onStaticOpen(getActivity());
            DBClass.getObj().updateProfile("islogin", null, 1);
            DBClass.onStaticClose();
            Intent intent=new Intent(getActivity(), LinphoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            getActivity().finish();

        } catch (Exception e) {
        }
    }

    void linphoneRegister() {
    }


    public void isAccountVerified() {

        launchEchoCancellerCalibration(true);
    }


    /**
     * When started, it runs ProfileFunc on its own thread, reaching the fragment through a weak
     * reference.
     */
    private static class LoadviewThread extends Thread {
        WeakReference<ProfileeditFragment> activity;
        private boolean mRunning = false;

        public LoadviewThread(ProfileeditFragment profileeditFragment) {
            activity = new WeakReference<>(profileeditFragment);
        }

        public void run() {
            mRunning = true;
            if (mRunning) {
                ProfileeditFragment profileeditFragment = activity.get();
                if (profileeditFragment != null) {
                    profileeditFragment.ProfileFunc();
                }
            }

        }

        public void close() {
            mRunning = false;
        }
    }

    /**
     * Enables the last account, for example index 2 when there are 3 accounts, then completes the
     * first launch.
     */
    public void isEchoCalibrationFinished() {

        mPrefs.setAccountEnabled(mPrefs.getAccountCount() - 1, true);
        success();

    }

    /**
     * Marks the first launch as successful, returns RESULT_OK to the caller, and closes the host
     * activity.
     */
    public void success() {
        mPrefs.firstLaunchSuccessful();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private LinphonePreferences mPrefs;

    private void launchEchoCancellerCalibration(boolean withWizard) {
    }

    public String getSubcriberID() {
        TelephonyManager telManager = (TelephonyManager) Gobal.getAppContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            String subscriberId = null;
            Utils.logInfo2("", "Subsciber ID " + subscriberId);
        }
        return null;
    }




    /**
     * Maps player events onto the slider: preparing and playing show playback progress, duration
     * updates move it, and stopped turns it off.
     */
    class PlaybackListenerImpl implements PlaybackListener {

        @Override
        public void playing(String file, float current) {
            Logger.d(this, "playing");
            // Prepares the progress bar only once per playback, not on every playing tick.
            if (!mSlider.ifProgressOn()) {
                mSlider.prepareProgress(ProgressType.PLAYBACK);
                mSlider.setPlayButtonMode(ButtonMode.PLAYING);
            }
        }

        @Override
        public void stopped(String file) {
            Logger.d(this, "stopped");
            mSlider.turnOffProgress();
            mSlider.setPlayButtonMode(ButtonMode.STOPPED);
        }

        @Override
        public void error() {

        }

        @Override
        public void preparing(String file) {
            Logger.d(this, "preparing");
            mSlider.prepareProgress(ProgressType.PLAYBACK);
            mSlider.setPlayButtonMode(ButtonMode.PLAYING);
        }

        @Override
        public void updateDuration(String file, int total, float current) {
            if (Logger.DETAILED_FRAMEWORK) {
                Logger.d(this, "updateDuration:" + total + ":" + current);
            }

            mSlider.updateProgress(current);
        }

        @Override
        public void disconnect() {

        }

    }

    /**
     * Each resume reads the languages chosen in IntroActivity, which is how the language picker's
     * result reaches this form. A null value keeps the current text.
     */
    @Override
    public void onResume() {
        super.onResume();
        mlanguage = ((IntroActivity) getActivity()).getSelectedLanguages();
        if (editLanguage != null&&mlanguage!=null) {
            editLanguage.setText(mlanguage);
        }
    }

    SweetAlertDialog pDialog;
    /**
     * Starts LinphoneService if it is not ready, then checks again at once without waiting. When
     * ready, it registers a listener: state 1 opens LinphoneActivity, and any other state shows an
     * error. It then saves a SIP account that uses the username as both user and auth id, plus the
     * display name and a fixed proxy. A failed save or a service that is still not ready shows an
     * error dialog.
     */
    public void mCallRegistration(String username, String password) {
        Log.e("New Registration", "Profile Fragment === Called");
        Log.e("mCallRegistration", "Profile Fragment === Called");
        if (!LinphoneService.isReady()) {
            Log.e("LinphoneService","Not Ready");
            getActivity().startService(new Intent(Intent.ACTION_MAIN).setClass(getActivity(), LinphoneService.class));
        }

        if (LinphoneService.isReady()) {
            Log.e("LinphoneService", "LinphoneService is ready !");
            LinphoneUtils.initLoggingService(true,"Friendzchat");
            RegisterationImp.INSTANCE.addListner(new registrationListner() {
                @Override
                public void callback(int state) {
                    Log.e("state in Add Listner", ""+state);
                    try {

                        if (state == 1) {
                            Intent intent = new Intent(getActivity(), LinphoneActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        } else {
                            Utils.showToast("Something went wrong please try again");
                            mSweetDialog("Something went wrong please try again");

                        }
                    } catch (Exception e) {
                    }
                }
            });
            if (LinphoneUtils.saveCreatedAccount
                    (username, username,
                            password,
                            mdisplayname, "", "",
                            "sip.example:5061",
                            null)) {

                Log.e("VCM: ", "Account Added");
            } else {
                Log.e("VCM: ", "Account issue");
                mSweetDialog("Account issue");
            }

        } else {
            Log.e("LinphoneService","Service is not ready!");
            mSweetDialog("Service is not ready!");
        }
    }

    private void mSweetDialog(String message) {

        // This error dialog is not dismissed anywhere in this class; the user closes it with back.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
        // The bar color applies to the dialog's progress helper; the dialog itself is the error
        // type and closes on back.
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(message);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    /**
     * Keeps the host as attachedActivity when the context is an Activity; other contexts leave it
     * unchanged.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            attachedActivity = (Activity) context;
        }
    }
}
