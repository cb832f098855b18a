/*
 * Two fixed opaque gray shades for Compose, the second darker.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

object AppColors {
    val primaryColor = Color(0xff595959)
    val secondaryColor = Color(0xff383838)
}
