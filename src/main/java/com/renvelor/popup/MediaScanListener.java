/*
 * Drives one media-scanner pass for a single path: once the owner's shared scanner connection
 * opens it requests the scan, and when the scan finishes it disconnects that same connection.
 */
package com.renvelor.popup;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
  final PhotoBoothFragment owner;
  final String path;

  MediaScanListener(PhotoBoothFragment popup, String photoPath) {
    owner = popup;
    path = photoPath;
  }
  
  public void onMediaScannerConnected() {
    owner.scanner.scanFile(path, null);
    Log.i("msClientPhotoUtility", "connection established");
  }

  public void onScanCompleted(String path, Uri uri) {
    owner.scanner.disconnect();
    Log.i("msClientPhotoUtility", "scan completed");
  }
}
