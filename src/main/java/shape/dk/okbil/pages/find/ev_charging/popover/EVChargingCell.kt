/*
 * Immutable snapshot of one connector's display state and its press callback, which
 * EVChargingConnectorCellItemViewModel reads to configure its views.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent

/**
 * As a data class its equality includes didPress, and lambdas compare by identity, so otherwise
 * equal cells with different callbacks are unequal.
 */
data class EVChargingCell constructor(
    val hasArrived: Boolean,
    val isPaymentPermitted: Boolean,
    val isAvailable: Boolean,
    val isFinishing: Boolean,
    val isLoading: Boolean,
    val isSelectable: Boolean,
    val title: String,
    val price: String,
    val connector: EVConnector,
    val status: EVChargingStatus.ConnectorStatus,
    val gpsEnabled: Boolean,
    val locationPermission: LocationPermissionComponent.LocationPermission,
    val didPress: () -> Unit
)
