/*
 * Records a finished in-app purchase in AppConfig by matching the returned sku against the
 * StoreFragment's product id fields. A successful all-in-one purchase sets every pack flag plus
 * remove-ads, and each single pack sets its own flag plus remove-ads. Failures and unmatched skus
 * change nothing. The store's labels pick up these flags in updatePurchaseLabels, which runs in
 * the fragment's onResume.
 */
package com.renvelor.litegoogle.catchsanta;

import app.common.config.AppConfig;
import app.core.billing.inapp.util.BillingClient;
import app.core.billing.inapp.util.BillingResult;
import app.core.billing.inapp.util.PurchaseDetails;

class PurchaseListener implements BillingClient.BillingListener {

	final StoreFragment owner;

	PurchaseListener(StoreFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, PurchaseDetails details) {

		// details is only dereferenced on the success branch.
		if (result.isFailure())
		{
			// PURCHASE FAILED - NOTHING TO RECORD
		}
		else
		{
			// The checks form an else-if chain, so a sku equal to several fields records only the
			// first match. owner.app must already be set, which the owner does in onCreateView.
			if (details.getSku().equals(owner.allInOneSku)) {

				// ALL-IN-ONE
				AppConfig.getInstance(owner.app).setAllInOnePurchased("YES");
				AppConfig.getInstance(owner.app).setSanta1Purchased("YES");
				AppConfig.getInstance(owner.app).setSanta2Purchased("YES");
				AppConfig.getInstance(owner.app).setSanta3Purchased("YES");
				AppConfig.getInstance(owner.app).setElvesPurchased("YES");
				AppConfig.getInstance(owner.app).setReindeerPurchased("YES");
				AppConfig.getInstance(owner.app).setRemoveAdsPurchased("YES");

			} else if (details.getSku().equals(owner.santa1Sku)) {

				// SANTA1
				AppConfig.getInstance(owner.app).setSanta1Purchased("YES");
				// Every single-pack purchase also sets the remove-ads flag, the same as the
				// all-in-one.
				AppConfig.getInstance(owner.app).setRemoveAdsPurchased("YES");

			} else if (details.getSku().equals(owner.santa2Sku)) {

				// SANTA2
				AppConfig.getInstance(owner.app).setSanta2Purchased("YES");
				AppConfig.getInstance(owner.app).setRemoveAdsPurchased("YES");

			} else if (details.getSku().equals(owner.santa3Sku)) {

				// SANTA3
				AppConfig.getInstance(owner.app).setSanta3Purchased("YES");
				AppConfig.getInstance(owner.app).setRemoveAdsPurchased("YES");

			} else if (details.getSku().equals(owner.elvesSku)) {

				// ELVES
				AppConfig.getInstance(owner.app).setElvesPurchased("YES");
				AppConfig.getInstance(owner.app).setRemoveAdsPurchased("YES");

			} else if (details.getSku().equals(owner.reindeerSku)) {

				// REINDEER
				AppConfig.getInstance(owner.app).setReindeerPurchased("YES");
				AppConfig.getInstance(owner.app).setRemoveAdsPurchased("YES");

			}
		}
	}
}
