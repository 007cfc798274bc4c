/*
 * Gives every app event a fixed name and a small set of named parameters, and sends all of them
 * through log, which writes one info line under the Analytics tag. Callers only choose the method;
 * event names and keys are fixed here, so two methods with equal bodies write lines that cannot be
 * told apart.
 */
package analytics

import android.util.Log

/**
 * The app's analytics events. Each event is a name with its parameters; it is written to the log.
 */
object Analytics {

    private const val TAG = "Analytics"

    /**
     * The one generic event: the caller names it, and its single parameter is always keyed value.
     */
    fun logEvent(event: String, value: String) = log(event, "value" to value)

    fun logRadioOpened(title: String, placement: String) = log("radio_opened", "title" to title, "placement" to placement)

    fun logRadioClicked(title: String, placement: String) = log("radio_clicked", "title" to title, "placement" to placement)

    fun trackRadioSelected(title: String, placement: String) = log("radio_selected", "title" to title, "placement" to placement)

    /**
     * The source argument is logged under the placement key, like the other radio events.
     */
    fun trackRecentSelection(radioTitle: String, source: String) = log("recent_radio_selected", "title" to radioTitle, "placement" to source)

    fun logRadioPlayed(title: String, placement: String) = log("radio_played", "title" to title, "placement" to placement)

    fun logRadioPlay(title: String, placement: String) = log("radio_play", "title" to title, "placement" to placement)

    fun logRadioRemoved(title: String, placement: String) = log("radio_removed", "title" to title, "placement" to placement)

    /**
     * Logs under the shared name radio_action; only the action text separates one action from
     * another.
     */
    fun trackEvent(title: String, action: String) = log("radio_action", "title" to title, "action" to action)

    fun logPodcastOpened(collectionName: String, artistName: String, placement: String) =
        log("podcast_opened", "collection" to collectionName, "artist" to artistName, "placement" to placement)

    fun trackPodcastSelected(collectionName: String, artistName: String, placement: String) =
        log("podcast_selected", "collection" to collectionName, "artist" to artistName, "placement" to placement)

    fun logPodcastPlayed(collectionName: String, artistName: String, placement: String) =
        log("podcast_played", "collection" to collectionName, "artist" to artistName, "placement" to placement)

    fun logPodcastAction(collectionName: String, artistName: String, action: String) =
        log("podcast_action", "collection" to collectionName, "artist" to artistName, "action" to action)

    /**
     * Unlike the other podcast events, this one carries a category instead of the artist.
     */
    fun logPodcastPlay(collectionName: String, category: String, placement: String) =
        log("podcast_play", "collection" to collectionName, "category" to category, "placement" to placement)

    fun logFavorite(collectionName: String, artistName: String, action: String) =
        log("podcast_favorite", "collection" to collectionName, "artist" to artistName, "action" to action)

    fun trackEpisodeOpened(title: String, collectionName: String, placement: String) =
        log("episode_opened", "title" to title, "collection" to collectionName, "placement" to placement)

    fun logEpisodeDetails(title: String, collectionName: String, placement: String) =
        log("episode_details", "title" to title, "collection" to collectionName, "placement" to placement)

    fun logEpisodeSelected(title: String, collectionName: String, placement: String) =
        log("episode_selected", "title" to title, "collection" to collectionName, "placement" to placement)

    fun logShare(type: String, placement: String) = log("share", "type" to type, "placement" to placement)

    /**
     * Writes the same event name and keys as logShare.
     */
    fun trackShare(type: String, placement: String) = log("share", "type" to type, "placement" to placement)

    fun logPremiumClick(placement: String) = log("premium_click", "placement" to placement)

    fun logPaywallOpen(placement: String) = log("paywall_open", "placement" to placement)

    /**
     * Logs the event premium_screen with the placement given.
     */
    fun trackScreen(placement: String) = log("premium_screen", "placement" to placement)

    fun logAlarmEnabled(repeat: String) = log("alarm_enabled", "repeat" to repeat)

    /**
     * Writes the event name followed by the pairs in call order: logRadioOpened with title Jazz
     * and placement home gives radio_opened {title=Jazz, placement=home}. With no pairs the line
     * would end in an empty {}.
     */
    private fun log(event: String, vararg params: Pair<String, String>) {
        Log.i(TAG, event + params.joinToString(prefix = " {", postfix = "}") { "${it.first}=${it.second}" })
    }
}
