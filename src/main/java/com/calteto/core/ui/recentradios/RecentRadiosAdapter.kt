/*
 * Feeds recent radios into a list that also holds native ads, and leaves ad rows and any other
 * view type to NativeAdAdapter. Radio rows become RecentRadioViewHolder with the fragment's
 * listener, which gets row taps from here and removals from the holder's menu.
 */
package com.calteto.core.ui.recentradios

import model.RadioExtended
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.RadioListener
import mapper.RadioMapper
import nativeads.NativeAdAdapter
import nativeads.NativeAdConfiguration
import app.LayoutRes

class RecentRadiosAdapter(
    context: Context,
    private val listener: RadioListener,
    nativeAdConfiguration: NativeAdConfiguration
) : NativeAdAdapter(context, nativeAdConfiguration) {

    // View type 1 holds a radio; all other types are handled by the native ad adapter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                LayoutRes.radios_list_item, parent, false
            )
            RecentRadioViewHolder(itemView, listener)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The superclass runs first for every row, and the radio branch then binds on top of it.
        // Wherever the type is 1, getItem must return a RadioExtended, or the cast throws.
        super.onBindViewHolder(viewHolder, position)
        if (viewHolder.itemViewType == 1) {
            val radioExtended = getItem(position) as RadioExtended
            val radioViewHolder = (viewHolder as RecentRadioViewHolder)
            radioViewHolder.bind(radioExtended)
            // A row tap goes to onRadioSelected, which in the fragment opens the player. Removal is
            // offered only through the row's popup menu.
            radioViewHolder.itemView.setOnClickListener { view ->
                onItemClick(
                    radioExtended,
                    this,
                    view
                )
            }
        }
    }

    /**
     * Maps to a plain radio before calling the listener, the same conversion the holder uses for
     * removal.
     */
    private fun onItemClick(radioExtended: RadioExtended, adapter: RecentRadiosAdapter, view: View?) {
        val radio = RadioMapper.toRadio(radioExtended)
        adapter.listener.onRadioSelected(radio)
    }

}
