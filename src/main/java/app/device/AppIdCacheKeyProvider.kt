/*
 * Supplies the string key under which an app id is cached.
 */
package app.device

interface AppIdCacheKeyProvider {
    fun appIdCacheKey(): String
}
