/*
 * Declares two promise-returning calls, for setting and for fetching the app kind.
 */
package app.bootstrap

import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.AppKind

interface AppTypeProvider {
    fun setAppType(): Promise<Void, Exception, AppKind>

    fun fetchAppType(): Promise<AppKind, Exception, Void>
}
