/*
 * Shows one recently played radio row and adds a popup menu whose only handled action, excluding
 * the radio, is mapped to a plain radio and passed to the listener. bind sets the menu button's
 * click handler again on every rebind, so the menu always acts on the radio currently bound to
 * this recycled holder and not on an earlier one.
 */
package com.calteto.core.ui.recentradios

import model.RadioExtended
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import callbacks.RadioListener
import mapper.RadioMapper
import app.IdRes
import app.MenuRes
import viewholders.RadioViewHolder

class RecentRadioViewHolder(
    view: View,
    private val listener: RadioListener,
) : RadioViewHolder(view) {

    /**
     * Looked up lazily once per holder, so the same button view is reused across every rebind.
     */
    private val menuButton: ImageView by lazy { view.findViewById(IdRes.btn_menu) }

    override fun bind(radioExtended: RadioExtended) {
        super.bind(radioExtended)
        menuButton.setOnClickListener { view ->
            showPopupMenu(this, radioExtended, view)
        }
    }

    private fun showPopupMenu(
        holder: RecentRadioViewHolder,
        radioExtended: RadioExtended,
        view: View?
    ) {
        val popupMenu = PopupMenu(holder.context, holder.menuButton)
        popupMenu.menuInflater.inflate(MenuRes.menu_recent_radio_list_item, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            onPopupMenuItemClick(
                radioExtended,
                holder,
                item
            )
        }
        popupMenu.show()
    }

    private fun onPopupMenuItemClick(
        radioExtended: RadioExtended,
        holder: RecentRadioViewHolder,
        item: MenuItem
    ): Boolean {
        // The exclude action goes to onRadioRemoved, which in the fragment logs and removes the
        // radio by id.
        if (item.itemId == IdRes.action_exclude_from_recent_list) {
            val radio = RadioMapper.toRadio(radioExtended)
            holder.listener.onRadioRemoved(radio)
        }
        // Returns true for any item, so every click counts as handled even when it is not the
        // exclude action.
        return true
    }

}
