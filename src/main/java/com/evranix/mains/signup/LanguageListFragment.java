/*
 * Shows a selectable list of either known languages or genders, chosen by mListtype, and reports
 * the choice to the activity that hosts it. The list is built from a string array into
 * CountryLanguage items held in country, and the adapter's selected positions index into that same
 * list. A tap on the done icon runs onSelect. Inside IntroActivity the comma-joined languages go
 * to the activity and its profile edit fragment, and the screen is then removed; inside
 * ContactDetailActivity the choice is sent as a profile update. setMlisttype and setPreSelected
 * must be called before the view is created, because init and onActivityCreated read them.
 */
package com.evranix.mains.signup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranix.R;
import com.evranix.adapters.ItemListLanguagesAdapter;
import com.evranix.adapters.RecyclerItemClickListener;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.apimodels.RegisterAPI;
import com.evranix.models.language.CountryLanguage;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * country list screen with check box option
 */
public class LanguageListFragment extends FriendzChatFragment implements DBClass.TABLE_PROFILE {
    @Bind(R.id.rvToDoList)
    RecyclerView rvToDoList;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.notifyview_count)
    ImageView notifyviewCount;
    @Bind(R.id.ActionBarUser)
    Spinner actionBarUser;

    ActionMode actionMode;
    ItemListLanguagesAdapter languagesAdapter;
    LanguageListFragment languageListFragment;
    List<CountryLanguage> country;
    AppCompatActivity parentActivity;
    /**
     * Handed to the adapter in onActivityCreated to mark an earlier choice; it stays null when
     * none is set.
     */
    private String preSelected = null;
    /**
     * this variable is defined for the profile editing business logic (2 = gender list)
     */
    private int mListtype = 1;

    public String getPreSelected() {
        return preSelected;
    }

    public void setPreSelected(String preSelected) {
        this.preSelected = preSelected;
    }

    public int getMlisttype() {
        return mListtype;
    }

    public void setMlisttype(int mlisttype) {
        this.mListtype = mlisttype;
    }

    public String[] selectListType() {
        // Any value other than 2, including the default 1, loads the language array.
        return (getMlisttype() != 2) ? getResources().getStringArray(R.array.known_language) : getResources().getStringArray(R.array.gender_arrary);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.country_list_screen, null);
    }


    private String getSelectedLanguage() {
        synchronized (this) {
            // Joins the names at the selected positions with commas. For example, positions [0, 2]
            // over English, Hindi, Tamil build "English,Tamil," and the last character is cut to
            // give "English,Tamil". With nothing selected the builder stays empty and null is
            // returned.
            List<Integer> selectedItems = languagesAdapter.getSelectedItems();
            StringBuilder sb = new StringBuilder();
            String s = null;
            for (int next : selectedItems) {
                String name = country.get(next).getName();
                Utils.e("", next + "--- " + name);
                sb.append(name);
                sb.append(",");
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                s = sb.substring(0, sb.toString().trim().length() - 1);
            }
            return s;
        }
    }

    @OnClick(R.id.notifyview_count)
    public void onSelect() {
        //if this class is initiated from the IntroActivity where we are going user to select languages to display
        if (getActivity() instanceof IntroActivity) {
            String selectedLanguages = getSelectedLanguage();
            if (getActivity() != null) {
                ((IntroActivity) getActivity()).setSelectedLanguages(selectedLanguages);
            }
            // The profile edit fragment may not exist yet, so it is updated only when present; the
            // fragment now in fragmentContainer is then handed to removelanguageScreen.
            if (IntroActivity.instance().profileeditFragment != null) {
                IntroActivity.instance().profileeditFragment.setMlanguage(selectedLanguages);
            }
            IntroActivity.instance().removelanguageScreen(getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));

        } else if (getActivity() instanceof ContactDetailActivity) {

            //lets check if lists are selected or not and if its not the case then return from here
            if (languagesAdapter != null && languagesAdapter.getSelectedItems() != null && languagesAdapter.getSelectedItems().size() != 0) {

                // Nothing is sent without a network; the user sees a toast instead.
                if (Utils.isNetworkAvailable(getActivity())) {

                    if (ContactDetailActivity.isInstanciated()) {

                        RegisterAPI registerAPI = new RegisterAPI(ProfileDBFetch.getInstance().getChat_id());

                        //these below logics are used for profile editing
                        if (getMlisttype() == 2) {

                            // For genders the adapter allows one selection, so the first position
                            // is the choice. Only its first letter goes to the API, so "Male"
                            // becomes "M", while the full name is passed as the table value.
                            int selectedpos = languagesAdapter.getSelectedItems().get(0);
                            String selectedString = country.get(selectedpos).getName();
                            registerAPI.setGender(selectedString.substring(0, 1));
                            ContactDetailActivity.instance().myprofileScreenFragment.setmTableKey("gender"); // set the gender with key
                            ContactDetailActivity.instance().myprofileScreenFragment.setmTableValue(selectedString); // and set the gender value
                            ContactDetailActivity.instance().myprofileScreenFragment.updateProfileField(registerAPI);
                        } else {
                            // Languages go as one comma-joined string under the known_language
                            // key.
                            String selectedLanguages = getSelectedLanguage();
                            registerAPI.setKnownLanguage(selectedLanguages);
                            ContactDetailActivity.instance().myprofileScreenFragment.setmTableKey("known_language"); // set the language with key
                            ContactDetailActivity.instance().myprofileScreenFragment.setmTableValue(selectedLanguages); // set the selected language value
                            ContactDetailActivity.instance().myprofileScreenFragment.updateProfileField(registerAPI);
                        }

                    }
                } else {
                    Utils.showToast(getString(R.string.error_network_unreachable));
                }
            }

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before init, which uses toolbar, toolbarTitle and rvToDoList.
        ButterKnife.bind(this, view);
        init();
    }


    private void init() {

        Utils.e("", " init call ");

        // Any failure during setup is only logged, so a missing view leaves the screen partly set
        // up instead of crashing.
        try {

            if (getActivity() instanceof ContactDetailActivity)
                ContactDetailActivity.instance().enableBacktoolBar(toolbar);

            if (getMlisttype() != 2)
                toolbarTitle.setText(getString(R.string.screen_language));
            else
                toolbarTitle.setText(getString(R.string.screen_gender));

            toolbarTitle.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));

            notifyviewCount.setImageResource(R.drawable.ic_done);

            languageListFragment = this;

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            new DefaultItemAnimator();
            linearLayoutManager.scrollToPosition(0);
            rvToDoList.setLayoutManager(linearLayoutManager);
            rvToDoList.setHasFixedSize(false);

            // The spinner in the shared toolbar layout is hidden on this screen.
            actionBarUser.setVisibility(View.GONE);

        } catch (Exception e) {
            Utils.e("", " init call " + e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so rvToDoList is already bound; getCountries builds the list
        // that both the adapter and getSelectedLanguage index.
        languagesAdapter = new ItemListLanguagesAdapter(getActivity(), getCountries());

        // Genders allow one pick; languages allow up to the int_max_language resource.
        if (getMlisttype() == 2)
            languagesAdapter.setmMaxLanguage(1);
        else
            languagesAdapter.setmMaxLanguage(getResources().getInteger(R.integer.int_max_language));

        rvToDoList.setAdapter(languagesAdapter);
        languagesAdapter.setPreSelect(preSelected);
        rvToDoList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // For genders, clearing first makes a tap replace the earlier pick,
                            // which gives single selection; languages toggle freely up to the
                            // adapter's limit.
                            if (getMlisttype() == 2)
                                languagesAdapter.clearSelections();
                            languagesAdapter.toggleSelection(position);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    private List<CountryLanguage> getCountries() {
        CountryLanguage countryClass;
        // Reuses the same list object when it exists, so a second call replaces the entries
        // instead of appending them twice.
        if (country == null)
            country = new ArrayList<>();
        else
            country.clear();
        String[] languageArrary = selectListType();
        // A null array yields an empty list.
        int length = (languageArrary != null) ? languageArrary.length : 0;
        for (int i = 0; i < length; i++) {
            countryClass = new CountryLanguage();
            countryClass.setName(languageArrary[i]);
            // Every item starts unchecked; an earlier choice is applied through setPreSelect
            // instead.
            countryClass.setChecked(false);
            country.add(countryClass);
        }
        return country;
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
        // Releases the views and drops the list and adapter; onActivityCreated builds them again
        // when the view is recreated.
        ButterKnife.unbind(this);
        country = null;
        languagesAdapter = null;
    }


}
