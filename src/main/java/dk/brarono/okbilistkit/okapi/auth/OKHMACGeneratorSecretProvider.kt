package dk.brarono.okbilistkit.okapi.auth

/**
 * Gives the secret that signs the requests of the app registered under appId.
 */
interface OKHMACGeneratorSecretProvider {
    fun secret(appId: String): String
}
