package callbacks

import com.calteto.core.domain.Radio

interface RadioListener {
    fun onRadioSelected(radio: Radio) {}
    /**
     * Has an empty default body, so implementers only need to handle selection.
     */
    fun onRadioRemoved(radio: Radio) {}
}
