/*
 * Declares a contract for anything exposing a stream of MapFilter values keyed by ObserverKey.
 */
package shape.dk.okbil.pages.find.process_indicator

import dk.brarono.okbilistkit.entities.find.MapFilter
import app.util.date.ObservableStream
import app.util.date.ObserverKey

interface MapFilterStreamProtocol {
    val filterStream: ObservableStream<ObserverKey, Exception, MapFilter>
}
