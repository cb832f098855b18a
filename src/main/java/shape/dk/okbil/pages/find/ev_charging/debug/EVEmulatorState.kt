/*
 * Publishes the chosen emulated charging flow as an observable stream; emulation counts as active
 * only when a flow is set and is not none.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.componentkit2.Component
import app.util.date.ObservableStream
import app.util.date.ObserverKey

object EVEmulatorState : Component() {
    val flowStream = ObservableStream<ObserverKey, Exception, EVFlow>(::async)

    val isEmulating: Boolean
        get() = flowStream.value != null && flowStream.value != EVFlow.none
}
