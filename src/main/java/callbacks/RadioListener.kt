package callbacks

import com.calteto.core.domain.Radio

interface RadioListener {
    fun onRadioRemoved(radio: Radio) {}
    /**
     * Both calls have empty default bodies, so implementers handle only the ones they need.
     */
    fun onRadioSelected(radio: Radio) {}
}
