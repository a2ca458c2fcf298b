/*
 * Builds the start popup as a titleless dialog over a transparent window and wires its three image
 * buttons to one StartPopupClickListener, which routes clicks by view id.
 */
package com.renvelor.popup;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

public class StartPopupFragment extends DialogFragment
{
	ImageView takePhotoButton, choosePhotoButton;
	ImageView closeButton;
	/**
	 * Kept so the click listener can dismiss the popup after acting on a click.
	 */
	Dialog dialog;
	
	/**
	 * Created when the fragment is constructed, holding this fragment as its owner.
	 */
	View.OnClickListener clickListener=new StartPopupClickListener(this);
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(com.renvelor.litegoogle.catchsanta.R.layout.start_popup);
		// A transparent background leaves only the layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
		takePhotoButton=(ImageView)dialog.findViewById(com.renvelor.litegoogle.catchsanta.R.id.main_popup_take_photo);
		choosePhotoButton=(ImageView)dialog.findViewById(com.renvelor.litegoogle.catchsanta.R.id.main_popup_choose_photo);
		closeButton=(ImageView)dialog.findViewById(com.renvelor.litegoogle.catchsanta.R.id.main_popup_close_btn);
		
		takePhotoButton.setOnClickListener(clickListener);
		choosePhotoButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		
		return dialog;
	}

}
