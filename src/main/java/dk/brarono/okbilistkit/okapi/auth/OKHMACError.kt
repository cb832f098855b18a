package dk.brarono.okbilistkit.okapi.auth

import java.io.IOException

/**
 * Raised while signing a request. An IOException, so OkHttp fails the call instead of its thread.
 */
sealed class OKHMACError : IOException() {
    object emptyBody : OKHMACError()
}
