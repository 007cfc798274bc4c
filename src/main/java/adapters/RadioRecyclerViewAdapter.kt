/*
 * Mixes radio rows with the rows that NativeAdAdapter manages: view type 1 means a radio, and
 * every other type is created by the superclass. Radio rows reuse the radio list layout and, like
 * the paged adapters, map the tapped item to a Radio for the listener.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.LayoutRes
import callbacks.RadioListener
import mapper.RadioMapper
import model.RadioExtended
import nativeads.NativeAdAdapter
import nativeads.NativeAdConfiguration
import viewholders.RadioViewHolder

/**
 * A list of radios with native ads between them; a tap on a radio goes to
 * [RadioListener.onRadioSelected], which opens it.
 */
class RadioRecyclerViewAdapter(
    context: Context,
    private val listener: RadioListener,
    nativeAdConfiguration: NativeAdConfiguration
) : NativeAdAdapter(context, nativeAdConfiguration) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.radios_list_item, parent, false)
            // The row's menu belongs to the recent list; these rows have none.
            view.findViewById<View>(IdRes.btn_menu).visibility = View.GONE
            RadioViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The superclass binds first for every row; the radio part is added only for type 1.
        super.onBindViewHolder(viewHolder, position)
        if (viewHolder.itemViewType == 1) {
            // The cast requires the superclass to hold a RadioExtended at every type-1 position.
            val radioExtended = getItem(position) as RadioExtended
            (viewHolder as RadioViewHolder).bind(radioExtended)
            viewHolder.itemView.setOnClickListener { listener.onRadioSelected(RadioMapper.toRadio(radioExtended)) }
        }
    }
}
