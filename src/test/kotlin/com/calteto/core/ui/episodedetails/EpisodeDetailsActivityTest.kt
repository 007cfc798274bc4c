/*
 * Opens EpisodeDetailsActivity for an episode whose description is HTML containing one anchor and
 * one bare address, then inspects the spans on the description view. Both must become URLSpans
 * with the expected URLs. Only the anchor's visible words are covered by its span, and the view
 * must use LinkMovementMethod so the links respond to taps.
 */
package com.calteto.core.ui.episodedetails

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import app.IdRes
import app.settings.IntentFactory
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.DeviceRule

@RunWith(RobolectricTestRunner::class)
class EpisodeDetailsActivityTest {

    @get:Rule
    val device = DeviceRule()

    @Test
    fun theHtmlDescriptionsLinksAndPlainAddressesAreLinks() {
        val description = "<p>Recipes on <a href=\"https://example.org/carnets/4\">the episode page</a>, photos at https://example.org/photos</p>"
        val podcast = Podcast(1, "Les Carnets du Marché", "Élise Moreau", "", "")
        val episode = Episode(4, "Cheese before dawn", description, "", "", "Jun 2, 2025", "30:34", "", podcast)
        val intent = IntentFactory.createEpisodeDetailsIntent(RuntimeEnvironment.getApplication(), episode)
        val activity = Robolectric.buildActivity(EpisodeDetailsActivity::class.java, intent).setup().get()

        val view = activity.findViewById<TextView>(IdRes.description)
        val text = view.text as Spanned
        // getSpans does not promise any order, so the spans are sorted by where they start. The
        // anchor comes first in the text.
        val links = text.getSpans(0, text.length, URLSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("https://example.org/carnets/4", "https://example.org/photos"), links.map { it.url })
        // The first span covers only the anchor's visible words, so the HTML was rendered rather
        // than shown as raw markup.
        assertEquals("the episode page", text.substring(text.getSpanStart(links[0]), text.getSpanEnd(links[0])))
        // Without LinkMovementMethod the spans would be drawn, but tapping them would not open the
        // links.
        assertTrue(view.movementMethod is LinkMovementMethod)
    }
}
