/*
 * Turns a Base64 string back into text. It decodes the string, then XORs each character with the
 * key character at the same position, wrapping around the key when the input is longer.
 */
package app.settings

import android.util.Base64
import android.util.Log

object StringDecoder {

    private val TAG = StringDecoder::class.java.simpleName

    // Decodes the Base64 text and XORs it with a fixed repeating key
    fun decodeXorBase64(encoded: String): String? {
        val base64: String? = String(Base64.decode(encoded, Base64.DEFAULT))
        // Empty decoded text gives null before the key is used.
        if (base64?.isEmpty() == true) return null

        val key =
            "9SfpX4vPdUrpDe3OxhJf2eKNOqcQmYi112BMxq7plpLoL8QoK6EV7sXttYo4VY9abWWY0KhWQvFR2eL9HC5NNL7hf4uw9TfHlY0Zk3kBAM6L8AGzm4F6sdYzVrAKg8x986f6TcTF6jhJPw9kU1tVgLTgeMC5kRzVck7lUoTKNz5feBB2yW7VVqMgEhmzQ96DAwSH11yNp2gDsDpUUO0D0ocyaY3v523XvK9zmQ5OqlmP45dLG6yFjqunC4Gj9DUISn8GmBqi1TfFk3iSOaQJjea4aUat6O9TjBkY3MeKEYGZdL5aIAI9WjjIYlT9laJKbO1OCXTrzW8uYnsp7mJgaZyTY587qG12Qt7A0UPkPmTea0A2dNdD4XFavuNq6eWkb89Wx52zMsFIkB4wNPHGnx2dbSWZ1JLsB6KiplNsV8DsyMY9ijE2wlBG04iFAkSugyNAkwP7ao0RWjyBCBeVO5mJ4NBBpIIEf5pzmK0Sg7KbmjwPwoj2yLJzhQm4abRa".toCharArray()
        val decodedChars = CharArray(base64!!.length)
        return try {
            for (i in decodedChars.indices) {
                // i % key.size wraps the key: with a key of length n, position n uses key index 0
                // and position n+1 uses index 1.
                decodedChars[i] = (base64[i].code xor key[i % key.size].code).toChar()
            }
            String(decodedChars)
        } catch (exception: Exception) {
            Log.e(TAG, "Error decoding $encoded, ${exception.message}")
            null
        }
    }

}
