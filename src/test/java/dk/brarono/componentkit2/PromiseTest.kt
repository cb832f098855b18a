/*
 * Pins down Promise and Component behaviour that the rest of the app relies on. A promise settles
 * once, and later value calls are ignored, as are error calls. Listeners and waiters get the
 * outcome even when they attach after settling. Notifications sent before anyone listens are held,
 * and mapped promises take on the source's error. The Component tests check that async work runs
 * in queue order, that a task may wait for other work of the same component without deadlock, and
 * that a failing task does not halt later work. A direct executor runs listeners on the calling
 * thread, so their effects can be checked right away.
 */
package dk.brarono.componentkit2

import dk.brarono.componentkit.bridge.coroutines.toPromise
import dk.brarono.componentkit2.functions.Consumer
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.componentkit2.functions.Transformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.flowOf

class PromiseTest {

    private val direct = Executor { it.run() }

    @Test
    fun valueSettlesOnceAndReachesWaitersAndListeners() {
        val promise = Promise<String, Exception, Int>()
        val values = mutableListOf<String>()
        val errors = mutableListOf<Exception>()
        promise.onValue(Consumer { values.add(it) }, direct).onError(Consumer { errors.add(it) }, direct)

        // Settled from another thread so that waitForResult really blocks until the value arrives.
        val settler = Thread { promise.returnValue("done") }.also { it.start() }
        val result = promise.waitForResult()
        // Listeners run on the settling thread, which may still be delivering when the waiter wakes.
        settler.join(5_000)
        // Ignored: the promise already has its value, so errors stays empty.
        promise.returnError(IllegalStateException("late"))

        assertEquals(Result.ResultType.SUCCESS, result.resultType)
        assertEquals("done", result.value)
        assertEquals(listOf("done"), values)
        assertEquals(emptyList<Exception>(), errors)
        // A listener added after settling still gets the value.
        promise.onValue(Consumer { values.add("late:$it") }, direct)
        assertEquals(listOf("done", "late:done"), values)
    }

    @Test
    fun errorReachesErrorListenersAndMappedPromises() {
        val promise = Promise<Int, IllegalStateException, Unit>()
        // Mapped before the error exists, yet the mapped promise still fails with the same
        // exception object.
        val mapped = promise.mapValue(Transformer<Int, String> { "n=$it" }, direct)
        val errors = mutableListOf<IllegalStateException>()
        promise.onError(Consumer { errors.add(it) }, direct)

        val failure = IllegalStateException("broken")
        promise.returnError(failure)

        assertEquals(listOf(failure), errors)
        assertEquals(Result.ResultType.ERROR, mapped.waitForResult().resultType)
        assertEquals(failure, mapped.waitForResult().error)
        // A promise nobody settles: waitForResult with a short timeout returns null instead of a
        // result.
        assertNull(Promise<Int, Exception, Unit>().waitForResult(0.01))
    }

    @Test
    fun notificationsAreKeptUntilSomeoneListensAndGoOnAfterTheValue() {
        val promise = Promise<Unit, Exception, Int>()
        // Sent before any listener exists; the expected list shows that 1 and 2 are held and
        // delivered once the listener attaches.
        promise.notify(1)
        promise.notify(2)
        val seen = mutableListOf<Int>()
        // Doubles each notification, so 1, 2, 3 and 4 arrive as 2, 4, 6 and 8.
        val doubled = promise.mapNotification(Transformer<Int, Int> { it * 2 })
        doubled.onNotification(direct, Consumer { seen.add(it) })
        promise.notify(3)
        promise.returnValue(Unit)
        // A notification after returnValue is still delivered, giving the final 8.
        promise.notify(4)

        assertEquals(listOf(2, 4, 6, 8), seen)
    }

    @Test
    fun aFlowsPromiseTellsEachValueAndResolvesWhenTheFlowEnds() {
        // The flow's values arrive as notifications and its completion as success; seen is guarded
        // with synchronized because notifications may come from another thread than the test's.
        val promise = flowOf(1, 2).toPromise<Int, Exception>()
        val seen = mutableListOf<Int>()
        promise.onNotification(direct, Consumer { synchronized(seen) { seen.add(it) } })

        assertEquals(Result.ResultType.SUCCESS, promise.waitForResult(5.0)?.resultType)
        assertEquals(listOf(1, 2), synchronized(seen) { seen.toList() })
    }

    @Test
    fun cancelAsksTheWorkToStopAndSettlesAsCancelled() {
        val promise = Promise<String, Exception, Unit>()
        var stopRequests = 0
        var cancelListeners = 0
        promise.onShouldCancel(Performer { stopRequests++ })
        promise.onCancel(Performer { cancelListeners++ }, direct)

        // The second cancel and the later returnValue change nothing: each callback ran once, and
        // the result stays CANCELLED with a null value.
        promise.cancel()
        promise.cancel()
        promise.returnValue("too late")

        assertEquals(1, stopRequests)
        assertEquals(1, cancelListeners)
        assertEquals(Result.ResultType.CANCELLED, promise.waitForResult().resultType)
        assertNull(promise.waitForResult().value)
    }

    @Test
    fun componentAsyncKeepsQueueOrderAndRunsQueuedWorkWhileATaskWaits() {
        val component = Component()
        val order = mutableListOf<Int>()
        // The first task sleeps 20 ms so that a second task running alongside would likely finish
        // first; the order [1, 2] shows the queue runs them one after another.
        component.async(Runnable { Thread.sleep(20); synchronized(order) { order.add(1) } })
        val promise = component.async(Component.Supplier<Int, Exception, Unit> {
            synchronized(order) { order.add(2) }
            Result.success(42)
        })

        assertEquals(42, promise.waitForResult().value)
        assertEquals(listOf(1, 2), order)

        // Work that waits for other work of the same component does not wait for itself.
        val outer = component.async(Component.Supplier<Int, Exception, Unit> {
            // The inner task is queued behind the outer one, yet the outer one's wait returns 7,
            // and the outer result becomes 8.
            Result.success(component.async(Component.Supplier<Int, Exception, Unit> { Result.success(7) }).waitForResult().value + 1)
        })
        assertEquals(8, outer.waitForResult(5.0)?.value)

        // Work queued from a task that does not wait runs after that task.
        val nested = mutableListOf<String>()
        val last = component.async(Component.Supplier<Unit, Exception, Unit> {
            // Queued without waiting, so it runs only after the current task returns, giving
            // "queuing" before "queued".
            component.async(Runnable { synchronized(nested) { nested.add("queued") } })
            synchronized(nested) { nested.add("queuing") }
            Result.success(Unit)
        })
        last.waitForResult()
        // An empty task queued last; waiting on it ensures the nested Runnable, queued earlier,
        // has run before nested is checked.
        component.async(Component.Supplier<Unit, Exception, Unit> { Result.success(Unit) }).waitForResult()
        assertEquals(listOf("queuing", "queued"), nested)
    }

    @Test
    fun aFailingTaskWhoseReportFailsDoesNotStopTheComponentsLaterWork() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // A handler that itself throws, so reporting the task's failure fails too; the finally
        // block restores the previous handler for other tests.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> throw IllegalStateException("reporting failed") }
        try {
            val component = Component()
            component.async(Runnable { throw IllegalArgumentException("task failed") })
            // Later work still completes with 1 despite the failed task and the failed report.
            assertEquals(1, component.async(Component.Supplier<Int, Exception, Unit> { Result.success(1) }).waitForResult(5.0)?.value)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
