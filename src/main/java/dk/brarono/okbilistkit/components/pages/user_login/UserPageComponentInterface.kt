/*
 * Declares the user page contract: observations of the logged-in user, badge state and Min OK
 * visibility, each started with an ObserverKey; stop methods that take the same key; a call that
 * marks the payment method card badge as seen; and logout.
 */
package dk.brarono.okbilistkit.components.pages.user_login

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.logout.LogoutError
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentError
import dk.brarono.okbilistkit.entities.state.StateComponentState
import app.cardstate.LocalUser
import app.util.date.ObserverKey

interface UserPageComponentInterface {

    /** User login
     * */
    fun isLoggedIn(observerKey: ObserverKey): Promise<Unit, UserStoreComponentError, LocalUser>
    fun stopIsLoggedInObserver(observerKey: ObserverKey)

    /** Credit agreement status
     * */
    fun stopCreditAgreementObserver(observerKey: ObserverKey)

    /** Badges
     * */
    fun observeBadges(observerKey: ObserverKey): Promise<Void?, Exception?, StateComponentState>
    /**
     * Returns nothing, so callers cannot tell when the marking is done.
     */
    fun didSeeCardBadgePaymentMethod()

    /** Logout
     * */
    fun logout(): Promise<Boolean, LogoutError, Unit>

    /** Whether Min OK can be shown
    */
    fun canShowMinOk(observerKey: ObserverKey): Promise<Void, Exception, Boolean>
}
