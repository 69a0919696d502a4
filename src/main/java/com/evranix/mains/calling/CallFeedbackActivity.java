/*
 * Shows the screen after a call ends: the other party's name and picture, the call length, buttons
 * to call again, chat, favorite or block, and a star rating whose visibility depends on the call
 * source and on a rating count from the server. onCreate reads the intent extras, formats the
 * duration, builds the views in initUI and may load an interstitial ad according to a stored
 * frequency setting. initUI asks APIManager for the existing rating count, and the answer arrives
 * in the UserRatingResponse callbacks, which set the rating section's final visibility. Favorite
 * and block requests go through APIManager.callCommonAPIMethod with this activity as the
 * OnApiResponse target, and favorite replies update the contact and either the contact database or
 * an EventBus event. A submitted rating is sent at once, and a background thread hides the rating
 * section after a short wait.
 */
package com.evranix.mains.calling;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.ContactListEvent;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.queries.ContactQuery;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.interfaces.OnRatingResponse;
import com.evranix.mains.drawers.buycredit.NoCreditDialogActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.UserRatings.UserRatingResponse;
import com.evranix.models.apimodels.FavoriteParam;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves two callback types: the Call<ResponseBody> onResponse/onFailure pair handles the favorite
 * and block requests, and the Call<UserRatingResponse> pair handles the rating-count lookup
 * started in initUI.
 */
public class CallFeedbackActivity extends Activity implements View.OnClickListener,OnApiResponse, OnRatingResponse {
    private ImageView feedback_call, feedback_msg, feedback_fav, feedback_block,contact_picture, ratingsubmit;
    /**
     * Last value from the star bar, a whole number from 0 to 5 because of the 1.0 step size; it
     * stays null until the user touches the bar, and onClick treats null and 0 the same way.
     */
    private Double ratingValue;
    /**
     * sipUri identifies the contact for the local lookup, while partyBchatId (the chatId extra) is
     * the id sent to every server request and to the call-again intent.
     */
    private String sipUri, name, source, partyBchatId;
    private TextView feedback_msg_text, feedback_user_name, thankyou_msg_text, feedback_fav_text,userrating_verbose_text,callEndedText,skip;
    private ProgressDialog progressDialog;
    private LinearLayout ratingBar_section,favfeedback_section,call_again_section;
    private OnApiResponse onApiResponse;
    private ContactAPI contact;
    private SimpleRatingBar ratingBar;
    private RelativeLayout avatar_layout,relativeLayout;
    /**
     * Compared with equals in initUI but with equalsIgnoreCase in the rating callback.
     */
    private final String INCOMING = "Incoming";
    /**
     * Assigned only when a rating is submitted; onDestroy closes it if it exists.
     */
    private ServiceWaitThread mThread;
    private String aPartyChatId = null;
    private String bPartyChatId = null;
    private String total_chat_time;
    /**
     * Default EventBus instance; it receives a ContactListEvent when the server answers a favorite
     * request with the failure text.
     */
    private EventBus bus = EventBus.getDefault();

