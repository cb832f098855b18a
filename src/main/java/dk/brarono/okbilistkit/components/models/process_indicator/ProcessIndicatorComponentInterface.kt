/*
 * Exposes the stream of current process indicators that subscribers observe for list updates.
 */
package dk.brarono.okbilistkit.components.models.process_indicator

import app.util.date.ObservableStream
import app.util.date.ObserverKey
import dk.brarono.okbilistkit.components.models.process_indicator.ProcessIndicatorComponent.ProcessIndicator

interface ProcessIndicatorComponentInterface {
    val stream: ObservableStream<ObserverKey, Exception, List<ProcessIndicator>>
}
