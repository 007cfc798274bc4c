/*
 * Gathers colour resource ids as constants read through one object; statusBar and status_bar are
 * two names for the same colour.
 */
package app

/**
 * The app's colours.
 */
object ColorRes {
    const val backgroundOverlay = R.color.background_overlay
    const val gradientEnd = R.color.gradient_end
    const val half_black_tooltip = R.color.half_black_tooltip
    const val radioImageBackground = R.color.radio_image_background
    const val statusBar = R.color.status_bar
    const val status_bar = R.color.status_bar
}
