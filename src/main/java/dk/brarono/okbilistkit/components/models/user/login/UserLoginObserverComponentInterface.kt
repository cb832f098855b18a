/*
 * Adds subscription to the login and logout callbacks. Each key yields a promise that is notified
 * with UserLoginAction events.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise

interface UserLoginObserverComponentInterface : UserLoginActionNotifyingInterface {
    fun observeUserLoginAction(key: ObserverKey): Promise<Void, Exception, UserLoginAction>
}
