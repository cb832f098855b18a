/*
 * Tells whether a vehicle's registration number equals the vehicleRegistrationNumber of any given
 * subscription. Matching is plain equality, so an empty list gives false.
 */
@file:JvmName("StationPopoverPageComponentKt")

package dk.brarono.okbilistkit.components.pages.find.station.popover.page_components

import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription
import dk.brarono.okdevicekit.entities.Vehicle

fun Vehicle.hasVelteTecSubscription(velteTecSubscriptions: List<VelteTecSubscription>): Boolean {
    val subscribedRegistrationNumbers = velteTecSubscriptions.map { velteTecSubscription -> velteTecSubscription.vehicleRegistrationNumber }
    return subscribedRegistrationNumbers.contains(registrationNumber)
}
