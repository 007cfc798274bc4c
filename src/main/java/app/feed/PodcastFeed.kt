/*
 * Parses the whole feed text in the constructor with a namespace-aware pull parser: each item goes
 * to readItem, which builds one EpisodeFeedItem, and the channel's plain description is kept. Any
 * failure, including a feed with no channel element, surfaces as FeedParseException, so an object
 * that was built always holds a complete parse.
 */
package app.feed

import android.util.Xml
import app.exception.FeedParseException
import java.io.StringReader
import java.net.MalformedURLException
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

/**
 * An RSS podcast feed: the channel description and its items, in feed order.
 *
 * @throws FeedParseException when the text is not well-formed RSS.
 */
class PodcastFeed(xmlData: String) {

    var description: String = ""
        private set
    val episodes = mutableListOf<EpisodeFeedItem>()

    init {
        try {
            val parser = Xml.newPullParser()
            // With namespaces on, elements report their namespace, which readItem compares with
            // ITUNES to tell itunes:image from a plain image.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
            parser.setInput(StringReader(xmlData))
            var sawChannel = false
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when {
                    parser.name == "channel" -> sawChannel = true
                    parser.name == "item" -> episodes.add(readItem(parser))
                    // Only un-namespaced description tags reach this branch, and those inside
                    // items are consumed by readItem first; if several appear, the last one wins.
                    parser.name == "description" && parser.namespace.isEmpty() -> description = parser.nextText().trim()
                }
            }
            if (!sawChannel) throw FeedParseException("No RSS channel in the feed")
        } catch (e: Exception) {
            // A FeedParseException thrown above passes through as it is instead of being wrapped a
            // second time.
            if (e is FeedParseException) throw e
            throw FeedParseException("Cannot parse the feed: ${e.message}", e)
        }
    }

    private fun readItem(parser: XmlPullParser): EpisodeFeedItem {
        val values = HashMap<String, String>()
        var enclosure: EpisodeFeedItem.Enclosure? = null
        val depth = parser.depth
        // Stops at the END_TAG at the item's own depth, which is its closing tag; closing tags of
        // nested elements sit deeper and do not end the loop.
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // The itunes: prefix keeps namespaced elements apart from plain ones of the same name,
            // such as title and itunes:title.
            val key = if (parser.namespace == ITUNES) "itunes:${parser.name}" else parser.name
            // Other elements are stored as text only when they are direct children; deeper ones
            // are skipped. A repeated child overwrites the earlier value, so the last title wins.
            when (key) {
                "enclosure" -> enclosure = EpisodeFeedItem.Enclosure(toUrl(parser.getAttributeValue(null, "url")))
                "itunes:image" -> values[key] = parser.getAttributeValue(null, "href").orEmpty()
                else -> if (parser.depth == depth + 1) values[key] = parser.nextText().trim()
            }
        }
        val iTunesKeys = listOf("itunes:image", "itunes:duration", "itunes:episode", "itunes:season")
        // Any one of the four keys is enough: an item whose only such element is
        // <itunes:episode>abc</itunes:episode> still gets an ITunesInfo, with every field null.
        val iTunesInfo = if (iTunesKeys.any { it in values }) {
            EpisodeFeedItem.ITunesInfo(
                values["itunes:image"]?.ifEmpty { null },
                values["itunes:duration"]?.ifEmpty { null },
                values["itunes:episode"]?.toIntOrNull(),
                values["itunes:season"]?.toIntOrNull()
            )
        } else {
            null
        }
        return EpisodeFeedItem(
            values["title"],
            values["guid"].orEmpty(),
            values["pubDate"]?.let(::toDate),
            enclosure,
            values["description"],
            iTunesInfo
        )
    }

    private fun toUrl(text: String?): URL? = try {
        text?.let { URL(it) }
    } catch (e: MalformedURLException) {
        null
    }

    private fun toDate(text: String): Date? {
        for (pattern in DATE_PATTERNS) {
            try {
                // A new formatter per attempt, with Locale.US so English day and month names parse
                // on any device; the first pattern that parses wins.
                return SimpleDateFormat(pattern, Locale.US).parse(text)
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return null
    }

    companion object {
        private const val ITUNES = "http://www.itunes.com/dtds/podcast-1.0.dtd"
        private val DATE_PATTERNS = listOf("EEE, dd MMM yyyy HH:mm:ss Z", "dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm Z")
    }
}
