package nativeads

/**
 * Where a list places its native ads, and which ad unit ([adId], see app.ads.NativeAds) fills them.
 */
data class NativeAdConfiguration(val placement: NativeAdPlacement, val adId: String)
