/*
 * Turns stored gift card data into payment authorization results without any outside call, since
 * every method builds its result from cardAuth. authorizePayment and paymentMethodType pass their
 * work to the companion functions. paymentToken resolves with the stored token. reauthorizePayment
 * always fails. Authorization ignores product and errorHandler, so repeated calls give equal
 * authorizations for the same cardAuth.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorHandler
import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.handleable.exception.HandleableException
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType

class OKGiftCardComponent(
    private val cardAuth: OKGiftCardAuth
) : Component(), PaymentAuthorizationComponentInterface {
    override fun <ID> authorizePayment(
        product: PurchaseProduct<ID>,
        errorHandler: ErrorHandler
    ): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit> {
        // Passes this component to the companion function so that one body serves both the
        // instance path and static callers.
        return async { promise -> invokeAuthorizePayment(this, promise) }
    }

    override fun paymentMethodType(): Promise<PaymentMethodType, PaymentAuthorizationError, Unit> {
        return async { promise -> invokePaymentMethodType(this, promise) }
    }

    override fun paymentToken(): Promise<String, HandleableException, Unit> {
        // Cannot fail: the promise resolves straight away with the token held in cardAuth.
        return async { promise ->
            success(cardAuth.token)
        }
    }

    override fun <ID> reauthorizePayment(
        product: PurchaseProduct<ID>,
        errorHandler: ErrorHandler,
        authorizeError: TransactionError.PaymentAuthorizationError
    ): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit> {
        return async { _ ->
            if (!authorizeError.isHandled) {
                // Reports the original error only while it is still unhandled. waitForResult holds
                // this async body until inform completes, so the declined error below is never
                // delivered ahead of that report.
                errorHandler.inform<TransactionError.PaymentAuthorizationError, HandleableException>(authorizeError).waitForResult()
            }

            // A gift card is never reauthorized: the result is always a declined error with
            // isHandled set, so a caller that checks isHandled, as the branch above does, skips
            // reporting it again.
            error(
                PaymentAuthorizationError.declined().apply { isHandled = true }
            )
        }
    }

    // The two results, under the names the package's OKGiftCardSupplier (kind 0 / other) calls.
    companion object {
        /**
         * with(component) makes the component the receiver, so success and the private cardAuth
         * resolve against it; the promise argument is never read. The result always succeeds and
         * copies the id, token, type and nullable dradaZaID field by field.
         */
        @JvmStatic
        fun invokeAuthorizePayment(component: OKGiftCardComponent, promise: Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>): Result<PaymentAuthorization, PaymentAuthorizationError> = with(component) {
            success(
                PaymentAuthorization.OKGiftCard(
                    paymentToken = cardAuth.token,
                    paymentMethodID = cardAuth.id,
                    garnoLorType = cardAuth.garnoLorType,
                    dradaZaID = cardAuth.dradaZaID
                )
            )
        }

        /**
         * Wraps the card's GarnoLorType as PaymentMethodType.GarnoLor and, like authorization,
         * cannot fail.
         */
        @JvmStatic
        fun invokePaymentMethodType(component: OKGiftCardComponent, promise: Promise<PaymentMethodType, PaymentAuthorizationError, Unit>): Result<PaymentMethodType, PaymentAuthorizationError> = with(component) {
            success(
                PaymentMethodType.GarnoLor(cardAuth.garnoLorType)
            )
        }
    }
}
