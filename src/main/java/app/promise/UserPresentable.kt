/*
 * Contract for presenting a user step that resolves without value.
 */
package app.promise

import dk.brarono.componentkit2.Promise

interface UserPresentable {
    fun present(): Promise<Unit, Exception, Unit>
}
