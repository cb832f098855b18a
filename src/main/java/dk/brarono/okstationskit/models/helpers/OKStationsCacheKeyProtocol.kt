package dk.brarono.okstationskit.models.helpers

/**
 * Supplies the key string used for the cached OK stations.
 */
interface OKStationsCacheKeyProtocol {
    fun okStationsCacheKey(): String
}
