/*
 * Fills one episode row. It loads the cover into the image view with a placeholder and sets the
 * title, info and duration text. A palette listener attached to the image request later calls
 * tintTitle, which recolours the title by comparing the episode with the active episode id. bind
 * resets the title colour first, so a tint from an earlier bind of a recycled row does not carry
 * over.
 */
package viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import app.ImageLoader
import app.R
import com.calteto.core.domain.Episode
import imaging.PaletteListener

class EpisodeViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val context: Context by lazy { view.context }
    private val imageView: ImageView by lazy { view.findViewById(R.id.ivRadio) }
    private val titleView: TextView by lazy { view.findViewById(R.id.txtTitle) }
    private val descriptionView: TextView by lazy { view.findViewById(R.id.txtInfo) }
    private val durationView: TextView by lazy { view.findViewById(R.id.txtDuration) }
    /**
     * This is read lazily at the first bind, before any tint is applied, so it keeps the layout's
     * own colour list.
     */
    private val titleColors by lazy { titleView.textColors }

    fun bind(episode: Episode, activeEpisodeId: Long) {
        // A recycled row starts from the layout's title colour, not an earlier episode's tint.
        titleView.setTextColor(titleColors)

        ImageLoader.with(context)
            .load(episode.image)
            .placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder))
            .listener(
                PaletteListener.forUrl(episode.image)
                    .onPaletteLoaded {
                        tintTitle(activeEpisodeId, episode, this, it)
                    }
            )
            .into(imageView)

        titleView.text = episode.title.trim()
        descriptionView.text = episode.info

        // A null duration clears the field so that a recycled row shows no stale value.
        val durationFormatted = episode.durationFormatted
        if (durationFormatted != null)
            durationView.text = durationFormatted
        else
            durationView.text = ""
    }

    companion object {

        // When an episode is active, the title takes the cover's palette color if this is
        // the active episode and the gray tint otherwise.
        private fun tintTitle(activeEpisodeId: Long, episode: Episode, holder: EpisodeViewHolder, palette: Palette?) {
            if (
                activeEpisodeId != -1L
                && (palette?.vibrantSwatch?.rgb
                        ?: palette?.mutedSwatch?.rgb
                        ?: palette?.dominantSwatch?.rgb)?.let { color ->
                    (if (episode.id == activeEpisodeId) color else ContextCompat.getColor(holder.context, R.color.tint_gray))
                        .also { holder.titleView.setTextColor(it) }
                        .let { true }
                } == null
            ) return
        }
    }
}
