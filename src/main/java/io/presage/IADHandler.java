/*
 * Callbacks for an ad's availability, loading, display, closing and coded errors.
 */
package io.presage;

public interface IADHandler {
	void onAdAvailable();

	void onAdNotAvailable();

	void onAdClosed();

	void onAdDisplayed();

	void onAdError(int errorCode);

	void onAdLoaded();
}
