/*
 * Edits one profile field, chosen by a key (age, display_name or tag_line), and sends it to the
 * profile update API. On a success reply it writes the value to the local profile table and steps
 * back. It also fetches a list of contacts from the describe-yourself API into a RecyclerView, and
 * tapping a row copies that contact's name into the edit box. Views are bound in onViewCreated
 * before onActivityCreated starts the fetch. setCustomArgument must run before onStart, because
 * onStartMethod reads the key and value from that bundle.
 */
package com.evranix.mains.userdetail.myprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.greenfrvr.hashtagview.HashtagView;
import com.evranix.R;
import com.evranix.adapters.DescribeYourselfAdapter;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.DescribeYourselfListResponse;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.apimodels.ContactParams;
import com.evranix.models.apimodels.RegisterAPI;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Transformers;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment implements every callback interface it needs, so it passes itself as the API,
 * adapter and hashtag listener.
 */
public class MyprofileeditFragment extends FriendzChatFragment implements HashtagView.TagsSelectListener, OnApiResponse, DescribeYourselfListResponse, DBClass.TABLE_PROFILE, DescribeYourselfAdapter.OnItemClickListener {

    /**
     * Set only through setCustomArgument. While it is null, onStartMethod leaves the edit box and
     * key untouched.
     */
    Bundle bundle;

