// Stand-in for the Google Mobile Ads SDK (not the real library): hands back plain "Ad"/"Sponsored" native ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private int pending;

    AdLoader(NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * Context and ad unit ID are ignored here, unlike the real builder.
         */
        public Builder(Context context, String adUnitId) {}
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public AdLoader build() { return new AdLoader(nativeListener, adListener); }
    }

    public void loadAd(AdRequest request) { loadAds(request, 1); }

    /**
     * Always delivers all count ads and never fails; the real SDK may return fewer or call
     * onAdFailedToLoad.
     */
    public void loadAds(AdRequest request, int count) {
        pending++;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 0; i < count; i++) {
                if (nativeListener != null) nativeListener.onNativeAdLoaded(new StandInAd());
            }
            pending--;
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public boolean isLoading() { return pending > 0; }

    private static final class StandInAd extends NativeAd {
        private final Image icon = new Image() {
            private final Drawable drawable = new ColorDrawable(Color.LTGRAY);
            @Override public Drawable getDrawable() { return drawable; }
            @Override public Uri getUri() { return null; }
        };

        @Override public String getHeadline() { return "Ad"; }
        @Override public String getBody() { return "Sponsored"; }
        @Override public Image getIcon() { return icon; }
        @Override public void destroy() {}
    }
}
