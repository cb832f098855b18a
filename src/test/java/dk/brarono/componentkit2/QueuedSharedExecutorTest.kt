package dk.brarono.componentkit2

import dk.brarono.componentkit2.functions.Transformer
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.concurrent.thread

class QueuedSharedExecutorTest {
    /**
     * A component's task maps a promise that another thread settles later onto the component's own executor and
     * waits for the mapped value (as CachedParkingSessionsComponent.loadSessions does): the mapping is the waiting
     * task's work, so it runs while the task waits instead of queueing behind it.
     */
    @Test
    fun aTaskWaitsForAMappingOnItsOwnExecutorOfAPromiseSettledElsewhere() {
        val component = Component()
        val later = Promise<Int, Exception, Unit>()
        val answer = component.async(Component.Supplier<Int, Exception, Unit> {
            val mapped = later.mapValue(Transformer<Int, Int> { it + 1 }, component.executor)
            thread { later.returnValue(1) }
            mapped.waitForResult()
        })
        assertEquals(2, answer.waitForResult(10.0)?.value)
    }
}
