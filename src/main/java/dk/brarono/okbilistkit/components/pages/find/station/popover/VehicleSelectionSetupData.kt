package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.okbilistkit.components.models.station.wash.select_program.VehicleInfo
import dk.brarono.okdevicekit.entities.Vehicle

import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct

sealed class VehicleSelectionSetupData {
    data class Standard(val selectedVehicle: Vehicle?) : VehicleSelectionSetupData()
    /**
     * A null velteTecSubscriptionProducts means the subscriptions are fetched instead.
     */
    data class ShowVelteTecInfo(
        val groupVehiclesWithoutSubscription: Boolean,
        val vehicleInfo: VehicleInfo?,
        val velteTecSubscriptionProducts: List<VelteTecSubscriptionProduct>? = null
    ) : VehicleSelectionSetupData()

    /**
     * For ShowVelteTecInfo, this is null whenever vehicleInfo is null.
     */
    fun selectedVehicle() = when (val setupData = this) {
        is ShowVelteTecInfo -> setupData.vehicleInfo?.vehicle()
        is Standard -> setupData.selectedVehicle
    }

    fun vehicleInfo() = when (val setupData = this) {
        is ShowVelteTecInfo -> setupData.vehicleInfo
        // Standard has no vehicle info data
        is Standard -> null
    }
}
