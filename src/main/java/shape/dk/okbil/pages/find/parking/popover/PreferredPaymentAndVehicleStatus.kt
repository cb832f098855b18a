package shape.dk.okbil.pages.find.parking.popover

/**
 * The four cases cover each combination of a saved payment method and a selected vehicle.
 */
sealed class PreferredPaymentAndVehicleStatus {
    // in this case we have both a payment method and a vehicle
    object paymentAndVehicleSet : PreferredPaymentAndVehicleStatus()

    // in this case we do not have a vehicle selected
    object paymentSet: PreferredPaymentAndVehicleStatus()

    // in this case we do not have a payment method saved
    object vehicleSet : PreferredPaymentAndVehicleStatus()

    // in this case we do not have a vehicle nor payment method saved
    object paymentAndVehicleMissing : PreferredPaymentAndVehicleStatus()
}
