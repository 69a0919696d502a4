/*
 * Shows credit purchase options for one package and sends the chosen purchase either through
 * in-app billing or straight to the server. onViewCreated binds the views and builds one or two
 * list entries from a model parcelled in the bundle given through setCustomArgument. It then
 * starts the billing helper, which queries the inventory for the selected product. A click
 * launches the billing flow, whose success callback consumes the purchase and posts it, or asks
 * for confirmation and posts an operator request. SetApi fills the shared api field that
 * onItemClick creates, so a click must come before any request.
 */
package com.evranix.mains.drawers.buycredit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.ItemBuyCreditAdapter;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.BuyCreditlistResponse;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.interfaces.OnRadioClick;
import com.evranix.mains.drawers.Account.AccountDetail;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.UserStatus.UserStatusResponse;
import com.evranix.models.apimodels.BuyCreditRequestApi;
import com.evranix.models.buycredits.BuycreditModel;
import com.evranix.models.buycredits.CreditResponseModel;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.playbutton.Logger;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.ColorMaterialGenerator;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.behaviour.MyRecyclerAnimator;
import com.evranix.util.billing.google.IabBroadcastReceiver;
import com.evranix.util.billing.google.IabHelper;
import com.evranix.util.billing.google.IabResult;
import com.evranix.util.billing.google.Inventory;
import com.evranix.util.billing.google.Purchase;
import com.evranix.util.billing.google.SkuDetails;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;
import com.evranix.widgets.ProgressHUD;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * It receives its own server callbacks through buyCreditlistResponse, and the adapter's item and
 * radio clicks through the listener fields. Its billing broadcast callback does nothing.
 */
public class OperatorListFragment extends FriendzChatFragment implements BuyCreditlistResponse, OnItemClickListener, OnRadioClick, IabBroadcastReceiver.IabBroadcastListener {
    /**
     * Passed to launchPurchaseFlow so that the helper can pick out this flow's result when
     * onActivityResult forwards it.
     */
    private static final int RC_REQUEST = 10001; // arbitrary request number
    public static final String PRODUCT_ID_TEST_SUCCESS = "android.test.purchased";
    public static final String PRODUCT_ID_TEST_CANCELED = "android.test.canceled";
    public static final String PRODUCT_ID_TEST_UNAVAILABLE = "android.test.item_unavailable";
    public static final String PRODUCT_ID_TEST_REFUNDED = "android.test.refunded";
    public static final String PRODUCT_ID_1_MONTH = "friendzchat_test";
    public static final String PRODUCT_ID_6_MONTHS = "android6months01";

    //Views
    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;
    @Bind(R.id.rvToDoList)
    RecyclerView rvToDoList;
    @Bind(R.id.noChatHistory)
    TextView noChatHistory;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Read from the bundle under "sub_key". On billing clicks it becomes the product id, and every
     * request sends it as the pack id.
     */
    String sub_key;
    ItemBuyCreditAdapter creditAdapter;
    BuycreditModel model;

    /**
     * Always this fragment, set in onViewCreated. APIManager routes replies through it to
     * onCreditResponse and onCreditFailure, so requests sent before onViewCreated would carry
     * null.
     */
    BuyCreditlistResponse buyCreditlistResponse;

    /**
     * setPurchaseOptions rebuilds this list. The adapter and objects hold this same list, so click
     * positions index into it.
     */
    List<BuycreditModel> buylist = new LinkedList<BuycreditModel>();
    /**
     * onItemClick creates a fresh request on each click. SetApi writes into this instance and
     * returns it.
     */
    BuyCreditRequestApi api;
    ProgressDialogBuilder progressBar;
    OnItemClickListener onItemClickListener;
    LinearLayoutManager layoutManager;
    OnRadioClick onradioclick;
    LovelyStandardDialog lovelyStandardDialog;
    Bundle bundle;
    ProgressHUD progressHUD;
    View mview;

    /* SKUs for products. */
    static final String SKU_PREMIUM = "premium";
    /**
     * Set from sub_key only on a billing click, and returned by getSKU. Until then it is null, and
     * the inventory query started from onViewCreated receives that value.
     */
    String SelectedProductId;
    // In app purchase helper
    IabHelper mHelper;
    IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Holds the purchase from a successful flow or from the inventory query. SetApi serialises it
     * into the request for billing type 1.
     */
    Purchase mPendingPurchase;

