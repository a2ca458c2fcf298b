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
		View v1 = task.booth.getActivity().findViewById(com.renvelor.litegoogle.catchsanta.R.id.layout_booth_decoration);
		v1.setDrawingCacheEnabled(true);
		task.booth.boothBitmap = Bitmap.createBitmap(v1.getMeasuredWidth(), v1.getMeasuredHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(task.booth.boothBitmap);
		v1.draw(c);
		
		try {
		    FileOutputStream fos = new FileOutputStream(new File(Uri.parse("file:///mnt/sdcard/booth.bmp").getPath()));
		    task.booth.boothBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		    fos.flush();
		    fos.close();
		} catch (Exception ignored) {  }

		v1.setDrawingCacheEnabled(false);
	}
}
