/*
 * Checks MobilePayComponent's reauthorizePayment using the token source Tokens and proxy
 * dependencies that answer every call with null. The test passes an unregisteredPaymentMethod
 * error wrapping an authorization that used token-1. It then reads which tokens were reported
 * invalid and which authorization came back.
 */
package torsaria.flowcomponents

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.definitions.MobilePayStationOrder
import torsaria.definitions.ProductType
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import java.lang.reflect.Proxy

/**
 * MobilePay's retry after the back end answers that the payment method is not registered: the
 * rejected token is reported invalid and the payment goes on with the token fetched after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MobilePayComponentTest {

    /** The app's MobilePay token: "token-1" until it is reported invalid, then "token-2". */
    private class Tokens : PaymentAuthorizationTokenProtocol {
        val invalid = mutableListOf<String>()
        /**
         * Each read builds a new promise that is already resolved, so the token switches after the
         * first tokenInvalid call.
         */
        override val token get() = Promise<String, Exception, Void>().also { it.returnValue(if (invalid.isEmpty()) "token-1" else "token-2") }
        override fun tokenInvalid(token: String) = Promise<Void, Exception, Void>().also { invalid.add(token); it.returnValue(null) }
    }

    /**
     * Stands in for any interface T; every method on the proxy returns null.
     */
    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun anUnregisteredPaymentMethodIsPaidWithTheNewToken() {
        val tokens = Tokens()
        // The three idle() arguments take their types from the constructor's parameters.
        val component = MobilePayComponent(tokens, idle(), idle(), idle(), null, null)
        val rejected = PaymentAuthorization.MobilePay("token-1", "MobilePayCard",
            MobilePayOrderAuthorisation.authorised(MobilePayStationOrder(), "tx-1"), null, null)
        val wash = object : PurchaseProduct<Int> {
            override val id = 5
            override val type: ProductType = ProductType.wash
        }

        val authorization = component.reauthorizePayment(wash, torsaria.recordingErrorHandler(mutableListOf()),
            TransactionError.PaymentAuthorizationError.unregisteredPaymentMethod(rejected)).waitForResult(10.0)!!.value

        assertEquals(listOf("token-1"), tokens.invalid)
        // The result must equal the rejected authorization in every field except the token, so the
        // retry keeps the same method name, order authorisation with tx-1, and trailing nulls.
        assertEquals(rejected.copy(paymentToken = "token-2"), authorization)
    }
}
