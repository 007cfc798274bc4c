package app.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import app.ImageLoader
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeAd

object NativeAdImageBinder {

    /**
     * Loads and binds the image from a NativeAd to the given ImageView.
     * Falls back from drawable to URI if needed.
     *
     * @return true if image was bound successfully, false otherwise.
     */
    fun bindAdImage(context: Context, adImageView: ImageView, nativeAd: NativeAd): Boolean {
        // 1. Try drawable
        val drawable: Drawable? = nativeAd.icon?.drawable
        // A drawable already held by the ad is set directly, so no load is needed.
        if (drawable != null) {
            adImageView.setImageDrawable(drawable)
            return true
        }

        // 2. Fallback to Uri
        val uri: Uri? = nativeAd.icon?.uri
        // Returns true once the URI is passed to ImageLoader. Whether that load succeeds is not
        // checked here.
        if (uri != null) {
            ImageLoader.with(context)
                .load(uri)
                .apply(RequestOptions().centerCrop())
                .into(adImageView)
            return true
        }

        // 3. Neither available
        return false
    }
}
