package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise

/**
 * Asks the user for a postal address.
 */
interface UserAddressProviderInterface {
    fun address(): Promise<Address, Exception, Unit>

    /**
     * The address as typed in. streetLetter, floor and side are optional; zipCode is null when
     * the typed postal code is not a whole number.
     */
    data class Address(
        val streetName: String,
        val streetNumber: String,
        val streetLetter: String?,
        val floor: String?,
        val side: String?,
        val zipCode: Int?,
        val city: String,
        val newsLetterPermission: Boolean
    ) {
        /**
         * Street name, street number and city must all be filled in.
         */
        val isAddressValid: Boolean
            get() = streetName.isNotBlank() && streetNumber.isNotBlank() && city.isNotBlank()
    }
}
