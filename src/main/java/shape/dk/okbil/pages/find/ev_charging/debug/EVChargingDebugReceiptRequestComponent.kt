/*
 * Answers every receipt request with the same fixed EV charging transaction, whatever charging
 * token is given, through a promise that is already completed.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.componentkit2.Promise
import app.actions.PromiseFactory
import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.ev.receipt.EVChargingReceiptRequestComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingRequestError
import java.text.SimpleDateFormat
import java.util.Locale

class EVChargingDebugReceiptRequestComponent : EVChargingReceiptRequestComponentProtocol {
    override fun receipt(chargingToken: String): Promise<PaymentTransactionData.EVChargingPaymentTransactionData, EVChargingRequestError, Unit> {
        val promise = PromiseFactory.newPromise<PaymentTransactionData.EVChargingPaymentTransactionData, EVChargingRequestError, Unit>("performing debug charging quick receipt request")
        // The date is parsed from a fixed string with a Danish locale on each call, so every
        // receipt gets an equal date.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale("da")).parse("2021-05-10T11:20:41+00:00")
        // The positional values fill the leading constructor parameters, and only the address is
        // passed by name.
        promise.returnValue(PaymentTransactionData.EVChargingPaymentTransactionData(
                date,
                "Acme",
                1,
                12.768,
                address = torsaria.definitions.PaymentTransactionData.EVChargingPaymentTransactionData.Address("Yo gade", "10", "2200", "Andeby"),
        ))

        return promise
    }
}
