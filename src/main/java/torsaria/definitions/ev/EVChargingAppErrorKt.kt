/*
 * Maps each error case to a user-facing Danish message that includes the text returned by code().
 */
package torsaria.definitions.ev

fun EVChargingAppError.message(): String {
    val code = this.code()
    // Because this when is returned as a value over a sealed class, it must cover every case, so a
    // new case will not compile until it is given a message here.
    return when (this) {
        EVChargingAppError.paymentAuthorizationCreationFailed -> "Der skete en ukendt fejl med din betaling. Prøv igen ($code)"
    }
}

fun EVChargingAppError.code(): String = when (this) {
    EVChargingAppError.paymentAuthorizationCreationFailed -> ""
}
