/*
 * Draws the booth decoration view into a fresh RGB_565 bitmap kept on the owning fragment, then
 * writes it as PNG to a fixed path; SaveBoothTask posts it to the main looper so the view is read
 * on the UI thread.
 */
package com.renvelor.popup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

class BoothSaveRunnable implements Runnable {
	final PhotoBoothFragment.SaveBoothTask task;

	BoothSaveRunnable(PhotoBoothFragment.SaveBoothTask task)
	{
		this.task = task;
	}
	
	public void run() {		
		View boothView = task.booth.getActivity().findViewById(com.renvelor.litegoogle.catchsanta.R.id.layout_booth_decoration);
		boothView.setDrawingCacheEnabled(true);
		// Sized from the view's measured dimensions, so a zero width or height makes createBitmap
		// throw.
		task.booth.boothBitmap = Bitmap.createBitmap(boothView.getMeasuredWidth(), boothView.getMeasuredHeight(), Bitmap.Config.RGB_565);
		Canvas boothCanvas = new Canvas(task.booth.boothBitmap);
		boothView.draw(boothCanvas);
		
		try {
		    FileOutputStream fos = new FileOutputStream(new File(Uri.parse("file:///mnt/sdcard/booth.bmp").getPath()));
		    task.booth.boothBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		    fos.flush();
		    fos.close();
		} catch (Exception ignored) {  }

		boothView.setDrawingCacheEnabled(false);
	}
}
