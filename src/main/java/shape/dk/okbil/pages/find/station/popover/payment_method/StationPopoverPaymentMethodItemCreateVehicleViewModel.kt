/*
 * Starts the add-vehicle flow when the button is pressed and passes the created vehicle to
 * didCreateVehicle through onMainValue. Because didCreateVehicle is a var, the receiver can be
 * replaced after construction.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method

import android.view.View
import app.di.AppComponentFactory
import dk.brarono.okdevicekit.entities.Vehicle
import logging.Logger2
import vehicles.AddVehicleFlow

/**
 * Used when the user need to create a vehicle
 */
class StationPopoverPaymentMethodItemCreateVehicleViewModel(var didCreateVehicle: (Vehicle) -> Unit) {

    fun createVehiclePressed(v: View) {
        Logger2.log("[VehiclesViewModel] -> Start Add Vehicle Flow")
        AddVehicleFlow(AppComponentFactory.addVehicle()).addVehicle().onMainValue({ item -> didCreateVehicle(item) })
    }
}
