// Stand-in for the Google Mobile Ads SDK (not the real library): a banner size in dp.
package com.google.android.gms.ads;

public class AdSize {
    private final int width, height;

    AdSize(int width, int height) { this.width = width; this.height = height; }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) { return new AdSize(width, maxHeight); }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
