/*
 * Login reason constants; name() returns and valueOf() accepts only these exact lowercase
 * spellings.
 */
package dk.brarono.okbilistkit.entities.user

enum class LoginReason {
    manual, changeSponsor, changeCoop, addPaymentCard, onboarding, addGarnoLor
}
