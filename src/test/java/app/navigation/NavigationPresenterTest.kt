/*
 * Tests NavigationPresenterCreator with a fake controller backed by a list. In the first test the
 * creator gets a factory, which makes one controller when the first step is presented. In the
 * second test it is handed an existing controller. The fake keeps shown as a plain stack. The
 * assertions compare it and the shared NavigationStack after presenting, after pushing an
 * identifier that is already shown, and after looking steps up.
 */
package app.navigation

import app.dialog.NavigationController
import app.dialog.NavigationControllerCreator
import app.dialog.NavigationElement
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class NavigationPresenterTest {

    private class Step(override val navigationIdentifier: String) : NavigationElement

    /**
     * Starts with root when one is given. pop removes the top, and popTo pops until that exact
     * instance, compared by identity, is on top.
     */
    private class Card(root: NavigationElement?) : NavigationController {
        val shown = arrayListOf<NavigationElement>().apply { root?.let { add(it) } }
        override fun pop(animated: Boolean) { shown.removeAt(shown.size - 1) }
        override fun push(element: NavigationElement, replaceCurrent: Boolean) { shown.add(element) }
        override fun popToRootNavigationElement(animated: Boolean) { while (shown.size > 1) pop(animated) }
        override fun popTo(navigationElement: NavigationElement, animated: Boolean) {
            while (shown.last() !== navigationElement) pop(animated)
        }
        override fun removeFromStack(element: NavigationElement) { shown.remove(element) }
    }

    /**
     * Records every controller it creates, so the test can count them.
     */
    private class CardCreator : NavigationControllerCreator {
        val created = arrayListOf<Card>()
        override fun createNavigationControllerAndPresent(root: NavigationElement?, navigationBarHidden: Boolean): NavigationController =
            Card(root).also { created.add(it) }
    }

    @Test
    fun aFlowOpensItsCardOnTheFirstStepAndGoesBackToAStepAlreadyShown() {
        val creator = CardCreator()
        val stack = NavigationStack()
        val presenter = NavigationPresenterCreator(creator, stack, false).presenter

        val selection = Step("productSelection")
        val payment = Step("payment")
        assertSame(selection, presenter.present(selection, true))
        assertSame(payment, presenter.present(payment, true))
        // Both present calls share the one controller the factory created.
        assertEquals(1, creator.created.size)
        assertEquals(listOf(selection, payment), creator.created[0].shown)

        // Pushing a new step with an identifier already shown returns the earlier instance and
        // pops back to it. The payment step leaves both the controller and the stack, so it can no
        // longer be found.
        val again: Step? = presenter.push(Step("productSelection"), true)
        assertSame(selection, again)
        assertEquals(listOf(selection), creator.created[0].shown)
        assertEquals(listOf<NavigationElement>(selection), stack.elements)
        assertNull(presenter.findStep(Step("payment")))
    }

    @Test
    fun aGivenControllerIsPushedOntoAndThePresenterIsMadeOnce() {
        val card = Card(Step("root"))
        // Given an existing controller instead of a factory, so nothing is created and steps go
        // onto this card.
        val creator = NavigationPresenterCreator(card, NavigationStack(), true)
        val presenter = creator.presenter
        // The presenter is made once, and later reads return the same instance.
        assertSame(presenter, creator.presenter)

        val receipt = Step("receipt")
        // The step is pushed onto the given controller after its root, and it can then be found by
        // identifier.
        presenter.present(receipt, true)
        assertSame(receipt, card.shown.last())
        assertSame(receipt, presenter.findStep(Step("receipt")))
    }
}
