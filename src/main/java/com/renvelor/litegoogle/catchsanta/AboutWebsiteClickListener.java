/*
 * On click, builds an ACTION_VIEW intent from the website_link string and starts it through the
 * owning fragment, which must be attached for startActivity to work.
 */
package com.renvelor.litegoogle.catchsanta;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AboutWebsiteClickListener implements View.OnClickListener {

	final AboutUsFragment owner;
	
	AboutWebsiteClickListener(AboutUsFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void onClick(View v) {
		
		// OPEN THE WEBSITE IN THE BROWSER
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.getString(R.string.website_link)));
		owner.startActivity(intent);
	}
}
