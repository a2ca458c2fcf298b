/*
 * Hosts the app's fragments in fragmentContainer. On each creation it keeps the screen on, starts
 * the ad SDK, preloads ads, records a launch and stores the device's smallest screen width; on
 * first creation only, it shows MainFragment. Back presses close the activity only when the
 * session counter reads 1.
 */
package com.renvelor.litegoogle.catchsanta;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;

import ads.interstitial.AdManager;
import app.common.config.AppConfig;
import app.core.config.LayoutConfig;
import app.common.config.SessionCounter;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity
{

	private static final String TAG = "MainActivity";

	BaseApplication app;
	Fragment homeFragment;

	@Override
	public void onBackPressed()
	{
		Log.e(TAG, "onBackPressed    "+ SessionCounter.getInstance().getCount());

		// super.onBackPressed is never called, so for any other count the press is ignored
		// entirely instead of popping fragments or finishing.
		if ( SessionCounter.getInstance().getCount() == 1 ) {
			Log.e(TAG, "onBackPressed GoHome!");
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		app = (BaseApplication) getApplicationContext();

		// SET THE SCREEN ALWAYS ON
		Window window = getWindow();
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// ADMOB
		MobileAds.initialize(this.app, getString(R.string.Admob_AppID));
		// Ad loading and launch registration run on every onCreate, including recreation, because
		// they come before the saved-state check below.
		AdManager.getInstance(this.app).loadInterstitialAd();
		AdManager.getInstance(this.app).loadPendingAd();

		AppConfig.getInstance(this.app).registerLaunch();

		// FIGURE OUT THE BEST LAYOUT
		Configuration config = Resources.getSystem().getConfiguration();
		// Uses the system-wide configuration from Resources.getSystem() rather than this
		// activity's own resources.
		this.onConfigurationChanged(config);
		int smallestWidth = config.smallestScreenWidthDp;

		Log.e(TAG, "Smallest width = "+smallestWidth);
		// Stored before the early return, so a recreated activity refreshes it too. For example, a
		// device whose smallestScreenWidthDp is 360 stores 360.
		LayoutConfig.getInstance()
				.setSmallestWidth(smallestWidth);

		// A recreated activity gets its fragments back from the saved state: no new home on top.
		if (savedInstanceState != null) return;

		// LOAD THE HOME FRAGMENT DIRECTLY
		homeFragment = new MainFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragmentContainer, homeFragment);
		transaction.commit();
	}

    @Override
	protected void onResume()
    {
		Log.e(TAG, "onResume");
		super.onResume();
	}
}
