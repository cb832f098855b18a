/*
 * Factory contract producing an EVSessionStatusBackend instance.
 */
package dk.brarono.evchargingkit.models.sessions

interface EVSessionStatusBackendCreator {
    fun createEVSessionStatusBackend(): EVSessionStatusBackend
}
