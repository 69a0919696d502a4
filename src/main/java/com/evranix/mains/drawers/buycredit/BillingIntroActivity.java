/*
 * Hosts the buy-credit flow's fragments in R.id.fragmentContainer, starting with
 * BillingNumberInsertFragment and passing it the productID int extra the activity was launched
 * with. A static instance, set in onCreate and cleared in onDestroy, lets fragments reach the
 * activity, for example to get linearIntro for snackbars. currentFragment tracks the shown screen,
 * so changeCurrentFragment can skip a repeat and onKeyDown can decide what Back does.
 * displayLanguage and removelanguageScreen push the language list over the current screen and pop
 * it again. The activity also opens a database helper on demand, shows a shared progress dialog,
 * and can start the Linphone service and wait for it on a background thread.
 */
package com.evranix.mains.drawers.buycredit;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ContentFrameLayout;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.vcm.LinphoneService;
import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.drawers.webview.WebviewFragment;
import com.evranix.mains.signup.LanguageListFragment;
import com.evranix.mains.signup.NumberInsertFragment;
import com.evranix.mains.signup.ProfileeditFragment;
import com.evranix.mains.signup.WelcomebackFragment;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.widgets.ProgressDialogBuilder;
import com.evranix.widgets.ProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class BillingIntroActivity extends FriendzChatActivity implements Contants {

	/**
	 * Shared with fragments through instance(); a later onCreate overwrites it with the newest
	 * activity.
	 */
	private static BillingIntroActivity instance;
	boolean isSmscalled,ishandshake;

	public void setSelectedLanguages(String selectedLanguages) {
		this.selectedLanguages=selectedLanguages;
	}

	public String getSelectedLanguages() {
		return selectedLanguages;
	}

	private String selectedLanguages;

	/**
	 * Returns the live activity, and fails with a RuntimeException before onCreate or after
	 * onDestroy instead of returning null.
	 */
	public static final BillingIntroActivity instance() {
		if (instance != null)
			return instance;
		throw new RuntimeException("IntroActivity not instantiated yet");
	}

	@Bind(R.id.linearIntro)
	LinearLayout linearIntro;

	public LinearLayout getLinearIntro(){
		return linearIntro;
	}


	/**
	 * currentFragment is the screen last recorded as shown; nextFragment holds the target of the
	 * latest changeCurrentFragment call.
	 */
	private FragmentsAvailable currentFragment, nextFragment;
	private ContentFrameLayout fragmentContainer;

	/**
	 * Creates the helper once, then calls CreateDataBase and open on every call. closeDB also
	 * drops the reference, so the next initializeDB builds a new helper.
	 */
	public void initializeDB() {
		if(dbClass == null)
			dbClass = new DBClass(this);
		dbClass.CreateDataBase();
		dbClass.open();
	}
	public void closeDB(){
		if(dbClass != null)
			dbClass.close();
		dbClass = null;
	}
	/**
	 * Null before initializeDB and after closeDB.
	 */
	public DBClass getDbClass(){
		return dbClass;
	}
	DBClass dbClass;
	FragmentTransaction ft;
	public ProfileeditFragment profileeditFragment;
	NumberInsertFragment numberInsertFragment;
	WelcomebackFragment welcomebackFragment;
	WebviewFragment webviewFragment;
	private List<FragmentsAvailable> fragmentsHistory;
	int productID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout .introfragactivity);

		ButterKnife.bind(this);


		progressBar=new ProgressDialogBuilder(this);
		progressBar.setMessage(R.string.loading,true);
		instance = this;
		Utils.getInstance().setTextviewTypeface(tvheadview);
		fragmentContainer = (ContentFrameLayout) findViewById(R.id.fragmentContainer);


		// Defaults to 0 when the launching intent carries no productID.
		productID=getIntent().getIntExtra("productID",0);

		// On a restore the fragment manager re-adds the earlier fragments itself, so the first
		// screen is added only on a fresh start, and only when the layout has the container.
		if (savedInstanceState == null) {
			if (findViewById(R.id.fragmentContainer) != null) {
				BillingNumberInsertFragment.Start(this, null, false,productID);
			}
		}


		// After every back-stack change, onResume is called directly on the fragment now in the
		// container, so a screen uncovered by a pop refreshes itself. The cast requires every
		// fragment shown there to be a FriendzChatFragment.
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			public void onBackStackChanged() {
				FragmentManager fm = getSupportFragmentManager();
				if (fm != null) {
					FriendzChatFragment f = (FriendzChatFragment) fm.findFragmentById(R.id.fragmentContainer);
					f.onResume();
				}
			}
		});
	}

	/**
	 * Replaces the container's content without touching the back stack. Asking for the screen
	 * already current returns at once. Only LANGUAGE_SCREEN is mapped to a fragment, so any other
	 * type leaves the view unchanged but still becomes currentFragment.
	 */
	public void changeCurrentFragment(FragmentsAvailable newFragmentType, Bundle extras) {
		if (newFragmentType == currentFragment) {
			return;
		}
		try {
			Fragment newFragment = null;
			nextFragment = newFragmentType;
			switch (newFragmentType) {


				case LANGUAGE_SCREEN:

					if (languageListFragment==null){
						languageListFragment = new LanguageListFragment();
					}
					newFragment=languageListFragment;
					break;

			}
			if (newFragment != null) {
				if (extras != null) {
				    newFragment.setArguments(extras);
				}
				FragmentManager manager = getSupportFragmentManager();

				 ft = manager.beginTransaction();
				 ft.replace(R.id.fragmentContainer, newFragment, newFragmentType.name());
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// commitAllowingStateLoss lets the switch run after onSaveInstanceState without
				// throwing. executePendingTransactions then applies it before the method returns.
				ft.commitAllowingStateLoss();

				manager.executePendingTransactions();
			}
		} catch (Exception ex) {
			// A failure is only logged, and currentFragment is still updated below.
			Utils.e("","exception --- " + ex.getMessage());
		}finally {
			System.gc();
		}
		currentFragment = newFragmentType;
	}


	private void displayWebview() {

		if (webviewFragment==null){
		webviewFragment = new WebviewFragment();
		}
	}


	LanguageListFragment languageListFragment;
	/**
	 * Adds the language list on top of the current screen rather than replacing it, and puts it on
	 * the back stack so a pop shows the screen beneath. The same instance is reused, with list
	 * type 1 and the preselection set again before each show.
	 */
	public synchronized void displayLanguage(String preselected) {
		if (languageListFragment == null) {
			languageListFragment = new LanguageListFragment();
		}


		languageListFragment.setMlisttype(1);
		languageListFragment.setPreSelected(preselected);

		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fragmentContainer, languageListFragment,FragmentsAvailable.LANGUAGE_SCREEN.name());
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(languageListFragment.getClass().getName());
		ft.commitAllowingStateLoss();

		currentFragment = FragmentsAvailable.LANGUAGE_SCREEN;

	}

	/**
	 * Pops the back stack immediately to drop the list pushed by displayLanguage, then commits a
	 * separate remove transaction for the same fragment. It then records INTRO_3 as current.
	 */
	public synchronized void removelanguageScreen() {

		ft = getSupportFragmentManager().beginTransaction();
		FragmentManager fm = getSupportFragmentManager();
		ft.remove(languageListFragment);
		fm.popBackStackImmediate();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		ft.commitAllowingStateLoss();

		currentFragment = FragmentsAvailable.INTRO_3;

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on INTRO_1 stops the Linphone service and finishes, then still falls through to the
		// default handling. On the language list it pops that list and consumes the key. On any
		// other screen it returns false, leaving the key unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment == FragmentsAvailable.INTRO_1) {
				LinphoneService.isReady();
				stopService(new Intent(Intent.ACTION_MAIN).setClass(this, LinphoneService.class));
				finish();
			} else if (currentFragment == FragmentsAvailable.LANGUAGE_SCREEN)
			{
				removelanguageScreen();
				return true;
			} else {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	FragmentsAvailable getCurrentFragment;
	/**
	 * Records the screen that onSaveInstanceState writes; this is kept apart from currentFragment.
	 */
	public void saveFragmentInstance(FragmentsAvailable fragment){
		getCurrentFragment = fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		// Stores the enum name under "fragment". saveFragmentInstance must have been called first,
		// since a null value throws here.
		outState.putString("fragment", getCurrentFragment.name());
	}

	private Thread mThread;
	/**
	 * Starts the Linphone service, then polls on a worker thread until it reports ready.
	 * onServiceReady runs on that worker thread.
	 */
	public void startService() {
		   startService(new Intent(Intent.ACTION_MAIN).setClass(this,
				   LinphoneService.class));


			mThread = new ServiceWaitThread();
			mThread.start();

		}
	private class ServiceWaitThread extends Thread {
		public void run() {
			// Checks every 10 ms; an interrupt ends the wait with a RuntimeException on this
			// thread.
			while (!LinphoneService.isReady()) {
				try {
					sleep(10);
				} catch (InterruptedException e) {

					throw new RuntimeException("waiting thread sleep() has been interrupted");
				}
			}
			onServiceReady();
			mThread = null;
		}
	}

	Thread loadviewThread;
	/**
	 * If SIP registration is reported, it posts a task to the UI thread that sleeps 3500 ms, opens
	 * LinphoneActivity with this intent's data and finishes. Otherwise it asks a visible
	 * profileeditFragment to save the account.
	 */
	private void onServiceReady() {

		Utils.e("No service running: avoid crash by starting the launch","gagandeep splash 2");
				boolean sip = Utils.isSIPRegistered();
				if (sip) {
					final Class<?> classToStart = LinphoneActivity.class;

					runOnUiThread(new Runnable() {
						public void run() {
							// short delay before opening the main screen
							try {
								Thread.sleep(3500);
								startActivity(new Intent().setClass(BillingIntroActivity.this, classToStart).setData(getIntent().getData()));
								finish();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});

				}else {
					if (profileeditFragment!=null && profileeditFragment.isVisible()){
					profileeditFragment.onSaveAccount();
				 }
				}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds views, drops fragment references and clears the static instance, so instance()
		// throws from here on.
		ButterKnife.unbind(this);
		onClearFragment();
		instance = null;

	}

	private void onClearFragment() {
		currentFragment = null;
		nextFragment = null;
		fragmentContainer = null;

		numberInsertFragment = null;
		numberInsertFragment = null;
		profileeditFragment = null;
		welcomebackFragment = null;
		languageListFragment = null;
	}


	@Bind(R.id.titlename)
	TextView tvheadview;
	public void success(){
		finish();
	}


	private boolean accountCreated = false;
	ProgressDialogBuilder progressBar;
	ProgressHUD progressHUD;

	/**
	 * progressBar is created in onCreate, so show and hide must not be called before it.
	 */
	public void showDialog() {
		progressBar.show();

	}

	public void hideDialog() {
		progressBar.dismiss();
	}
	@Bind(R.id.status)
	RelativeLayout statuslayout;
	String billingparams;
}
