/*
 * On click, builds an ACTION_VIEW intent from the privacy_link string and starts it through the
 * owning fragment, which must be attached for startActivity to work.
 */
package com.renvelor.litegoogle.catchsanta;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AboutPrivacyClickListener implements View.OnClickListener {

	final AboutUsFragment owner;
	
	AboutPrivacyClickListener(AboutUsFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void onClick(View v) {
		
		// OPEN THE PRIVACY PAGE IN THE BROWSER
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.getString(R.string.privacy_link)));
		owner.startActivity(intent);
	}
}
