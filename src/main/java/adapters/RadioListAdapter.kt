/*
 * Shows paged RadioExtended rows in the layout given to the constructor; binding fills the
 * RadioViewHolder and sets a click that turns the row's item into a Radio through RadioMapper
 * before the listener gets it.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import callbacks.RadioListener
import mapper.RadioMapper
import model.RadioExtended
import viewholders.RadioViewHolder

/**
 * A paged list of radios shown in the given row layout; a tap goes to
 * [RadioListener.onRadioSelected], which opens or plays the radio.
 */
class RadioListAdapter(
    @LayoutRes private val rowLayout: Int,
    private val listener: RadioListener
) : PagingDataAdapter<RadioExtended, RadioViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder =
        RadioViewHolder(LayoutInflater.from(parent.context).inflate(rowLayout, parent, false))

    override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
        // getItem gives null for a placeholder not loaded yet; the row is then left unbound and
        // keeps its old click listener.
        val radioExtended = getItem(position) ?: return
        holder.bind(radioExtended)
        holder.itemView.setOnClickListener { listener.onRadioSelected(RadioMapper.toRadio(radioExtended)) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RadioExtended>() {
            // Rows are matched by the radio's id, so a radio whose name changes is updated in
            // place rather than removed and re-added.
            override fun areItemsTheSame(oldItem: RadioExtended, newItem: RadioExtended) = oldItem.radio.id == newItem.radio.id
            // Only the radio's name and description are compared here; other fields do not count
            // as a change of content.
            override fun areContentsTheSame(oldItem: RadioExtended, newItem: RadioExtended) =
                oldItem.radio.name == newItem.radio.name && oldItem.radio.description == newItem.radio.description
        }
    }
}
