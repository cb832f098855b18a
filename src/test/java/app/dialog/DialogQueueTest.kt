/*
 * Drives the dialog queue with fake dialogs. Each fake's present counts down a latch, and its
 * dismiss records the call and runs whatever callback has been set on it. Main-executor work runs
 * inline, so requestDialog and completion handling happen on the calling thread. The shown helper
 * still waits on the latch with a timeout. The tests inspect currentDialog and the per-priority
 * queues map directly.
 */
package app.dialog

import android.app.Application
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app's dialog queue: one popover on screen at a time, chosen by priority; a forced one is
 * never interrupted, a higher one preempts and the preempted one comes back after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogQueueTest {

    private class FakeDialog(override val id: DialogCategory, override val priority: DialogPriority) : PopoverDialog {
        override val completion = Promise<Unit, Exception, Unit>()
        override var onDismissCallback: (() -> Unit)? = null
        /**
         * Counted down once by present, so the test can wait for presentation with a timeout.
         */
        val presented = CountDownLatch(1)
        var dismissed = false
        override fun resetState() {}
        override fun present() = presented.countDown()
        override fun dismiss() {
            dismissed = true
            // Runs the dismiss callback on this same call, so whatever reacts to dismissal has run
            // before dismiss returns.
            onDismissCallback?.invoke()
        }
    }

    /**
     * Returns false if present was not called within the timeout. The one-second wait below is how
     * the test checks that a dialog did not appear.
     */
    private fun FakeDialog.shown(seconds: Long = 5) = presented.await(seconds, TimeUnit.SECONDS)

    /**
     * Before each test, makes ComponentKit run main-executor tasks at once on the calling thread.
     */
    @Before
    fun runMainWorkInPlace() = ComponentKit.setMainExecutor { it.run() }

    @Test
    fun aForcedDialogIsNotInterruptedAndTheNextShowsWhenItCompletes() {
        val queue = DialogQueue()
        val forced = FakeDialog(DialogCategory.AppDeprecation, DialogPriority.forced)
        val next = FakeDialog(DialogCategory.BradaRa, DialogPriority.userInitiated)

        queue.requestDialog(forced)
        assertTrue(forced.shown())
        queue.requestDialog(next)
        assertFalse(next.shown(1))
        assertFalse(forced.dismissed)

        // Completing the forced dialog's promise frees the queue, and only after this is next
        // presented.
        forced.completion.returnValue(Unit)
        assertTrue(next.shown())
        assertEquals(next, queue.currentDialog)
    }

    @Test
    fun aHigherPriorityPreemptsAndTheSameIdIsDropped() {
        val queue = DialogQueue()
        val medium = FakeDialog(DialogCategory.AppDeprecation, DialogPriority.medium)
        val high = FakeDialog(DialogCategory.BradaRa, DialogPriority.high)

        queue.requestDialog(medium)
        assertTrue(medium.shown())
        // This forced dialog has the same id as the medium one already on screen, and the
        // assertions below find the forced queue empty.
        queue.requestDialog(FakeDialog(DialogCategory.AppDeprecation, DialogPriority.forced))
        queue.requestDialog(high)

        assertTrue(high.shown())
        assertTrue(medium.dismissed)
        // The preempted dialog waits at the front of its priority list.
        assertEquals(listOf(medium), queue.queues[DialogPriority.medium])
        assertTrue(queue.queues[DialogPriority.forced]!!.isEmpty())
    }
}
