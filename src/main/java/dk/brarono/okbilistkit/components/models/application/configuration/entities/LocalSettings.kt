/*
 * A mutable holder for the map filter, which may be null.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.entities

import dk.brarono.okbilistkit.entities.find.MapFilter

data class LocalSettings(
    var mapFilter: MapFilter?
)
