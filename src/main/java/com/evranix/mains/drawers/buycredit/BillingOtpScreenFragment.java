/*
 * Shows an OTP entry screen for a billing purchase, where the typed or broadcast-filled code is
 * compared against the code held by Utils. On a match it launches CelcomBilling with the chosen
 * product id and finishes the host activity. Start stores that product id in a static field before
 * the fragment exists, and autoOtpVerify reads it later, so Start must be called first.
 * onViewCreated binds views, registers a receiver for MESSAGE_SENT broadcasts and starts a
 * two-minute resend countdown. The receiver and timer are released in onDestroyView, or five
 * seconds after a successful match.
 */
package com.evranix.mains.drawers.buycredit;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.models.apimodels.Smsapi;
import com.evranix.util.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class BillingOtpScreenFragment extends FriendzChatFragment implements View.OnClickListener {
    @Bind(R.id.edit_opt)
    EditText editText_opt;
    @Bind(R.id.time_resend)
    TextView timeResend;
    @Bind(R.id.tv_verify)
    TextView tv_next;
    @Bind(R.id.text2)
    TextView text2;
    /**
     * Static, so it is shared by every instance, and each call to Start overwrites it.
     */
    static int productID;
    /**
     * Counts resend presses starting at 1. Resends run while it is below 4, so presses at 1, 2 and
     * 3 send, and the fourth press shows the retry-later text.
     */
    int OtpAttempt = 1;
    CountDownTimer countDownTimer;
    ProgressDialog progress;
    Animation myFadeInAnimation;

    public static void Start(FragmentActivity activity, Bundle bundle, boolean addToBackStack, int proid) {
        productID = proid;
        BillingOtpScreenFragment fragment = new BillingOtpScreenFragment();
        start(activity, fragment, bundle, R.id.fragmentContainer, addToBackStack);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billingotpscreen, null);
        // Created here but only shown in verifyOTP and hidden after the comparison, so it exists
        // before any click can reach it.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait..");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The @Bind fields are null until this call, so every view access below must come after
        // it.
        ButterKnife.bind(this, view);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.App.group.MESSAGE_SENT");
        // Registered on the activity rather than the fragment, so it has to be removed through
        // unRegisterBrodcast before this fragment goes away.
        getActivity().registerReceiver(this.broadcastReceiver, intentFilter);
        tv_next.setOnClickListener(this);
        Utils.getInstance().setTextviewTypeface(text2);
        Utils.getInstance().setTextviewTypeface(tv_next);
        Utils.getInstance().setTextviewTypeface(editText_opt);
        // Runs 120000 ms with 1000 ms ticks. The seconds shown come from integer division, so
        // 119500 ms remaining displays as 119 sec.
        countDownTimer = new CountDownTimer(60 * 2 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                timeResend.setText("Not received OTP ? \nRetry after\n " + millisUntilFinished / 1000 + " sec");
            }

            public void onFinish() {
                // The resend link becomes usable only once the countdown completes.
                timeResend.setEnabled(true);
                timeResend.setText(Html.fromHtml("<u>Resend</u>"));
            }
        }.start();
        timeResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtpAttempt < 4) {
                    Utils.showToast("Resend");
                    // Restarting the same timer resets the countdown to the full two minutes.
                    countDownTimer.start();
                    timeResend.setEnabled(false);
                    Log.d("testing", Utils.getInstance().getMobileNumber());
                    Log.d("testing", Utils.getInstance().getCountry());
                    // Requests a resend with the stored number including country code, the OTP
                    // kept in Utils and the country. Both callbacks are empty, so OtpAttempt rises
                    // whether or not the request succeeds.
                    APIManager.smsPhoneNumberverifyonbilling(new Smsapi(Utils.getInstance().getMobileWithCode(), Utils.getInstance().getOTP(), Utils.getInstance().getCountry()), new OnApiResponse() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID id) {

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t, API_ID id) {

                        }
                    });
                    OtpAttempt++;
                } else {
                    timeResend.setEnabled(false);
                    timeResend.setText("Please retry after some time");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verify:
                // The snackbar for an empty code is anchored to BillingIntroActivity's intro
                // layout, so that activity's instance must be available here.
                verifyOTP(BillingIntroActivity.instance().getLinearIntro());
                break;
            default:
                break;

        }
    }

    private void verifyOTP(View v) {
        String otp = editText_opt.getText().toString().trim();
        // Whitespace-only input trims to empty and gets the snackbar instead of a comparison.
        if (TextUtils.isEmpty(otp)) {
            Utils.getInstance().showSnakBarwithOk(v, getString(R.string.enter_otp_pin));
        } else {
            progress.show();
            autoOtpVerify();
        }
    }

    /**
     * The check is purely local: the trimmed input must equal the OTP stored in Utils. No server
     * call is made.
     */
    void autoOtpVerify() {
        String OTP = Utils.getInstance().getOTP();
        boolean match = TextUtils.equals(editText_opt.getText().toString().trim(), OTP);
        if (match) {
            Intent intent = new Intent(getActivity(), CelcomBilling.class);
            intent.putExtra("proID", productID);
            startActivity(intent);
            // The host activity finishes right away, while the cleanup below still runs on the
            // main looper after 5000 ms.
            getActivity().finish();
            Bundle bundle = new Bundle();
            bundle.putString("otp", OTP);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops the countdown, hides the dialog and unregisters the receiver.
                    // unRegisterBrodcast nulls the field, so the later call from onDestroyView
                    // skips unregistering.
                    countDownTimer.cancel();
                    progress.hide();
                    unRegisterBrodcast();
                }
            }, 5000);
        } else {
            Utils.showToast(getString(R.string.wrong_otp));
            progress.hide();
            // Clears the field so the user can type a fresh code after a mismatch.
            editText_opt.setText("");
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.App.group.MESSAGE_SENT":
                    // A missing result extra reads as false, so only broadcasts that explicitly
                    // carry true fill the code.
                    boolean result = intent.getBooleanExtra("result", false);
                    String password = intent.getStringExtra("password");

                    if (result) {
                        Utils.e("receive", "true");
                        Utils.getInstance().getOTP();
                        // The null check on editText_opt keeps a broadcast arriving after unbind
                        // from touching cleared views.
                        if (editText_opt != null && password != null) {
                            text2.setText(getString(R.string.otp_received_text));
                            editText_opt.setText(password.trim());
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    };

    void unRegisterBrodcast() {
        if (broadcastReceiver != null)
            getActivity().unregisterReceiver(broadcastReceiver);
        // Nulling the field makes a second call skip unregisterReceiver.
        broadcastReceiver = null;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterBrodcast();
        ButterKnife.unbind(this);
        // Cancelling stops further ticks from writing to timeResend after unbind.
        countDownTimer.cancel();
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
