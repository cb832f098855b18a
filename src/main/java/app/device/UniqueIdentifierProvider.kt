/*
 * Supplies a unique identifier string asynchronously, failing with any Exception.
 */
package app.device

import dk.brarono.componentkit2.Promise

interface UniqueIdentifierProvider {
    fun uniqueIdentifier(): Promise<String, Exception, Void>
}
