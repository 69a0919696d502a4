/*
 * Logs the user straight in after a short pause, with the Next button as a manual trigger.
 * onCreate styles and animates the views, then starts a background thread that waits 800 ms,
 * checks the network and calls login. A tap on the Next button also calls login when the network
 * is up. The loggedIn guard lets only one caller update the profile, start LinphoneActivity and
 * finish. onResponse and onFailure handle server replies: a success string repeats login's steps,
 * and anything else hides the progress bar and may show an error snackbar.
 */
package com.evranix.mains.signup;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.FavoriteParam;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Welcome screen that marks the profile as logged in and opens the main screen.
 */

public class WelcomebackFragment extends FriendzChatActivity implements OnApiResponse {

  @Bind(R.id.logo_imageview)
  ImageView logoImageview;
  @Bind(R.id.text_welcome)
  TextView textWelcome;
  @Bind(R.id.progress_bar)
  ProgressBar progressBar;
  @Bind(R.id.button_next)
  Button button_next;
  View mview;
  OnApiResponse apiResponse;
  /**
   * Set by the first login call and stays true for the life of this instance, so later calls
   * return at once.
   */
  private boolean loggedIn;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.welcomeback);
    ButterKnife.bind(this);
    // SRC_IN replaces the spinner's colour with colorH while keeping its shape. The tint is
    // applied again before the spinner is shown on a button tap.
    progressBar.getIndeterminateDrawable()
        .setColorFilter(Gobal.getAppContext().getResources().getColor(R.color.colorH),
            PorterDuff.Mode.SRC_IN);
    textWelcome.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
    Utils.getInstance().setTextviewTypeface(button_next);

    Animation animation = AnimationUtils.loadAnimation(this, R.anim.text_blink);
    Animation animBounce = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom_to_top);
    button_next.setAnimation(animBounce);
    // The button is at half opacity while it slides in and returns to full opacity when the slide
    // ends.
    animBounce.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        button_next.setAlpha(0.5f);
      }

      @Override public void onAnimationEnd(Animation animation) {

        button_next.setAlpha(1f);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    textWelcome.setAnimation(animation);
    apiResponse = this;
    // Starts the automatic login path. If the button is tapped first, the loggedIn guard makes
    // whichever call arrives first the only one that acts.
    onstartmethod();
  }

  @Override public void onStart() {
    super.onStart();
  }

  private void onstartmethod() {

    new Thread(new Runnable() {
      @Override public void run() {
        try {
          // The 800 ms pause keeps the welcome screen visible before login finishes the activity.
          // An interrupt during the pause skips login and only prints the stack trace.
          Thread.sleep(800);
          if (!Utils.isNetworkAvailable(WelcomebackFragment.this)) {
            Utils.getInstance()
                .showSnakBarwithOk(mview, getString(R.string.error_network_unreachable));

            // Without a network the thread ends here without logging in, leaving the Next button
            // as the way to retry.
            return;
          }

          FavoriteParam flag = new FavoriteParam();
          flag.setFlag(1);
          flag.setImsi(ProfileDBFetch.getInstance().chat_id);
          login();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
  }

  /**
   * When offline, only a snackbar is shown and login is not attempted. When online, the progress
   * bar is shown before login finishes the activity.
   */
  @OnClick(R.id.button_next) void onButtonNextClick() {
    if (Utils.isNetworkAvailable(this)) {
      progressBar.getIndeterminateDrawable()
          .setColorFilter(Gobal.getAppContext().getResources().getColor(R.color.colorH),
              PorterDuff.Mode.SRC_IN);
      progressBar.setVisibility(View.VISIBLE);

      FavoriteParam flag = new FavoriteParam();
      flag.setFlag(1);
      flag.setImsi(ProfileDBFetch.getInstance().chat_id);
      login();
    } else {
      Utils.getInstance().showSnakBar(mview, getString(R.string.error_network_unreachable));
    }
  }

  /**
   * Clears the logout flag and sets islogin to 1 in the profile. Any exception from these steps is
   * swallowed. The finally block still logs the Login event, opens LinphoneActivity and finishes,
   * so the user always reaches the main screen. The logout flag is written again there in case the
   * first write threw. Only the first of the thread's and the button's calls runs.
   */
  private synchronized void login() {
    if (loggedIn) return;
    loggedIn = true;
    try {
      SharedPreferencesHandler.setBooleanValues(this, "com.App.PREF_ISLOGOUT", false);
      DBClass.onStaticOpen(WelcomebackFragment.this);
      DBClass.getObj().updateProfile("islogin", null, 1);
      DBClass.onStaticClose();
    } catch (Exception e) {
    } finally {
      FirebaseEventClass.getInstance().logEvents("Login");
      LinphoneActivity.start(this);
      SharedPreferencesHandler.setBooleanValues(this, "com.App.PREF_ISLOGOUT", false);
      finish();
    }
  }

  /**
   * Success means an HTTP 2xx whose parsed body equals the success_text string, ignoring case. Any
   * other body or status hides the progress bar.
   */
  @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID api_id) {
    if (response.isSuccessful()) {
      String result = Utils.getInstance().getParseString(response.body());
      // The body is always logged at error level. The second log below happens only when
      // Config.debug is true and the EnableJSONLogs preference is set.
      Log.e(WelcomebackFragment.class.getName(), "" + result);
      if (Config.debug && SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs")) {
        Utils.e("welcome back fragment", "" + result);
      }
      // The null check comes first, so a body that parses to null falls to the error branch
      // instead of throwing.
      if (result != null && result.equalsIgnoreCase(getString(R.string.success_text))) {
        // Repeats login's steps without checking or setting loggedIn.
        try {
          SharedPreferencesHandler.setBooleanValues(this, "com.App.PREF_ISLOGOUT", false);
          DBClass.onStaticOpen(WelcomebackFragment.this);
          DBClass.getObj().updateProfile("islogin", null, 1);
          DBClass.onStaticClose();
        } catch (Exception e) {
        } finally {
          FirebaseEventClass.getInstance().logEvents("Login");
          LinphoneActivity.start(this);
          SharedPreferencesHandler.setBooleanValues(this, "com.App.PREF_ISLOGOUT", false);
          finish();
        }
      } else {
        Utils.getInstance().hideProgress(progressBar);
        // The snackbar is shown only when Config.debug is true and EnableNetworkToast is set;
        // otherwise the failure is silent apart from hiding the spinner.
        if (Config.debug && SharedPreferencesHandler.getBooleanValues(this, "EnableNetworkToast")) {
          Utils.getInstance().showSnakBar(mview, getString(R.string.response_error));
        }
      }
    } else {
      Utils.getInstance().hideProgress(progressBar);
      if (Config.debug && SharedPreferencesHandler.getBooleanValues(this, "EnableNetworkToast")) {
        Utils.getInstance().showSnakBar(mview, getString(R.string.response_error));
      }
    }
  }

  /**
   * Called when the request itself fails, such as with no connection, and handled the same way as
   * an unsuccessful response.
   */
  @Override public void onFailure(Call<ResponseBody> call, Throwable t, API_ID api_id) {
    Utils.getInstance().hideProgress(progressBar);
    if (Config.debug && SharedPreferencesHandler.getBooleanValues(this, "EnableNetworkToast")) {
      Utils.getInstance().showSnakBar(mview, getString(R.string.response_error));
    }
  }
}
