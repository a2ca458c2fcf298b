/*
 * Store screen listing six purchasable packs with their price labels. onCreateView inflates the
 * layout, takes the shared BillingClient from AppConfig, and attaches one StoreClickListener to
 * all six pack images. onResume then sets the label of every pack that AppConfig marks as bought
 * to the purchased text. StoreClickListener reads that label text to decide whether to open the
 * purchase popup, and activity results go to the BillingClient before default handling.
 */
package com.renvelor.litegoogle.catchsanta;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.common.config.AppConfig;
import app.core.billing.inapp.util.BillingClient;

public class StoreFragment extends Fragment {
	
	// VIEWS
	View rootView;
    ImageView homeButton;
    ImageView allInOneImg;
    ImageView santa1Img, santa2Img, santa3Img, elvesImg, reindeerImg;
    AppCompatTextView allInOnePrice, santa1Price, santa2Price, santa3Price, elvesPrice, reindeerPrice;
    BillingClient billing;
	
    // PRODUCT IDS
    String santa1Sku, santa2Sku, santa3Sku, elvesSku, reindeerSku, allInOneSku;
	BaseApplication app;
	
	/**
	 * Field initializers run at construction, before onCreateView. The listener reads the price
	 * labels only on click, by which time they have been found.
	 */
	View.OnClickListener purchaseClickListener = new StoreClickListener(this);
	BillingClient.BillingListener purchaseListener = new PurchaseListener(this);
	
	/**
	 * Labels are only ever set to the purchased text, never back. Each getter must return
	 * non-null, because equals is called on the result.
	 */
	private void updatePurchaseLabels() {
		
    	// The all-in-one flag changes only its own label. The other five are marked by the pack
    	// flags that PurchaseListener also sets for an all-in-one purchase.
    	if (AppConfig.getInstance(app).getAllInOnePurchased().equals("YES"))			allInOnePrice.setText( getString(R.string.text_purchased) );
    	if (AppConfig.getInstance(app).getSanta1Purchased().equals("YES") || AppConfig.getInstance(app).getSanta1Purchased().equals("YES"))	santa1Price.setText( getString(R.string.text_purchased) );
    	if (AppConfig.getInstance(app).getSanta2Purchased().equals("YES"))			santa2Price.setText( getString(R.string.text_purchased) );
    	if (AppConfig.getInstance(app).getSanta3Purchased().equals("YES"))			santa3Price.setText( getString(R.string.text_purchased) );
    	if (AppConfig.getInstance(app).getElvesPurchased().equals("YES"))			elvesPrice.setText( getString(R.string.text_purchased) );
    	if (AppConfig.getInstance(app).getReindeerPurchased().equals("YES")) 		reindeerPrice.setText( getString(R.string.text_purchased) );
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On first display this runs after onCreateView, so the label views exist. It also
		// refreshes labels whenever the fragment resumes, such as after the StorePopup activity
		// closes.
		updatePurchaseLabels();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		
		/**
		 * INITIALIZING
		 **/
		// GET ROOT VIEW
		rootView = getActivity().getLayoutInflater().inflate(R.layout.store_fragment, null);	
		
		// app must be set before any AppConfig call; both updatePurchaseLabels and
		// PurchaseListener go through it.
		app = (BaseApplication) getActivity().getApplicationContext();
		
		// BILLING HELPER
		billing = AppConfig.getInstance(app).getBillingClient();
		
		// HOME BUTTON
		homeButton = (ImageView) rootView.findViewById(R.id.btn_store_top_home);	
		homeButton.setOnClickListener(new StoreHomeClickListener(this));
		
        // IMAGEVIEWS		
		// PACKS		
		allInOneImg = (ImageView) rootView.findViewById(R.id.store_all_in_one_img);	
		santa1Img = (ImageView) rootView.findViewById(R.id.store_santa1_touch);	
		santa2Img = (ImageView) rootView.findViewById(R.id.store_santa2_touch);	
		santa3Img = (ImageView) rootView.findViewById(R.id.store_santa3_touch);	
		elvesImg = (ImageView) rootView.findViewById(R.id.store_elves_touch);	
		reindeerImg = (ImageView) rootView.findViewById(R.id.store_reindeer_touch);
		
		// ASSIGN CLICK LISTENERS
		allInOneImg.setOnClickListener(purchaseClickListener);
		santa1Img.setOnClickListener(purchaseClickListener);
		santa2Img.setOnClickListener(purchaseClickListener);
		santa3Img.setOnClickListener(purchaseClickListener);
		elvesImg.setOnClickListener(purchaseClickListener);
		reindeerImg.setOnClickListener(purchaseClickListener);
		
		allInOnePrice = (AppCompatTextView) rootView.findViewById(R.id.all_in_one_price);
		santa1Price = (AppCompatTextView) rootView.findViewById(R.id.santa1_pack_price);
		santa2Price = (AppCompatTextView) rootView.findViewById(R.id.santa2_pack_price);
		santa3Price = (AppCompatTextView) rootView.findViewById(R.id.santa3_pack_price);
		elvesPrice = (AppCompatTextView) rootView.findViewById(R.id.elves_pack_price);
		reindeerPrice = (AppCompatTextView) rootView.findViewById(R.id.reindeer_pack_price);		
	    
	    return rootView;
	}


	// PURCHASE HANDLER
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// With no billing client, the result is dropped without reaching super.
		if (billing == null)
		{
			return;
		}

		// A false return means the BillingClient did not handle the result, so it falls through to
		// the default Fragment handling.
		if (!billing.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
  	}

}
