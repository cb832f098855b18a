/*
 * Holds a request signature together with the device id and timestamp that were signed.
 */
package dk.brarono.okbilistkit.okapi.auth

data class OKHMAC(val signature: String, val deviceId: String, val timestamp: Long)
