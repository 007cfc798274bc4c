/*
 * Provides two display helpers for radios. The first gives each letter a colour picked once at
 * random from a colour resource and then kept in its own preferences file. The second builds a
 * short 'city · frequency' description from a radio's first stream and caches it in memory by
 * radio id.
 */
package app.settings

import android.content.Context
import android.util.LongSparseArray

import java.util.Random

import app.core.R
import model.RadioExtended

object RadioDisplayHelper {

    private const val COLOR_LETTER_SHARED_PREF_KEY = "COLOR_LETTER_KEY"
    private const val COLOR_LETTER_KEY_PATTERN = "LETTER-%c"
    private const val EMPTY = ""

    private val descriptionCache = LongSparseArray<String>()

    fun getLetterColor(context: Context, letter: Char): Int {
        val sharedPref = context.getSharedPreferences(COLOR_LETTER_SHARED_PREF_KEY, Context.MODE_PRIVATE)
        val colorArray = context.resources.getIntArray(R.array.image_text_colors)
        val key = String.format(COLOR_LETTER_KEY_PATTERN, letter)
        // -1 marks a letter with no saved colour; the first call picks a random entry and saves
        // it, so later calls, even after a restart, return the same colour.
        var color = sharedPref.getInt(key, -1)
        if (color == -1) {
            val random = Random()
            val colorIndex = random.nextInt(colorArray.size)
            sharedPref.edit().putInt(key, colorArray[colorIndex]).apply()
            color = colorArray[colorIndex]
        }
        return color
    }

    fun getRadioDescription(radioExtended: RadioExtended): String {
        val radio = radioExtended.radio
        val firstRadioStream = radioExtended.streams.firstOrNull()
        val cityName = firstRadioStream?.city?.name.orEmpty()
        val radioFrequency = firstRadioStream?.frequency?.value.orEmpty()
        return describeRadio(radio.id, cityName, radioFrequency)
    }

    private fun describeRadio(radioId: Long, cityName: String, radioFrequency: String): String {
        var description = descriptionCache[radioId]
        // An empty cached description is rebuilt on every call, but a non-empty one is returned as
        // it is, ignoring the cityName and radioFrequency passed this time.
        if (description == null || description == EMPTY) {
            val sb = StringBuilder()
            sb.append(cityName)
            // The separator appears only when both parts are present: 'Berlin' and '101.5' give
            // 'Berlin · 101.5', while an empty city gives just '101.5'.
            if (sb.toString() != EMPTY && radioFrequency != EMPTY) {
                sb.append(" \u00b7 ")
            }
            sb.append(radioFrequency)
            descriptionCache.put(radioId, sb.toString())
            description = sb.toString()
        }
        return description
    }
}
