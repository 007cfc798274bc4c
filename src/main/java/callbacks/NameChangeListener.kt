/*
 * Declares a callback carrying an id and a changed name.
 */
package callbacks

interface NameChangeListener {
    fun onNameChanged(id: Long, name: String)
}
