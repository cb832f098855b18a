package dk.brarono.okbilistkit.entities.ev

/** Represents the known errors of EV charging. */
enum class EVChargingAppError {
    /** No known specific error occurred in creating the payment authorization. */
    paymentAuthorizationCreationFailed,

    /** The response body was malformed. */
    malformedResponseBody;

    /** The unique error code. */
    val code: String
        get() = "EL-${this.ordinal}"

    /** The error message. */
    val message: String
        get() = when (this) {
            // The code comes from the ordinal, so this entry shows "EL-0" and the next "EL-1";
            // reordering or inserting entries changes the codes users see.
            paymentAuthorizationCreationFailed ->
                "Der skete en ukendt fejl med din betaling. Prøv igen ($code)"
            malformedResponseBody ->
                "Der skete en ukendt fejl. Prøv igen eller " + "kontakt Nordtank. ($code)"
        }
}
