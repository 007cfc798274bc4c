/*
 * Converts a Room row with its streams into the domain Radio that the screens use.
 */
package mapper

import com.calteto.core.domain.Radio
import model.RadioExtended

object RadioMapper {

    /**
     * The radio's favorite flag is not part of the row; screens observe it on their own.
     */
    fun toRadio(radioExtended: RadioExtended): Radio {
        val radio = radioExtended.radio
        // Stream URLs keep the relation's order, and image stays the drawable name, which is empty
        // when there is none.
        return Radio(
            id = radio.id,
            title = radio.name,
            description = radio.description,
            image = radio.imageName,
            streams = radioExtended.streams.map { it.url }
        )
    }
}
