/*
 * Screen passes a tooltip state and the shared tagline lambda to Banner. Tagline renders that
 * content as centered 14 sp black text with a bold middle phrase and a line break before its last
 * part.
 */
package nearby

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

@Composable
fun Screen(viewModel: TooltipState) {
    Banner(viewModel, NearbyComposables.contentLambda)
}

@Composable
fun Tagline() {
    Text(
        buildAnnotatedString {
            withStyle(TextStyle(fontSize = 14.sp, color = Color.Black).toSpanStyle()) {
                append("Du er")
                // The nested style adds bold while keeping the size and colour of the outer span.
                withStyle(TextStyle(fontWeight = FontWeight.Bold).toSpanStyle()) {
                    append(" i nærheden")
                }
                append(" af\nflere af vores services")
            }
        },
        textAlign = TextAlign.Center
    )
}
