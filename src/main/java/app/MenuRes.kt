/*
 * Gathers menu resource ids under one object; the home, navigation and podcast-details menus each
 * have a second id with a _premium suffix.
 */
package app

/**
 * The app's menus.
 */
object MenuRes {
    const val menu_home = R.menu.menu_home
    const val menu_home_premium = R.menu.menu_home_premium
    const val menu_navigation = R.menu.menu_navigation
    const val menu_navigation_premium = R.menu.menu_navigation_premium
    const val menu_podcast_details = R.menu.menu_podcast_details
    const val menu_podcast_details_premium = R.menu.menu_podcast_details_premium
    const val menu_recent_radio_list_item = R.menu.menu_recent_radio_list_item
}
