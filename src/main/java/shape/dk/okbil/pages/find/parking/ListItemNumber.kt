/*
 * Draws a one-based position number in white text, centred in a column that fills the space it is
 * given.
 */
package shape.dk.okbil.pages.find.parking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme2.AppFonts

/**
 * Holds only the zero-based index, and each call of invoke draws the number again from it.
 */
internal class ListItemNumber(private val index: Int) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Index 0 shows "1" and index 4 shows "5", so callers pass a zero-based position.
            Text(
                text = (index + 1).toString(),
                color = Color(0xFFFFFFFF),
                fontSize = 21.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,
            )
        }
    }
}
