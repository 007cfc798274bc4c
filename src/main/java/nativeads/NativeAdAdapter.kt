/*
 * Keeps three lists in step: the caller's items, the ads loaded so far, and rows, which mixes both
 * and is what the RecyclerView shows. setItems and each ad that arrives from loadAds both rebuild
 * rows through placeAds. placeAds reads the remote settings again on every call, so a changed
 * setting applies at the next rebuild. Every position passed to getItem, getItemViewType and the
 * bind methods is a row position, so code working with positions must go through getItem, not
 * index into getItems.
 */
package nativeads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.LayoutRes
import app.ads.NativeAds
import app.settings.NativeAdImageBinder
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A list of items (view type 1) with native ads (view type 2) between them. The remote settings
 * say where: the first ad after NATIVE_AD_LIST_INITIAL_INDEX items, then one after every gap of
 * the placement's setting, NATIVE_AD_LIST_AMOUNT_OF_ADS ads at most (none for premium users).
 * Subclasses create and bind the item rows.
 */
abstract class NativeAdAdapter(
    private val context: Context,
    private val nativeAdConfiguration: NativeAdConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any> = emptyList()
    private val ads = mutableListOf<NativeAd>()
    private var rows: List<Any> = emptyList()
    private var loading = false

    fun setItems(items: List<Any>) {
        // This is a copy, so later changes to the caller's list only show after another setItems
        // call.
        this.items = items.toList()
        placeAds()
    }

    fun getItems(): List<Any> = items

    /**
     * Indexes rows, so the result may be a NativeAd rather than one of the items.
     */
    fun getItem(position: Int): Any = rows[position]

    /**
     * Loads the ads this list may show, once.
     */
    fun loadAds() {
        val amount = NativeAds.getNativeAdConfigValue(context, "NATIVE_AD_LIST_AMOUNT_OF_ADS")
        // Returns early while a load is under way, once any ad is held, or when the setting allows
        // no ads.
        if (loading || ads.isNotEmpty() || amount <= 0) return
        loading = true
        NativeAds.createNativeAd(context, nativeAdConfiguration.adId)
            .forNativeAd { ad ->
                ads.add(ad)
                // Each arriving ad places all ads again, so the list fills in one ad at a time.
                placeAds()
            }
            .build()
            .loadAds(AdRequest.Builder().build(), amount)
    }

    private fun placeAds() {
        val amount = NativeAds.getNativeAdConfigValue(context, "NATIVE_AD_LIST_AMOUNT_OF_ADS")
        val gap = NativeAds.getNativeAdConfigValue(context, nativeAdConfiguration.placement.dataBetweenAdsKey)
        val first = NativeAds.getNativeAdConfigValue(context, "NATIVE_AD_LIST_INITIAL_INDEX")
        // take caps the ads at the current setting even if more were loaded, and coerceAtLeast
        // keeps a negative setting from making take throw.
        val available = ads.take(amount.coerceAtLeast(0))
        val placed = mutableListOf<Any>()
        var adIndex = 0
        items.forEachIndexed { index, item ->
            if (adIndex < available.size && gap > 0 && index >= first && (index - first) % gap == 0) {
                placed.add(available[adIndex++])
            }
            placed.add(item)
        }
        rows = placed
        // Refreshes the whole list, since one inserted ad shifts every later row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * A row is an ad exactly when its entry is a NativeAd.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is NativeAd) AD_VIEW_TYPE else ITEM_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AdViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.itemNativeAd, parent, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val ad = rows[position] as? NativeAd ?: return
        (viewHolder as AdViewHolder).bind(ad)
    }

    private class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val iconView: ImageView = view.findViewById(IdRes.adIcon)
        private val headlineView: TextView = view.findViewById(IdRes.adHeadline)
        private val bodyView: TextView = view.findViewById(IdRes.adBody)

        fun bind(ad: NativeAd) {
            headlineView.text = ad.headline
            bodyView.text = ad.body
            // The icon is hidden when NativeAdImageBinder reports that it bound no image.
            iconView.visibility = if (NativeAdImageBinder.bindAdImage(itemView.context, iconView, ad)) View.VISIBLE else View.GONE
        }
    }

    private companion object {
        const val ITEM_VIEW_TYPE = 1
        const val AD_VIEW_TYPE = 2
    }
}
