/*
 * Checks PumpTrackingComponent by registering one listener as PaymentComponent's analytics
 * listeners and reading the actions it receives from a blocking queue. The error message provider
 * always answers with the text "Standeren svarer ikke", so a failure action can be compared with
 * that text. @Before enables PaymentComponent and installs the listener; @After empties the list
 * and disables it again, since both are set on PaymentComponent itself and would otherwise carry
 * over into other tests.
 */
package app.tracking2

import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageProvider
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import app.parking.payment2.AnalyticsListener
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.OpenState
import app.parking.payment2.PaymentComponent.Action.PumpAction
import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import torsaria.flowcomponents.PaymentCardType
import torsaria.flowcomponents.station.pump.PaymentMethodType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The pump flow's tracking reaches the analytics listeners of PaymentComponent as pump actions,
 * with the card kind of the payment method and, for a failure, the text of the resolved message.
 */
class PumpTrackingComponentTest {

    /**
     * A blocking queue, so actions can be delivered from another thread and still be read in order
     * by next().
     */
    private val received = LinkedBlockingQueue<PaymentComponent.Action>()

    private val tracking = PumpTrackingComponent(object : ErrorMessageProvider {
        override fun <I, O> getErrorMessage(error: I): Promise<ErrorMessage, O, Unit>
                where I : Exception, I : Handleable, I : ErrorMessaging, O : Exception, O : Handleable, O : ErrorMessaging =
            Promise<ErrorMessage, O, Unit>().also { it.returnValue(ErrorMessage("Fejl", "Standeren svarer ikke")) }
    })

    @Before
    fun listen() {
        PaymentComponent.enabled = true
        PaymentComponent.paymentMethods = listOf(object : AnalyticsListener {
            override fun setup() {}
            override fun onScreen(screen: PaymentComponent.Event) {}
            override fun onEvent(event: PaymentComponent.Action) { received.add(event) }
        })
    }

    @After
    fun stopListening() {
        PaymentComponent.paymentMethods = emptyList()
        PaymentComponent.enabled = false
    }

    /**
     * Waits up to 5 seconds; on timeout it returns null and the equality check fails instead of
     * the test hanging.
     */
    private fun next() = received.poll(5, TimeUnit.SECONDS)

    @Test
    fun openAndItsFailureAreTrackedWithCardKindAndMessage() {
        // A DanCard payment card is reported as PaymentMethod.Card; the numbers 3 and 4 do not
        // appear in the expected action.
        tracking.trackPumpOpen("T-17", PaymentMethodType.PaymentCard(PaymentCardType.DanCard), 3, 4)
        assertEquals(PumpAction(OpenState.OpenSuccess("T-17", PaymentComponent.PaymentMethod.Card)), next())

        // MobilePay is reported as PaymentMethod.Phone, and the failure text comes from the
        // message provider, not from the timeout error itself.
        tracking.trackPumpOpenError(3, 4, PaymentMethodType.MobilePay(),
            TransactionError(TransactionError.Error.timeout(), 0))
        assertEquals(PumpAction(OpenState.OpenFailure(PaymentComponent.PaymentMethod.Phone, "Standeren svarer ikke")), next())

        // Pumping end carries no payment details, only the PumpingEnded state.
        tracking.trackPumpingEnded()
        assertEquals(PumpAction(OpenState.PumpingEnded), next())
    }
}
