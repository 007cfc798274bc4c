/*
 * Holds the banner ad height as a dimension resource id, not a pixel value.
 */
package app

/**
 * The app's dimensions.
 */
object DimenRes {
    const val bannerAdHeight = R.dimen.banner_ad_height
}
