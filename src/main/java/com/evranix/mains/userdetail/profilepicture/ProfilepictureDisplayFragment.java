/*
 * Shows one contact's profile picture full-screen inside a ContactDetailActivity. Start places a
 * new instance in R.id.fragmentContainer. onViewCreated then binds the views, reads the "contact"
 * parcelable from the arguments and lets init turn the fragment's toolbar into the activity's
 * action bar. Finally it loads the image through the shared ImageLoader with placeholder options
 * chosen by gender. onDestroyView unbinds the views and asks the host to rebuild its options menu.
 */
package com.evranix.mains.userdetail.profilepicture;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.Utils;
import com.wang.avi.AVLoadingIndicatorView;

public class ProfilepictureDisplayFragment extends FriendzChatFragment {
    /*
    ***************************************************************************
     * public class variable
     ***************************************************************************
     */
    @Bind(R.id.image_profile)
    AppCompatImageView imageProfile;

    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.notifyview_count_main)
    ImageView notifyviewCount;
    @Bind(R.id.ActionBarUser)
    Spinner actionbarSpinner;
    @Bind(R.id.progress_layout)
    RelativeLayout progressLayout;
    @Bind(R.id.progressbar)
    AVLoadingIndicatorView avLoadingIndicatorView;
    View mView;
    Bundle bundle;
    /**
     * Set only by setCustomArgument; if the arguments are missing it stays null and onViewCreated
     * leaves the title and image untouched.
     */
    ContactAPI contactAPI;
    /**
     * Filled in init by casting the host, so hosting this fragment in any other activity type
     * throws ClassCastException there.
     */
    ContactDetailActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's params are not resolved against
        // container.
        return inflater.inflate(R.layout.profilepicture_display, null);
    }

    /*
     ***************************************************************************
     * public class static method
     * @param activity
     * @param argument
     * @param addToBackStack
     ***************************************************************************
     */
    public static void Start(FragmentActivity activity, Bundle argument, boolean addToBackStack) {
        // Each call creates a fresh instance, so nothing from an earlier display of another
        // contact carries over.
        start(activity, new ProfilepictureDisplayFragment(), argument, R.id.fragmentContainer, addToBackStack);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init and the image load, since both dereference the bound
        // fields and would otherwise hit null.
        ButterKnife.bind(this, view);
        setRetainInstance(true);
        // Arguments are read here, just before init and the display step, so contactAPI is set by
        // the time they use it.
        setCustomArgument(getArguments());
        init();
        if (Utils.getInstance().isEqualLollipop())
            setSharedElementEnterTransition(getSharedElementEnterTransition());
        if (contactAPI != null) {
            toolbar.setBackgroundColor(Color.BLACK);
            toolbarTitle.setText(contactAPI.getName());
            if (contactAPI.getImage() != null && !contactAPI.getImage().contains("203.0.113.10")) {
                // Gender is compared case-insensitively: "M" or "Male" picks the male placeholder,
                // "F" or "female" the female one, and any other value, such as "other", falls
                // through to the generic profile options.
                if (contactAPI.getGender().equalsIgnoreCase("male") || contactAPI.getGender().equalsIgnoreCase("m")) {
                    ImageLoader.getInstance().displayImage(contactAPI.getImage(), imageProfile, Gobal.getDefaultOptionMale(R.drawable.ic_male_unselect_p));
                } else if (contactAPI.getGender().equalsIgnoreCase("female") || contactAPI.getGender().equalsIgnoreCase("f")) {
                    ImageLoader.getInstance().displayImage(contactAPI.getImage(), imageProfile, Gobal.getDefaultOptionFemale(R.drawable.ic_female_unselect_p));
                } else {
                    ImageLoader.getInstance().displayImage(contactAPI.getImage(), imageProfile, Gobal.getProfileImageView());
                }
            }
        }

    }

    private void init() {
        // init relies on being called after binding, because it configures toolbar, toolbarTitle,
        // notifyviewCount and actionbarSpinner directly.
        activity = (ContactDetailActivity) getActivity();
        if (activity != null) {
            // Installing the toolbar first is what makes the getSupportActionBar calls on the next
            // lines act on this screen's bar.
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            notifyviewCount.setVisibility(View.GONE);
            toolbarTitle.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
            // setTransitionName exists only from API 21; the name must match the one on the
            // starting screen for the shared-element animation to pair the title views.
            if (Build.VERSION.SDK_INT >= 21) {
                toolbarTitle.setTransitionName(getString(R.string.transition_name));
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back navigation goes through the activity's static instance and does nothing
                    // when none exists.
                    if (ContactDetailActivity.isInstanciated()) {
                        ContactDetailActivity.instance().oneStepBack(getActivity());
                    }
                }
            });
            actionbarSpinner.setVisibility(View.GONE);
        }

    }

    /*
     ***************************************************************************
     * public class setCustomArgument method
     ***************************************************************************
     */
    public void setCustomArgument(Bundle argument) {
        // A null bundle leaves both bundle and contactAPI as they were.
        if (argument != null) {
            this.bundle = argument;
            contactAPI = argument.getParcelable("contact");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu != null) {
            MenuItem menuItemfv = menu.findItem(R.id.favorite_menu);
            menuItemfv.setVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Invalidating after unbinding lets the host rebuild its menu for whatever screen is shown
        // next.
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

}
