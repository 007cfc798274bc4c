/*
 * Built with forUrl and given a callback through onPaletteLoaded, the listener is then passed to
 * Glide. Each load outcome Glide reports leads to exactly one callback, with a palette or null.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide listener that makes a Palette from the loaded image and hands it on; a failed load or
 * an image that is not a bitmap gives null.
 */
class PaletteListener private constructor(private val url: String) : RequestListener<Drawable> {

    /**
     * Does nothing until onPaletteLoaded sets it, so a listener without a callback drops the
     * result.
     */
    private var onLoaded: (Palette?) -> Unit = {}

    fun onPaletteLoaded(block: (Palette?) -> Unit): PaletteListener {
        onLoaded = block
        return this
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onLoaded(null)
        // Returning false leaves Glide to handle the failure as it normally would.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val bitmap: Bitmap? = (resource as? BitmapDrawable)?.bitmap
        // A model other than the url this listener was built for also yields null, so it only
        // gives colours for its own image.
        if (bitmap == null || model != url) {
            onLoaded(null)
        } else {
            // generate works asynchronously and invokes the callback once the palette is ready.
            Palette.from(bitmap).generate { onLoaded(it) }
        }
        return false
    }

    companion object {
        fun forUrl(url: String): PaletteListener = PaletteListener(url)
    }
}