    // Does the user have premium?
    boolean mIsPremium = false;
    /**
     * The list first handed to the adapter. onItemClick indexes it, so it stays null if the
     * adapter was never created.
     */
    private List<BuycreditModel> objects = null;

    /**
     * Lets a host activity forward results to the billing helper. It returns whether the helper
     * handled them, and needs googlePurchaseInit to have created mHelper.
     */
    public boolean handlePlayStoreActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * The array of options with the placeholder test purchase IDs.
     * The test IDs will return certain results.
     */
    private final String[] testPayOptions = {
            PRODUCT_ID_TEST_SUCCESS,
            PRODUCT_ID_TEST_CANCELED,
            PRODUCT_ID_TEST_UNAVAILABLE,
            PRODUCT_ID_1_MONTH,
            PRODUCT_ID_6_MONTHS,
    };

    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * One instance receives the inventory, purchase and consume callbacks. They share
     * mPendingPurchase with the fragment.
     */
    private class IabListener implements IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener{
        //purchase finished
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // On failure it only logs and returns, so nothing is consumed and no server request
            // goes out.
            if (result.isFailure()) {
                Logger.logException(new RuntimeException("Error purchasing: " + result));
                return;
            }
            Logger.i(getActivity(), "Finished Purchase: " + purchase);
            if (result.isSuccess()) {
                Toast.makeText(getActivity(), "Success", Toast.LENGTH_LONG).show();
                // Stored before the server call so that SetApi, reached through purchaseAsync, can
                // put this purchase into the request.
                mPendingPurchase = purchase;
                try {
                    // Consuming runs asynchronously, so purchaseAsync below posts to the server
                    // without waiting for it. If another async operation is busy, the consume is
                    // skipped with a stack trace, but the server request is still sent.
                    mHelper.consumeAsync(purchase, iabListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                //buy credits for user
                purchaseAsync();
            }
        }
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // A failed consume is only logged; the server request was already sent from the
            // purchase callback.
            if (result.isFailure()) {
                Logger.logException(new Throwable("Error while consuming: " + result));
            }
        }
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // On failure mPendingPurchase keeps its previous value.
            if (result.isFailure()) {
                Logger.logException(new Throwable("Failed to query Play Store inventory: " + result));
                return;
            }
            SkuDetails premiumDetails = inventory.getSkuDetails(getSKU());
            if (premiumDetails != null)
                Logger.d(this, "SKU: " + premiumDetails);
            // A purchase of the current SKU that the inventory still holds is only recorded here;
            // nothing in this callback consumes or sends it.
            if (inventory.hasPurchase(getSKU())) {
                mPendingPurchase = inventory.getPurchase(getSKU());
                Logger.i(this, "Pending purchase: " + mPendingPurchase);
            }
        }
    }

    /**
     * The single listener passed to every helper call in this fragment.
     */
    private IabListener iabListener = new IabListener();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("OperatorListFragment", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.i("OperatorListFragment", "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * The outcome returns through onActivityResult to iabListener.onIabPurchaseFinished. If
     * another async operation is in progress, the flow is not started and only a stack trace is
     * printed.
     */
    private void launchPurchaseFlow(){
        try {
            mHelper.launchPurchaseFlow(getActivity(), getSKU(), RC_REQUEST,
                    iabListener, null /* extraData */);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchase Credit on Server
     */
    protected void purchaseAsync(){
        // Sends the same request as the operator confirm button, but without opening the progress
        // dialog. onCreditResponse still closes it if it is shown.
        APIManager.creditPuschaseRequest(SetApi(), buyCreditlistResponse, API_ID.BUYCREDIT_REQUEST);
    }

    boolean Debug = false;

    //Init IAB Google Play Billing
    void googlePurchaseInit(){
        // Each call creates a new helper, and setup finishes asynchronously in the listener below.
        mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // If setup fails, a dialog appears whose OK button finishes the host activity. Its
                // title and message are literal strings, not resource lookups.
                if (!result.isSuccess()) {
                    // Setup failed, tell the user and close the screen
                    new AlertDialog.Builder(getActivity())
                            .setMessage("play_market_error")
                            .setTitle("alert_dialog_title")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            }).create().show();
                    return;
                }
                // We have the ability to talk to the Play Store!
                Logger.d(getActivity(), "IAB setup completed successfully");
                // IAB is set up, query the inventory for the selected product
                if (mHelper != null) {
                    // Queries item details for a list holding only the current SKU. The result
                    // arrives in iabListener.onQueryInventoryFinished.
                    List<String> moreSkus = new ArrayList<>();
                    moreSkus.add(getSKU());
                    try {
                        mHelper.queryInventoryAsync(true, null, moreSkus,
                                iabListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //Selected product id
    String getSKU(){
        return SelectedProductId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; onViewCreated does all the binding and setup.
        View view = inflater.inflate(R.layout.notification_screen, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before init and the list code, since both dereference the bound fields.
        ButterKnife.bind(this, view);
        // Swipe refresh is turned off, so this list cannot be reloaded by pulling.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);
        init();
        toolbar.setVisibility(View.GONE);
        // These are set before setAdapter below, which passes onItemClickListener and onradioclick
        // into the new adapter.
        buyCreditlistResponse = this;
        onItemClickListener = this;
        onradioclick = this;
        // The list is filled only when setCustomArgument supplied a bundle. That bundle has to
        // carry a parcelled model under key_credit_bundle, because the next lines dereference it.
        if (bundle != null){
            sub_key = bundle.getString("sub_key");
            BuycreditModel buyCreditModel = (BuycreditModel) bundle.getParcelable(getString(R.string.key_credit_bundle));
            setPurchaseOptions(buyCreditModel.getBillingType(), buyCreditModel);
            setAdapter(buylist);
        }
        // Billing setup starts on every view creation, whether or not a bundle was given.
        googlePurchaseInit();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Rebuilds buylist from one model. Each entry is an independent copy tagged with a channel.
     * For example, type 2 gives GOOGLE at position 0 and OPERATOR at position 1. A type other than
     * 0, 1 or 2 leaves the list empty, so setAdapter shows the no-package text.
     */
    private void setPurchaseOptions(int billingType, BuycreditModel buyCreditModel){
        buylist.clear();
        switch (billingType){
            case 0://operator credit only
                BuycreditModel model = getBuyerModel(buyCreditModel);
                model.setOperatortype(BuycreditModel.OPERATORTYPE.OPERATOR);
                buylist.add(model);
                break;
            case 1://google play credit only
                BuycreditModel model2 = getBuyerModel(buyCreditModel);
                model2.setOperatortype(BuycreditModel.OPERATORTYPE.GOOGLE);
                buylist.add(model2);
                break;
            case 2://both google play credit and operator credit
                BuycreditModel modelGoogle = getBuyerModel(buyCreditModel);
                modelGoogle.setOperatortype(BuycreditModel.OPERATORTYPE.GOOGLE);
                buylist.add(modelGoogle);
                BuycreditModel modelOp = getBuyerModel(buyCreditModel);
                modelOp.setOperatortype(BuycreditModel.OPERATORTYPE.OPERATOR);
                buylist.add(modelOp);
                break;
        }
    }

    // copies the model through a Parcel
    BuycreditModel getBuyerModel(BuycreditModel buyCreditModel){
        BuycreditModel creditModel = new BuycreditModel();
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(buyCreditModel);
        // Rewinds to the start; without this, the read would begin after the written data.
        parcel.setDataPosition(0);
        BuycreditModel model = (BuycreditModel)parcel.readValue(BuycreditModel.class.getClassLoader());
        parcel.recycle();
        return model;
    }

    private void init() {
        coordinateLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.windowBackground));
        // The drawer activity's coordinator view, used as the anchor for snackbars in onItemClick
        // and onCreditFailure.
        mview = DrawerActivityClass.instance().getCoordinationMain();
        MyRecyclerAnimator animator = new MyRecyclerAnimator();
        long duration = getResources().getInteger(R.integer.recycler_animation_duration);
        animator.setChangeDuration(duration);
        animator.setAddDuration(duration);
        animator.setRemoveDuration(duration);
        animator.setMoveDuration(duration);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvToDoList.setLayoutManager(layoutManager);
        Utils.getInstance().setTextviewTypeface(noChatHistory);
        // Reports this screen as the current drawer fragment, only when that activity exists.
        // onStart repeats it each time the fragment becomes visible again.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.OPERATOR_SCREEN);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.OPERATOR_SCREEN);
        }
    }

    /**
     * A null bundle is ignored, so an earlier bundle stays in place. This must be called before
     * onViewCreated for the list to be filled.
     */
    public void setCustomArgument(Bundle bundle){
        if (bundle != null)
            this.bundle = bundle;
    }

    /**
     * Confirm dismisses the dialog, shows progress and posts the request that SetApi builds from
     * the api field. onCreditResponse or onCreditFailure later closes the progress dialog.
     */
    public void showStandardDialog(final BuyCreditRequestApi api) {
        // A new random header colour is picked each time the dialog opens.
        int randomColor = ColorMaterialGenerator.sMATERIALColor.getRandomColor();
        lovelyStandardDialog = new LovelyStandardDialog(getActivity(), R.style.MyAlertDialogStyle);
        lovelyStandardDialog.setTopColor(randomColor);
        lovelyStandardDialog.setButtonsColorRes(R.color.colorAccent);
        lovelyStandardDialog.setIcon(R.drawable.drawer_buycredit);
        lovelyStandardDialog.setTitle(R.string.screen_buycredit);
        lovelyStandardDialog.setMessage(R.string.credit_alert_message);
        lovelyStandardDialog.setPositiveButton(R.string.confirm_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lovelyStandardDialog.dismiss();
                showProgress();
                APIManager.creditPuschaseRequest(SetApi(), buyCreditlistResponse, API_ID.BUYCREDIT_REQUEST);
            }
        });
        lovelyStandardDialog.setNegativeButton(R.string.cancel_text, null);
        lovelyStandardDialog.show();
    }

    /**
     * The emptiness check uses buylist, not the argument. The first call creates the adapter and
     * remembers the list in objects. Later calls give the new list to the existing adapter, and
     * reattach it if the RecyclerView has none.
     */
    private void setAdapter(List<BuycreditModel> objects) {
        if (buylist != null && buylist.size() != 0) {
            if (creditAdapter == null) {
                Utils.e("", "-- list add " + objects);
                creditAdapter = new ItemBuyCreditAdapter(getActivity(), objects, onItemClickListener, onradioclick);
                creditAdapter.setAdapterType(AdapterType.enum_OPERATOR);
                rvToDoList.setAdapter(creditAdapter);
                this.objects = objects;
            } else {
                Utils.e("", "-- list change " + objects);
                creditAdapter.notifychange(objects);
                if (rvToDoList.getAdapter() == null)
                    rvToDoList.setAdapter(creditAdapter);
                else
                    creditAdapter.notifychange(objects);
            }
            rvToDoList.setVisibility(View.VISIBLE);
            noChatHistory.setVisibility(View.GONE);
        } else {
            // With no entries, the RecyclerView is hidden and the empty text says there is no
            // current package.
            rvToDoList.setVisibility(View.GONE);
            noChatHistory.setVisibility(View.VISIBLE);
            noChatHistory.setText(getString(R.string.no_current_package));
        }
    }

    /**
     * Any reply to the list request, successful or not, shows a wait toast and closes the host
     * activity.
     */
    @Override
    public void onResponse(Call<List<BuycreditModel>> call, Response<List<BuycreditModel>> response, API_ID api_id) {
        Toast.makeText(getActivity(), "Please wait..", Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void onFailure(Call<List<BuycreditModel>> call, Throwable t, API_ID api_id) {
        // A failed list request closes the host activity as well.
        getActivity().finish();
    }

    @Override
    public void receivedBroadcast() {

    }

    @Override
    public void onCreditResponse(Call<List<CreditResponseModel>> call, Response<List<CreditResponseModel>> response, API_ID api_id) {
        // Replies that arrive while the fragment is not visible are dropped. onDestroyView has
        // already closed the progress dialog.
        if (!isVisible())
            return;
        closeProgress();
        CreditResponseModel responseModel = null;
        Utils.e("", "onCreditResponse -- " + response.body());
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // The account screen opens for any non-null body, even an empty list, before the
                // response code is checked.
                AccountDetail.start(getActivity(), null, false);
                if (response.body().size() > 0) {
                    responseModel = response.body().get(0);
                    // Only the first element is read. Code 1 stores its credit under
                    // "com.App.PREF_USERCREDIT"; any other code only shows the server text, which
                    // both branches display.
                    if (responseModel.getResponseCode() == 1) {
                        Utils.getInstance().showToast(responseModel.getResponseText());
                        SharedPreferencesHandler.setStringValues(getActivity(), "com.App.PREF_USERCREDIT", responseModel.getCredit());
                    } else {
                        Utils.getInstance().showToast(responseModel.getResponseText());
                    }
                }
            }
        } else {
            Utils.e("", "onCreditResponse fail-- ");
            // The error toast appears only when Config.debug is set and the "EnableNetworkToast"
            // preference is true.
            if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                Utils.getInstance().showToast(getString(R.string.response_error));
            }
        }
    }

    @Override
    public void onCreditFailure(Call<List<CreditResponseModel>> call, Throwable t, API_ID api_id) {
        if (!isVisible())
            return;
        closeProgress();
        Utils.e("", "onCreditResponse fail-- ");
        if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
            // Same debug gating as an unsuccessful reply, but shown as a snackbar on mview.
            Utils.getInstance().showSnakBar(mview, getString(R.string.response_error));
        }
    }

    /**
     * Needs progressBar, which onViewCreated creates.
     */
    void showProgress(){
        progressBar.show();
    }

    /**
     * Safe to call before onViewCreated, because progressBar is null until then.
     */
    void closeProgress() {
        if (progressBar !=null) {
            progressBar.dismiss();
        }
    }

    /**
     * The adapter is released and nulled, so the next setAdapter builds a new one and resets
     * objects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeProgress();
        if (creditAdapter != null)
            creditAdapter.clearMemory();
        creditAdapter = null;
    }

    /**
     * The position indexes objects. Billing type 1 sends pack type "1", takes sub_key as the
     * product and starts the billing flow. Type 2 sends pack type "0" and, if the network is
     * reachable, asks for confirmation. Any other type only creates an empty request.
     */
    @Override
    public void onItemClick(View view, int postion, AdapterType adapterType) {
        model = objects.get(postion);
        api = new BuyCreditRequestApi();
        if (model.getBillingType() == 1) {//for google play credit
            api.setPacktype("1");
            SelectedProductId = sub_key;
            launchPurchaseFlow();
        }else if(model.getBillingType() == 2) { //for operator credit
            api.setPacktype("0");
            if (Utils.isNetworkAvailable(getActivity()))
                showStandardDialog(api);
            else Utils.getInstance().showSnakBar(mview, getString(R.string.error_network_unreachable));
        }
    }

    /**
     * Fills and returns the api field, so onItemClick must have created it and set model. An
     * exception inside the try skips the rest of the try block's fields, but the lines after it
     * still run.
     */
    BuyCreditRequestApi SetApi() {
        try {
            ContactAPI api = new Gson().fromJson(Utils.getInstance().getCurrentUser(), ContactAPI.class);
            this.api.setGender(api.gender);
            this.api.setOperatorCode(Utils.getInstance().getNetworkOperator());
            String countryCode = SharedPreferencesHandler.getStringValues(getActivity(), "countryIso");
            // The context country code wins unless it is empty or the text "null". For example, ""
            // falls back to the stored "countryIso" value.
            if (!ContextUtils.getCountryCode().equalsIgnoreCase("null") && !ContextUtils.getCountryCode().equalsIgnoreCase("")) {
                this.api.setCountryCode(ContextUtils.getCountryCode());
            } else {
                this.api.setCountryCode(countryCode);
            }
            this.api.setItemtype(model.getItem_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.api.setMobile(Utils.getInstance().getMobileWithCode());
        this.api.setAmount(model.getAmount());
        this.api.setproduct_id(String.valueOf(model.getProductId()));
        this.api.setPackid(sub_key);
        // The IMSI field carries the profile's chat id.
        this.api.setImsi(ProfileDBFetch.getInstance().chat_id.intern());
        // Only billing type 1 attaches the purchase as JSON. If mPendingPurchase is null, Gson
        // writes the text "null".
        if (model.getBillingType() == 1)
            this.api.setPurchasedProduct(new Gson().toJson(mPendingPurchase));
        return this.api;
    }

    /**
     * Coupon replies are ignored on this screen.
     */
    @Override
    public void onCouponResponse(Call<List<UserStatusResponse>> call, Response<List<UserStatusResponse>> response, API_ID api_id) {

    }

    @Override
    public void onCouponFailure(Call<List<UserStatusResponse>> call, Throwable t, API_ID api_id) {

    }

    /**
     * Radio clicks from the adapter are ignored here; only item clicks act.
     */
    @Override
    public void onItemClickRadio(View v, int position, AdapterType AdapterType, String code) {

    }
}