    /**
     * start() adds only the SipUri, ChatContactName and Source extras. onCreate also reads chatId,
     * total_chat_time and CallTime, so for an intent built here those are null or 0, and the
     * server calls receive a null partyBchatId.
     */
    public static void start(Context mContext, String sipUri, String contactName, String source) {
        Intent mIntent = new Intent(mContext, CallFeedbackActivity.class);
        mIntent.putExtra("SipUri", sipUri);
        mIntent.putExtra("ChatContactName", contactName);
        mIntent.putExtra("Source", source);
        mContext.startActivity(mIntent);
    }
    InterstitialAd mInterstitialAd;
    private int calltime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let this screen show over the lock screen and turn the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_call_feedback);
        Intent mIntent = getIntent();
        sipUri = mIntent.getStringExtra(getString(R.string.sipUri_text));
        name = mIntent.getStringExtra("ChatContactName");
        source = mIntent.getStringExtra("Source");
        partyBchatId =  mIntent.getStringExtra("chatId");
        total_chat_time = mIntent.getStringExtra("total_chat_time");
        calltime = mIntent.getIntExtra("CallTime",0);
        bPartyChatId = sipUri;
        // The user's own chat id, sent as the A-party id in both the rating lookup and the rating
        // submit.
        aPartyChatId = ProfileDBFetch.getInstance().chat_id;
        // total_chat_time must arrive as a decimal string of milliseconds. A missing extra counts
        // as zero, and a non-numeric one makes Long.parseLong throw and the screen fails to open.
        // After this line the field holds "HH:MM:SS".
        total_chat_time = mTimeCalculateMethod(total_chat_time == null ? 0L : Long.parseLong(total_chat_time));
        Log.e("total_chat_time",""+total_chat_time);
        initUI();
        ads_Frequency();
    }
    /**
     * Splits a millisecond count into hours, minutes within the hour and seconds within the
     * minute. For example, 3,723,000 ms gives 1 h, 62 - 60 = 2 min and 3,723 - 3,720 = 3 s, so the
     * result is "01:02:03". Hours do not wrap at 24, so 90,000,000 ms gives "25:00:00".
     */
    public  String mTimeCalculateMethod(long millis) {
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        System.out.println(hms);
        return hms;
    }

    // Shows the interstitial ad with a probability of (adStatus / 10)
    private void ads_Frequency() {
        // The stored adStatus text is matched against "0" to "10". Any other text falls through
        // every branch and shows no ad.
        String adFrequency = SharedPreferencesHandler.getStringValues(getActivity(),"adStatus");

       if(adFrequency.equalsIgnoreCase("0")){
            return;
        }
       else  if(adFrequency.equalsIgnoreCase("1")){
            // nextInt(10) + 1 is uniform over 1 to 10, and branch k accepts the draws 1..k. So "3"
            // shows the ad when the draw is 1, 2 or 3, three times in ten, while "10" skips the
            // draw entirely.
            int randomNum = new Random().nextInt(10) + 1;
            if (randomNum == 1) {
                ViewFullAd();
            }
        }else  if(adFrequency.equalsIgnoreCase("2")){
            int randomNum = new Random().nextInt(10) + 1;
            if (randomNum == 1||randomNum == 2) {
                ViewFullAd();
            }
        }else  if(adFrequency.equalsIgnoreCase("3")){
            int randomNum = new Random().nextInt(10) + 1;
            if (randomNum == 1||randomNum == 2||randomNum == 3) {
                ViewFullAd();
            }
        }else  if(adFrequency.equalsIgnoreCase("4")){
            int randomNum = new Random().nextInt(10) + 1;
            if (randomNum == 1||randomNum == 2||randomNum == 3||randomNum == 4) {
                ViewFullAd();
            }
        }else  if(adFrequency.equalsIgnoreCase("5")){
            int randomNum = new Random().nextInt(10) + 1;
            if (randomNum == 1||randomNum == 2||randomNum == 3||randomNum == 4||randomNum == 5) {
                ViewFullAd();
            }
        }else  if(adFrequency.equalsIgnoreCase("6")){
            int randomNum = new Random().nextInt(10) + 1;
            if (randomNum == 1||randomNum == 2||randomNum == 3||randomNum == 4||randomNum == 5||randomNum==6) {
                ViewFullAd();
            }
        }else  if(adFrequency.equalsIgnoreCase("7")){
            int randomNum = new Random().nextInt(10) + 1;
            if (randomNum == 1||randomNum == 2||randomNum == 3||randomNum == 4||randomNum == 5||randomNum==6||randomNum==7) {
                ViewFullAd();
            }
        }else if(adFrequency.equalsIgnoreCase("8")){
            int randomNum = new Random().nextInt(10) + 1;
            if (randomNum == 1||randomNum == 2||randomNum == 3||randomNum == 4||randomNum == 5||randomNum==6||randomNum==7||randomNum==8) {
                ViewFullAd();
            }
        }else  if(adFrequency.equalsIgnoreCase("9")){
            int randomNum = new Random().nextInt(10) + 1;
            if (randomNum == 1||randomNum == 2||randomNum == 3||randomNum == 4||randomNum == 5||randomNum==6||randomNum==7||randomNum==8||randomNum==9) {
                ViewFullAd();

            }
        }else  if(adFrequency.equalsIgnoreCase("10")){
            ViewFullAd();
        }
    }

    /**
     * Creates a new InterstitialAd on each call and shows it from the onAdLoaded callback, so the
     * ad appears whenever loading finishes. Any exception during setup is caught and ignored,
     * which leaves the screen without an ad.
     */
    private void ViewFullAd() {
         try {
             mInterstitialAd = new InterstitialAd(getActivity());
             mInterstitialAd.setAdUnitId(getString(R.string.full_screen_ad_videoonCall));
             AdRequest adRequest = new AdRequest.Builder().build();
             mInterstitialAd.loadAd(adRequest);
             mInterstitialAd.setAdListener(new AdListener() {
                 @Override
                 public void onAdLoaded() {
                     showInterstitial();
                 }
             });
         }catch (Exception e){

         }
    }
    /**
     * Shows the ad only when the SDK reports it as loaded. This method is reached from onAdLoaded,
     * so mInterstitialAd has been assigned by then.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    private void initUI() {
        // Must be set before favorite() or the block dialog run, because both pass this field to
        // APIManager as the response target.
        onApiResponse = this;

        avatar_layout = (RelativeLayout) findViewById(R.id.avatar_layout);
        contact_picture = (ImageView) findViewById(R.id.contact_picture);

        feedback_user_name = (TextView) findViewById(R.id.feedback_user_name);
        userrating_verbose_text = (TextView) findViewById(R.id.userrating_verbose_text);

        feedback_block = (ImageView) findViewById(R.id.feedback_block);
        feedback_block.setOnClickListener(this);

        feedback_call = (ImageView) findViewById(R.id.feedback_call);
        feedback_call.setOnClickListener(this);

        feedback_msg = (ImageView) findViewById(R.id.feedback_chat);
        feedback_msg.setOnClickListener(this);

        feedback_fav = (ImageView) findViewById(R.id.feedback_fav);
        feedback_fav.setOnClickListener(this);
        relativeLayout  =(RelativeLayout) findViewById(R.id.topLayout);
        ratingBar_section = (LinearLayout) findViewById(R.id.ratingBar_section);
        favfeedback_section= (LinearLayout) findViewById(R.id.favfeedback_section);
        call_again_section = (LinearLayout) findViewById(R.id.call_again_section);

        feedback_user_name.setText(name);
        ratingsubmit = (ImageView) findViewById(R.id.ratingsubmit);
        skip = (TextView) findViewById(R.id.btn_skip);
        skip.setOnClickListener(this);
        ratingBar = (SimpleRatingBar) findViewById(R.id.ratingBar);
        // Whole-star steps keep the rating an integer, which the switch below relies on when it
        // casts the rating to int.
        ratingBar.setStepSize(1.0f);
        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The submit button appears only for a non-zero rating, so clearing the stars back
                // to 0 hides it again.
                if (rating > 0) {
                    ratingsubmit.setImageResource(R.drawable.fc_submit_circle);
                    ratingsubmit.setVisibility(View.VISIBLE);
                } else {
                    ratingsubmit.setVisibility(View.GONE);
                }
                switch ((int) (rating)) {
                    case 0:
                        userrating_verbose_text.setText(getResources().getString(R.string.feedback_tap_stars_to_rate));
                        break;
                    case 1:
                        userrating_verbose_text.setText(getResources().getString(R.string.feedback_rating1_text));
                        break;
                    case 2:
                        userrating_verbose_text.setText(getResources().getString(R.string.feedback_rating2_text));
                        break;
                    case 3:
                        userrating_verbose_text.setText(getResources().getString(R.string.feedback_rating3_text));
                        break;
                    case 4:
                        userrating_verbose_text.setText(getResources().getString(R.string.feedback_rating4_text));
                        break;
                    case 5:
                        userrating_verbose_text.setText(getResources().getString(R.string.feedback_rating5_text));
                        break;
                }
                ratingValue = new Double(rating);
            }
        });
        // Sets the starting visibility by call source. "Incoming" (exact match) hides call-again,
        // favorite and rating; "InCallNoRating" (any case) hides only the rating; any other source
        // shows call-again. source must be non-null here, or equals throws. The rating callback
        // may change the rating section again later.
        if(source.equals(INCOMING)) {
            call_again_section.setVisibility(View.GONE);
            favfeedback_section.setVisibility(View.GONE);
            ratingBar_section.setVisibility(View.INVISIBLE);
        }
        else if(source.equalsIgnoreCase("InCallNoRating")){
            ratingBar_section.setVisibility(View.INVISIBLE);

        }
        else{  call_again_section.setVisibility(View.VISIBLE);}
        ratingsubmit.setOnClickListener(this);
        thankyou_msg_text = (TextView) findViewById(R.id.thankyou_msg_text);
        // Looks up the contact by sipUri. A non-null name extra replaces the contact's name, and a
        // null one keeps the stored name.
        contact = ChatContactManager.getInstance().findContactByIMSI(sipUri);
        if (contact != null) {
            contact.setName(name == null ? contact.getName() : name);
        }
        ChatContactManager.getInstance().setCallContactImages(contact_picture, feedback_user_name, contact);
        if (contact!=null){
            // Both branches set the same background colour. Without an image the picture view is
            // hidden; otherwise Utils.setCallScreenAlpha is applied to it.
            if (contact.getImage() == null) {
                avatar_layout.setBackgroundColor(getResources().getColor(R.color.colorB));
                contact_picture.setVisibility(View.INVISIBLE);
            } else {
                avatar_layout.setBackgroundColor(getResources().getColor(R.color.colorB));
                Utils.setCallScreenAlpha(contact_picture);
            }
        }

        feedback_msg_text = (TextView) findViewById(R.id.feedback_msg_text);
        callEndedText = (TextView) findViewById(R.id.callended_msg);
        // The message texts are set only when a contact was found. Incoming calls get a rate
        // question and a disconnected note; other calls get a suggestion plus the "HH:MM:SS"
        // duration formatted in onCreate.
        if (contact != null) {
            if(source.equals(INCOMING)){
                feedback_msg_text.setText(getResources().getString(R.string.feedback_rate_question_text) + contact.getName() + "?");
                callEndedText.setText(getResources().getString(R.string.feedback_call_disconnected));
            }else{
                Log.e("total_chat_time",total_chat_time);
                feedback_msg_text.setText(getResources().getString(R.string.feedback_rate_suggestion_text) +" "+ contact.getName());
                callEndedText.setText(total_chat_time+" "+getResources().getString(R.string.feedback_call_ended));
            }
        }
        // The rating count comes back through onResponse(Call<UserRatingResponse>, ...) or its
        // onFailure, which decide the final visibility of the rating section.
        APIManager.getUserRating(partyBchatId, aPartyChatId, this);
        updateUI();
    }

    /**
     * Mirrors contact.getFFlag() != 0; it is refreshed by updateUI and by a successful favorite
     * response.
     */
    boolean isfavortie;

    /**
     * Sets the favorite icon and label from the contact's FFlag; with no contact nothing changes.
     * feedback_fav_text is looked up only here, so it stays null while contact is null.
     */
    public void updateUI() {
        if (contact != null) {
            isfavortie =  (contact.getFFlag()!=0);

            feedback_fav_text = (TextView) findViewById(R.id.feedback_fav_text);
            if(isfavortie == false){
                feedback_fav.setImageResource(R.drawable.fc_fav_outline);
                feedback_fav_text.setText(getResources().getString(R.string.feedback_add_as_favorite));
            } else{
                feedback_fav.setImageResource(R.drawable.fc_fav_outline_square_black);
                feedback_fav_text.setText(getResources().getString(R.string.feedback_unfavorite));
            }
        }
    }

    @TargetApi(23)
    boolean PermissionRecordAudio() {
        String permission = "android.permission.RECORD_AUDIO";
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission")) {
                Utils.getInstance().explain(getActivity(), "Settings", "You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");
            } else {
                requestPermissions(new String[]{permission}, 234);
            }
            return false;
        } else {
            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", false);
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == 234) {
            if (grantResults != null && grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", false);
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", true);
                    } else {
                        Utils.getInstance().showDialogOK(getActivity(),"Permission necessary", "Without this permission, the app is unable to access audio", new DialogInterface.OnClickListener() {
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
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_skip:
                finish();
                break;
            case R.id.feedback_block:
                // The icon switches to the filled style before the dialog opens, and the dialog's
                // cancel button switches it back.
                feedback_block.setImageResource(R.drawable.fc_block_outline_square_black);
                blockUser();
                break;

            case R.id.feedback_fav:
                if (contact == null) {
                    break;
                }
                // The icon changes at once. favorite() sends the opposite of the current FFlag,
                // and updateUI sets the final icon only after a successful reply.
                feedback_fav.setImageResource(R.drawable.fc_fav_outline_square_black);
                favorite();
                break;

            case R.id.feedback_call:
                // If the balance text equals the zero-balance text (ignoring case), the call is
                // stopped and NoCreditDialogActivity opens. Any other text lets the call proceed.
                if (SharedPreferencesHandler.getSharedPreferences(CallFeedbackActivity.this) != null) {
                    if (SharedPreferencesHandler.getBalance().equalsIgnoreCase("Balance FC mins = 0 , Add now!!")) {
                        Toast.makeText(getActivity(), "You can't make call due to zero balance", Toast.LENGTH_LONG).show();
                        Intent mIntent = new Intent(getActivity(), NoCreditDialogActivity.class);
                        startActivity(mIntent);
                        return;
                    }
                }
                if (contact == null) {
                    return;
                }
                // Only a contact whose status passes Utils.IsActiveForCall starts
                // CallOutgoingActivity with the chatId extra. Otherwise only the microphone
                // permission check runs, and no call is placed.
                if (Utils.IsActiveForCall(contact.getUser_status())) {
                    Intent intent = new Intent(getActivity(), CallOutgoingActivity.class);
                    intent.putExtra("chatId", partyBchatId);
                    intent.putExtra("userName", name);
                    getActivity().startActivity(intent);
                } else {
                    PermissionRecordAudio();
                }
                break;

            case R.id.feedback_chat:
                feedback_msg.setImageResource(R.drawable.fc_msg_outline_square_black);
                chat();
                break;

            case R.id.ratingsubmit:
                // Without a rating, a submit click just hides the rating section. With a rating,
                // the controls are hidden, the thank-you text is shown, the rating is sent with
                // partyBchatId and the user's own id, and the wait thread starts so the whole
                // section is hidden after its delay.
                if (ratingValue == null || ratingValue == 0) {
                    ratingBar_section.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    ratingsubmit.setVisibility(View.INVISIBLE);
                    userrating_verbose_text.setVisibility(View.GONE);
                    feedback_msg_text.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);
                    Log.e("CallFeedback", aPartyChatId + " " + bPartyChatId + " " + ratingValue);
                    thankyou_msg_text.setVisibility(View.VISIBLE);
                    APIManager.setUserRating(partyBchatId, aPartyChatId, ratingValue);
                    mThread = new ServiceWaitThread(CallFeedbackActivity.this);
                    mThread.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // close() only clears the thread's flag. The thread holds this activity through a
        // WeakReference, so a sleeping thread does not keep it reachable after destruction.
        if (mThread != null) mThread.close();
    }


    /**
     * Toggles the favorite state: FFlag 0 sends flag 1, and any other FFlag sends 0. contact must
     * be non-null, which onClick checks. The contact itself changes only when the SET_FAVORITE
     * reply arrives in onResponse.
     */
    private void favorite() {
        FavoriteParam favoriteParam = new FavoriteParam();
        favoriteParam.setImsiA(ProfileDBFetch.getInstance().chat_id);
        favoriteParam.setImsiB(partyBchatId);
        int flag = contact.getFFlag() == 0 ? 1 : 0;
        favoriteParam.setFlag(flag);
        APIManager.callCommonAPIMethod(favoriteParam, onApiResponse, API_ID.SET_FAVORITE);
        showProgressDialog();
    }

    /**
     * One ProgressDialog is created on first use and then reused. Each call shows it again, and
     * hideProgressDialog dismisses it from onResponse or onFailure.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(CallFeedbackActivity.this, 0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        progressDialog.show();
    }

    private void hideProgressDialog() {
        // Errors from dismiss are printed and ignored, so a reply that arrives after the window is
        // gone does not crash the callback.
        try {
            if (progressDialog != null) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When getIsBlock() is 0, the prompt offers blocking and the request sends flag 1; any other
     * value offers unblocking and sends 0. The dialog must contain buttons with the ids delete and
     * cancel. A null dialog from Utils ends the method silently.
     */
    public void onBlockDialog() {
        if (contact == null)
            return;

        final int mflag = contact.getIsBlock();
        String title = mflag == 0 ? getString(R.string.block_alert_text).intern() : getString(R.string.unblock_alert_text).intern();
        final Dialog dialog = Utils.getInstance().displayDialog(title, getString(R.string.yes_text).intern(),
                getString(R.string.cancel_text).intern(), getActivity());


        if (dialog == null)
            return;

        Button delete = (Button) dialog.findViewById(R.id.delete);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SET_BLOCK request is sent only when the network is available. Either way,
                // the dialog closes and the activity finishes right away. The reply later reaches
                // onResponse, which has no handling specific to SET_BLOCK.
                if (Utils.isNetworkAvailable(getActivity())) {
                    FavoriteParam favoriteParam = new FavoriteParam();
                    favoriteParam.setImsiA(ProfileDBFetch.getInstance().chat_id);
                    favoriteParam.setImsiB(partyBchatId);
                    favoriteParam.setFlag(mflag == 0 ? 1 : 0);
                    APIManager.callCommonAPIMethod(favoriteParam, onApiResponse, API_ID.SET_BLOCK);
                } else {
                    Utils.getInstance().showSnakBarwithOk(relativeLayout, getString(R.string.error_network_unreachable));
                }
                dialog.dismiss();
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the outline icon that onClick replaced before opening the dialog.
                feedback_block.setImageResource(R.drawable.fc_block_outline_square);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void blockUser() {
        onBlockDialog();
    }

    /**
     * Finishes this screen first, then asks LinphoneActivity to open the chat. If that activity is
     * not instantiated or no contact was found, the screen just closes.
     */
    private void chat() {
        finish();
        goToChatList();
    }

    private void goToChatList() {
        if ((LinphoneActivity.isInstanciated()) && contact != null) {
            LinphoneActivity.instance().displayChatFragment(contact.chatid, contact.getName(), contact.getImage(),null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID api_id) {
        // Dismissed for every reply, whatever api_id it carries.
        hideProgressDialog();
        if (response.isSuccessful()){
            Log.e("SET_FAVORITE Response",""+response.isSuccessful());
            if (api_id == API_ID.SET_FAVORITE) {
                try {
                    // Expects a JSON array whose first object has a string "flag" and a "response"
                    // text. For example, flag "1" with a response equal to the success_text string
                    // sets FFlag to 1, saves the contact and redraws the favorite button. An empty
                    // array throws JSONException, which is caught. A non-numeric flag throws
                    // NumberFormatException, which this catch does not cover.
                    JSONArray jsonArray = new JSONArray(Utils.getInstance().getParseString(response.body()));
                    JSONObject jsonObject  =  jsonArray.getJSONObject(0);
                    int flag = Integer.parseInt(jsonObject.getString("flag").trim());
                    String res = jsonObject.getString("response");
                    Utils.showToast(res);

                    if (res.equalsIgnoreCase(getString(R.string.success_text))) {
                        isfavortie = (flag == 1);
                        contact.setFFlag(isfavortie == true ? 1 : 0);
                        if (ContactDetailActivity.isInstanciated()){
                            Utils.getInstance().showSnakBar(ContactDetailActivity.instance().getContactdetailCoordinator(),getString(R.string.response_favorite_success));
                        }
                        ContactQuery.instance().addContacttoDB(contact);
                        updateUI();
                    }
                    else if (res.equalsIgnoreCase(getString(R.string.failure_text))) {
                        if (flag == 0) {
                            contact.setFFlag(flag);
                        } else if (flag == 1) {
                            contact.setFFlag(flag);
                        }
                        ContactListEvent event = new ContactListEvent();
                        event.setAdapterType(contact.getAdapterType());
                        event.setApi_id(API_ID.SET_FAVORITE);
                        event.setContactAPI(contact);
                        bus.post(event);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if(!Utils.getInstance().getParseString(response.body()).equalsIgnoreCase(getString(R.string.success_text))){
                if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                    Utils.showToast(getString(R.string.response_error));
                }
            }
        }else{
            // A non-2xx status logs the API id and, under the same debug conditions, shows an
            // error toast.
            Utils.e("", "failure " + api_id.name());
            if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                Utils.showToast(getString(R.string.response_error));
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t, API_ID calltype) {
        // A network failure dismisses the progress dialog. REVIEW_OTHER_PROFILE failures stay
        // silent; others show a toast only when Config.debug and EnableNetworkToast are both set.
        hideProgressDialog();
        if (calltype == API_ID.REVIEW_OTHER_PROFILE)
            return;
        if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
            Utils.showToast(getString(R.string.response_error));
        }
    }

    private void hideRatingSection() {
        feedback_msg_text.setVisibility(View.INVISIBLE);
        ratingBar.setVisibility(View.INVISIBLE);
        ratingsubmit.setVisibility(View.INVISIBLE);
        userrating_verbose_text.setVisibility(View.INVISIBLE);
    }

    private void showRatingSection() {
        feedback_msg_text.setVisibility(View.INVISIBLE);
        ratingBar.setVisibility(View.INVISIBLE);
        ratingsubmit.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns this, so helper calls written against getActivity() receive the activity as their
     * Context.
     */
    private Activity getActivity() {
        return this;
    }

    // Hides the rating section three seconds after a rating was submitted
    private static class ServiceWaitThread extends Thread {
        /**
         * Weak, so the thread does not keep the activity reachable while it sleeps; get() returns
         * null once the activity has been collected.
         */
        WeakReference<CallFeedbackActivity> activity;
        private boolean mRunning = false;

        public ServiceWaitThread(CallFeedbackActivity act) {
            this.activity = new WeakReference<CallFeedbackActivity>(act);
        }

        public void run() {
            mRunning = true;
            // The loop body runs once, because mRunning is cleared right after the sleep; an
            // interrupt only shortens the wait.
            while (mRunning) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                mRunning = false;
                // If the activity has been collected, act is null, and the NullPointerException
                // from runOnUiThread is caught and printed, so nothing is hidden.
                final CallFeedbackActivity act = activity.get();
                try {
                    // View changes must run on the UI thread, so the hide is posted there rather
                    // than done from this thread.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            act.ratingBar_section.setVisibility(View.INVISIBLE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Clears the flag only; it neither interrupts the sleep nor cancels the pending hide.
         */
        public void close() {
            mRunning = false;
        }
    }


    @Override
    public void onResponse(Call<UserRatingResponse> call, Response<UserRatingResponse> response) {
        try {
            UserRatingResponse rateObj = response.body();
            // A null body counts as zero ratings. With a count of 3 or more, the section is hidden
            // whatever the source. Below that, "InCallNoRating" makes it visible even though
            // initUI hid it, "Incoming" in any case keeps it hidden, and every other source shows
            // it. Any exception, such as one from a null source, is printed and leaves visibility
            // unchanged.
            int count = rateObj != null ? rateObj.getCount() : 0;
            if (count >= 3) {
                ratingBar_section.setVisibility(View.INVISIBLE);
            } else {
                if (source.equalsIgnoreCase("InCallNoRating")){
                    ratingBar_section.setVisibility(View.VISIBLE);
                }
                else{
                    if(source.equalsIgnoreCase(INCOMING)) {
                        ratingBar_section.setVisibility(View.INVISIBLE);
                    }
                    else{
                        ratingBar_section.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onFailure(Call<UserRatingResponse> call, Throwable t) {
        // A failed lookup leaves the rating section as initUI and the layout set it. The log line
        // is written only when Config.debug and EnableJSONLogs are both true.
        if (Config.debug && SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs")) {
            Log.e("CallFeedBack", "Some issue in fetching the rating");
        }
    }
}
