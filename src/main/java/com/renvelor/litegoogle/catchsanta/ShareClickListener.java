package com.renvelor.litegoogle.catchsanta;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final BoothFragment owner;

	ShareClickListener(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) 	{
		case R.id.btn_share_instagram: // if Instagram button is clicked
		{
			// The target must be set before execute so the task can read it; an AsyncTask runs
			// only once, hence a new one per click.
			owner.shareTarget = "Instagram";
			owner.new CaptureTask().execute(null, null, null);
			break;
		}
		case R.id.btn_share_facebook: // if Facebook button is clicked
		{
			owner.shareTarget = "Facebook";
			owner.new CaptureTask().execute(null, null, null);
			break;
		}
		case R.id.btn_share_twitter: // if Twitter button is clicked
		{
			owner.shareTarget = "Twitter";
			owner.new CaptureTask().execute(null, null, null);
			break;
		}
		case R.id.btn_share_email: // if Email button is clicked
		{
			owner.shareTarget = "Email";
			owner.new CaptureTask().execute(null, null, null);
			break;
		}
		case R.id.btn_share_savephoto: // if Save Photo button is clicked
		{
			owner.shareTarget = "SavePhoto";
			owner.new CaptureTask().execute(null, null, null);
			break;
		}
		}
	}
}
