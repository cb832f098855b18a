/*
 * Builds the display state for one vehicle row. At construction it derives a title from brand and
 * model, falling back to a localized string when both are missing, and sets the registration
 * number and two icons looked up from the vehicle's type code. Tapping the row wraps the
 * edit-vehicle component in an ActivityHolder and runs a ComponentTaskPerformer on it with
 * user-initiated dialog priority and this row's vehicle.
 */
package shape.dk.okbil.pages.user.vehicles

import ui.async.actions.ComponentTaskPerformer
import android.view.View
import androidx.databinding.ObservableField
import app.cardstate.VehicleType
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleComponentInterface
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import shape.dk.okbil.CustomApplication
import logging.Logger2
import app.di.AppComponentFactory
import app.parking.flow.ActivityHolder

class VehicleItemViewModel(private val vehicle: Vehicle) {
    var carModel = ObservableField<String>()
    var registrationNumber = ObservableField<String>()
    var headerIcon = ObservableField<Int>()
    var listIcon = ObservableField<Int>()

    init {
        // The localized title is kept only when brand and model are both null; each following
        // branch covers one other null combination.
        var vehicleModel = CustomApplication.context.getString(R.string.VEHICLES_ADD_VEHICLE_TITLE)
        if (vehicle.brand == null && vehicle.model != null) {
            vehicleModel = vehicle.model
        }
        if (vehicle.brand != null && vehicle.model == null) {
            vehicleModel = vehicle.brand
        }
        // With brand "A" and model "B", the title is "A B"; with only one present, that value is
        // used alone.
        if (vehicle.brand != null && vehicle.model != null) {
            vehicleModel = vehicle.brand + " " + vehicle.model
        }
        carModel.set(vehicleModel)
        registrationNumber.set(vehicle.registrationNumber)
        // Both icons come from the type looked up by code, not from fields on the vehicle itself.
        val vehicleType = VehicleType.fromCode(vehicle.type)
        headerIcon.set(vehicleType.listIconResId)
        listIcon.set(vehicleType.iconResId)
    }

    fun onVehiclePressed(view: View) {
        Logger2.info("[VehicleItemViewModel] -> Start Edit Vehicle")
        // The edit component is fetched on each press, so every tap starts a fresh holder and
        // task.
        val component: EditVehicleComponentInterface =
            AppComponentFactory.instance.componentProvider.vehiclesEditPage
        val activityHolder = ActivityHolder(
            component
        )
        // The captured vehicle is handed to the task, which is how the edit page knows which
        // vehicle to open.
        activityHolder.async(
            ComponentTaskPerformer(DialogPriority.userInitiated, activityHolder, vehicle)
        )
    }
}
