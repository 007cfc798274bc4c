/*
 * Gathers layout resource ids under one object, so screens and adapters refer to layouts through
 * these names. The names mix upper-case, camel-case and snake-case; each constant is simply the id
 * of one layout file.
 */
package app

/**
 * The app's layouts.
 */
object LayoutRes {
    const val CAR_MODE = R.layout.activity_car_mode
    const val activityAlarmClock = R.layout.activity_alarm_clock
    const val activityEpisodeDetails = R.layout.activity_episode_details
    const val activityRadioPlayer = R.layout.activity_radio_player
    const val activity_filter_result = R.layout.activity_filter_result
    const val activity_home = R.layout.activity_home
    const val activity_paywall = R.layout.activity_paywall
    const val activity_paywall_success = R.layout.activity_paywall_success
    const val activity_podcast_details = R.layout.activity_podcast_details
    const val activity_settings = R.layout.activity_settings
    const val fragmentEpisodeList = R.layout.fragment_episode_list
    const val fragment_filter_result = R.layout.fragment_filter_result
    const val fragment_tabs = R.layout.fragment_tabs
    const val itemEpisode = R.layout.item_episode
    /**
     * RadioRecyclerViewAdapter inflates this layout for its radio rows and sets its btn_menu view
     * to GONE.
     */
    const val radios_list_item = R.layout.radios_list_item
    const val recent_radios_activity = R.layout.recent_radios_activity
    const val recent_radios_fragment = R.layout.recent_radios_fragment
    const val activitySleepTimer = R.layout.activity_sleep_timer
    const val itemNativeAd = R.layout.item_native_ad
    const val itemName = R.layout.item_name
    const val fragmentListTab = R.layout.fragment_list_tab
    const val fragmentList = R.layout.fragment_list
    const val rowPodcast = R.layout.row_podcast
    const val fragmentProfile = R.layout.fragment_profile
    const val activityList = R.layout.activity_list
    const val activity_car_mode_popular = R.layout.activity_car_mode_popular
    const val radio_list_item_square = R.layout.radio_list_item_square
}
