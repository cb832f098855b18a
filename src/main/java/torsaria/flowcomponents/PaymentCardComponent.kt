/*
 * Authorizes payments with a stored card by asking a PIN provider for the PIN, then returns a
 * PaymentCard authorization carrying the card data and a SHA-256 digest of the PIN.
 * `authorizePayment` and `reauthorizePayment` each make a fresh promise and run the shared
 * `performAuthorizePayment` on a background task; reauthorization passes the previous error, which
 * decides between re-prompting for the PIN and showing the error then declining. The `pinCode`
 * field is cleared at the start of every attempt and shared by all attempts on the instance.
 * `paymentMethodType` and `paymentToken` answer straight from the card record without contacting
 * the provider.
 */
package torsaria.flowcomponents

import definitions.TransactionError

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.handleable.exception.HandleableException

import app.errorhandling.ErrorHandler

import logging.Logger2

import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.providers.GarnoLorPinProviderError
import torsaria.paymentauthorization.garnolor.providers.PinProviderProtocol

import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class PaymentCardComponent(
    private val paymentAuthorizationID: String,
    private val pinProvider: PinProviderProtocol,
    private val cardAuth: PaymentCardAuth,
) : PaymentAuthorizationComponentInterface, Component() {

    /**
     * Holds the PIN received in the latest attempt; overlapping attempts on one instance share
     * this field.
     */
    private var pinCode: String? = null

    override fun <ID> authorizePayment(
        product: PurchaseProduct<ID>,
        errorHandler: ErrorHandler
    ): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit> {
        // Returned before the work starts; the background task settles it with the authorization
        // or an error.
        return Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>().also { response ->
            async { performAuthorizePayment(product = product, errorHandler = errorHandler, authorizeError = null, promise = response) }
        }
    }

    override fun <ID> reauthorizePayment(
        product: PurchaseProduct<ID>,
        errorHandler: ErrorHandler,
        authorizeError: TransactionError.PaymentAuthorizationError
    ): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit> {
        return Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>().also { response ->
            async { performAuthorizePayment(product = product, errorHandler = errorHandler, authorizeError = authorizeError, promise = response) }
        }
    }

    override fun paymentMethodType(): Promise<PaymentMethodType, PaymentAuthorizationError, Unit> {
        // Resolves only from the stored card type; no PIN is requested.
        return async { _ -> success(PaymentMethodType.PaymentCard(paymentCardType = cardAuth.paymentCardType)) }
    }

    override fun paymentToken(): Promise<String, HandleableException, Unit> {
        return async { _ -> success(cardAuth.token) }
    }

    private fun <ID> performAuthorizePayment(
        product: PurchaseProduct<ID>,
        errorHandler: ErrorHandler,
        authorizeError: TransactionError.PaymentAuthorizationError?,
        promise: Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>
    ) {
        // Cleared first so a PIN from an earlier attempt can never be reused if this attempt
        // fails.
        pinCode = null

        val pinCodeObservable: Result<String, GarnoLorPinProviderError>
        // A previous error chooses the path: a card error with a wrong PIN re-prompts through the
        // provider, any other error is shown and declined, and no error requests the PIN normally.
        if (authorizeError != null) {
            if (authorizeError is TransactionError.PaymentAuthorizationError.card &&
                authorizeError.error is TransactionError.CardError.wrongPinCode
            ) {
                Logger2.log("[GarnoLorComponent] performAuthorizePayment with pin code wrong error")
                pinCodeObservable = pinProvider.pinCodeWrong(paymentAuthorizationID = paymentAuthorizationID).waitForResult()
            } else {
                Logger2.log("[GarnoLorComponent] performAuthorizePayment with other error")
                // Waits until the error has been shown, then returns a declined error marked
                // handled and carrying the original message, so the caller need not show it again.
                errorHandler.showError(error = authorizeError).waitForResult()
                val error = PaymentAuthorizationError.declined()
                error.handled = true
                error.errorMessage = authorizeError.errorMessage
                promise.returnError(error)
                return
            }
        } else {
            Logger2.log("[GarnoLorComponent] performAuthorizePayment with NO error")
            pinCodeObservable = pinProvider.pinCode(paymentAuthorizationID).waitForResult()
        }

        // A missing PIN value is treated as a cancellation whatever the provider's error was; that
        // error is only logged.
        val pinCode = pinCodeObservable.value
        if (pinCode != null) {
            this.pinCode = pinCode
            // The provider is told the PIN arrived and then moved to its verifying state, both
            // before the authorization is returned.
            pinProvider.pinCodeReceived(paymentAuthorizationID = paymentAuthorizationID)
            pinProvider.verifyingPin()
        } else {
            val error = pinCodeObservable.error
            // Report the provider error to every registered log target
            Logger2.trees.forEach {
                it.logError(error)
            }

            // Every PIN provider failure reaches the caller as a handled cancellation.
            val cancelledError = PaymentAuthorizationError.cancelled()
            cancelledError.handled = true
            promise.returnError(cancelledError)
            return
        }

        this.pinCode?.let {
            Logger2.log("[GarnoLorComponent] Authorized payment!")

            promise.returnValue(
                PaymentAuthorization.PaymentCard(
                    paymentToken = cardAuth.token,
                    paymentMethodID = cardAuth.id,
                    paymentCardType = cardAuth.paymentCardType,
                    pinCode = try {
                        // Only a digest of the PIN leaves this component, not the PIN itself.
                        val pinDigest = MessageDigest.getInstance("SHA-256")
                        pinDigest.update(it.toByteArray(charset = Charset.forName("UTF-8")))
                        val digest = pinDigest.digest()
                        // `BigInteger(1, digest)` reads the 32 digest bytes as a positive number,
                        // and `%064x` zero-pads it to 64 hex digits; a digest starting with byte
                        // 0x00 would otherwise print only 62.
                        String.format("%064x", BigInteger(1, digest))
                    } catch (e: NoSuchAlgorithmException) {
                        // Both catch branches substitute the PIN string's hash code in decimal, a
                        // shorter format than the 64-digit digest.
                        it.hashCode().toString()
                    } catch (e: UnsupportedEncodingException) {
                        it.hashCode().toString()
                    },
                    dradaZaID = cardAuth.dradaZaID,
                    bradaRaID = cardAuth.bradaRaID
                )
            )
            return
        }

        promise.returnError(PaymentAuthorizationError.declined())
    }
}
