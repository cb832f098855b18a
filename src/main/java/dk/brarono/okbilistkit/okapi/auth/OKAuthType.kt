package dk.brarono.okbilistkit.okapi.auth

/**
 * How requests to the OK API are signed: not at all, with the legacy "hmac" body field, or with
 * the HMAC headers (optionally together with the legacy field).
 */
sealed class OKAuthType {
    object none : OKAuthType()
    object legacy : OKAuthType()
    data class hmac(val requiresLegacyHMAC: Boolean) : OKAuthType()
}
