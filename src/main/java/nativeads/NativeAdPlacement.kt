/*
 * Each constant carries the remote setting key that NativeAdAdapter reads as the number of items
 * between ads.
 */
package nativeads

/**
 * How far apart a list's native ads are: the gap setting of a plain list or of an extended one.
 */
enum class NativeAdPlacement(val dataBetweenAdsKey: String) {
    LIST("NATIVE_AD_LIST_DATA_BETWEEN_ADS"),
    EXTENDED("NATIVE_AD_EXTENDED_LIST_DATA_BETWEEN_ADS")
}