    @Bind(R.id.txt_input_view)
    TextInputLayout txtInputView;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.ActionBarUser)
    Spinner actionBarUser;
    @Bind(R.id.notifyview_count)
    ImageView notifyviewCount;
    @Bind(R.id.contactFirstName)
    AppCompatEditText edit_box;
    String hint;
    private LinearLayoutManager linearLayoutManager;
    @Bind(R.id.rvToDoList)
    RecyclerView rvToDoList;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.hashtags)
    HashtagView interestsHashtag;
    @Bind(R.id.hashtags1)
    HashtagView hobbiesHashtag;
    @Bind(R.id.hashtags2)
    HashtagView likeshashtag;

    @Bind(R.id.coordinator)
    CoordinatorLayout coordinator;


    /**
     * Holds the fragment weakly so a queued runnable does not keep a destroyed fragment alive. run
     * does nothing if the fragment is gone or value is null.
     */
    public static class ProfileEditRunnable implements Runnable {

        WeakReference<MyprofileeditFragment> activity;

        public ProfileEditRunnable(MyprofileeditFragment act) {
            activity = new WeakReference<>(act);
        }

        @Override
        public void run() {
            MyprofileeditFragment act = activity.get();
            if (act == null)
                return;
            if (act.value != null) {
                act.edit_box.setText(act.value);
            }
        }

    }

    /**
     * Shared by the describe fetch and the profile update, so either response path dismisses it.
     */
    ProgressDialogBuilder progressBar;
    OnApiResponse onApiResponse;
    DescribeYourselfListResponse describeYourselfListResponse;
    MyprofileScreenFragment myprofileScreenFragment;

    View mview;

    public enum Edit_Type {
        GENDER, AGE, CITY, STATUS
    }

    /**
     * key picks the input rules in compareKeyparams and the RegisterAPI setter in updateDB, and it
     * is lower-cased as the column name on success. value is the text last loaded or submitted.
     */
    String key;
    String value;
    List<ContactAPI> list_ChatUsers;
    DescribeYourselfAdapter.OnItemClickListener onItemClickListener;
    DescribeYourselfAdapter listItemAdapter;

    /**
     * When offline no request is sent, so no response would ever stop the spinner. It is stopped
     * here instead.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Utils.isNetworkAvailable(getActivity())) {
                apiMethod();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };


    /**
     * Tapping the done icon validates and submits the edit box text.
     */
    @OnClick({R.id.notifyview_count})
    public void onSubmit() {
        updateDB(notifyviewCount);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myprofileedit, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up Crashlytics reporting through Fabric before any other setup in this method.
        Fabric.with(getActivity(), new Crashlytics());
        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this, view);

        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);
        onApiResponse = this;
        describeYourselfListResponse = this;
        // Snackbars from updateDB are anchored to the activity's coordinator rather than this
        // fragment's own.
        mview = ContactDetailActivity.instance().getContactdetailCoordinator();
        txtInputView.setHintAnimationEnabled(true);
        if (ContactDetailActivity.isInstanciated()) {
            myprofileScreenFragment = ContactDetailActivity.instance().myprofileScreenFragment;
        }
        ContactDetailActivity.instance().enableBacktoolBar(toolbar);
        notifyviewCount.setImageResource(R.drawable.ic_done);

        toolbarTitle.setText(getString(R.string.screen_profileEdit));
        actionBarUser.setVisibility(View.INVISIBLE);
        toolbarTitle.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
        txtInputView.setHintAnimationEnabled(true);

        Utils.getInstance().setTextviewTypeface(edit_box);
        init();
        // DATA, TAGS and PEOPLE come from the DBClass.TABLE_PROFILE interface this class
        // implements. Selecting any tag calls onItemSelected.
        interestsHashtag.setData(DATA, Transformers.HASH_SELECTED);
        hobbiesHashtag.setData(TAGS, Transformers.HASH_SELECTED);
        likeshashtag.setData(PEOPLE, Transformers.HASH_SELECTED);
        interestsHashtag.addOnTagSelectListener(this);
        hobbiesHashtag.addOnTagSelectListener(this);
        likeshashtag.addOnTagSelectListener(this);
    }

    /**
     * Requests contacts with a fixed filter: ages 18 to 99, gender "B", and the profile's chat_id
     * used as both chat id and imsi. The reply arrives at onDescribeResponse or onDescribeFailure,
     * which hide the progress dialog.
     */
    private void apiMethod() {
        progressBar.show();
        ProfileDBFetch profileModel = ProfileDBFetch.getInstance();
        ContactParams contactParams = new ContactParams();
        contactParams.setChatid(profileModel.chat_id.intern());
        contactParams.setImsi(profileModel.chat_id.intern());
        contactParams.setEndage("99".intern());
        contactParams.setStartage("18".intern());
        contactParams.setGender("B".intern());
        APIManager.getDescribeYourselfMsgs(contactParams, this, API_ID.CHAT_USER_ONLINE);
    }


    /**
     * Sets up the list layout and pull-to-refresh once views are bound. The adapter is attached
     * later in setAdapter.
     */
    private void init() {
        onItemClickListener = this;
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvToDoList.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorAccent));

    }

    /**
     * Hides loading first so the spinner stops even when there is nothing to show. A null or empty
     * list hides the RecyclerView; offline at startup the list is still null, so the list is
     * hidden.
     */
    private void setAdapter() {
        hideLoading();
        try {
            if (list_ChatUsers != null && list_ChatUsers.size() != 0) {
                listItemAdapter = new DescribeYourselfAdapter(getActivity(), list_ChatUsers, onItemClickListener);
                rvToDoList.setAdapter(listItemAdapter);
                rvToDoList.setVisibility(View.VISIBLE);

            } else {
                rvToDoList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utils.e("", "exception Chat UsersFragment -- e " + e.getMessage());
        }
    }


    /**
     * Loads the list only once the activity exists. Offline it goes straight to setAdapter to hide
     * the empty list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.My_PROFILE_EDIT);
        }
        if (Utils.isNetworkAvailable(getActivity())) {
            apiMethod();
        } else {
            setAdapter();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        onStartMethod();
        ContactDetailActivity.instance().hideSoftKeyboard();

    }

    /**
     * Clears the box, then takes key and value from the bundle. If the profile screen fragment is
     * present, its key, value and hint replace those. Because onStart runs on the main thread,
     * runOnUiThread executes ProfileEditRunnable at once, filling the box with value.
     */
    private void onStartMethod() {
        if (bundle != null) {
            edit_box.setText("");
            edit_box.invalidate();
            value = null;
            key = bundle.getString("key");
            value = bundle.getString("value");
            if (myprofileScreenFragment != null) {
                key = myprofileScreenFragment.getmTableKey();
                value = myprofileScreenFragment.getmTableValue();
                hint = myprofileScreenFragment.getmHintText();
            }
            compareKeyparams(key);
            if (hint != null) {
                txtInputView.setHint(hint);
            }

            getActivity().runOnUiThread(new ProfileEditRunnable(this));
        }
    }

    /**
     * Shows the selected items of all three hashtag views joined. For example [a] [b, c] [] gives
     * "Selected items: [a][b, c][]".
     */
    @Override
    public void onItemSelected(Object item, boolean selected) {
        Snackbar.make(coordinator,
                String.format("Selected items: %s", (Arrays.toString(interestsHashtag.getSelectedItems().toArray()) +
                        Arrays.toString(hobbiesHashtag.getSelectedItems().toArray()) + Arrays.toString(likeshashtag.getSelectedItems().toArray()))),
                Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * Matches the key ignoring case. For "age" the box accepts numbers of at most 2 characters, so
     * 99 is the largest age it can hold. display_name allows 50 characters and tag_line allows 150
     * over up to 4 lines, each with a visible counter. Any other key leaves the box's settings as
     * they were.
     */
    private void compareKeyparams(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.equalsIgnoreCase("age")) {
                edit_box.setSingleLine(true);
                seteditInputFilter(edit_box, InputType.TYPE_CLASS_NUMBER, 2);

            } else if (key.equalsIgnoreCase("display_name")) {
                edit_box.setSingleLine(true);
                seteditInputFilter(edit_box, InputType.TYPE_TEXT_VARIATION_PERSON_NAME, 50);
                txtInputView.setCounterEnabled(true);
                txtInputView.setCounterMaxLength(50);

            } else if (key.equalsIgnoreCase("tag_line")) {
                edit_box.setSingleLine(false);
                edit_box.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                edit_box.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                edit_box.setMaxLines(4);
                edit_box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

                txtInputView.setCounterEnabled(true);
                txtInputView.setCounterMaxLength(150);

            }

        }

    }

    /**
     * Replaces any filters already on the box with a single length limit. A null box is skipped.
     */
    private void seteditInputFilter(AppCompatEditText edAgege, int type, int lenth) {
        if (edAgege != null) {
            edAgege.setInputType(type);
            edAgege.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenth)});
        }
    }


    /**
     * Stores the arguments read on the next onStart, so call it before the fragment starts.
     */
    public void setCustomArgument(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The key is matched with case-sensitive contains, and "age" is checked first. "17" or "abc"
     * is rejected with the age message, while "25" goes through setAge. Any other key sends the
     * model without calling these setters. Empty text stops before any request.
     */
    private void updateDB(View view) {
        ProfileDBFetch.getInstance().updateField();
        RegisterAPI registerModel = new RegisterAPI(ProfileDBFetch.getInstance().chat_id);
        value = edit_box.getText().toString();
        if (TextUtils.isEmpty(value)) {
            Utils.getInstance().showSnakBarwithOk(mview, "Please fill the field");
            return;
        }

        if (key != null && key.contains("age")) {
            int age;
            try {
                age = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                Utils.getInstance().showSnakBar(mview, getString(R.string.age_above_eighteen));
                return;
            }
            if (18 > age) {
                Utils.getInstance().showSnakBar(mview, getString(R.string.age_above_eighteen));
                return;
            } else {
                registerModel.setAge(value);
            }
        } else if (key != null && key.contains("tag_line")) {
            registerModel.setTagline(value);
        } else if (key != null && key.contains("display_name")) {
            registerModel.setName(value);
        }
        // Offline, nothing is sent and the progress dialog is never shown.
        if (Utils.isNetworkAvailable(getActivity())) {
            progressBar.show();
            APIManager.updateProfileAPI(registerModel, onApiResponse);
        } else {
            Utils.getInstance().showSnakBarwithOk(mview, getString(R.string.error_network_unreachable));

        }
    }

    /**
     * Ignored once the fragment is not visible, so no views are touched after it leaves the
     * screen. Success needs both an HTTP success and a body that, trimmed, equals success_text
     * ignoring case. Only then is the local profile updated, the screen fragment flagged for
     * update and the back step taken.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID apiId) {
        if (!isVisible()) {
            return;
        }
        if (progressBar != null) {
            progressBar.dismiss();
        }
        if (response.isSuccessful()) {
            String responseString = Utils.getInstance().getParseString(response.body());
            if (!TextUtils.isEmpty(responseString) && responseString.trim().equalsIgnoreCase(getString(R.string.success_text))) {
                ContactDetailActivity.instance().initializeDB();
                ContactDetailActivity.instance().getDbClass().updateProfile(key.toLowerCase(), value, -1);
                ContactDetailActivity.instance().closeDB();
                if (ContactDetailActivity.instance().myprofileScreenFragment != null) {
                    ContactDetailActivity.instance().myprofileScreenFragment.setCallIsupdate(true);
                }

                ContactDetailActivity.instance().oneStepBack(getActivity());
            } else {
                if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")){
                    Utils.showToast(getString(R.string.response_error));
                }
            }
        } else {
            if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                Utils.showToast(getString(R.string.response_error));
            }
        }
    }

    /**
     * A transport failure only dismisses the dialog, plus a toast in debug builds with network
     * toasts enabled. The edit stays on screen so it can be resubmitted.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t, API_ID apiId) {
        if (!isVisible()) {
            return;
        }
        if (progressBar != null) {
            progressBar.dismiss();
        }
        if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
            Utils.showToast(getString(R.string.response_failure));
        }
    }


    /**
     * After unbind the view fields are null, which is why the later callbacks check isVisible and
     * the helpers below check for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        if (listItemAdapter != null) {
            listItemAdapter.clearMemory();
        }
        listItemAdapter = null;

    }


    /**
     * Fills the edit box with the tapped contact's name. Rows with no name leave the box
     * unchanged.
     */
    @Override
    public void onItemClick(View view, int position) {
        ContactAPI chatUser = listItemAdapter.getItem(position);
        if (chatUser != null && chatUser.getName() != null) {
            edit_box.setText("" + chatUser.getName());
        }

    }

    /**
     * An empty successful body keeps any list already shown, because setAdapter is only called
     * when there are rows.
     */
    @Override
    public void onDescribeResponse(Call<List<ContactAPI>> call, Response<List<ContactAPI>> response, API_ID apiId) {
        if (!isVisible()) {
            return;
        }
        hideLoading();
        if (response.isSuccessful()) {
            if (response.body().size() > 0) {
                list_ChatUsers = response.body();
                setAdapter();
            }

        } else {
            if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")){
                Utils.showToast(getString(R.string.response_error));
            }
        }
    }

    /**
     * Stops the spinners so a failed fetch does not leave loading on screen.
     */
    @Override
    public void onDescribeFailure(Call<List<ContactAPI>> call, Throwable t, API_ID apiId) {
        if (!isVisible()) {
            return;
        }
        hideLoading();
        if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
            Utils.showToast(getString(R.string.response_failure));
        }
    }

    /**
     * Called from both describe callbacks and setAdapter, so dismissing twice must be harmless.
     */
    private void hideLoading() {
        if (progressBar != null) {
            progressBar.dismiss();
        }
        hidePulltoRefresh();
    }

    /**
     * The null check covers calls after onDestroyView has cleared the bound view.
     */
    private void hidePulltoRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
