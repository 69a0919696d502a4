/*
 * Shows a buy-credit screen made of a list of purchasable packs, an embedded feature web page and
 * a four-page slider, and sends a chosen pack to a billing screen. onViewCreated binds the views,
 * sets up the list, starts the web page load and, when a network is present, asks APIManager for
 * the pack list with this fragment as the callback. onResponse stores the packs in buylist, and
 * setAdapter either fills the RecyclerView or shows an empty message. Picking a pack's radio
 * button reveals packButton, whose click runs onItemClick, and that method chooses the billing
 * screen from the pack's billing type. The progress dialog opened at start is dismissed by
 * whichever finishes first, the page load or an API callback.
 */
package com.evranix.mains.drawers.buycredit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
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
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.UserStatus.UserStatusResponse;
import com.evranix.models.apimodels.CreditlistRequestApi;
import com.evranix.models.buycredits.BuycreditModel;
import com.evranix.models.buycredits.CreditResponseModel;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.behaviour.MyRecyclerAnimator;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;
import com.evranix.widgets.ProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements its own callback interfaces, so this single instance receives API results, row clicks
 * and radio selections.
 */
public class BuyCreditFragment extends FriendzChatFragment implements BuyCreditlistResponse, OnItemClickListener, OnRadioClick {

    @Bind(R.id.rvToDoList)
    RecyclerView rvToDoList;
    @Bind(R.id.noChatHistory)
    TextView noChatHistory;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;
    LinearLayoutManager layoutManager;
    BuyCreditlistResponse buyCreditlistResponse;
    ProgressDialogBuilder progressBar;
    /**
     * Starts empty and is replaced as a whole by each successful response body. Because the
     * instance is retained, the list survives view recreation and onViewStateRestored reuses it.
     */
    List<BuycreditModel> buylist = new LinkedList<>();
    ItemBuyCreditAdapter creditAdapter;

    String chatid;
    String name;
    private Sessionz session;

    /**
     * Shown and hidden by the list scroll listener and by setAdapter. They are assigned in
     * onViewCreated after init() installs that listener, which works because the listener only
     * runs on later scrolls.
     */
    Button scrollUpButton, scrollDownButton;


    @Bind(R.id.lo)
    LinearLayout lo;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Slide layout ids. Their count sets both the pager page count and the dot count, and
     * addBottomDots also indexes the dot color arrays by page number, so those arrays need at
     * least one entry per slide.
     */
    private int[] layouts;
    private Button btnSkip, btnNext;
    private Button packButton;


    /**
     * Hands a new instance and the caller's extras to the inherited start helper, targeting the
     * fragmentHolder container.
     */
    public static void start(FragmentActivity context, Bundle extras) {
        start(context, new BuyCreditFragment(), extras, R.id.fragmentHolder, true);
    }

