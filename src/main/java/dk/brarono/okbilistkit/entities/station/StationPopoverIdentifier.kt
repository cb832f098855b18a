package dk.brarono.okbilistkit.entities.station

import java.util.UUID

/**
 * Tells one station popover from another; each new identifier is unique.
 */
data class StationPopoverIdentifier(val id: String = UUID.randomUUID().toString())
