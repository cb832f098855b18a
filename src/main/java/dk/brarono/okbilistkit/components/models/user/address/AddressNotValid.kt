/*
 * Handleable error that UserAddressComponent shows when an address is flagged invalid.
 */
package dk.brarono.okbilistkit.components.models.user.address

import dk.brarono.handleable.exception.HandleableException

class AddressNotValid : HandleableException()
