/*
 * A single Compose font family built from three bundled font files, so text picks the light,
 * normal or medium file by weight.
 */
package app.theme2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import dk.brarono.okarrivalkit.R

object AppFonts {

    val fontFamily =
            FontFamily(
                    Font(R.font.kievit_ot_light_raw, FontWeight.Light),
                    Font(R.font.kievit_ot_regular_raw, FontWeight.Normal),
                    Font(R.font.kievit_ot_medium_raw, FontWeight.Medium)
            )

}
