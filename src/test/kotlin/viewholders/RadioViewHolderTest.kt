package viewholders

import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.LayoutRes
import app.R
import app.settings.RadioDisplayHelper
import model.RadioExtended
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.DeviceRule

@RunWith(RobolectricTestRunner::class)
class RadioViewHolderTest {

    @get:Rule
    val device = DeviceRule()

    private fun radio(name: String, image: String) = RadioExtended().apply {
        radio.id = name.length.toLong()
        radio.name = name
        radio.imageName = image
    }

    @Test
    fun aRadioWithoutABundledLogoShowsItsFirstLetterOnATileOfThatLetterColour() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val row = LayoutInflater.from(context).inflate(LayoutRes.radios_list_item, FrameLayout(context), false)
        val holder = RadioViewHolder(row)
        val logo = row.findViewById<View>(R.id.ivRadioBottle)
        val letter = row.findViewById<TextView>(R.id.txtShortName)

        holder.bind(radio("Logo Radio", "ic_podcast_placeholder"))
        assertEquals(View.VISIBLE, logo.visibility)
        assertEquals(View.GONE, letter.visibility)

        // The same row, bound again to a radio that has no logo.
        holder.bind(radio("Bleu Saxophone", ""))
        assertEquals(View.GONE, logo.visibility)
        assertEquals(View.VISIBLE, letter.visibility)
        assertEquals("B", letter.text.toString())
        assertEquals(RadioDisplayHelper.getLetterColor(context, 'B'), (letter.background as ColorDrawable).color)
        assertEquals("Bleu Saxophone", row.findViewById<TextView>(R.id.txtLongName).text.toString())
    }
}
