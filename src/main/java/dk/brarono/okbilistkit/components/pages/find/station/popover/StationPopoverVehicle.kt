package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.okbilistkit.components.models.station.wash.select_program.VehicleInfo

/**
 * velteTecSubscriptionTitle is null unless given; equality compares both fields.
 */
data class StationPopoverVehicle(val vehicleInfo: VehicleInfo, val velteTecSubscriptionTitle: String? = null)
