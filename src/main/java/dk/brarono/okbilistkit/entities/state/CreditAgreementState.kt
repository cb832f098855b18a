/*
 * Defines four serializable singleton states, each with a distinct integer code from 0 to 3.
 */
package dk.brarono.okbilistkit.entities.state

import kotlinx.serialization.Serializable

@Serializable
sealed class CreditAgreementState(val rawValue: Int) {
    @Serializable
    object none: CreditAgreementState(0)
    @Serializable
    object unvalidated: CreditAgreementState(1)
    @Serializable
    object validated: CreditAgreementState(2)
    @Serializable
    object didLogInWithValidatedAgreement: CreditAgreementState(3)
}
