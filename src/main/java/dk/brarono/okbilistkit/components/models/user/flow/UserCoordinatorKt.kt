/*
 * Helpers that decide, from a stored LocalUser and the caller's requirements, whether the
 * coordinator must still ask for an address or a validation.
 */
@file:JvmName("UserCoordinatorKt")

package dk.brarono.okbilistkit.components.models.user.flow

import app.cardstate.LocalUser

/**
 * True only when an address is required, none was submitted, and userAddress reports
 * hasCustomerAddress as false; a null userAddress or flag gives false.
 */
fun LocalUser.shouldAcquireAddress(requireAddress: Boolean): Boolean {
    if (!requireAddress) return false
    if (hasSubmittedAddress) return false

    return remoteUser.userAddress?.hasCustomerAddress?.not() ?: false
}

fun LocalUser.shouldAcquireValidation(requireValidation: Boolean): Boolean {
    if (!requireValidation) return false

    return remoteUser.let {
        if (!it.isValidated && it.validationRequired) {
            true
        } else {
            false
        }
    }
}
