/*
 * Sends the user from the about screen back to a new MainFragment, replacing whatever sits in
 * fragmentContainer with a slide that enters from the left.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

class AboutHomeClickListener implements View.OnClickListener {

	final AboutUsFragment owner;
	
	AboutHomeClickListener(AboutUsFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void onClick(View v) {
		     
		// JUST GO BACK TO MAINFRAGMENT
		Fragment home = new MainFragment();
        // The owner must still be attached, since getActivity() returns null after detach. No
        // back-stack entry is added, so the about screen is discarded rather than kept.
        FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
		transaction.replace(R.id.fragmentContainer, home);
        transaction.commit();	
		
	}
}
