/*
 * Renders the booth decoration layout into a bitmap kept on the booth fragment, then writes that
 * bitmap to storage. It reports success through the booth's captured flag and reaches the booth
 * through the CaptureTask that created it.
 */
package com.renvelor.litegoogle.catchsanta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

class BoothSaveRunnable implements Runnable {

	final BoothFragment.CaptureTask owner;

	BoothSaveRunnable(BoothFragment.CaptureTask ownerTask) {
		owner = ownerTask;
	}

	@Override
	public void run() {
		View view = owner.booth.fragmentView.findViewById(R.id.layout_booth_decoration );
		// The bitmap takes the view's measured width and height, so the layout must already have
		// been measured. A zero size makes Bitmap.createBitmap throw.
		view.setDrawingCacheEnabled(true);

		// CREATE THE BOOTH BITMAP
		owner.booth.shareBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);

		// ONTO A CANVAS
		Canvas canvas = new Canvas(owner.booth.shareBitmap);
		view.draw(canvas);

		// Cleared before the write and set only after flush and close return, so any exception
		// leaves captured false while shareBitmap still holds the rendered image.
		owner.booth.captured = false;
		try {

			// SAVE THE FILE
			File file = new File(Uri.parse("file:///mnt/sdcard/booth.bmp").getPath());

			// FILE OUTPUT STREAM
			FileOutputStream fos = new FileOutputStream(file);

			owner.booth.shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

			fos.flush();
			fos.close();
			owner.booth.captured = true;

		}
		catch (Exception e) {
		}

		view.setDrawingCacheEnabled(false);
	}
}
