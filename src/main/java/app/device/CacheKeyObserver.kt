/*
 * Observes cache keys for an observer key, delivering string key lists as updates.
 */
package app.device

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise

interface CacheKeyObserver {

    fun observeCacheKeys(key: ObserverKey): Promise<Unit, Exception, List<String>>
}
