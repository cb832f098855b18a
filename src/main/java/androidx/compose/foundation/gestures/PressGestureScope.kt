/*
 * Declares a density-aware scope whose suspending calls wait for a press release.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.unit.Density

public interface PressGestureScope : Density {

    public suspend fun awaitRelease()

    public suspend fun tryAwaitRelease(): Boolean
}
