package app.cardstate

import dk.brarono.okdevicekit.entities.User

/**
 * The signed-in user as the device keeps it: the user record from the server, and whether an
 * address has been submitted from this device.
 */
data class LocalUser(val remoteUser: User, val hasSubmittedAddress: Boolean)
