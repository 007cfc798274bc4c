// Stand-in for the Google Mobile Ads SDK (not the real library): a banner view showing a grey "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed, paused;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public AdListener getAdListener() { return adListener; }

    /**
     * Needs neither size nor unit ID and never fails; the real AdView throws IllegalStateException
     * if either is unset and may call onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        if (destroyed) return;
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        float dp = getResources().getDisplayMetrics().density;
        int w = adSize == null ? LayoutParams.MATCH_PARENT : Math.round(adSize.getWidth() * dp);
        int h = adSize == null ? LayoutParams.WRAP_CONTENT : Math.round(adSize.getHeight() * dp);
        addView(text, new LayoutParams(w, h));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adListener != null) adListener.onAdLoaded();
        });
    }

    public void destroy() { destroyed = true; removeAllViews(); }
    public void pause() { paused = true; }
    public void resume() { paused = false; }
}
