/*
 * Declares a callback that receives a new integer position.
 */
package callbacks

interface PositionListener {
    fun onPositionChanged(position: Int)
}
