/*
 * Carries the values that PodcastFeed.readItem collects for one item.
 */
package app.feed

import java.net.URL
import java.util.Date

/**
 * One <item> of a podcast feed. Missing elements are null; a missing guid is empty.
 */
class EpisodeFeedItem(
    val title: String?,
    val guid: String,
    val pubDate: Date?,
    val enclosure: Enclosure?,
    val description: String?,
    val iTunesInfo: ITunesInfo?
) {
    /**
     * url is null when the enclosure has no url attribute or its value is not a valid URL.
     */
    class Enclosure(val url: URL?)

    class ITunesInfo(val image: String?, val duration: String?, val episodeNumber: Int?, val season: Int?)
}
