/*
 * Reads a scheduler on/off switch from a system property and builds coroutine contexts that fall
 * back to DefaultDispatcher. Also walks caller frames to find an UndispatchedCoroutine and hands
 * it a context and value.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import systemprops.systemProp

internal val schedulerEnabled = systemProp("kotlinx.coroutines.scheduler")
    .let {
        when (it) {
            // An unset or empty property counts as on; any value other than "on" or "off" throws
            // when this is first initialized.
            null, "", "on" -> true
            "off" -> false
            else -> error("System property 'kotlinx.coroutines.scheduler' has unrecognized value '$it'")
        }
    }

internal fun (CoroutineScope).newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext + context
    // DefaultDispatcher is added only if neither context supplies an interceptor.
    return if (combined !== DefaultDispatcher && combined[ContinuationInterceptor] == null)
        combined + DefaultDispatcher else combined
}

internal fun findUndispatchedCompletion(
    continuation: Continuation<*>,
    context: CoroutineContext,
    value: Any?
): UndispatchedCoroutine<*>? {
    if (continuation !is CoroutineStackFrame) return null
    if (context[UndispatchedMarker] == null) return null
    var frame: CoroutineStackFrame = continuation
    var result: UndispatchedCoroutine<*>? = null
    // Walk the caller frames up to the enclosing scope coroutine
    while (frame !is ScopeCoroutine<*>) {
        // The walk stops at a ScopeCoroutine or at the end of the caller chain, and then the
        // result is null.
        frame = frame.callerFrame ?: break
        if (frame is UndispatchedCoroutine<*>) {
            result = frame
            break
        }
    }
    result?.also {
        it.context = context
        it.value = value
    }
    return result
}
