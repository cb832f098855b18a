/*
 * Checks that NavigationStack.spread flattens arrays, lists, iterables and iterators into its
 * elements in call order and adds nothing for null. It also checks that lookup by
 * navigationIdentifier returns the first match by position, or null when nothing matches.
 */
package app.dialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class NavigationStackTest {

    private class Step(override val navigationIdentifier: String) : NavigationElement

    @Test
    fun spreadsEveryKindOfSourceInOrderAndFindsTheFirstMatch() {
        val first = Step("payment")
        val second = Step("payment")
        val stack = NavigationStack()
        stack.spread(arrayOf(Step("root")))
        stack.spread(listOf(first))
        stack.spread(sequenceOf(second).asIterable())
        stack.spread(listOf(Step("receipt")).iterator())
        // null adds nothing, so the size stays at four.
        stack.spread(null)

        assertEquals(listOf("root", "payment", "payment", "receipt"), stack.elements.map { it.navigationIdentifier })
        assertEquals(4, stack.size)
        // Two steps share "payment", and lookup returns the one spread first.
        assertSame(first, stack.findByNavigationIdentifier("payment"))
        assertNull(stack.findByNavigationIdentifier("missing"))
    }

    @Test(expected = UnsupportedOperationException::class)
    fun refusesAnElementThatIsNoCollection() {
        // A single element that is not a collection makes spread throw.
        NavigationStack(1).spread(Step("alone"))
    }
}
