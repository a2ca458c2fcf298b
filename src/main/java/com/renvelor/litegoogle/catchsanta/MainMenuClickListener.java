/*
 * Single click handler for the main menu's buttons, dispatched on view id. The catch button shows
 * a start dialog; three buttons swap fragmentContainer to more apps, store or about with a
 * right-to-left slide; album and camera hand off to the owning MainFragment. None of the
 * replacements add a back-stack entry, so each destination screen's home button builds a new
 * MainFragment to return.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvelor.popup.StartPopupFragment;

class MainMenuClickListener implements View.OnClickListener {

	final MainFragment owner;

	MainMenuClickListener(MainFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void onClick(View v) {

		// Ids with no case fall through the switch, and the click does nothing.
		switch(v.getId()) {
		case R.id.btn_catch_now: {

			// POPUP SCREEN
			FragmentActivity mainActivity = owner.getActivity();
			FragmentManager fm = mainActivity.getSupportFragmentManager();

			StartPopupFragment fragment = new StartPopupFragment();
			// Shown as a DialogFragment over the current screen rather than replacing it, with
			// MainFragment.TAG reused as its tag.
			fragment.show(fm, MainFragment.TAG);
			break;
		}
		case R.id.btn_main_more:
	    {

	    	// PRESS THIS TO CREATE A MORE APPS FRAGMENT
	    	FragmentActivity mainActivity = owner.getActivity();
	    	FragmentManager fm = mainActivity.getSupportFragmentManager();

	    	Fragment moreApp = new MoreAppsFragment();
	    	FragmentTransaction fragmentTransaction = fm.beginTransaction();
	    	fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
	    	fragmentTransaction.replace(R.id.fragmentContainer, moreApp);
	    	fragmentTransaction.commit();

	    	break;
	    }
		case R.id.btn_main_store:
		{

			// PRESS THIS TO CREATE A STORE FRAGMENT
			FragmentActivity mainActivity = owner.getActivity();
			FragmentManager fm = mainActivity.getSupportFragmentManager();

			// Each braced case has its own scope, which lets mainActivity, fm, moreApp and
			// fragmentTransaction be declared again here.
			Fragment moreApp = new StoreFragment();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
			fragmentTransaction.replace(R.id.fragmentContainer, moreApp);
			fragmentTransaction.commit();

			break;
		}
	    case R.id.btn_main_album:

	    	// SHOW ALBUM
	    	owner.choosePhotoFromGallery();
	   		break;
	    case R.id.btn_main_camera:	    	
	    	owner.requestCameraAndCapture();
	    	break;
	    // This last case has no braces, so its fragmentTransaction local is scoped to the rest of
	    // the switch block.
	    case R.id.btn_main_about:

	    	// PRESS THIS TO CREATE AN ABOUT FRAGMENT
			Fragment about = new AboutUsFragment();
	    	FragmentTransaction fragmentTransaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
	    	fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
	    	fragmentTransaction.replace(R.id.fragmentContainer, about);
	    	fragmentTransaction.commit();

	    	break;
		}
	}

}
