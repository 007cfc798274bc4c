/*
 * Fills one podcast row from a PodcastItem. The image URL is loaded with a placeholder and rounded
 * corners, and the title and description are set as given. Both the class and bind are open so
 * that subclasses can extend the binding.
 */
package viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ImageLoader
import app.R
import app.entity.PodcastItem
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

open class PodcastViewHolder(
    private val view: View
) : RecyclerView.ViewHolder(view) {

    private val context: Context by lazy { view.context }
    private val imageView: ImageView by lazy { view.findViewById(R.id.ivRadioBottle) }
    private val titleView: TextView by lazy { view.findViewById(R.id.txtLongName) }
    private val descriptionView: TextView by lazy { view.findViewById(R.id.txtDescription) }

    open fun bind(podcastEntity: PodcastItem) {

        ImageLoader.with(context)
            .load(podcastEntity.imageUrl)
            .placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
            .into(imageView)

        titleView.text = podcastEntity.title

        descriptionView.text = podcastEntity.description
    }
}
