// Stand-in for the Google Mobile Ads SDK (not the real library): an interstitial that is shown and dismissed at once,
// or, after a test's own call to failNextShowForTesting, one that fails to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private static AdError nextShowError;

    InterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    /**
     * Always succeeds, ignoring the request; the real load may call onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new StandIn(adUnitId)));
    }

    public String getAdUnitId() { return adUnitId; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        // With no callback set nothing is shown, unlike the real ad.
        if (cb == null) return;
        AdError error = nextShowError;
        nextShowError = null;
        if (error != null) {
            cb.onAdFailedToShowFullScreenContent(error);
            return;
        }
        cb.onAdShowedFullScreenContent();
        cb.onAdDismissedFullScreenContent();
    }

    /** Tests only: the next ad shown reports that it failed to show, with this error. */
    public static void failNextShowForTesting(AdError error) { nextShowError = error; }

    private static final class StandIn extends InterstitialAd {
        StandIn(String adUnitId) { super(adUnitId); }
    }
}
