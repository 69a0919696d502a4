/*
 * Shows a five-slide intro that advances on a timer, and when get started is tapped tries to learn
 * the phone number from the mobile network before falling back to manual entry. start checks
 * connectivity and then calls callHEGHANAURlApi. Its JSON reply goes to mRedirectMethod, which
 * either opens NumberInsertFragment or passes the returned URL to heApi. heApi's reply goes to
 * mRedirectScreen, which stores the number and hands verification to
 * CommonClassForNumberVerification. mLogger and progressBar are built in onCreateView, so this
 * chain needs the view to exist first.
 */
package com.evranix.mains.signup.Intro;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vcm.CustomRemoteLogger;
import com.app.vcm.LinphonePreferences;
import com.ugurtekbas.fadingindicatorlibrary.FadingIndicator;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.IntroPagerAdapter;
import com.evranix.api.APIManager;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.signup.CommonClassForNumberVerification;
import com.evranix.mains.signup.NumberInsertFragment;
import com.evranix.models.apimodels.HeHeGhanaUrlRequestParam;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.widgets.ProgressDialogBuilder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DefaultFragment extends FriendzChatFragment implements CommonClassForNumberVerification.ResetFieldInterface {

    @Bind(R.id.viewpagerDefault)
    ViewPager viewpagerDefault;
    @Bind(R.id.circleIndicator)
    FadingIndicator indicator;
    private IntroPagerAdapter adapter;
    /**
     * Created with the fragment on the thread that constructs it; it both posts the slide runnable
     * and later cancels it.
     */
    Handler handler = new Handler();
    CustomRemoteLogger mLogger;
    Runnable runnable;
    String OfferId = "";
    /**
     * Filled from the first lookup's reply just before mRedirectMethod reads them.
     */
    String UrlForApi, statusCode;
    String campaignData;
    ProgressDialogBuilder progressBar;
    /**
     * Index of the slide the next timer tick shows. onPageSelected also writes it, so a manual
     * swipe moves the point where the timed cycle resumes.
     */
    int currentPage = 0;
    /**
     * This field and the port array below are filled only in mRedirectScreen, right before both go
     * to the verifier.
     */
    private LinphonePreferences mPrefs;
    private String[] mportArr;


    /**
     * There are three outcomes. With no connectivity the user sees a toast. If checkNetworkStatus
     * is false the event is logged and number entry opens directly. Only when both checks pass
     * does the server lookup run with the country code and the network operator.
     */
    @OnClick(R.id.getStarted)
    public void start() {
        if (Utils.getInstance().isNetworkAvailable(getActivity())) {
            if (Utils.getInstance().checkNetworkStatus(getActivity())) {
                callHEGHANAURlApi(ContextUtils.getCountryCode(), Utils.getNetworkOperator());
            } else {
                mLogger.appendLogs("Default Fragment:- Operating on WIFI KE");
                NumberInsertFragment.Start(getActivity(), null, false);
            }
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First lookup: posts the country and operator codes and reads "heurl" and "statusCode" from
     * the JSON body. The dialog is shown before enqueue and dismissed in both callbacks, so every
     * outcome closes it. A request that fails opens number entry. A missing key or unreadable body
     * throws inside the try and is only printed, so the user stays here with no message.
     */
    public void callHEGHANAURlApi(String countryCode, String OpearatorCode) {
        // Connectivity is checked again because this public method can be reached without going
        // through start.
        if (Utils.getInstance().isNetworkAvailable(getActivity())) {
            progressBar.show();
            HeHeGhanaUrlRequestParam heHeGhanaUrlRequestParam = new HeHeGhanaUrlRequestParam();
            heHeGhanaUrlRequestParam.setCountryCode(countryCode);
            heHeGhanaUrlRequestParam.setOperatorCode(OpearatorCode);

            Call<ResponseBody> responseBodyCall = APIManager.getServiceWithoutEncryption().getHeaderUpdate(heHeGhanaUrlRequestParam);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressBar.dismiss();
                    if (response.isSuccessful()) {

                        try {
                            // string() reads the whole body and consumes it, so the body is parsed
                            // once into this object.
                            JSONObject jObjError = new JSONObject(response.body().string());
                            UrlForApi = jObjError.getString("heurl");
                            statusCode = jObjError.getString("statusCode");
                            Log.e(DefaultFragment.class.getName(), "He  Url Api Url ===" + UrlForApi);
                            mRedirectMethod(UrlForApi, statusCode);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(DefaultFragment.class.getName(), "He Url Api ===No Response Found");
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    progressBar.dismiss();
                    NumberInsertFragment.Start(getActivity(), null, false);

                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Status "101", compared without regard to case, goes to number entry. Any other status
     * follows heUrl to the second lookup. A null heUrl with another status does nothing, which
     * leaves the user on the intro. getString in the caller throws instead of returning null, so
     * statusCode arrives non-null.
     */
    private void mRedirectMethod(String heUrl, String statusCode) {

        if (statusCode.equalsIgnoreCase("101")) {
            mLogger.appendLogs("Default Fragment:- Country India(IN)");
            NumberInsertFragment.Start(getActivity(), null, false);
        } else {
            if (heUrl != null) {
                heApi(heUrl);
            }
        }
    }


    /**
     * Second lookup. It requests heUrl as given through a separate service and expects msisdn and
     * statusCode in the reply. The dialog and failure handling match the first lookup: a failed
     * request opens number entry, while a parse error is only printed.
     */
    public void heApi(String heUrl) {
        if (Utils.getInstance().isNetworkAvailable(getActivity())) {
            progressBar.show();
            Call<ResponseBody> responseBodyCall = APIManager.getServiceWithoutEncryptionHE().getHeUrl(heUrl);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressBar.dismiss();
                    if (response.isSuccessful()) {

                        try {


                            JSONObject jObjError = new JSONObject(response.body().string());
                            String mMsisdn = jObjError.getString("msisdn");
                            String statusCode = jObjError.getString("statusCode");

                            mRedirectScreen(mMsisdn, statusCode);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(DefaultFragment.class.getName(), "He Url Api ===No Response Found");
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    progressBar.dismiss();
                    NumberInsertFragment.Start(getActivity(), null, false);

                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For any status other than "101", the number is saved with a leading plus, so "123456789"
     * becomes "+123456789". Then a verifier is constructed with the preferences, the port array
     * and this fragment as its reset callback. The fragment does not keep the new verifier.
     */
    private void mRedirectScreen(String msisdn, String statusCode) {
        Log.e(DefaultFragment.class.getName(), " Msidn  ====  " + msisdn);
        if (statusCode.equalsIgnoreCase("101")) {
            mLogger.appendLogs("Default Fragment:- Inside ELSE");
            NumberInsertFragment.Start(getActivity(), null, false);
        } else {
            if (msisdn != null) {
                mPrefs = LinphonePreferences.instance();
                mportArr = getResources().getStringArray(R.array.port_array);
                Utils.getInstance().setMobileWithCode("+" + msisdn);
                new CommonClassForNumberVerification(getActivity(), mPrefs, mportArr, this);
            }
        }

    }


    /**
     * Puts a fresh instance into fragmentContainer through the base class helper and passes
     * addToBackstack straight through.
     */
    public static void Start(FragmentActivity activity, Bundle bundle, boolean addToBackstack) {
        start(activity, new DefaultFragment(), bundle, R.id.fragmentContainer, addToBackstack);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_default, null);
        ButterKnife.bind(this, view);

        mLogger = new CustomRemoteLogger(getActivity());
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.pleasewait, true);

        // There are exactly five drawables here; the timer's wrap at 5 depends on this count.
        int imageID[] = {R.drawable.discoverzz, R.drawable.connect_talkzz, R.drawable.redeemzz, R.drawable.unlimitedchatzz, R.drawable.safe_chatzz};

        adapter = new IntroPagerAdapter(getContext(), imageID, AdapterType.INTRO_SLIDE_PAGER);
        viewpagerDefault.setAdapter(adapter);
        indicator.setViewPager(viewpagerDefault);
        viewpagerDefault.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });

        // Advances the intro slides every 7 seconds, wrapping around after the last one
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The tick shows currentPage and then advances it, wrapping from 5 back to 0,
                    // so the order runs 0,1,2,3,4,0. The first tick, at 7 s, shows page 0, which
                    // is already on screen.
                    viewpagerDefault.setCurrentItem(currentPage, true);
                    currentPage++;
                    if (currentPage == 5)
                        currentPage = 0;
                } catch (Exception e) {
                } finally {
                    // Reposting happens in finally, so the loop continues even if setCurrentItem
                    // throws; only removeCallbacks in onDestroyView stops it.
                    handler.postDelayed(this, 7000);
                }
            }
        };
        handler.postDelayed(runnable, 7000);
        return view;
    }

    /**
     * Callback required by the verifier interface; this screen has no fields to reset.
     */
    @Override
    public void reset() {
    }

    @Override
    public void onDestroyView() {
        // The callbacks are removed before unbind so that no pending tick reaches viewpagerDefault
        // after it has been nulled.
        handler.removeCallbacks(runnable);
        ButterKnife.unbind(this);
        adapter = null;
        super.onDestroyView();
    }
}
