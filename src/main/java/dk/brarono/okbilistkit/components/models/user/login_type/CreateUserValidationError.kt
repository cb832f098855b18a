/*
 * Lists the ways create-user input can fail validation. Each case is a handleable exception whose
 * failMessage holds a fixed Danish user-facing text.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

import dk.brarono.handleable.exception.HandleableException

sealed class CreateUserValidationError(val failMessage: String) : HandleableException() {
    object EmailEmpty : CreateUserValidationError("Email ikke udfyldt.")

    object EmailInvalid : CreateUserValidationError("E-mail-adressen er ikke gyldig.")

    object NameEmpty : CreateUserValidationError("Navn ikke udfyldt.")

    object PasswordEmpty : CreateUserValidationError("Adgangskode ikke udfyldt.")

    object RepeatPasswordEmpty : CreateUserValidationError("Gentag adgangskode ikke udfyldt.")

    object PasswordDoesNotMatch : CreateUserValidationError("De to adgangskoder er ikke ens.")

    /**
     * Unlike the fixed cases, the message here is the supplied reason, so instances can differ.
     */
    data class PasswordNotValid(val reason: String) : CreateUserValidationError(reason)
}
