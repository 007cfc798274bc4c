// Stand-in for the Google Mobile Ads SDK (not the real library): full-screen ad callbacks.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}
    public void onAdFailedToShowFullScreenContent(AdError error) {}
    public void onAdShowedFullScreenContent() {}
    public void onAdImpression() {}
    public void onAdClicked() {}
}
