/*
 * Shows and edits the user's own profile inside ContactDetailActivity. The form is filled from the
 * ProfileDBFetch cache, and the user can upload a photo, record, play or delete a voice intro, and
 * change city, language, gender and tag line. onViewCreated binds views and registers with
 * EventBus, onActivityCreated runs init, getData, initImage and call_api, and onDestroyView undoes
 * the binding and registration. Requests go through APIManager with this fragment as
 * OnApiResponse, and onResponse branches on API_ID, writes accepted values to the local profile
 * table and calls getData to redraw. Callers set mTableKey and mTableValue before an edit request,
 * because the EDIT_PROFILE branch stores that pair.
 */
package com.evranix.mains.userdetail.myprofile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.crashlytics.android.answers.Answers;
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
import com.evranix.interfaces.OnApiResponse;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.apimodels.ContactParams;
import com.evranix.models.apimodels.GetProfileNew;
import com.evranix.models.apimodels.RegisterAPI;
import com.evranix.models.eventbus.EventbusClass;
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
import com.evranix.util.DialogAlertUtils;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own image-pick, API-response and place-dialog listener. Results from those
 * components therefore arrive as methods on this class rather than on separate objects.
 */
public class MyprofileScreenFragment extends FriendzChatFragment implements OnImagePickedListener, DBClass.TABLE_PROFILE, OnApiResponse, Contants, FindPlace.FindPlaceDialogListener {
    private static final String Tag = MyprofileScreenFragment.class.getCanonicalName();
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private static final int REQUEST_SELECT_PICTURE_FOR_FRAGMENT = 0x02;
    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.img_photo_pic)
    ImageView imgPhotoPic;
    @Bind(R.id.contact_picture)
    ImageView contactPicture;
    @Bind(R.id.profile_play_record_switch_layout)
    FrameLayout profilePlayRecordSwitchLayout;
    @Bind(R.id.profile_play_record_bg)
    ImageView profilePlayRecordBg;
    @Bind(R.id.profile_play_record_bg_2)
    TextView profilePlayRecordBg2;
    @Bind(R.id.pintro_media_player_switch)
    MyTwoSidedSwitch mSlider;
    @Bind(R.id.profile_bubble_me)
    TextView profileBubbleMe;
    @Bind(R.id.edit_picture)
    FloatingActionButton fab_edit_pic;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.nestedscroll)
    NestedScrollView nestedscroll;
    @Bind(R.id.card_view_mobile)
    CardView cardViewMobile;
    @Bind(R.id.txtview_chatkey)
    TextView txtviewChatkey;
    @Bind(R.id.txtview_chatvalue)
    TextView txtviewChatvalue;
    @Bind(R.id.txtview_mobilevalue)
    AppCompatEditText txtviewMobilevalue;
    @Bind(R.id.mobileNumberLayout)
    LinearLayout mobileNumberLayout;
    @Bind(R.id.mobileNumberTxt)
    TextView mobileNumberTxt;
    @Bind(R.id.img_displayname)
    ImageView imgDisplayname;
    @Bind(R.id.contactFirstName)
    AppCompatEditText edit_contactName;
    @Bind(R.id.img_gender)
    ImageView imgGender;
    @Bind(R.id.edit_gender)
    AppCompatEditText editGender;
    @Bind(R.id.img_age)
    ImageView imgAge;
    @Bind(R.id.contactAge)
    AppCompatEditText edit_contactAge;
    @Bind(R.id.img_language)
    ImageView imgLanguage;
    @Bind(R.id.edit_language)
    AppCompatEditText editLanguage;
    @Bind(R.id.img_city)
    ImageView imgCity;
    @Bind(R.id.location)
    AppCompatEditText edit_location;
    @Bind(R.id.img_describeYourself)
    ImageView imgDescribeYourself;
    @Bind(R.id.edit_describeYourself)
    AppCompatEditText editDescribeYourself;
    @Bind(R.id.img_number)
    ImageView imgNumber;
    /**
     * Image location as last read from the profile cache or returned by a successful upload.
     * getData uses its file extension to decide whether the edit button shows.
     */
    String ExistServerImagePath;
    /**
     * Server copy of the voice intro. The play handler uses it when AudioPath is null, and a
     * delete clears it.
     */
    String ExistServerAudioPath;
    boolean AudioStatus;
    boolean maleStatus;
    boolean femaleStatus;
    OnImagePickedListener listener;
    GoogleLocationService googleLocationService;
    ProgressDialogBuilder progressBar;
    private LovelyChoiceDialog choiceDialog;
    private String mHintText;
    private String mlatitue;
    private String mLongtitue;
    private String mstatus;
    private MyprofileScreenFragment myprofileScreenFragment;
    private OnApiResponse onApiResponse;
    private int requestMode = 1;
    private Player mPlayer;
    private String mimsi;
    private String mdisplayname;
    private String mgender;
    private String mage;
    private String mcity;
    private String mchat_id;
    private String mlanguage;
    /**
     * Holds the file chosen by the selector between its success callback and the cropper callback.
     * The cropper callback resets it to null whatever the crop result.
     */
    private File mCurrentSelectFile;
    private ImageFileSelector mImageFileSelector;
    private ImageCropper mImageCropper;
    private ImagePicker imagePicker;
    String imageFilePath;
    /**
     * Voice file to play or upload. It is either the recording path returned by the record screen
     * or the cached audio URL loaded by getData, and the play handler prefers it over
     * ExistServerAudioPath.
     */
    private String AudioPath;

    private ProfileDBFetch profileInstance;
    /**
     * Column name saved to the local profile table when an EDIT_PROFILE response succeeds, with
     * mTableValue as its value. Each edit path here sets both before sending, so the response
     * branch knows what changed.
     */
    private String mTableKey;
    private String mTableValue;

    /**
     * Receives Player state callbacks and drives the slider's play button and progress. The same
     * instance is passed on every toggle.
     */
    private final PlaybackListenerImpl mMediaListener = new PlaybackListenerImpl();
    private View mView;
    /**
     * Last cropped image, written by the cropper callback.
     */
    private File file = null;
    /**
     * Set from outside to request a reload. onViewStateRestored consumes it once and resets it.
     */
    private boolean callIsupdate = false;
    private AlertDialog alertDialog;

    public boolean isCallIsupdate() {
        return callIsupdate;
    }

    public void setCallIsupdate(boolean callIsupdate) {
        this.callIsupdate = callIsupdate;
    }

    public String getmHintText() {
        return mHintText;
    }

    public void setmHintText(String mHintText) {
        this.mHintText = mHintText;
    }

    /**
     * Returns true only when write storage is already granted, and in that case also stores false
     * under the storage flag key. Otherwise it returns false and does one of two things. If the
     * stored flag is true, which onRequestPermissionsResult sets after a denial with never ask
     * again, it shows a settings explanation. If not, it asks the system with request code 236 and
     * continues in onRequestPermissionsResult. Callers do nothing on false and rely on that
     * callback to carry on.
     */
    boolean PermissionStogare() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            boolean isFirstTimeRequest = SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), "com.App.Check_StoragePermission");
            if (isFirstTimeRequest) {
                Utils.getInstance().explain(getActivity(), "Settings", "You have forcefully denied access of gallery for this action. Please open settings, go to permissions and allow them.");
            } else {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        236);
            }
            return false;

        } else {
            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_StoragePermission", false);
            return true;
        }
    }

    /**
     * Same pattern as PermissionStogare for microphone access, with its own flag key and request
     * code 234. After a later grant, onRequestPermissionsResult opens the record screen directly.
     */
    boolean PermissionRecordAudio() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            boolean isFirstTimeRequest = SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission");
            if (isFirstTimeRequest) {
                Utils.getInstance().explain(getActivity(), "Settings", "You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");
            } else {
                requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        234);
            }
            return false;

        } else {
            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", false);
            return true;
        }

    }

    /**
     * EventBus handler for plain String events, active between registration in onViewCreated and
     * unregistration in onDestroyView. Any text other than "h", compared ignoring case, is parsed
     * as a Uri and passed to uploadPicture as a new profile picture.
     */
    @Subscribe
    public void getMessage(String s) {
        Toast.makeText(getActivity(), "1213213 " + s, Toast.LENGTH_SHORT).show();
        if (!s.equalsIgnoreCase("h")) {
            Uri UriData = Uri.parse(s);
            uploadPicture(UriData);
        }

    }

    /**
     * Handles the three request codes raised in this class: 234 for microphone, 239 for camera and
     * 236 for storage. An empty result array, as when the request is interrupted, falls through
     * without action. A grant continues the original action. On a denial, false from
     * shouldShowRequestPermissionRationale means the user chose not to be asked again, so the flag
     * is set true and the next check shows the settings explanation. True instead shows a dialog
     * whose positive button runs the check again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 234: {
                if (grantResults != null && grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", false);
                        // Request code 1234 pairs this launch with the recording branch of
                        // onActivityResult.
                        startActivityForResult(new Intent(getActivity(), RecordVoiceActivity.class), 1234);
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                            //never ask again
                            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", true);
                        } else {
                            Utils.getInstance().showDialogOK(getActivity(),
                                    "Permission necessary",
                                    "Without this permission, the app is unable to access audio",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    PermissionRecordAudio();
                                                    break;
                                            }
                                        }
                                    });
                        }
                    }

                }
                break;

            }

            case 239: {
                if (grantResults != null && grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Clears the camera flag and goes straight to the gallery-or-camera choice
                        // the user was trying to open.
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_CameraPermission", false);
                        cameraOptionDialog();
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            //never ask again

                            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_CameraPermission", true);
                        } else {
                            Utils.getInstance().showDialogOK(getActivity(),
                                    "Permission necessary",
                                    "Without this permission, the app is unable to access camera",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    PermissionCamera();
                                                    break;
                                            }
                                        }
                                    });
                        }

                    }

                }
                break;

            }

            case 236: {
                if (grantResults != null && grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // refreshImagePicker must run first because it creates the imagePicker
                        // used on the next line. Calling choosePicture before any refresh would
                        // use a null field.
                        refreshImagePicker();
                        imagePicker.choosePicture(false);
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //never ask again
                            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_StoragePermission", true);

                        } else {
                            Utils.getInstance().showDialogOK(getActivity(),
                                    "Permission necessary",
                                    "Without this permission, the app is unable to access external storage",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    PermissionStogare();
                                                    break;
                                            }
                                        }
                                    });
                        }

                    }

                }
                break;

            }
            // Codes not raised here go to the superclass unchanged.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Shared by the photo and the floating edit button. The choice dialog opens at once only when
     * camera access is already granted. Otherwise PermissionCamera starts a request, and case 239
     * of onRequestPermissionsResult opens the dialog after a grant. Camera permission is therefore
     * needed even to reach the gallery option.
     */
    @OnClick({R.id.img_photo_pic, R.id.edit_picture})
    public void onCameraClick(View view) {
        if (PermissionCamera()) {
            cameraOptionDialog();
        }
    }

    /**
     * Does nothing unless the LinphoneActivity singleton exists. It marks the drawer as showing
     * the language screen. Then, if ContactDetailActivity is live, it asks that activity to show
     * the language fragment with 2 and the current gender text. onlanguageClick makes the same
     * call with 1.
     */
    @OnClick(R.id.edit_gender)
    void onGenderClick() {
        if (!LinphoneActivity.isInstanciated())
            return;
        LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.LANGUAGE_SCREEN);

        if (ContactDetailActivity.isInstanciated()) {
            ContactDetailActivity.instance().displayLanguageFrgmt(2, editGender.getText().toString());
        }
    }

    @OnClick(R.id.edit_language)
    public void onlanguageClick() {
        if (!LinphoneActivity.isInstanciated())
            return;
        LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.LANGUAGE_SCREEN);
        if (ContactDetailActivity.isInstanciated()) {
            ContactDetailActivity.instance().displayLanguageFrgmt(1, editLanguage.getText().toString());
        }
    }

    /**
     * Prepares the tag-line edit before switching screens. mTableKey, mTableValue and the hint are
     * set on this fragment, and the same key and current text go into the bundle for the edit
     * fragment. Any exception is logged and swallowed, so a failure leaves the user on this
     * screen.
     */
    @OnClick(R.id.edit_describeYourself)
    void onDescribeClick() {
        try {
            if (!LinphoneActivity.isInstanciated())
                return;
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.My_PROFILE_EDIT);
            setmTableKey("tag_line");
            setmTableValue(editDescribeYourself.getText().toString());
            setmHintText(getString(R.string.describe_who_you_are));
            Bundle bundle = new Bundle();
            bundle.putString("key", "tag_line");
            bundle.putString("value", editDescribeYourself.getText().toString());

            if (ContactDetailActivity.isInstanciated()) {
                ContactDetailActivity.instance().changeFragment(FragmentsAvailable.My_PROFILE_EDIT, bundle);

            }
        } catch (Exception ex) {
            Utils.e("", "--- exception " + ex.getMessage());
        }
    }

    /**
     * Opens the place search dialog with this fragment as target and request code 1067. The chosen
     * place comes back through onFinishFindPlaceDialog or, if delivered as an activity result,
     * through the 1067 branch of onActivityResult, and both save it the same way.
     */
    @OnClick(R.id.location)
    void onCityClick() {
        FragmentManager fm = getFragmentManager();
        FindPlace FindPlace = new FindPlace();
        FindPlace.setTargetFragment(this, 1067);
        FindPlace.show(fm, "Search Places");
    }

    /**
     * Writes the chosen address into the field at once, records the city column for the
     * EDIT_PROFILE response, and sends the update only if the network is reachable. When offline,
     * the text changes but nothing is sent and the local table keeps the old city. A null place,
     * or a field already cleared by unbinding, is ignored.
     */
    @Override
    public void onFinishFindPlaceDialog(myPlace p) {
        if (edit_location != null && p != null) {
            edit_location.setText(p.getAddress());
            setmTableKey("city");
            setmTableValue(p.getAddress());
            RegisterAPI registerAPI = new RegisterAPI(Utils.getInstance().getSubcriberID());
            if (Utils.isNetworkAvailable(getActivity())) {
                registerAPI.setCity(p.getAddress());
                updateProfileField(registerAPI);
            }
        }
    }

    /**
     * Camera counterpart of PermissionStogare, using request code 239 and its own flag key.
     */
    boolean PermissionCamera() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            boolean isFirstTimeRequest = SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), "com.App.Check_CameraPermission");
            if (isFirstTimeRequest) {
                Utils.getInstance().explain(getActivity(), "Settings", "You have forcefully denied camera permissions for this action. Please open settings, go to permissions and allow them.");
            } else {
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        239);
            }
            return false;

        } else {
            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_CameraPermission", false);
            return true;
        }

    }

    /**
     * Keeps the name icon selected while the field has text. It runs as a text watcher, so it also
     * fires when getData fills the field.
     */
    @OnTextChanged(R.id.contactFirstName)
    public void onTouchName() {
        if (!TextUtils.isEmpty(edit_contactName.getText().toString())) {
            imgDisplayname.setSelected(true);

        } else {
            imgDisplayname.setSelected(false);

        }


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
     * The gender icon is selected only for text that starts with m after lowercasing: "Male"
     * selects it, while "Female" or an empty field clears it. setgenderSelection writes these
     * strings from resources, so the result depends on how the male and female texts are spelled
     * in the active language.
     */
    @OnTextChanged(R.id.edit_gender)
    public void onTouchGender() {

        if (editGender.getText().toString().toLowerCase().startsWith("m")) {
            imgGender.setSelected(true);

        } else {
            imgGender.setSelected(false);

        }
    }

    @OnTextChanged(R.id.edit_describeYourself)
    public void onTextDescribe() {
        showHighLightText(editDescribeYourself, imgDescribeYourself);

    }

    /**
     * The mobile icon follows whether the formatted number is present. getData sets this text only
     * when a number is cached, so otherwise the icon stays unselected.
     */
    @OnTextChanged(R.id.txtview_mobilevalue)
    public void onTextMobile() {
        if (!TextUtils.isEmpty(txtviewMobilevalue.getText().toString())) {
            imgNumber.setSelected(true);

        } else {
            imgNumber.setSelected(false);
        }
    }

    /**
     * Shared emptiness test for the age, language, city and tag-line rows. TextUtils.isEmpty
     * checks only length, so "" clears the icon while " " and "25" both select it.
     */
    private void showHighLightText(@NonNull AppCompatEditText att, @NonNull ImageView imageView) {
        if (!TextUtils.isEmpty(att.getText().toString())) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
    }

    /**
     * Saves selector and cropper state only when initImage has created both, so a pick or crop in
     * progress can resume after the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mImageFileSelector != null && mImageCropper != null) {
            mImageFileSelector.onSaveInstanceState(outState);
            mImageCropper.onSaveInstanceState(outState);
        }
    }

    /**
     * Restores that state when both objects exist. It then runs getData once if callIsupdate was
     * set elsewhere, clearing the flag first so a later restore does not reload again.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mImageFileSelector != null && mImageCropper != null) {
            mImageFileSelector.onRestoreInstanceState(savedInstanceState);
            mImageCropper.onRestoreInstanceState(savedInstanceState);
        }
        if (isCallIsupdate()) {
            setCallIsupdate(false);
            getData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Inflates with a null parent, so root layout parameters that depend on the container are not
     * applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myprofile_screen, null);
        return view;

    }

    /**
     * Registration is wrapped so an exception, such as one from registering an object that is
     * already registered, is printed rather than stopping view setup. ButterKnife.bind must come
     * before anything touches view fields. The progress dialog built here is reused by every
     * upload and edit request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            EventBus.getDefault().register(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Fabric.with(getActivity(), new Answers());
        ButterKnife.bind(this, view);
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);

    }

    /**
     * Requests a fresh copy of this user's profile when online. The imsi sent is the subscriber ID
     * joined to itself with a dash, so ID 123 is sent as "123-123". No callback is passed from
     * here, and when offline the call is skipped and the screen keeps its cached data.
     */
    private void call_api() {
        if (Utils.isNetworkAvailable(getActivity())) {
            GetProfileNew getProfileNew = new GetProfileNew();
            String imsi = Utils.getInstance().getSubcriberID() + "-" + Utils.getInstance().getSubcriberID();
            getProfileNew.setImsi(imsi);
            getProfileNew.setFlag(false);
            APIManager.getSingleContactDetail(getProfileNew);
        }
    }

    /**
     * One-time setup that needs bound views. It registers this fragment as the API callback, takes
     * the shared Player, and enables both side buttons of the slider so delete and record are
     * available. The cast to ContactDetailActivity throws if another activity hosts this fragment;
     * onActivityCreated catches that, and the rest of the setup is skipped.
     */
    private void init() {
        onApiResponse = this;
        myprofileScreenFragment = this;
        mPlayer = Player.getInstance();
        mSlider.setSwitchActionListener(Listener);
        mSlider.setLeftButtonState(MyTwoSidedSwitch.SideButtonState.ENABLED);
        mSlider.setRightButtonState(MyTwoSidedSwitch.SideButtonState.ENABLED);
        collapsingToolbar.setTitle(getString(R.string.my_profile));
        collapsingToolbar.setTitleEnabled(true);
        collapsingToolbar.setCollapsedTitleGravity(Gravity.LEFT);
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        final Typeface boldTypeface = Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD);
        collapsingToolbar.setCollapsedTitleTypeface(boldTypeface);
        ((ContactDetailActivity) getActivity()).enableBacktoolBar(toolbar);
        Utils.getInstance().setTextviewTypefaceBold(editLanguage);
        Utils.getInstance().setTextviewTypefaceBold(edit_contactName);
        Utils.getInstance().setTextviewTypefaceBold(edit_contactAge);
        Utils.getInstance().setTextviewTypefaceBold(edit_location);
        Utils.getInstance().setTextviewTypeface(txtviewChatkey);
        Utils.getInstance().setTextviewTypefaceBold(txtviewChatvalue);
        Utils.getInstance().setTextviewTypefaceBold(txtviewMobilevalue);
        Utils.getInstance().setTextviewTypefaceBold(editDescribeYourself);
        // A view keeps only one click listener, so this replaces the debounced one set during
        // binding. Both open the same place dialog with request code 1067.
        edit_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                FindPlace FindPlace = new FindPlace();
                FindPlace.setTargetFragment(MyprofileScreenFragment.this, 1067);
                FindPlace.show(fm, "Search Places");
            }
        });

    }


    /**
     * Runs the setup chain in order. init comes first because it sets onApiResponse and mPlayer,
     * which later requests and playback use. Then come getData, the snackbar anchor, initImage,
     * the drawer state and a server refresh. A single try covers the chain, so an exception in any
     * step skips every later step and is only logged.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        try {
            init();
            getData();
            // Coordinator from the host activity, used as the snackbar anchor when a photo upload
            // is attempted offline.
            mView = ContactDetailActivity.instance().getContactdetailCoordinator();
            // getData has already called initImage. The null checks there keep one selector and
            // one cropper, so this call only reapplies their settings and callbacks.
            initImage();
            if (LinphoneActivity.isInstanciated()) {
                LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.My_PROFILE);

            }
            call_api();
        } catch (Exception ex) {
            Utils.e("", "-- -- " + ex.getMessage());

        }
    }

    /**
     * Re-marks the drawer as the profile screen each time the fragment starts, since the gender,
     * language and tag-line handlers switch it to other screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!LinphoneActivity.isInstanciated())
            return;
        LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.My_PROFILE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Redraws the form from the ProfileDBFetch singleton after updateField refreshes it. Text
     * fields are set only when the cached value is non-empty, so an empty value leaves whatever
     * the field already showed. Each setText fires the bound text watchers, which update the row
     * icons. It runs from setup, after a restore flagged by callIsupdate, and after successful
     * audio or edit responses. Any exception is logged, and the rest of the form stays as it was.
     */
    private void getData() {
        try {

            initImage();

            profileInstance = ProfileDBFetch.getInstance();

            profileInstance.updateField();
            final String account = Utils.getInstance().getSubcriberID();

            ProfileDBFetch.getInstance().setImsi(account);
            String fetch_display_name = profileInstance.getDisplay_name();
            String fetc_age = profileInstance.getAge();
            String fetch_city = profileInstance.getCity();
            String fetch_gender = profileInstance.getGender();
            String fetch_chat_id = profileInstance.getChat_id();
            String fetch_moble_number = profileInstance.getMobilenumber();
            String fetch_taglines = profileInstance.getTag_line();
            String fetch_country_code = profileInstance.getCountry_code();
            // The cached audio URL seeds both AudioPath and the server fallback, so after a reload
            // the play button plays the server file.
            AudioPath = profileInstance.getAudio_url();
            ExistServerAudioPath = AudioPath;
            ExistServerImagePath = profileInstance.getImage_path();
            String fetcj_know_language = profileInstance.getKnown_language();
            Utils.getInstance().setProfilePic(ExistServerImagePath);
            if (AudioPath != null)
                AudioStatus = true;

            if (!TextUtils.isEmpty(fetcj_know_language)) {
                // Adds a space after each comma for display, e.g. "en,fr" becomes "en, fr".
                String addspace = fetcj_know_language.replaceAll("[,]",", ");
                editLanguage.setText(addspace);
            }

            if (!TextUtils.isEmpty(fetch_city))
                edit_location.setText(fetch_city);

            if (!TextUtils.isEmpty(fetch_display_name))
                edit_contactName.setText(fetch_display_name);

            if (!TextUtils.isEmpty(fetc_age))
                edit_contactAge.setText(fetc_age);
            if (!TextUtils.isEmpty(fetch_chat_id))
                txtviewChatvalue.setText(fetch_chat_id);

            // The number row shows only when a number is cached. The text combines country code
            // and number through the mobile_country_code format string.
            if (!TextUtils.isEmpty(fetch_moble_number)) {
                mobileNumberLayout.setVisibility(View.VISIBLE);
                mobileNumberTxt.setVisibility(View.VISIBLE);
                txtviewMobilevalue.setText(getString(R.string.mobile_country_code, fetch_country_code, fetch_moble_number));
            } else {
                mobileNumberLayout.setVisibility(View.GONE);
                mobileNumberTxt.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(fetch_taglines))
                editDescribeYourself.setText(fetch_taglines);

            // The edit button and picture loading depend on the cached path ending in .jpg or
            // .jpeg, compared case-sensitively. "a/b.jpg" shows the button and loads the picture
            // according to approval status. "a/b.png", "a/b.JPG" or null hide the button and load
            // nothing here.
            if (ExistServerImagePath != null) {
                if (ExistServerImagePath.endsWith(".jpg") || ExistServerImagePath.endsWith(".jpeg")) {
                    enableFAB(true);
                    int status = SharedPreferencesHandler.getIntValues(getActivity(),
                            "com.App.PREF_IMAGE_APPROVED");
                    setImageDisplayCase(status);

                } else
                    enableFAB(false);
            } else
                enableFAB(false);

            // Any gender starting with m after lowercasing is shown as male, and any other
            // non-empty value as female. An empty value leaves the field unchanged.
            if (!TextUtils.isEmpty(fetch_gender)) {
                if (fetch_gender.toLowerCase().startsWith("m")) {
                    setgenderSelection(1);

                } else {
                    setgenderSelection(0);
                }
            }

        } catch (Exception ex) {
            Utils.e("", "--- -- " + ex.getMessage());
        }
    }

    /**
     * Loads the picture for approval status 0, 1 or 2, and status 2 also shows a not-approved
     * toast. Any other value loads nothing. A null view after unbinding returns early.
     */
    private void setImageDisplayCase(int status) {
        if (contactPicture == null) return;
        switch (status) {

            case 0:
                //Normal Case
                ImageLoader.getInstance().displayImage(ExistServerImagePath, contactPicture, Gobal.getProfileImageView());
                break;
            case 1:
                //Image Accept
                ImageLoader.getInstance().displayImage(ExistServerImagePath, contactPicture, Gobal.getProfileImageView());
                break;
            case 2:
                Utils.showToast(getString(R.string.profile_picture_not_approved));
                ImageLoader.getInstance().displayImage(ExistServerImagePath, contactPicture, Gobal.getProfileImageView());
                break;

        }

    }

    /**
     * Creates the file selector and cropper once. On every call it reapplies output size and
     * aspect from integer resources and replaces both callbacks. The selector reports a chosen
     * file, which is cropped only if its name ends in .jpg or .png and the file exists. The
     * cropper then reports the result. On success the output is stored in file, in the app's
     * profile picture setting and in the "cpath" preference.
     */
    private void initImage() {
        int cropimagesize = getResources().getInteger(R.integer.crop_image_sizeXY);
        int aspect_ratioX = getResources().getInteger(R.integer.crop_aspectratioX);
        int aspect_ratioY = getResources().getInteger(R.integer.crop_aspectratioY);


        if (mImageFileSelector == null) {
            mImageFileSelector = new ImageFileSelector(getActivity());
        }
        mImageFileSelector.setCompressFormat(Bitmap.CompressFormat.JPEG);
        if (mImageCropper == null) {
            mImageCropper = new ImageCropper(this);
        }
        mImageCropper.setOutPut(cropimagesize, cropimagesize);
        mImageCropper.setOutPutAspect(aspect_ratioX, aspect_ratioY);
        mImageCropper.setScale(true);

        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(String file) {
                // An empty path, a name with another extension or a missing file each end in the
                // same unsupported-media toast, without cropping.
                if (!TextUtils.isEmpty(file)) {
                    mCurrentSelectFile = new File(file);
                    if (mCurrentSelectFile != null) {
                        Utils.e("", "----mImageFileSelector - " + mCurrentSelectFile.getPath());


                        if (mCurrentSelectFile.getName().endsWith(".jpg") || mCurrentSelectFile.getName().endsWith(".png")) {
                            if (mCurrentSelectFile.exists()) {
                                try {
                                    // Exceptions from the cropper are only printed, so no toast
                                    // appears on this path.
                                    mImageCropper.cropImage(mCurrentSelectFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {


                                Utils.showToast(getString(R.string.error_media_not_support));
                            }
                        } else {

                            Utils.showToast(getString(R.string.error_media_not_support));
                        }

                    }
                } else {

                    Utils.showToast(getString(R.string.error_media_not_support));
                }
            }

            @Override
            public void onError() {

                Utils.showToast(getString(R.string.error_media_not_support));
            }
        });
        mImageCropper.setCallback(new ImageCropper.ImageCropperCallback() {
            @Override
            public void onCropperCallback(ImageCropper.CropperResult result, File inputFile, File outputFile) {
                // Cleared before the result is checked, so a failed or cancelled crop leaves no
                // stale selection.
                mCurrentSelectFile = null;
                if (result == ImageCropper.CropperResult.success) {
                    // A success without an output file is treated as unsupported media.
                    if (outputFile == null) {

                        Utils.showToast(getString(R.string.error_media_not_support));
                        return;
                    }
                    file = outputFile;
                    Utils.e("", inputFile.getName() + "----image crop image- " + outputFile.getPath());
                    Utils.getInstance().setProfilePic(outputFile.getPath());
                    SharedPreferencesHandler.setStringValues(getActivity(), "cpath", outputFile.getPath());
                    Toast.makeText(getActivity(), "abc " + outputFile.getPath(), Toast.LENGTH_SHORT).show();
                } else if (result == ImageCropper.CropperResult.error_illegal_input_file) {
                    Utils.showToast(getString(R.string.select_image_error));
                } else if (result == ImageCropper.CropperResult.error_illegal_out_file) {


                    Utils.showToast(getString(R.string.error_media_not_support));
                }
            }
        });

    }

    /**
     * Shows a list built from the gallery_array resource. Position 0 picks from the gallery after
     * the storage check, position 1 opens the camera, and any other position only closes the
     * dialog. The dialog is dismissed after every selection, including when the storage check has
     * just started a permission request.
     */
    private void cameraOptionDialog() {
        choiceDialog = DialogAlertUtils.getInstance().showListItemDialog(getActivity(), R.drawable.add_photo, getString(R.string.choose_picture), null, true);
        choiceDialog.setItems(getResources().getStringArray(R.array.gallery_array), new LovelyChoiceDialog.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                switch (position) {
                    case 0:
                        if (PermissionStogare()) {
                            refreshImagePicker();
                            imagePicker.choosePicture(false);
                        }
                        break;

                    case 1:
                        openCameraIntent();
                        break;
                }
                if (choiceDialog != null)
                    choiceDialog.dismiss();
            }
        });
        choiceDialog.show();
    }

    /**
     * Opens the camera through a freshly created picker, so the capture result reaches the current
     * listener.
     */
    private void openCameraIntent() {
        refreshImagePicker();
        imagePicker.openCamera();
    }

    /**
     * Replaces imagePicker with a new instance that crops to 1:1. When an image is picked, it
     * uploads the image and then shows it locally at once. Call this before choosePicture or
     * openCamera; onActivityResult forwards results to whichever instance was created last.
     */
    private void refreshImagePicker() {
        imagePicker = new ImagePicker(getActivity(), this, new OnImagePickedListener() {
            @Override
            public void onImagePicked(Uri uri) {
                uploadPicture(uri);
                contactPicture.setImageURI(uri);
            }
        }).setWithImageCrop(
                1,
                1
        );


    }

    /**
     * The null check covers calls after unbinding, when the button field has been cleared.
     */
    @SuppressLint("RestrictedApi")
    private void enableFAB(boolean status) {
        if (fab_edit_pic != null) {
            if (status)
                fab_edit_pic.setVisibility(View.VISIBLE);
            else
                fab_edit_pic.setVisibility(View.GONE);
        }


    }

    /**
     * 0 writes the female text and 1 the male text, setting the two status flags to match. Other
     * values change nothing.
     */
    private void setgenderSelection(int position) {
        switch (position) {
            case 0:
                editGender.setText(getString(R.string.female_text));
                maleStatus =false;
                femaleStatus =true;


                break;
            case 1:
                editGender.setText(getString(R.string.male_text));
                maleStatus =true;
                femaleStatus =false;

                break;
        }
    }

    /**
     * Method is used to clear initialize value
     */

    private void onclear() {
        mgender = null;
        mage = null;
        mcity = null;
        mchat_id = null;
        mdisplayname = null;
        mchat_id = null;
        mimsi = null;
    }

    /**
     * Reverses onViewCreated by unregistering from EventBus and calling ButterKnife.unbind, which
     * nulls the view fields. Callbacks that can still arrive later, such as player events or API
     * responses, must check for null views or visibility, as PlaybackListenerImpl and onResponse
     * do. Playback is stopped so the shared Player does not keep running for a destroyed screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        onclear();

        if (googleLocationService != null)
            googleLocationService.stopLocationUpdates();

        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }

        mMediaListener.disconnect();
    }

    /**
     * Uploads the recording only when AudioPath is set and mPlayer.toggle returns true for it;
     * otherwise nothing is sent. The file part is named "file" and carries the file's own name.
     * The subscriber ID part falls back to an empty string when the ID is null. The progress
     * dialog opens after the request is enqueued and closes in onResponse or onFailure.
     */
    public void AudioUpload() {
        if (AudioPath != null) {
            AudioStatus = true;
            if (mPlayer != null && mPlayer.toggle(mMediaListener, AudioPath)) {
                RequestBody requestbody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(AudioPath));
                APIManager.uploadProfileAudio(
                        MultipartBody.Part.createFormData("file",
                                FileUtils.getFileName(AudioPath), requestbody),
                        RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),
                                Utils.getInstance().getSubcriberID() != null ? Utils.getInstance().getSubcriberID().intern() : ""),
                        onApiResponse);
                progressBar.show();
            }

        }
    }

    /**
     * Routes results by request code. 1234 with RESULT_OK and an AudioPath extra stores the new
     * recording and uploads it. 1067 with RESULT_OK and a Place extra saves the city exactly as
     * onFinishFindPlaceDialog does. Every other result, including one with no Intent, goes to the
     * latest imagePicker, which matters for camera captures that return no data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null && data.getExtras().get("AudioPath") != null) {
                    AudioPath = data.getStringExtra("AudioPath");
                    AudioUpload();
                }
            } else if (requestCode == 1067 && resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null && data.getParcelableExtra("Place") != null) {
                    myPlace p1 = data.getParcelableExtra("Place");
                    if (edit_location != null && p1 != null) {
                        edit_location.setText(p1.getAddress());
                        setmTableKey("city");
                        setmTableValue(p1.getAddress());
                        RegisterAPI registerAPI = new RegisterAPI(Utils.getInstance().getSubcriberID());
                        if (Utils.isNetworkAvailable(getActivity())) {
                            registerAPI.setCity(p1.getAddress());
                            updateProfileField(registerAPI);
                        }
                    }
                }
            } else if (imagePicker != null) {
                imagePicker.handleActivityResult(resultCode, requestCode, data);
            }

        } else if (imagePicker != null) {
            imagePicker.handleActivityResult(resultCode, requestCode, data);
        }
    }


    /**
     * Runs only while the slider's left button is enabled, which init sets. After confirmation it
     * asks the server to delete the voice intro, sending the chat id and app version. Any
     * response, including an HTTP error, clears the local audio paths and stores an empty
     * audio_url in the profile table. A transport failure leaves everything unchanged.
     */
    private void requestDelete() {
        if (mSlider.getLeftButtonState() != MyTwoSidedSwitch.SideButtonState.ENABLED) return;

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure, you want to delete the voice profile?");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactParams contactParams = new ContactParams();
                contactParams.setChatid(ProfileDBFetch.getInstance().chat_id);
                contactParams.setVersioncode(Utils.getVersionCode());
                //Deletes the voice profile on the server
                APIManager.getService().deleteaudio(contactParams).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        AudioStatus = false;
                        AudioPath = null;
                        ExistServerAudioPath = null;
                        if (ContactDetailActivity.isInstanciated()) {
                            ContactDetailActivity.instance().initializeDB();
                            ContactDetailActivity.instance().getDbClass().updateProfile("audio_url", "", -1);
                            ContactDetailActivity.instance().closeDB();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Resolves the Uri to a file path through FileUtils and uploads it as multipart data together
     * with the subscriber ID; the UPLOAD_MYPIC branch of onResponse handles the result. When
     * offline, the picture view is reset and a snackbar anchored to mView reports the error. Both
     * listeners set the local preview after this returns, so the picked image still shows when
     * offline.
     */
    private void uploadPicture(Uri UriData) {
        if (Utils.isNetworkAvailable(getActivity())) {
            progressBar.show();
            File file = new File(new FileUtils().getUriRealPath(getActivity(), UriData));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            APIManager.uploadProfilePic(
                    MultipartBody.Part.createFormData("file", file.getName(), requestBody),
                    RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),
                            Utils.getInstance().getSubcriberID()),
                    onApiResponse);
        } else {
            Utils.getInstance().setProfilePictureCircular(contactPicture);
            Utils.getInstance().showSnakBar(mView, getString(R.string.error_network_unreachable));

        }
    }

    /**
     * Sends a profile edit with the progress dialog shown, and ignores a null request. The
     * EDIT_PROFILE response stores mTableKey and mTableValue, so set both before calling.
     */
    public void updateProfileField(RegisterAPI api) {
        if (api != null) {
            progressBar.show();
            APIManager.updateProfileAPI(api, onApiResponse);
        }
    }

    /**
     * Puts the play button into RETRY mode, so the next press calls AudioUpload again instead of
     * playing. It also stops any playback or progress left from the toggle that started the
     * upload.
     */
    public void AudioUploadFailed() {
        mSlider.setPlayButtonMode(ButtonMode.RETRY);
        if (mPlayer.isPlaying()) mPlayer.stop();
        if (mSlider.ifProgressOn()) mSlider.turnOffProgress();
    }

    /**
     * Slider callbacks. Play retries the upload in RETRY mode. Otherwise it plays AudioPath, or
     * ExistServerAudioPath when AudioPath is null, and with neither set it opens the recorder
     * after the microphone check. The play analytics event is skipped only in debug builds with
     * DisableFabricEvents set. Left deletes and right records.
     */
    private MyTwoSidedSwitch.SwitchActionListener Listener = new MyTwoSidedSwitch.SwitchActionListener() {
        @Override
        public void playButtonAction() {
            if (mSlider.getPlayButtonMode() == ButtonMode.RETRY) {
                AudioUpload();
                return;
            }
            String fileToPlay = null;
            if (AudioPath != null)
                fileToPlay = AudioPath;
            else if (ExistServerAudioPath != null)
                fileToPlay = ExistServerAudioPath;

            if (fileToPlay != null) {
                mPlayer.toggle(mMediaListener, fileToPlay);
                ProfileDBFetch.getInstance().updateField();
                if (Config.debug) {
                    if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents"))
                        FirebaseEventClass.getInstance().logEvents("play.audio");
                } else
                    FirebaseEventClass.getInstance().logEvents("play.audio");
            } else {
                //Record Audio Request
                if (PermissionRecordAudio()){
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
            //Open Record Activity
            if (PermissionRecordAudio())
                startActivityForResult(new Intent(getActivity(), RecordVoiceActivity.class), 1234);
        }
    };

    /**
     * Shown after a successful photo upload; OK only closes the dialog.
     */
    public void dialogUploadPic() {
        final LovelyStandardDialog dialog1 = DialogAlertUtils.getInstance().showStandardDialog(getActivity(),
                android.R.drawable.ic_menu_info_details, getString(R.string.ProfilePic), getString(R.string.ApprovePicText), false);
        dialog1.setPositiveButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Single handler for every request this fragment sends, keyed by API_ID, and it does nothing
     * when the fragment is not visible. A branch sets isDone only when the body matches its
     * success format. When no branch matches, and for non-2xx replies, only audio uploads get
     * failure handling: the slider switches to RETRY.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID which) {
        if (!isVisible())
            return;
        if (progressBar != null)
            progressBar.dismiss();
        if (response.isSuccessful()) {
            String responseStream = Utils.getInstance().getParseString(response.body());
            if (Config.debug && SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs")) {
                Utils.e("", "On Success------" + responseStream);
            }
            // An empty body returns early, so no branch runs and no retry state is set. Toasts in
            // this method appear only in debug builds with the EnableNetworkToast preference set.
            if (TextUtils.isEmpty(responseStream)) {
                if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
                    Utils.showToast(getString(R.string.response_failure));
                return;
            }

            boolean isDone = false;
            switch (which) {
                case UPLOAD_AUDIO:
                    // Success requires the body to start with the lowercased success_text. The
                    // stored URL is everything after the first colon, trimmed, so a body of the
                    // form "x: files/a.mp3" gives "files/a.mp3". The URL is written to the profile
                    // table, the cache is refreshed and getData redraws.
                    if (responseStream.startsWith(getString(R.string.success_text).toLowerCase())) {
                        ExistServerAudioPath = responseStream.substring(responseStream.indexOf(":") + 1).trim();
                        if (ContactDetailActivity.isInstanciated()) {
                            ContactDetailActivity.instance().initializeDB();
                            ContactDetailActivity.instance().getDbClass().updateProfile("audio_url", ExistServerAudioPath, -1);
                            ContactDetailActivity.instance().closeDB();
                        }
                        ProfileDBFetch.getInstance().updateField();
                        if (Config.debug) {
                            if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents"))
                                FirebaseEventClass.getInstance().logEvents("audio.record");
                        } else
                            FirebaseEventClass.getInstance().logEvents("audio.record");
                        getData();
                        isDone = true;
                    }
                    break;

                case UPLOAD_MYPIC:
                    // The body must begin with "File successfully", and the image path is the text
                    // after the first colon. The approval status is written as 0 before it is read
                    // back, so the case 0 branch below is normally the one taken and the new
                    // picture loads at once.
                    if (responseStream.startsWith("File successfully")) {
                        dialogUploadPic();
                        responseStream = responseStream.substring(responseStream.indexOf(":") + 1).trim();
                        Utils.getInstance().clearUILimagelink(responseStream);
                        Utils.getInstance().setProfilePic(responseStream);
                        ExistServerImagePath = responseStream.trim();
                        SharedPreferencesHandler.setIntValues(getActivity(), "com.App.PREF_IMAGE_APPROVED", 0);
                        Utils.getInstance().clearUILimagelink(ExistServerImagePath);
                        Utils.getInstance().setProfilePic(ExistServerImagePath);

                        //Check areas for Image approved

                        int status = SharedPreferencesHandler.getIntValues(getActivity(),
                                "com.App.PREF_IMAGE_APPROVED");

                        switch (status) {
                            case 0:
                                //Normal Case
                                ImageLoader.getInstance().displayImage(ExistServerImagePath, contactPicture, Gobal.getProfileImageView());
                                break;
                            case 1:
                                //Image Accept
                                ImageLoader.getInstance().displayImage(ExistServerImagePath, contactPicture, Gobal.getProfileImageView());
                                break;
                            case 2:

                                Utils.showToast(getString(R.string.profile_picture_not_approved));
                                ImageLoader.getInstance().displayImage(ExistServerImagePath, contactPicture, Gobal.getProfileImageView());
                                break;

                        }

                        // Persists the new path, so getData and other screens read it from the
                        // profile table.
                        if (ContactDetailActivity.isInstanciated()) {
                            ContactDetailActivity.instance().initializeDB();
                            ContactDetailActivity.instance().getDbClass().updateProfile("profile_pic", ExistServerImagePath, -1);
                            ContactDetailActivity.instance().closeDB();
                        }

                        enableFAB(true);
                        isDone = true;
                    }

                    break;

                case EDIT_PROFILE:
                    // Requires an exact match with success_text, ignoring case and surrounding
                    // spaces. On success the mTableKey and mTableValue pair is written to the
                    // profile table, the fragment in fragmentContainer is removed through
                    // removelanguageScreen, and the form reloads.
                    if ((responseStream.trim()).equalsIgnoreCase(getString(R.string.success_text))) {
                        isDone = true;
                        if (ContactDetailActivity.isInstanciated()) {
                            ContactDetailActivity.instance().initializeDB();
                            ContactDetailActivity.instance().getDbClass().updateProfile(getmTableKey(), getmTableValue(), -1);
                            ContactDetailActivity.instance().closeDB();
                            ContactDetailActivity.instance().removelanguageScreen(getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
                        }

                        getData();
                    }
                    break;

            }


            // A body arrived but matched no success format. Only audio uploads get failure
            // handling; other requests leave the screen as it was.
            if (!isDone) {
                if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
                    Utils.showToast(getString(R.string.response_failure));

                switch (which) {
                    case UPLOAD_AUDIO:
                        AudioUploadFailed();
                        break;
                    default:
                        break;
                }
            }

        } else {
            Log.e("", "On failuer");
            switch (which) {
                case UPLOAD_AUDIO:
                    AudioUploadFailed();
                    break;
                default:
                    break;
            }
            if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
                Utils.showToast(getString(R.string.response_failure));
        }

        if (progressBar != null) {
            progressBar.dismiss();
        }

    }

    /**
     * Transport failure: audio uploads switch to RETRY and the progress dialog closes, with an
     * optional debug toast. Like onResponse, it returns early when the fragment is not visible.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t, API_ID requestPerform) {
        if (!isVisible())
            return;

        switch (requestPerform) {
            case UPLOAD_AUDIO:
                AudioUploadFailed();
                break;
        }
        if (progressBar != null)
            progressBar.dismiss();
        if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
            Utils.showToast(getString(R.string.response_error));
    }

    public String getmTableKey() {
        return mTableKey;
    }

    public void setmTableKey(String mTableKey) {
        this.mTableKey = mTableKey;
    }

    public String getmTableValue() {
        return mTableValue;
    }

    public void setmTableValue(String mTableValue) {
        this.mTableValue = mTableValue;
    }

    /**
     * Receives EventbusClass events while registered. A null event is ignored, and every bus type
     * falls into the empty default branch.
     */
    @Subscribe
    public void mEventBus(EventbusClass eventbusClass) {
        if (eventbusClass == null)
            return;
        switch (eventbusClass.getBusType()) {
            default:
                break;
        }
    }

    /**
     * Image-picked callback for this fragment as OnImagePickedListener. The picture is uploaded
     * first and then shown from the local Uri.
     */
    @Override
    public void onImagePicked(Uri uri) {

        uploadPicture(uri);

        contactPicture.setImageURI(uri);
    }

    /**
     * Maps Player events onto the slider. The null checks guard events that arrive after
     * onDestroyView has unbound mSlider.
     */
    class PlaybackListenerImpl implements PlaybackListener {
        @Override
        public void playing(String url, float percent) {
            Logger.d(PlaybackListenerImpl.this, "playing");
            // Starts the progress display once; later playing events while progress is on change
            // nothing.
            if (mSlider != null && !mSlider.ifProgressOn()) {
                mSlider.prepareProgress(ProgressType.PLAYBACK);
                mSlider.setPlayButtonMode(ButtonMode.PLAYING);
            }
        }

        @Override
        public void stopped(String url) {
            Logger.d(PlaybackListenerImpl.this, "stopped");
            if (mSlider == null) return;
            mSlider.turnOffProgress();
            // A RETRY mode left by a failed upload survives the stop, so the next press retries
            // rather than plays.
            if (mSlider.getPlayButtonMode() != ButtonMode.RETRY) {
                mSlider.setPlayButtonMode(ButtonMode.STOPPED);
            }
        }

        @Override
        public void preparing(String url) {
            Logger.d(PlaybackListenerImpl.this, "preparing");
            mSlider.prepareProgress(ProgressType.PLAYBACK);
            mSlider.setPlayButtonMode(ButtonMode.PLAYING);
        }

        @Override
        public void error() {

        }

        @Override
        public void updateDuration(String url, int duration, float percent) {
            if (Logger.DETAILED_FRAMEWORK)
                Logger.d(PlaybackListenerImpl.this, "updateDuration:" + duration + ":" + percent);
            // The player's percent value is passed straight to the slider.
            if (mSlider != null) mSlider.updateProgress(percent);
        }

        @Override
        public void disconnect() {

        }
    }


}
