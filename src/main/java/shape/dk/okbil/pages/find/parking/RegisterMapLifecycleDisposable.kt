/*
 * Holds a lifecycle and an observer so that, when the DisposableEffect returning this result is
 * disposed, the observer is removed from that lifecycle.
 */
package shape.dk.okbil.pages.find.parking

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

private class RegisterMapLifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
