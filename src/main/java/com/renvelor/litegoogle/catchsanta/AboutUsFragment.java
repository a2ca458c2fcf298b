/*
 * Inflates the about screen and wires its three tappable views: the home icon goes to
 * AboutHomeClickListener and the two link texts go to their own listeners. Each listener is given
 * this fragment as its owner.
 */
package com.renvelor.litegoogle.catchsanta;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

public class AboutUsFragment extends Fragment {
	
	// VIEWS
	View rootView;
    ImageView homeButton;
    AppCompatTextView websiteLink, privacyLink;
	
	/**
	 * The layout is inflated with a null parent, so its root's layout params are not resolved
	 * against container. The container argument is unused, and the fragment manager attaches the
	 * returned view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		
		/**
		 * INITIALIZING
		 **/
		// GET ROOT VIEW
		rootView = getActivity().getLayoutInflater().inflate(R.layout.about_us_fragment, null);	
		
		// HOME BUTTON
		homeButton = (ImageView) rootView.findViewById(R.id.btn_about_us_top_home);	
		homeButton.setOnClickListener(new AboutHomeClickListener(this));
		
		// Each id must exist in about_us_fragment. Otherwise findViewById returns null and the
		// following setOnClickListener throws.
		websiteLink = (AppCompatTextView) rootView.findViewById(R.id.about_us_dualverse_link);		
		websiteLink.setOnClickListener(new AboutWebsiteClickListener( this ));

		privacyLink = (AppCompatTextView) rootView.findViewById(R.id.about_us_dualverse_privacy_link);		
		privacyLink.setOnClickListener(new AboutPrivacyClickListener( this ));
		
	    return rootView;
	}
}
