/*
 * Contract for a component that resolves its login type asynchronously or fails with
 * LoginTypeError.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

import dk.brarono.componentkit2.Promise

interface LoginTypeComponentInterface {
    fun type(): Promise<LoginType, LoginTypeError, Unit>
}
