/*
 * Keeps one observer promise per key and pushes login and logout events to them as progress
 * notifications. Registration and notification both run through async, so calls are not handled on
 * the caller's thread. The promises are only notified here and never settled.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.util.WeakHashMap

class UserLoginObserverComponent : Component(), UserLoginObserverComponentInterface{
    /**
     * The keys are held weakly, so an entry can vanish once its ObserverKey is no longer
     * referenced elsewhere. Registering a key twice replaces the earlier promise, which then gets
     * no more events.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Void, Exception, UserLoginAction>>()

    override fun didLogin() {
        async { notifyObservers(UserLoginAction.login) }
    }

    override fun digLogOut() {
        async { notifyObservers(UserLoginAction.logout) }
    }

    override fun observeUserLoginAction(key: ObserverKey): Promise<Void, Exception, UserLoginAction> {
        val promise = Promise<Void, Exception, UserLoginAction>()
        async { observers.put(key, promise) }
        return promise
    }

    private fun notifyObservers( action: UserLoginAction){
        for(key :ObserverKey in this.observers.keys){
            this.observers[key]?.notify(action)
        }
    }

}
