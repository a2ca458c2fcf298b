/*
 * Scans one file path into the media store through the fragment's scanner. The scan starts once
 * the connection is up, and the scanner disconnects when that scan completes.
 */
package com.renvelor.litegoogle.catchsanta;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	
	final BoothFragment owner;
	final String path;

	MediaScanClient(BoothFragment ownerFragment, String path) {
		owner = ownerFragment;
		this.path = path;
	}

	@Override
	public void onMediaScannerConnected() {
		owner.scanner.scanFile(path, null);
		Log.i("msClientPhotoUtility","connection established");

	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		owner.scanner.disconnect();
		Log.i("msClientPhotoUtility","scan completed");
	}
}
