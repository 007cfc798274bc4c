/*
 * Gathers string resource ids under one object, so code reads texts through getString on these
 * ids. Some names are two spellings of one resource, such as addedToFavorites and
 * added_to_favorites, while look-alikes such as tab_detail and tab_details are different
 * resources.
 */
package app

/**
 * The app's texts.
 */
object StringRes {
    const val NETWORK_UNAVAILABLE = R.string.network_unavailable
    const val STR_ERROR_LOADING_PLAYLIST = R.string.str_error_loading_playlist
    const val WIFI_ONLY_WARNING = R.string.wifi_only_warning
    const val addedToFavorites = R.string.added_to_favorites
    const val added_to_favorites = R.string.added_to_favorites
    const val alarmClockDeleted = R.string.alarm_clock_deleted
    const val alarmClockSaved = R.string.alarm_clock_saved
    const val editAlarmClock = R.string.edit_alarm_clock
    const val message_application_share = R.string.message_application_share
    const val newAlarmClock = R.string.new_alarm_clock
    const val noInternetConnection = R.string.no_internet_connection
    const val noWifiConnection = R.string.no_wifi_connection
    const val premium_price_message = R.string.premium_price_message
    const val shareEpisodeText = R.string.share_episode_text
    const val shareRadioText = R.string.share_radio_text
    const val share_podcast_text = R.string.share_podcast_text
    const val tab_detail = R.string.tab_detail
    const val tab_details = R.string.tab_details
    const val tab_episodes = R.string.tab_episodes
    const val tab_list = R.string.tab_list
    const val title_favorites = R.string.title_favorites
    const val title_podcasts = R.string.title_podcasts
    const val title_profile = R.string.title_profile
    const val title_radios = R.string.title_radios
    const val exactAlarmNotAllowed = R.string.exact_alarm_not_allowed
    const val openSettings = R.string.open_settings
    const val playbackChannel = R.string.playback_channel
    const val pause = R.string.pause
    const val play = R.string.play
    const val stop = R.string.stop
    const val sleepTimerStopsAt = R.string.sleep_timer_stops_at
    const val sleepTimerOff = R.string.sleep_timer_off
    /**
     * Only an id; the address itself comes from getString at run time.
     */
    const val apiBaseUrl = R.string.api_base_url
    /**
     * FeedbackIntents puts this text in the subject of the feedback e-mail.
     */
    const val feedbackSubject = R.string.feedback_subject
    const val profileAlarmAt = R.string.profile_alarm_at
    const val profileNoAlarm = R.string.profile_no_alarm
    const val allCities = R.string.all_cities
}
