/*
 * Handles the three buttons of the start popup: either photo button swaps the main container to a
 * new MainFragment whose SELECTED_MENU argument names the chosen mode, and every recognised button
 * then dismisses the owner's dialog.
 */
package com.renvelor.popup;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvelor.litegoogle.catchsanta.MainFragment;
import com.renvelor.litegoogle.catchsanta.R;

class StartPopupClickListener implements View.OnClickListener {
	final StartPopupFragment owner;
	
	StartPopupClickListener(StartPopupFragment owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		// Ids other than the three listed fall through and do nothing.
		switch(v.getId())
		{
		case R.id.main_popup_take_photo:
			Fragment takePhotoHome=new MainFragment();
			FragmentTransaction fragmentTransaction = owner.getFragmentManager().beginTransaction();
			Bundle args=new Bundle();
			args.putString("SELECTED_MENU", "TAKE_PHOTO");
			takePhotoHome.setArguments(args);
			fragmentTransaction.replace(R.id.fragmentContainer, takePhotoHome);
			// Adding to the back stack lets Back return to the screen that was replaced.
			fragmentTransaction.addToBackStack((String)null);
			fragmentTransaction.commit();
			
			// Dismissed right after commit; the transaction is applied asynchronously, so the
			// dialog closes while it is still pending.
			owner.dialog.dismiss();
			break;
		case R.id.main_popup_choose_photo:
			Fragment choosePhotoHome=new MainFragment();
			FragmentTransaction fragmentTransaction2 = owner.getFragmentManager().beginTransaction();
			Bundle args2=new Bundle();
			args2.putString("SELECTED_MENU", "CHOOSE_PHOTO");
			choosePhotoHome.setArguments(args2);
			fragmentTransaction2.replace(R.id.fragmentContainer, choosePhotoHome);
			fragmentTransaction2.addToBackStack((String)null);
			fragmentTransaction2.commit();
			
			owner.dialog.dismiss();
			break;
		case R.id.main_popup_close_btn:
			owner.dialog.dismiss();
			break;
		}
	}
}