    ProgressHUD progressHUD;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; field binding and all setup wait for onViewCreated.
        View view = inflater.inflate(R.layout.notification_screen_buycredit, null);
        return view;
    }

    View mview;


    /**
     * Both hold this fragment and are given to the adapter, so row clicks and radio selections
     * come back to onItemClick and onItemClickRadio.
     */
    OnItemClickListener onItemClickListener;
    OnRadioClick onradioclick;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Fabric.with(getActivity(), new Crashlytics(), new Answers());
        // Binding has to come before any use of the annotated fields, because the next lines and
        // init() read them.
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh is switched off, so the list loads only through the request made at the
        // end of this method.
        swipeRefreshLayout.setEnabled(false);
        // The retained instance keeps buylist and the other fields across configuration changes,
        // while the views are rebuilt.
        setRetainInstance(true);
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);
        init();
        toolbar.setVisibility(View.GONE);

        ProfileDBFetch.getInstance().updateField();


        buyCreditlistResponse = this;
        onItemClickListener = this;
        onradioclick = this;


        // If no profile instance exists, chatid and name fall back to empty strings.
        if (ProfileDBFetch.getInstance() != null) {

            ProfileDBFetch.getInstance().updateField();

            chatid = ProfileDBFetch.getInstance().chat_id;
            name = ProfileDBFetch.getInstance().display_name;

        } else {
            chatid = "";
            name = "";
        }

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) view.findViewById(R.id.layoutDots);
        btnSkip = (Button) view.findViewById(R.id.btn_skip);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        packButton = (Button) view.findViewById(R.id.pk);
        scrollUpButton = (Button) view.findViewById(R.id.iv);
        scrollDownButton = (Button) view.findViewById(R.id.ivup);

        webView = (WebView) view.findViewById(R.id.webview);
        // MyBrowser keeps navigation inside this view and reveals lo once a page has finished
        // loading.
        webView.setWebViewClient(new MyBrowser());
        String featureUrl;

        // Opened before both the page load and the API request. onPageFinished or closeProgress
        // dismisses it, whichever comes first.
        progressBar.show();

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Builds a query string of the form "?operator_name=A&operator_code=B&country_code=C" from
        // the current network operator and the device country.
        featureUrl = "?operator_name=" + Utils.getInstance().getNetworkOperatorName();
        featureUrl = featureUrl + "&operator_code=" + Utils.getInstance().getNetworkOperator();
        featureUrl = featureUrl + "&country_code=" + ContextUtils.getCountryCode();

        webView.loadUrl("https://203.0.113.10:9090/fcFeature/" + featureUrl);

        Log.e("featureUrl", "https://203.0.113.10:9090/fcFeature/" + featureUrl);

        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.welcome_slide_1,
                R.layout.welcome_slide_2,
                R.layout.welcome_slide_3,
                R.layout.welcome_slide_4};

        // adding bottom dots
        addBottomDots(0);

        // The adapter is attached only after layouts is assigned, because getCount reads its
        // length.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);


        // Skip only hides lo and does not move the pager.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lo.setVisibility(View.GONE);
            }
        });


        // Only page selection matters here: it recolors the dots for the new page, and the other
        // two callbacks do nothing.
        ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };

        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Without a network the list is never requested, and only a snackbar on coordinateLayout
        // reports it.
        if (Utils.isNetworkAvailable(getActivity())) {
            showProgress();
            CreditlistRequestApi creditlistRequestApi = new CreditlistRequestApi();

            ProfileDBFetch.getInstance().updateField();
            boolean networktype = Utils.getInstance().checkNetworkStatus(getActivity());

            // chatId is set only when the profile has one; otherwise the request goes out without
            // it.
            if (ProfileDBFetch.getInstance().chat_id != null)
                creditlistRequestApi.setChatId(ProfileDBFetch.getInstance().chat_id.intern());
            creditlistRequestApi.setOperator(Utils.getInstance().getNetworkOperator());
            creditlistRequestApi.setCountry(ContextUtils.getCountryCode());
            creditlistRequestApi.setNetwork_type(networktype);
            // The result comes back through onResponse or onFailure, tagged BUYCREDIT_LIST.
            APIManager.getCreditList(creditlistRequestApi, buyCreditlistResponse, API_ID.BUYCREDIT_LIST);


        } else {
            Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
        }

    }

    WebView webView;

    /**
     * Keeps every link inside the embedded view and ends the loading state when a page completes.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps each followed link in this WebView
            // instead of passing it to another app.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, so the cache is cleared each time, and dismiss and
            // the lo reveal may repeat.
            view.clearCache(true);
            progressBar.dismiss();
            lo.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Making dots on the view pager every time we swipe or the view pager is changed
     *
     * @param currentPage
     */
    private void addBottomDots(int currentPage) {
        // Rebuilds every dot on each call. With 4 layouts and currentPage 2, it creates four dots
        // colored colorsInactive[2] and then recolors dots[2] with colorsActive[2].
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Skips the highlight when there are no slides, since dots[currentPage] would not exist.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * init all objects related to the fragment like layout manager and animator objects
     */
    private void init() {
        // If the drawer activity lookup throws, mview stays null, and the error snackbars in the
        // callbacks check for that before using it.
        try {
            mview = DrawerActivityClass.instance().getCoordinationMain();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyRecyclerAnimator animator = new MyRecyclerAnimator();
        // All four animation phases share one duration read from resources.
        long duration = getResources().getInteger(R.integer.recycler_animation_duration);
        animator.setChangeDuration(duration);
        animator.setAddDuration(duration);
        animator.setRemoveDuration(duration);
        animator.setMoveDuration(duration);
        // Vertical and not reversed, so the first pack is at the top.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rvToDoList.setLayoutManager(layoutManager);
        rvToDoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward the end. A dy of 0, which
                // RecyclerView also reports after layout changes, hides both buttons.
                if (dy > 0) {
                    // Scrolling down
                    scrollUpButton.setVisibility(View.GONE);
                    scrollDownButton.setVisibility(View.VISIBLE);

                } else if (dy < 0) {
                    // Scrolling up
                    scrollUpButton.setVisibility(View.VISIBLE);
                    scrollDownButton.setVisibility(View.GONE);
                } else {
                    // Not scrolling (either we have reached the top or the bottom of the list)
                    scrollUpButton.setVisibility(View.GONE);
                    scrollDownButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        Utils.getInstance().setTextviewTypeface(noChatHistory);
        // Marks BUY_CREDITS as the current drawer fragment, but only when that activity is
        // instantiated.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.BUY_CREDITS);
        }

    }

    /**
     * Runs after onViewCreated, so it reinstalls the listeners and redraws from buylist. On first
     * open the list is still empty, so the empty message shows until onResponse calls setAdapter
     * again.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        buyCreditlistResponse = this;
        onItemClickListener = this;
        onradioclick = this;
        setAdapter(buylist);
        Utils.e("", " On onViewStateRestored -- ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Utils.e("", " On Attach -- ");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the drawer marking each time the fragment starts, not only when its view is
        // created.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.BUY_CREDITS);
        }
    }

    /**
     * Either creates the adapter once or pushes the new list into the existing one, then switches
     * between the list and the empty-state views.
     */
    private void setAdapter(List<BuycreditModel> buycreditModelList) {

        // The emptiness check reads the buylist field. Both callers pass that same field, so it
        // matches the argument.
        if (buylist != null && buylist.size() != 0) {
            // creditAdapter is null on the first fill and again after onDestroyView, so a
            // recreated view gets a new adapter here.
            if (creditAdapter == null) {
                Utils.e("", "-- list add buy creidit " + buycreditModelList);
                creditAdapter = new ItemBuyCreditAdapter(getActivity(), buycreditModelList, onItemClickListener, onradioclick);
                creditAdapter.setAdapterType(AdapterType.enum_BUYCREDIT);
                rvToDoList.setAdapter(creditAdapter);

            } else {
                Utils.e("", "-- list change buyscrit " + buycreditModelList);
                creditAdapter.notifychange(buycreditModelList);
                // Reattaches the adapter and its listeners if the RecyclerView has lost it.
                if (rvToDoList.getAdapter() == null) {
                    creditAdapter.setOnItemClickListener(onItemClickListener, onradioclick);
                    rvToDoList.setAdapter(creditAdapter);
                }

            }
            rvToDoList.setVisibility(View.VISIBLE);
            noChatHistory.setVisibility(View.GONE);
            lo.setVisibility(View.VISIBLE);
        } else {
            rvToDoList.setVisibility(View.GONE);
            noChatHistory.setVisibility(View.VISIBLE);
            noChatHistory.setText(getString(R.string.no_current_package));
            packButton.setVisibility(View.GONE);
            lo.setVisibility(View.GONE);
            scrollUpButton.setVisibility(View.GONE);
            scrollDownButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResponse(Call<List<BuycreditModel>> call, Response<List<BuycreditModel>> response, API_ID apiId) {
        // Responses that arrive while the fragment is not visible are dropped entirely, including
        // the progress dismiss; onDestroyView closes the dialog in that case.
        if (!isVisible()) return;
        closeProgress();
        if (response.isSuccessful()) {

            if (apiId.equals("COUPON_CODE")) {
                Toast.makeText(getActivity(), "coupan response success" + String.valueOf(response.body()), Toast.LENGTH_LONG).show();
            }

            // A null body leaves the current list and views as they are.
            if (response.body() != null) {
                // In debug builds the event is logged unless the DisableFabricEvents preference is
                // true; in other builds it is always logged.
                if (Config.debug) {
                    if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                        FirebaseEventClass.getInstance().logEvents("PACKS_SHOW_SUCCESS");
                    }
                } else {
                    FirebaseEventClass.getInstance().logEvents("PACKS_SHOW_SUCCESS");
                }

                // The new body replaces the list rather than being merged into it.
                buylist = response.body();
                setAdapter(buylist);

            }

        } else {
            if (Config.debug) {
                if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                    FirebaseEventClass.getInstance().logEvents("PACKS_SHOW_FAILURE");
                }
            } else {
                FirebaseEventClass.getInstance().logEvents("PACKS_SHOW_FAILURE");
            }

            // Error snackbars appear only in debug builds with EnableNetworkToast set, and only
            // when mview was found in init().
            if (Config.debug) {
                if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                    if (mview!=null)
                        Utils.getInstance().showSnakBar(mview,getString(R.string.response_error));
                }
            }

        }


    }

    /**
     * Handles a transport failure the same way as a non-success response: it closes progress, logs
     * PACKS_SHOW_FAILURE under the same debug rule and may show a snackbar.
     */
    @Override
    public void onFailure(Call<List<BuycreditModel>> call, Throwable t, API_ID apiId) {
        if (!isVisible()) return;
        closeProgress();
        if (Config.debug) {
            if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                FirebaseEventClass.getInstance().logEvents("PACKS_SHOW_FAILURE");
            }
        } else {
            FirebaseEventClass.getInstance().logEvents("PACKS_SHOW_FAILURE");
        }

        if (Config.debug) {
            if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                if (mview!=null)
                    Utils.getInstance().showSnakBar(mview,getString(R.string.response_error));
            }
        }
    }

    @Override
    public void onCreditResponse(Call<List<CreditResponseModel>> call, Response<List<CreditResponseModel>> response, API_ID apiId) {
        if (!isVisible()) return;
        closeProgress();
        Utils.e("", "onCreditResponse -- " + String.valueOf(response.body()));
        if (response.isSuccessful()) {

            if (apiId.equals("COUPON_CODE")) {
                Toast.makeText(getActivity(), "coupan response success" + String.valueOf(response.body()), Toast.LENGTH_LONG).show();
            }

            // The size check protects get(0) from an empty list.
            if (response.body() != null && response.body().size() > 0) {
                CreditResponseModel creditResponseModel = response.body().get(0);
                creditResponseModel.getResponse().equalsIgnoreCase(getString(R.string.success_text));

            }

        } else {
            // On failure a toast appears only in debug builds with EnableNetworkToast set;
            // otherwise the user sees nothing.
            Utils.e("", "onCreditResponse fail-- ");
            if (Config.debug) {
                if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                    Utils.getInstance().showToast(getString(R.string.response_error));
                }
            }

        }


    }

    @Override
    public void onCreditFailure(Call<List<CreditResponseModel>> call, Throwable t, API_ID apiId) {
        if (!isVisible()) return;
        closeProgress();
        Utils.e("", "onCreditResponse fail-- ");
        if (Config.debug) {
            if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                Utils.getInstance().showToast(getString(R.string.response_error));
            }
        }


    }

    /**
     * Unlike the other callbacks, the coupon callbacks neither check visibility nor close the
     * progress dialog.
     */
    @Override
    public void onCouponResponse(Call<List<UserStatusResponse>> call, Response<List<UserStatusResponse>> response, API_ID apiId) {
        if (response.isSuccessful()) {
            Toast.makeText(getActivity(), "coupan response success" + String.valueOf(response.body()), Toast.LENGTH_LONG).show();

            if (apiId.equals("COUPON_CODE")) {
                Toast.makeText(getActivity(), "coupan response success" + String.valueOf(response.body()), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCouponFailure(Call<List<UserStatusResponse>> call, Throwable t, API_ID apiId) {
        Toast.makeText(getActivity(), "coupan response failure", Toast.LENGTH_LONG).show();
    }


    void showProgress() {
        progressBar.show();
    }

    /**
     * The null check lets onDestroyView and the callbacks call this even when the dialog was never
     * created.
     */
    void closeProgress() {

        if (progressBar != null)
            progressBar.dismiss();

    }

    /**
     * Releases the adapter's resources and drops the reference, so the next view builds a fresh
     * adapter in setAdapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeProgress();
        if (creditAdapter != null) creditAdapter.clearMemory();
        creditAdapter = null;

    }

    /**
     * Shown only while the activity is not finishing. OK just closes the dialog, and any exception
     * while building it is printed and ignored.
     */
    public void showPurchaseDialog() {
        try {
            if (!getActivity().isFinishing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.app_name))
                        .setMessage("Your purchase is successfull.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                dialog.show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    int proID, billingtypez, item_typez;
    /**
     * Set on each pack click in onItemClick. If hashing throws NoSuchAlgorithmException, the
     * previous value, null at first, is kept.
     */
    String hashvalue;
    String amountz;

    @Override
    public void onItemClick(View view, int position, AdapterType adapterType) {
        // Does nothing unless that activity is instantiated.
        if (!LinphoneActivity.isInstanciated()) {
            return;
        }
        // A DType of "1" shows the purchase confirmation instead of starting any billing flow.
        if (Utils.getInstance().getDType()!=null && Utils.getInstance().getDType().equals("1")) {
            showPurchaseDialog();
         }
        else {
            // Needs creditAdapter to exist and position to be valid; both hold when the call comes
            // from a list row or from packButton.
            BuycreditModel buycreditModel = creditAdapter.getItem(position);
            final String sub_type = buycreditModel.getProductMetadata().getsub_keyword();
            buycreditModel.getProductMetadata().getunsub_keyword();
            final String shortcode = buycreditModel.getProductMetadata().getShortcode();
            String pack_description = buycreditModel.getProductMetadata().getPack_description_sub();
            String appid = buycreditModel.getProductMetadata().getAppid();
            String proid = String.valueOf(buycreditModel.getProductId());
            String weburl = buycreditModel.getProductMetadata().getUrl();
            String succmsg = buycreditModel.getProductMetadata().getSuccess_message();
            String failmsg = buycreditModel.getProductMetadata().getFailed_message();
            // nextInt(9000000) returns 0 to 8999999, and adding 1000000 gives 1000000 to 9999999,
            // so the transaction id always has seven digits.
            String txnid = String.valueOf(new SecureRandom().nextInt(9000000) + 1000000);
            String salt = "YOUR_HASH_SALT";

            try {
                // Hashes the app id, product id, the fixed values "APP" and "ANDROID", the
                // transaction id and the salt. Only the type 7 screen receives the result.
                hashvalue = HashCalculator.hashCompose(appid, proid, "APP", "ANDROID", txnid, salt);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // Separate checks on one billing type value, so at most one branch runs, and a type
            // other than 1, 2, 3, 4 or 7 does nothing.
            if (buycreditModel.getBillingType() == 1) {
                Intent intent11 = new Intent(getActivity(), GoogleBillingClass.class);
                intent11.putExtra("sub_type", sub_type);
                intent11.putExtra("amount", buycreditModel.getAmount());
                intent11.putExtra("proid", buycreditModel.getProductId());
                intent11.putExtra("billing_type", buycreditModel.getBillingType());
                intent11.putExtra("item_type", buycreditModel.getItem_type());
                startActivity(intent11);


            }

            if (buycreditModel.getBillingType() == 2) {
                Intent intent1 = new Intent(getActivity(), OperatorBillingClass.class);
                intent1.putExtra("sub_type", sub_type);
                intent1.putExtra("amount", buycreditModel.getAmount());
                intent1.putExtra("proid", buycreditModel.getProductId());
                intent1.putExtra("billing_type", buycreditModel.getBillingType());
                intent1.putExtra("billingInfo", buycreditModel.getBillingInfo());
                intent1.putExtra("item_type", buycreditModel.getItem_type());
                startActivity(intent1);
            }
            // Type 4 opens the intro screen with the product id and then finishes the host
            // activity.
            if (buycreditModel.getBillingType() == 4) {
                Intent intent1 = new Intent(getActivity(), BillingIntroActivity.class);
                intent1.putExtra("productID", buycreditModel.getProductId());
                startActivity(intent1);
                getActivity().finish();
            }

            // Type 3 first asks for confirmation with the pack description. Yes opens the SMS
            // screen with the keyword and shortcode and finishes the host activity; No only closes
            // the dialog.
            if (buycreditModel.getBillingType() == 3) {

                new AlertDialog.Builder(getActivity())
                        .setMessage(pack_description)
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent1 = new Intent(getActivity(), SendSmsActivity.class);
                                intent1.putExtra("sub_type", sub_type);
                                intent1.putExtra("shortcode", shortcode);
                                startActivity(intent1);
                                getActivity().finish();
                            }

                        }).setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                }).show();
            }

            // Type 7 opens a web billing screen with the app id, product id, hash, transaction id,
            // URL and the success and failure messages.
            if (buycreditModel.getBillingType() == 7) {

                Intent intent1 = new Intent(getActivity(), VodafoneBillingView.class);
                intent1.putExtra("appid", appid);
                intent1.putExtra("proid", proid);
                intent1.putExtra("hash", hashvalue);
                intent1.putExtra("txnid", txnid);
                intent1.putExtra("url", weburl);
                intent1.putExtra("succ", succmsg);
                intent1.putExtra("fail", failmsg);

                startActivity(intent1);
            }
        }
    }

     @Override
    public void onItemClickRadio(final View view, final int position, final AdapterType adapterType, String buttonMsg) {
        packButton.setVisibility(View.VISIBLE);
        packButton.setEnabled(true);
        // The match is case-sensitive: a name like "TOPUP 10" gives "Topup now", while "topup"
        // falls through to "Subscribe Pack".
        if(creditAdapter.getItem(position).getProductName().contains("TOPUP"))
            packButton.setText("Topup now");
        else
            packButton.setText("Subscribe Pack");
        // Each selection replaces the previous listener, so the button always acts on the most
        // recently selected position.
        packButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onItemClickListener, which holds this fragment, so a button press
                // follows the same path as a row click.
                onItemClickListener.onItemClick(view, position, adapterType);
            }
        });

    }

    /**
     * Serves one page per entry in layouts for the slider.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched from the activity on each call, so this needs the fragment
            // to be attached.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            // The inflated page is added to the container and returned as its key.
            // isViewFromObject relies on that identity, and destroyItem removes the same view.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
