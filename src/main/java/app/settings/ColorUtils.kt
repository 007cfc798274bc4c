/*
 * Darkens a colour by converting it from RGB to HSL, lowering the luminance and converting back.
 * toHsl and hslToColor are the two halves of that round trip, and hueToChannel works out one RGB
 * channel from the hue. All HSL components, hue included, lie between 0 and 1; the hue is divided
 * by 6 after its sector offset is added.
 */
package app.settings

import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.annotation.Size

/**
 * Adjusts colours by converting them into HSL (Hue, Saturation and Luminance) form.
 */
object ColorUtils {

    /**
     * Fills and returns the array it is given instead of allocating one; for pure red (255,0,0)
     * max is 1 and min is 0, giving lum 0.5, sat 1 and hue 0.
     */
    @Size(3)
    private fun toHsl(@ColorInt rgb: Int, @Size(3) hsl: FloatArray): FloatArray {
        val r = Color.red(rgb) / 255f
        val g = Color.green(rgb) / 255f
        val b = Color.blue(rgb) / 255f
        val max = Math.max(r, Math.max(g, b))
        val min = Math.min(r, Math.min(g, b))
        val lum = (max + min) / 2
        var hue: Float
        var sat: Float
        if (max == min) {
            hue = 0f; sat = 0f
        } else {
            val d = max - min
            sat = if (lum > 0.5f) d / (2f - max - min) else d / (max + min)
            if (max == r) {
                hue = (g - b) / d + (if (g < b) 6 else 0)
            } else if (max == g) {
                hue = (b - r) / d + 2f
            } else if (max == b) {
                hue = (r - g) / d + 4f
            } else hue = hsl[0]
            hue /= 6.0f
        }
        hsl[0] = hue
        hsl[1] = sat
        hsl[2] = lum
        return hsl
    }

    @ColorInt
    private fun hslToColor(@Size(3) hsl: FloatArray): Int {
        val hue: Float = hsl[0]
        val sat: Float = hsl[1]
        val lum: Float = hsl[2]
        var r: Float
        var g: Float
        var b: Float
        if (sat == 0.0f) {
            r = lum; g = lum; b = lum
        } else {
            val t2 = if (lum < 0.5f) lum * (1 + sat) else (lum + sat) - (sat * lum)
            val t1 = 2 * lum - t2
            r = hueToChannel(t1, t2, hue + 1.0f / 3.0f)
            g = hueToChannel(t1, t2, hue)
            b = hueToChannel(t1, t2, hue - 1.0f / 3.0f)
        }
        // Channels are scaled to 0..255 and truncated by toInt, so 0.6 becomes 153.
        r *= 0xff; g *= 0xff; b *= 0xff
        return Color.rgb(r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * value is subtracted from luminance and the result clamped to 0..1; red with value 0.2 gets
     * lum 0.3, so t2 is 0.6 and t1 is 0, and it comes back as (153,0,0).
     */
    @ColorInt
    fun darkenColor(@ColorInt color: Int, value: Float): Int =
        toHsl(color, FloatArray(3)).let {
            it[2] = Math.max(0f, Math.min(it[2] - value, 1f))
            hslToColor(it)
        }

    private fun hueToChannel(t1: Float, t2: Float, hue: Float): Float {
        var hue = hue
        if (hue < 0f) hue += 1f
        if (hue > 1f) hue -= 1f
        return when {
            hue < 1f / 6f -> t1 + (t2 - t1) * 6f * hue
            hue < 1f / 2f -> t2
            hue < 2f / 3f -> t1 + (t2 - t1) * (2f / 3f - hue) * 6f
            else -> t1
        }
    }
}
