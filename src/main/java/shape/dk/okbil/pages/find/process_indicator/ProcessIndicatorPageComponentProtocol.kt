/*
 * Contract for a component that publishes ProcessIndicatorPage states on an ObserverKey-keyed
 * stream and can stop observing.
 */
package shape.dk.okbil.pages.find.process_indicator

import shape.dk.okbil.pages.find.process_indicator.state.ProcessIndicatorPage
import app.util.date.ObservableStream
import app.util.date.ObserverKey

interface ProcessIndicatorPageComponentProtocol {
    val stream: ObservableStream<ObserverKey, Exception, ProcessIndicatorPage>
    fun stopObserving()
}
