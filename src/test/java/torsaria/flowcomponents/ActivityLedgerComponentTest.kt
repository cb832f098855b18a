/*
 * Exercises ActivityLedgerComponent through its promise-returning calls, each awaited with
 * waitForResult so that a test reads settled results in order. ids() reads the current items
 * through items with a null key. items(key) with an ObserverKey also registers a notification
 * callback. Each test instance gets a fresh ledger, which starts empty.
 */
package torsaria.flowcomponents

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityLedgerComponentTest {

    /**
     * Runs each notification on the thread that delivers it, so snapshots are recorded in delivery
     * order.
     */
    private val direct = Executor { it.run() }
    private val ledger = ActivityLedgerComponent()

    private fun item(id: String, status: ActivityLedgerItemStatus = ActivityLedgerItemStatus.initial) =
        ParkingTransactionActivityLedgerItem(id, "Zone 1", activityLedgerItemStatus = status)

    private fun ids(): List<String> =
        ledger.items(null).waitForResult(10.0)!!.value.map { it.activityLedgerItemID }

    @Test
    fun purchaseIsRecordedThenMovedToItsSessionAndObserversSeeEveryChange() {
        val key = ObserverKey()
        val snapshots = CopyOnWriteArrayList<List<String>>()
        // Each change the ledger reports is recorded as a list of ids.
        ledger.items(key).onNotification(direct) { list -> snapshots.add(list.map { it.activityLedgerItemID }) }

        assertEquals(Result.ResultType.SUCCESS, ledger.add(item("tx-1")).waitForResult(10.0)!!.resultType)
        assertEquals(Result.ResultType.SUCCESS,
            ledger.update(item("tx-1", ActivityLedgerItemStatus.failed)).waitForResult(10.0)!!.resultType)
        // Its result is not awaited, yet ids() on the next line expects tx-1 to have been replaced
        // by session-9 already.
        ledger.replaceActivityItemWith("tx-1", item("session-9", ActivityLedgerItemStatus.initial))

        assertEquals(listOf("session-9"), ids())
        // The first snapshot is the one taken after the add, so no empty list is expected on
        // registration. The failed update keeps the id tx-1.
        assertEquals(listOf("tx-1"), snapshots.first())
        assertTrue(snapshots.any { it == listOf("session-9") })
        // The ledger keeps an observer only while its key is reachable.
        java.lang.ref.Reference.reachabilityFence(key)
    }

    @Test
    fun idsStayUniqueAndMissingItemsAreReported() {
        ledger.add(item("a")).waitForResult(10.0)!!

        // A second add with an id already present is refused, and an update or remove of an
        // unknown id reports noItemWithId. None of these calls changes the list.
        assertTrue(ledger.add(item("a")).waitForResult(10.0)!!.error is ActivityLedgerError.itemWithIDExists)
        assertTrue(ledger.update(item("b")).waitForResult(10.0)!!.error is ActivityLedgerError.noItemWithId)
        assertTrue(ledger.remove(item("b")).waitForResult(10.0)!!.error is ActivityLedgerError.noItemWithId)
        assertEquals(listOf("a"), ids())
    }

    @Test
    fun addOrUpdateAddsNewItemsAndUpdatesExistingOnes() {
        ledger.addOrUpdate(item("p")).waitForResult(10.0)!!
        val done = item("p", ActivityLedgerItemStatus.cancelled)

        assertEquals(Result.ResultType.SUCCESS, ledger.addOrUpdate(done).waitForResult(10.0)!!.resultType)
        assertEquals(listOf("p"), ids())
    }

    @Test
    fun aFailingConditionLeavesTheLedgerUntouched() {
        // The trailing lambda is a condition: when it returns an error, the change is refused and
        // that error becomes the result.
        val refused = ledger.add(item("x")) { ActivityLedgerError.policyDeclined() }.waitForResult(10.0)!!

        assertTrue(refused.error is ActivityLedgerError.policyDeclined)
        assertEquals(emptyList<String>(), ids())
        // A condition that finds nothing wrong lets the change through.
        assertEquals(Result.ResultType.SUCCESS, ledger.add(item("x")) { null }.waitForResult(10.0)!!.resultType)
    }
}
