/*
 * Commands that change the set of map markers: clear all markers, or update, add or remove the
 * listed items. Clear carries no data, so it is a single object.
 */
package shape.dk.okbil.pages.find.ev_charging.markers

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem

sealed class EVMarkerUpdate {
    object clear: EVMarkerUpdate()
    class update(val markerItems: List<EVMarkerItem>) : EVMarkerUpdate()
    class add(val markerItems: List<EVMarkerItem>) : EVMarkerUpdate()
    class remove(val markerItems: List<EVMarkerItem>) : EVMarkerUpdate()
}
