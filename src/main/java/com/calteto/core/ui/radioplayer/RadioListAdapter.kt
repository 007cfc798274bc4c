/*
 * Shows a fixed list of RadioExtended rows in a RecyclerView and reports a tapped row to the
 * RadioListener. The list is taken at construction and is not changed here, so the item count
 * stays the list size. A tap converts the row with RadioMapper before the listener sees it.
 */
package com.calteto.core.ui.radioplayer

import model.RadioExtended
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calteto.core.R
import mapper.RadioMapper
import callbacks.RadioListener
import viewholders.RadioViewHolder

internal class RadioListAdapter(
    private val radios: List<RadioExtended>,
    private val onRadioActionListener: RadioListener
) : RecyclerView.Adapter<RadioViewHolder>() {

    override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
        val radio = radios[position]
        holder.bind(radio)
        // Set on every bind, replacing the listener of a recycled row, so a tap reports the radio
        // now shown.
        holder.itemView.setOnClickListener { view ->
            onRadioClicked(radio, view)
        }
    }

    private fun onRadioClicked(radio: RadioExtended, view: View) {
        val radioDto = RadioMapper.toRadio(radio)
        onRadioActionListener.onRadioSelected(radioDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.row_radio, parent, false)
        return RadioViewHolder(view)
    }

    override fun getItemCount(): Int {
        return radios.size
    }

}
