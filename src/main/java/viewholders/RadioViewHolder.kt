/*
 * Fills one radio row from a RadioExtended. The title comes from the radio's name, the description
 * comes from RadioDisplayHelper, and the image is chosen by looking up a drawable named after the
 * radio. When no such drawable exists, the image view is hidden and a letter badge coloured by
 * RadioDisplayHelper takes its place.
 */
package viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ImageLoader
import app.R
import app.settings.RadioDisplayHelper
import model.RadioExtended

open class RadioViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * This is resolved eagerly and kept protected so that subclasses can use it.
     */
    protected val context: Context = view.context
    private val imageView: ImageView by lazy { view.findViewById(R.id.ivRadioBottle) }
    private val imageTextView: TextView by lazy { view.findViewById(R.id.txtShortName) }
    private val titleView: TextView by lazy { view.findViewById(R.id.txtLongName) }
    private val descriptionView: TextView by lazy { view.findViewById(R.id.txtDescription) }

    open fun bind(radioExtended: RadioExtended) {

        val name = radioExtended.radio.name

        titleView.text = name

        if (descriptionView != null) {
            val description = RadioDisplayHelper.getRadioDescription(radioExtended)
            // An empty description hides the view, so the row collapses instead of showing a blank
            // line.
            if (description.isEmpty()) {
                descriptionView.visibility = View.GONE
            } else {
                descriptionView.visibility = View.VISIBLE
                descriptionView.text = description
            }
        }

        val imageId = context.resources.getIdentifier(
            radioExtended.radio.imageName,
            "drawable",
            context.packageName
        )

        // getIdentifier returns 0 when no drawable has that name.
        if (imageId != 0) {
            imageTextView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            ImageLoader.with(context).load(imageId).into(imageView)
        } else {
            imageView.visibility = View.GONE
            imageTextView.visibility = View.VISIBLE

            // This shows only the first character, so the name must be non-empty.
            imageTextView.setText(name.toCharArray(), 0, 1)

            imageTextView.setBackgroundColor(
                RadioDisplayHelper.getLetterColor(
                    context,
                    name.toCharArray()[0]
                )
            )
        }
    }
}
