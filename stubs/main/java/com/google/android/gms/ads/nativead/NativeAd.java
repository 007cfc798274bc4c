// Stand-in for the Google Mobile Ads SDK (not the real library): native ad content.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract NativeAd.Image getIcon();
    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
        public abstract Uri getUri();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
