/*
 * Declares a source of Long timestamps, read through timestamp().
 */
package dk.brarono.okbilistkit.okapi.auth

interface OKHMACGeneratorTimestampProvider {
    fun timestamp() : Long
}
