/*
 * Adds an asynchronous app id lookup to unique identifier and cache-clearing capabilities.
 */
package app.device

import dk.brarono.componentkit2.Promise

interface AppIdentityProvider  : UniqueIdentifierProvider, CacheCleaner {
    fun appId(): Promise<String, Exception, Void>
}
