/*
 * Screen navigator that can also return a promise for a given observer key.
 */
package app.pages

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import java.io.IOException

interface ObserverNavigator : ScreenNavigator {
    fun observe(observerKey: ObserverKey): Promise<Void, IOException, Int>
}
