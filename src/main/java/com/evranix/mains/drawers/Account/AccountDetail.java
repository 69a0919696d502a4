/*
 * Shows the signed-in user's balance, billing cycle, subscription status and billing channel, and
 * lets the user unsubscribe. onViewCreated binds the views, hides the detail sections and posts
 * the chat id and app version to the account-detail endpoint. The reply goes to setView, which
 * chooses the sections to show from the status and passes status 0–2 replies to setBillingInfo.
 * setBillingInfo fills the text and stores the shortcode, unsubscribe keyword, description and
 * product id in fields, then calls setStatus and setBillingType. setBillingType stores the type in
 * billtype, and onCancel reads it to choose between sending an SMS (type 3) and calling the
 * unsubscribe endpoint (type 4). A successful unsubscribe reply sets cancelok and goes back
 * through setView to redraw the screen and confirm.
 */
package com.evranix.mains.drawers.Account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.applicationmain.Config;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.drawers.buycredit.BuyCreditFragment;
import com.evranix.mains.drawers.buycredit.SendSmsActivity;
import com.evranix.models.Account.AccountInfo;
import com.evranix.models.apimodels.AccountDetailApi;
import com.evranix.models.apimodels.UnsubAPi;
import com.evranix.models.buycredits.Transaction;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountDetail extends FriendzChatFragment {

    @Bind(R.id.balance)
    TextView balanceTextView;
    @Bind(R.id.circle)
    TextView circleTextView;
    @Bind(R.id.BillingType)
    TextView BillingTypeTextView;
    @Bind(R.id.cancel)
    Button cancelButton;
    @Bind(R.id.MyAccountDetail)
    LinearLayout MyAccountDetailLinearLayout;
    @Bind(R.id.loading)
    LinearLayout loadingLinearLayout;
    @Bind(R.id.msg)
    TextView msgTextView;
    @Bind(R.id.subscribeStatus)
    TextView subscribeStatus;
    /**
     * setBillingInfo fills these by parsing and getDateDiffString then reads them. If parsing
     * fails they keep their earlier values, which are null on the first load.
     */
    Date expiryDate, currentdate;
    String balanceString;
    /**
     * These are filled as side effects of getDateDiffString and getcurrentDateDiffString rather
     * than returned.
     */
    long delta, daysz, hourz, currentminutesremain, totalmin, days;
    int totalminutes, billtype, Total_balance, bal_min;
    /**
     * unsubvalue and shortcodevalue become the SendSmsActivity extras, and item_unsub_description
     * is the type-3 dialog text. All three stay null until a status 0–2 reply has been processed.
     */
    String unsubvalue, shortcodevalue, item_unsub_description;
    /**
     * -1 means there is no product, and while it holds -1 the type-4 "Yes" button sends nothing.
     */
    int productID = -1;
    List<Transaction> transactionList = new ArrayList<>();
    @Bind(R.id.cardbutton)
    CardView cardbutton;
    @Bind(R.id.billcycle)
    LinearLayout billcycle;

    @Bind(R.id.cardcancel)
    CardView cardcancel;
    @Bind(R.id.cardpurchase)
    CardView cardpurchase;

    @Bind(R.id.mainlayout)
    LinearLayout mainlayout;

    /**
     * Passes a new instance and the fragmentHolder container id to the base class's start;
     * shouldAdd is forwarded unchanged.
     */
    public static void start(FragmentActivity context, Bundle bundle, boolean shouldAdd) {
        start(context, new AccountDetail(), bundle, R.id.fragmentHolder, shouldAdd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_detail, null);
        return view;
    }

    /**
     * False until an unsubscribe reply arrives. Once it is true, every later setView call shows
     * the success dialog.
     */
    boolean cancelok;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fabric.with(getActivity(), new Crashlytics());
        ButterKnife.bind(this, view);
        // The detail, message and card sections stay hidden until a reply comes in; the loading
        // layout stays visible until setView hides it.
        MyAccountDetailLinearLayout.setVisibility(View.GONE);
        msgTextView.setVisibility(View.GONE);

        cardcancel.setVisibility(View.GONE);
        cardpurchase.setVisibility(View.GONE);

        // With no chat id no request is made, so the screen stays on the loading layout.
        if (ProfileDBFetch.getInstance().chat_id == null) {
            return;
        }
        AccountDetailApi accountDetail = new AccountDetailApi();
        accountDetail.setChat_id(ProfileDBFetch.getInstance().chat_id);
        accountDetail.setVersioncode(Utils.getVersionCode());
        APIManager.getService().getAccountDetail(accountDetail).enqueue(new Callback<AccountInfo>() {
            @Override
            public void onResponse(Call<AccountInfo> call, Response<AccountInfo> response) {
                // The reply can arrive after the fragment is detached, and getString or view
                // updates would then fail, so it is dropped.
                if (isAdded()) {
                    setView(response);
                }
            }

            @Override
            public void onFailure(Call<AccountInfo> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    // The failure toast appears only in debug builds with the EnableNetworkToast
                    // preference set. Otherwise a failure is silent and the loading layout stays
                    // up.
                    if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                        Utils.showToast(getString(R.string.response_failure));
                    }
                }
            }
        });
    }

    void setView(Response<AccountInfo> response) {
        // Only set after an unsubscribe call. The dialog's Close button finishes the hosting
        // activity.
        if (cancelok) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Unsubscribed Successfull");
            builder.setMessage("Your have been unsubscribed successfully.");
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
            builder.show();

        }
        loadingLinearLayout.setVisibility(View.GONE);
        // Retrofit gives a null body for non-2xx replies, and then every section is hidden.
        // Statuses 0–2 show the details, and 3 shows the message with only the purchase card. Any
        // other status leaves the sections as they were, with just the loading layout hidden.
        if (response.body() != null) {
            switch (response.body().getStatus()) {
                case 0:
                case 1:
                case 2:
                    MyAccountDetailLinearLayout.setVisibility(View.VISIBLE);
                    msgTextView.setVisibility(View.GONE);

                    circleTextView.setVisibility(View.VISIBLE);
                    cardcancel.setVisibility(View.VISIBLE);
                    cardpurchase.setVisibility(View.VISIBLE);
                    setBillingInfo(response);
                    break;
                case 3:
                    msgTextView.setVisibility(View.VISIBLE);
                    circleTextView.setVisibility(View.GONE);
                    cardcancel.setVisibility(View.GONE);
                    cardpurchase.setVisibility(View.VISIBLE);
                    msgTextView.setText(R.string.accdetailtext);
                    break;
            }
        } else {
            MyAccountDetailLinearLayout.setVisibility(View.GONE);
            msgTextView.setVisibility(View.GONE);
            circleTextView.setVisibility(View.GONE);
            cardcancel.setVisibility(View.GONE);
            cardpurchase.setVisibility(View.GONE);
        }
    }

    void setBillingInfo(Response<AccountInfo> response) {
        // The formatted balance is also saved to shared preferences with a "Balance - " prefix.
        balanceString = Utils.getBalanceString(response.body().getCurrentBalance());

        SharedPreferencesHandler.setBalance(String.valueOf("Balance - " + balanceString));

        // The chained null checks mean shortcodevalue is replaced only when the product, its
        // metadata and the shortcode are all present; otherwise it keeps its previous value.
        try {

            if (response.body().getProductBean() != null) {
                if (response.body().getProductBean().getProductMetadata() != null) {
                    if (response.body().getProductBean().getProductMetadata().getShortcode() != null) {
                        shortcodevalue = response.body().getProductBean().getProductMetadata().getShortcode();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If the product bean or its metadata is null, the first line throws and the catch skips
        // the rest of this block, including the balance text, setStatus and setBillingType.
        try {
            unsubvalue = response.body().getProductBean().getProductMetadata().getunsub_keyword();
            item_unsub_description = (response.body().getProductBean().getProductMetadata().getPack_description_unsub());
            productID = response.body().getProductBean() == null ? -1 : response.body().getProductBean().getId();
            balanceTextView.setText(balanceString);
            // String.valueOf on a null timestamp yields "null", which is why the check below
            // rejects "null" as well as "".
            String expiryTime = String.valueOf(response.body().getExpireTs());
            String startTime = String.valueOf(response.body().getStartTs());
            // The billing-cycle row and the start-to-end text are shown only when both timestamps
            // are present.
            if (startTime.equalsIgnoreCase("") == false && expiryTime.equalsIgnoreCase("") == false
                    && expiryTime.equalsIgnoreCase("null") == false && startTime.equalsIgnoreCase("null") == false) {
                billcycle.setVisibility(View.VISIBLE);
                circleTextView.setVisibility(View.VISIBLE);
            } else {
                billcycle.setVisibility(View.GONE);
                circleTextView.setVisibility(View.GONE);
            }
            String startDate = Utils.getAccountDate(startTime);
            String endDate = Utils.getAccountDate(expiryTime);
            // Shows the start date, "to" and the end date on three lines.
            circleTextView.setText(startDate + "\n" + "to" + "\n" + endDate);
            String mExpiry = (expiryTime.split(","))[0];
            Calendar now = Calendar.getInstance();
            System.out.println("Current time => " + now.getTime());
            // The current time is formatted and then parsed back with the same pattern, which
            // drops seconds. For example, 10:42:37 becomes "... 10:42 AM" and then 10:42:00, so
            // currentdate has the same minute precision as the parsed server times.
            SimpleDateFormat formatterxx = new SimpleDateFormat("dd MMMM, yyyy hh:mm a");
            String date = formatterxx.format(now.getTime());

            SimpleDateFormat formatterx = new SimpleDateFormat("dd MMMM, yyyy hh:mm a");
            Date startDate1 = null;

            try {
                // Both timestamps must match "dd MMMM, yyyy hh:mm a". If the start time does not,
                // the ParseException skips everything after it, so expiryDate and currentdate keep
                // their old values.
                startDate1 = formatterx.parse(String.valueOf(response.body().getStartTs()));
                expiryDate = formatterx.parse(String.valueOf(response.body().getExpireTs()));
                currentdate = formatterx.parse(date);
                // This call is made for its side effect of filling totalmin, daysz, delta and the
                // remaining-time fields.
                String diff = getDateDiffString(startDate1, expiryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // getBillingType returns a wrapper here. If it is null, unboxing for setStatus throws,
            // and the outer catch skips setBillingType.
            setStatus(response.body().getStatus(), response.body().getBillingType());
            if (response.body().getBillingType() != null && response.body().getProductBean() != null) {
                if (response.body().getBillingType().intValue() != 3) {
                    response.body().getProductBean().getAutoRenew().intValue();
                }
                // Without a billing type and a product, billtype keeps its previous value (0 at
                // first), and onCancel then does nothing.
                setBillingType(response.body().getBillingType());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Counts whole minutes from currentdate to endDate, then whole hours and whole days, each by
     * truncating integer division. For example, 3000 minutes gives 50 hours and then 2 days.
     */
    private void getcurrentDateDiffString(Date currentdate, Date endDate) {

        currentminutesremain = (endDate.getTime() - currentdate.getTime()) / 1000 / 60;
        hourz = currentminutesremain / 60;
        days = hourz / 24;

    }

    /**
     * Counts minutes and whole days between the two dates into fields and returns a sentence. For
     * example, dates 36 hours apart give delta 1 and "dateTwo is 1 days after dateOne". A gap
     * under a day gives delta 0 and takes the "before" branch, while -2 becomes "2 days before".
     */
    private String getDateDiffString(Date date1, Date date2) {

        totalmin = (date2.getTime() - date1.getTime()) / 1000 / 60;
        daysz = totalmin / 60 / 24;
        // Reads the currentdate and expiryDate fields rather than the parameters, so both must
        // already be set, as they are when setBillingInfo calls this after parsing.
        getcurrentDateDiffString(currentdate, expiryDate);
        long timeOne = date1.getTime();
        long timeTwo = date2.getTime();
        // 86,400,000 fits in an int, and it is widened to long for the division.
        long oneDay = 1000 * 60 * 60 * 24;
        delta = (timeTwo - timeOne) / oneDay;
        if (delta > 0) {
            return "dateTwo is " + delta + " days after dateOne";
        } else {
            delta *= -1;
            return "dateTwo is " + delta + " days before dateOne";
        }
    }

    /**
     * Branches on billtype as stored by setBillingType. Type 3 asks for confirmation with
     * item_unsub_description and hands off to an SMS screen. Type 4 asks "Do you really want to
     * unsubscribe ?" and calls the unsubscribe endpoint. Any other value does nothing.
     */
    @OnClick(R.id.cancel)
    void onCancel() {
        if (billtype == 3) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(item_unsub_description)
                    .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // SendSmsActivity gets the unsubscribe keyword under "sub_type" and
                            // the shortcode under "shortcode"; either may be null if the reply
                            // lacked them.
                            Intent in = new Intent(getActivity(), SendSmsActivity.class);
                            in.putExtra("sub_type", unsubvalue);
                            in.putExtra("shortcode", shortcodevalue);
                            startActivity(in);
                            getActivity().finish();

                        }
                    })
                    .setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }

                    }).show();

        } else if (billtype == 4) {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setTitle("Unsubscribe");
            builder.setMessage("Do you really want to unsubscribe ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // With no product id the dialog just closes and nothing is sent.
                    if (productID != -1) {
                        UnsubAPi unsubAPi = new UnsubAPi();
                        unsubAPi.setProduct_id(productID);
                        unsubAPi.setChat_id(ProfileDBFetch.getInstance().chat_id);
                        APIManager.getService().getUnsubscription(unsubAPi).enqueue(new Callback<AccountInfo>() {
                            @Override
                            public void onResponse(Call<AccountInfo> call, Response<AccountInfo> response) {
                                if (isAdded()) {
                                    // cancelok is set before setView so that the redraw also shows
                                    // the success dialog. The unsubscribe reply is read as an
                                    // AccountInfo, just like the detail reply.
                                    cancelok = true;
                                    setView(response);
                                }
                            }

                            @Override
                            public void onFailure(Call<AccountInfo> call, Throwable t) {
                                if (getActivity() != null && isAdded()) {
                                    if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(),"EnableNetworkToast")) {
                                        Utils.showToast(getString(R.string.response_failure));
                                    }
                                }
                            }
                        });
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();

        }
    }

    /**
     * Stores the type in billtype for onCancel. Types 2, 3, 4 and 7 all show Operator, 1 shows
     * Google and 5 shows Trial. Any other value, including 6, shows NotAvailable.
     */
    void setBillingType(int billingType) {
        billtype = billingType;
        switch (billingType) {
            case 1:
                BillingTypeTextView.setText(getString(R.string.Google));
                break;
            case 2:
                BillingTypeTextView.setText(getString(R.string.Operator));
                break;
            case 3:
                BillingTypeTextView.setText(getString(R.string.Operator));
                break;
            case 4:
                BillingTypeTextView.setText(getString(R.string.Operator));
                break;
            case 5:
                BillingTypeTextView.setText(getString(R.string.Trial));
                break;
            case 7:
                BillingTypeTextView.setText(getString(R.string.Operator));
                break;
            default:
                BillingTypeTextView.setText(getString(R.string.NotAvailable));
                break;

        }
    }

    /**
     * The billtype parameter hides the field of the same name. Status 3 leaves the status text and
     * the cancel button as they were.
     */
    void setStatus(int status, int billtype) {
        switch (status) {
            case 0:
                // Each branch checks isAdded, because getString fails once the fragment is
                // detached.
                if (isAdded()) {
                    subscribeStatus.setText(getString(R.string.Expired));
                    cancelButton.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (isAdded()) {
                    subscribeStatus.setText(getString(R.string.Active));
                    // only billing types 3 and 4 can be cancelled from here
                    if (billtype == 4 || billtype == 3) {
                        cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        cancelButton.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if (isAdded()) {
                    subscribeStatus.setText(getString(R.string.Pending));
                    cancelButton.setVisibility(View.GONE);
                }
                break;
            case 3:
                break;
            default:
                if (isAdded()) {
                    subscribeStatus.setText(getString(R.string.NotAvailable));
                    cancelButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick(R.id.history)
    void onHistory() {
        // Opens the transaction history with no arguments.
        TransactionList.start(getActivity(), null);
    }

    @OnClick(R.id.purchased)
    void onPurchased() {
        // Opens the credit-purchase screen with no arguments.
        BuyCreditFragment.start(getActivity(), null);

    }


}
