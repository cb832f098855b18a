package app.parking.flow

import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleComponentInterface

/**
 * Keeps the add-vehicle component for the flow that a deferred action runs on this holder's
 * executor.
 */
class AddVehicleActivityHolder(val addVehicleComponent: AddVehicleComponentInterface) : Component()

/**
 * Keeps the edit-vehicle component for the flow that a task runs on this holder's executor.
 */
class ActivityHolder(val editVehicleComponent: EditVehicleComponentInterface) : Component()
