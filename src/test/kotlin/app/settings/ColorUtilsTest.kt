/*
 * Checks that ColorUtils.darkenColor scales a colour's brightness by the given amount, keeps a
 * saturated colour's hue and clamps the result at black and at white.
 */
package app.settings

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.DeviceRule
import org.junit.Rule

@RunWith(RobolectricTestRunner::class)
class ColorUtilsTest {

    @get:Rule
    val device = DeviceRule()

    @Test
    fun darkenClampsLuminanceToBlackAndWhite() {
        // A grey of luminance 127/255 darkened by 0.2 gives 75.99, cut to 75.
        assertEquals(Color.rgb(75, 75, 75), ColorUtils.darkenColor(Color.rgb(127, 127, 127), 0.2f))
        // Darkening luminance 25 by 0.2 would go below zero, so it clamps to black.
        assertEquals(Color.BLACK, ColorUtils.darkenColor(Color.rgb(25, 25, 25), 0.2f))
        // A negative amount lightens, and 230 lightened by 0.5 clamps to white.
        assertEquals(Color.WHITE, ColorUtils.darkenColor(Color.rgb(230, 230, 230), -0.5f))
        // A saturated colour keeps its hue: pure red darkened by 0.25 is half-bright red.
        assertEquals(Color.rgb(127, 0, 0), ColorUtils.darkenColor(Color.RED, 0.25f))
    }
}
