package device.control

import app.dialog.NavigationElement

/**
 * The vehicle details screen as a navigation step.
 */
interface VehicleDetailsComponent : VehicleDetailsView, NavigationElement
