/*
 * Exposes only the filters page stream, so callers observe FindFiltersPage updates without
 * reaching the component's setters.
 */
package dk.brarono.okbilistkit.components.pages.find

import streams.ValueStream as ObservableValue
import app.util.date.ObserverKey

interface FindFiltersPageComponentProtocol {
    val stream: ObservableValue<ObserverKey, Exception, FindFiltersPage>
}
