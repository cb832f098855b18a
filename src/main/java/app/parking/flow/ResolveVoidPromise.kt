/*
 * A callable that settles the wrapped promise with a null value when invoked.
 */
package app.parking.flow

import dk.brarono.componentkit2.Promise
import java.io.IOException

class ResolveVoidPromise(private val promise: Promise<Void, IOException, Void>) : () -> Unit {
    override fun invoke() {
        promise.returnValue(null)
    }
}
