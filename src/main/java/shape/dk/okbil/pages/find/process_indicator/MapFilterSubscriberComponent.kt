/*
 * Provides the MapFilter stream as a Component, constructing it with a reference to the
 * component's own async method.
 */
package shape.dk.okbil.pages.find.process_indicator

import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.entities.find.MapFilter
import app.util.date.ObservableStream
import app.util.date.ObserverKey

class MapFilterSubscriberComponent : Component(), MapFilterStreamProtocol {
    override val filterStream = ObservableStream<ObserverKey, Exception, MapFilter>(this::async)
}
