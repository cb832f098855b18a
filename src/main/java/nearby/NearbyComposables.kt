/*
 * Shared composable lambda that renders the tagline, passed as banner content.
 */
package nearby

import androidx.compose.runtime.Composable

internal object NearbyComposables {
    val contentLambda: @Composable () -> Unit = {
        Tagline()
    }
}
