/*
 * Turns a Flow into a Promise by collecting the flow in a coroutine on the given dispatcher.
 * Emitted values become progress notifications, completion resolves the promise, and a
 * non-cancellation exception rejects it. A cancel request on the promise cancels the collecting
 * job.
 */
package dk.brarono.componentkit.bridge.coroutines

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.functions.Performer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

inline fun <Value, reified Error: Exception> Flow<Value>.toPromise(
    dispatcher: CoroutineDispatcher = Dispatchers.Default
): Promise<Void, Error, Value> = toPromiseFromFlow(this, dispatcher)

/**
 * Needed because the public inline toPromise calls this internal function.
 */
@PublishedApi
internal inline fun <Value, reified Error: Exception> toPromiseFromFlow(
    flow: Flow<Value>,
    dispatcher: CoroutineDispatcher
): Promise<Void, Error, Value> = flow.run {
    val promise = Promise<Void, Error, Value>()
    // A fresh Job with no parent, so collection is tied to no caller's scope, only to this
    // promise.
    val job = Job()
    // Scope whose job is cancelled together with the promise.
    val scope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext = job + dispatcher
    }
    scope.launch {
        try {
            // Each emitted value becomes a progress notification; completing the flow resolves
            // the promise with null, since its result type is Void.
            collect { value -> promise.notify(value) }
            promise.returnValue(null)
        } catch (e: CancellationException) {
            // Rethrown so a cancelled collection ends as cancelled and is not reported through
            // throwError.
            throw e
        } catch (e: Exception) {
            promise.throwError(e as Error)
        }
    }
    // Cancelling the promise cancels the job, which stops the collect call above.
    promise.onShouldCancel(Performer { job.cancel() })
    promise
}
