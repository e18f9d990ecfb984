// Stand-in for the ads service: the callbacks that an interstitial gives its owner.
package com.google.android.gms.ads;

public abstract class AdListener {

	/**
	 * The real AdListener also has onAdClosed and onAdFailedToLoad.
	 */
	public void onAdLoaded() {
	}
}
