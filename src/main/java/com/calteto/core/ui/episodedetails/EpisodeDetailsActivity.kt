/*
 * Shows one episode passed in the launching intent: artwork, title, podcast name, date, duration
 * and an HTML description with clickable links. The episode is read from the extras with the typed
 * getParcelable on Android 13 and later and the untyped get on older versions. If it is missing,
 * the views keep their layout contents and neither button gets a listener. Once the artwork loads,
 * its palette colours the root background with a gradient, and the share button sends a text built
 * from the podcast and episode titles.
 */
package com.calteto.core.ui.episodedetails

import analytics.Analytics
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.palette.graphics.Palette
import com.calteto.core.domain.Episode
import app.ColorRes
import app.DrawableResources
import app.IdRes
import app.ImageLoader
import app.LayoutRes
import app.StringRes
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import imaging.PaletteListener
import app.settings.IntentFactory

class EpisodeDetailsActivity : AppCompatActivity() {
    // Lazy view components
    private val rootLayout: ConstraintLayout by lazy { findViewById(IdRes.root) }
    private val closeButton: ImageView by lazy { findViewById(IdRes.close) }
    private val shareButton: ImageView by lazy { findViewById(IdRes.share) }
    private val imageView: ImageView by lazy { findViewById(IdRes.image) }
    private val titleView: TextView by lazy { findViewById(IdRes.title) }
    private val podcastView: TextView by lazy { findViewById(IdRes.podcastName) }
    private val dateView: TextView by lazy { findViewById(IdRes.date) }
    private val durationView: TextView by lazy { findViewById(IdRes.duration) }
    private val descriptionView: TextView by lazy { findViewById(IdRes.description) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityEpisodeDetails)
        window.statusBarColor = Color.BLACK

        val episode: Episode? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getParcelable(
                    "INTENT_DOMAIN_EPISODE",
                    Episode::class.java
                )
            } else {
                intent.extras?.get("INTENT_DOMAIN_EPISODE") as Episode?
            }

        episode?.let { episode ->
            ImageLoader
                .with(applicationContext)
                .load(episode.image)
                .placeholder(ContextCompat.getDrawable(this, DrawableResources.placeholder))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                .listener(
                    PaletteListener.forUrl(episode.image)
                        .onPaletteLoaded { palette ->
                            applyPaletteBackground(palette)
                        },
                )
                .into(imageView)

            titleView.text = episode.title
            podcastView.text = episode.podcast.collectionName
            dateView.text = episode.publishDate
            // Duration is optional; when it is null the view keeps whatever text the layout gives
            // it.
            episode.durationFormatted?.also { durationView.text = it }

            descriptionView.apply {
                // The parsed HTML is wrapped as a SpannableString so that Linkify and setSpan can
                // change its spans.
                val html = SpannableString.valueOf(HtmlCompat.fromHtml(episode.description, HtmlCompat.FROM_HTML_MODE_LEGACY))
                // Linkify removes the links already there, so the HTML's own links are put back.
                val anchors = html.getSpans(0, html.length, URLSpan::class.java).map { Triple(it, html.getSpanStart(it), html.getSpanEnd(it)) }
                Linkify.addLinks(html, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
                // Each saved anchor goes back over its original start and end, so an HTML link
                // keeps its own target even where Linkify put a span on the same text.
                anchors.forEach { (span, start, end) -> html.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                text = html
                // LinkMovementMethod is what makes the URL spans react to taps; without it the
                // links are shown but cannot be clicked.
                movementMethod = LinkMovementMethod()
            }

            closeButton.setOnClickListener { view -> closeOnClick(view) }
            shareButton.setOnClickListener { view -> shareEpisode(episode, view) }
        }
    }

    // Handle Palette color
    private fun applyPaletteBackground(palette: Palette?) {
        // Swatches are tried in the order vibrant, muted, dominant; if the palette is null or has
        // none of them, colorTop is null and the background is left unchanged.
        val colorTop =
            palette?.vibrantSwatch?.rgb
                ?: palette?.mutedSwatch?.rgb
                ?: palette?.dominantSwatch?.rgb

        colorTop?.let { topColor ->
            val bottomColor = ContextCompat.getColor(this, ColorRes.gradientEnd)

            // The gradient runs from bottom-right to top-left, starting at the palette colour and
            // ending at the fixed end colour.
            rootLayout.background =
                GradientDrawable(
                    GradientDrawable.Orientation.BR_TL,
                    intArrayOf(topColor, bottomColor),
                )
        }
    }

    private fun shareEpisode(
        episode: Episode,
        view: View,
    ) {
        Analytics.logEvent("podcast", "episode_details")

        // Create a share text
        val message =
            "${getString(StringRes.shareEpisodeText)} " +
                    "${episode.podcast.collectionName} - ${episode.title}."

        startActivity(IntentFactory.createShareTextIntent(this, message))
    }

    private fun closeOnClick(view: View) {
        finish()
    }
}
