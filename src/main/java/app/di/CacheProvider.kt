/*
 * Supplies a new DataCache, built without arguments, each time it is invoked.
 */
package app.di

import app.data.DataCache

object CacheProvider : () -> DataCache {
    override fun invoke() = DataCache()
}
