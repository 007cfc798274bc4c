/*
 * Binds any list of items to single text rows, with the caller deciding each row's label and tap
 * action through two functions.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.LayoutRes

/**
 * A plain list of names (cities, genres); a tap hands on the item.
 */
class NameListAdapter<T>(
    private val nameOf: (T) -> String,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<NameListAdapter.NameViewHolder>() {

    private var items: List<T> = emptyList()

    /**
     * Replaces the whole list and redraws every row, since no per-item changes are worked out.
     */
    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NameViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.itemName, parent, false))

    override fun onBindViewHolder(holder: NameViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = nameOf(item)
        // The listener captures the item rather than the position, so a tap hands on the item the
        // row was bound to.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size

    class NameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(IdRes.nameText)
    }
}
