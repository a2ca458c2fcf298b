/*
 * Shows the share popup and turns the booth decoration view into an image that is either saved to
 * a public folder or handed to a share chooser. SaveBoothTask's background step only posts
 * BoothSaveRunnable to the main looper, which fills boothBitmap; onPostExecute then passes that
 * bitmap to saveBitmap, which writes a JPEG and starts a media scan through scanner and
 * MediaScanListener. shareBooth renders and writes the image directly on the calling thread.
 */
package com.renvelor.popup;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PhotoBoothFragment extends DialogFragment
{
	ImageView takePhotoButton, choosePhotoButton;
	ImageView closeButton;
	/**
	 * Assigned by BoothSaveRunnable, read by onPostExecute, and reassigned by shareBooth.
	 */
	Bitmap boothBitmap;
	Dialog dialog;
	/**
	 * Set anew by each scanSavedFile call and read by MediaScanListener to request the scan and
	 * later to disconnect.
	 */
	MediaScannerConnection scanner;
	
	View.OnClickListener clickListener=new SharePopupClickListener(this);
	
	/**
	 * The work is posted to the main looper rather than run on the background thread, since views
	 * must be drawn on the UI thread.
	 */
	class SaveBoothTask extends AsyncTask<Void, Void, Void>
	{
		// Outer fragment, used by BoothSaveRunnable
		final PhotoBoothFragment booth = PhotoBoothFragment.this;

		@Override
		protected Void doInBackground(Void... params) 
		{  
		    Handler uiHandler = new Handler(Looper.getMainLooper());
		    
		    // Posted before doInBackground returns, so on the main looper's queue it precedes the
		    // onPostExecute delivery and boothBitmap is set before saveBitmap reads it.
		    uiHandler.post(new BoothSaveRunnable(this));

		    return null;
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			PhotoBoothFragment.this.saveBitmap(PhotoBoothFragment.this.boothBitmap);
			
		   super.onPostExecute(result);
		}		
	}
	
	private File createBoothFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "BOOTH_" + timeStamp + "_";
		File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// createTempFile inserts generated characters between prefix and suffix, so names stay
		// distinct even within one second.
		File image = File.createTempFile(imageFileName /* prefix */, ".jpg" /* suffix */, storageDir /* directory */ );
		return image;
	}
	
	void saveBitmap(Bitmap bitmap) 
	{
		// mkdir creates only this one level and its result is ignored, so an existing folder is
		// simply reused.
		File dir = new File(Environment.getExternalStorageDirectory(), getString(com.renvelor.litegoogle.catchsanta.R.string.booth_top));
		dir.mkdir();

		Calendar cal=Calendar.getInstance();

		// Month, day, year, hour, minute, second, each zero-padded to two digits; MONTH is
		// zero-based, hence the +1, so index 0 becomes "01".
		StringBuilder time=new StringBuilder().append(intToString((cal.get(Calendar.MONTH) + 1)))
				.append(intToString(cal.get(Calendar.DAY_OF_MONTH)))
				.append(intToString(cal.get(Calendar.YEAR)))
				.append(intToString(cal.get(Calendar.HOUR_OF_DAY)))
				.append(intToString(cal.get(Calendar.MINUTE)))
				.append(intToString(cal.get(Calendar.SECOND)));
		
		File outputFile = new File(dir, time.toString()+".jpg");
		
		try 
		{
			FileOutputStream fos = new FileOutputStream(outputFile);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();			
			
			// Only reached after the file is written and closed; on any exception the toast shows
			// instead and the dialog stays open.
			scanSavedFile(outputFile.toString());
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			Toast.makeText(getActivity(), "Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void scanSavedFile(String path) 
	{
		scanner = new MediaScannerConnection(getActivity(), new MediaScanListener(this, path));
	    scanner.connect();
	    
	    Toast.makeText(getActivity(), "Save To Photo Success", Toast.LENGTH_SHORT).show();
	    dialog.dismiss();
	}	

	public String intToString(int num) 
	{
		// Values below 10 gain a leading zero, e.g. 7 gives "07"; larger values are unchanged.
		return String.format(Locale.US, "%02d", num);
	}
	
	public void shareBooth()
	{
		View boothView = getActivity().findViewById(com.renvelor.litegoogle.catchsanta.R.id.layout_booth_decoration);
		boothView.setDrawingCacheEnabled(true);
		boothBitmap = Bitmap.createBitmap(boothView.getMeasuredWidth(), boothView.getMeasuredHeight(), Bitmap.Config.RGB_565);
		Canvas boothCanvas = new Canvas(boothBitmap);
		boothView.draw(boothCanvas);
		
		if(boothBitmap == null)
		{
			Toast.makeText(getActivity(), "Something Went Wrong, Please Try Again!1", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent intent;
		try
		{
			File photoFile = createBoothFile();
			// From API 24 on, the file is shared through a FileProvider content URI from the app's
			// own directory; older versions write a fixed file and pass a file URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 
			{
				FileOutputStream fos = new FileOutputStream(photoFile);
				boothBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.renvelor.litegoogle.catchsanta.fileprovider", photoFile));
				startActivity(Intent.createChooser(intent, "Share Catch Santa"));
			}
			else
			{
				FileOutputStream fos = new FileOutputStream(new File(Uri.parse("file:///mnt/sdcard/booth.bmp").getPath()));
				
				boothBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File("/mnt/sdcard/booth.bmp")));
				startActivity(Intent.createChooser(intent, "Share Catch Santa"));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getActivity(), "Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT).show();
		}
	    
		boothView.setDrawingCacheEnabled(false);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(com.renvelor.litegoogle.catchsanta.R.layout.share_popup);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// Installs a VM policy built with no checks, replacing any earlier one for the whole
		// process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		
		takePhotoButton=(ImageView)dialog.findViewById(com.renvelor.litegoogle.catchsanta.R.id.share_popup_take_photo);
		choosePhotoButton=(ImageView)dialog.findViewById(com.renvelor.litegoogle.catchsanta.R.id.share_popup_choose_photo);
		closeButton=(ImageView)dialog.findViewById(com.renvelor.litegoogle.catchsanta.R.id.share_popup_close_btn);
		
		takePhotoButton.setOnClickListener(clickListener);
		choosePhotoButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		
		return dialog;
	}

}
