/*
 * Declares a callback carrying an item id and its new name.
 */
package callbacks

interface ItemRenameListener {
    fun onItemRenamed(id: Long, name: String)
}
