package torsaria.paymentauthorization.garnolor

import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.handleable.exception.HandleableException
import app.errorhandling.ErrorHandler
import logging.Logger2
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleInformationProviderInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle
import torsaria.paymentauthorization.garnolor.providers.PinProviderProtocol
import java.math.BigInteger
import java.security.MessageDigest

/**
 * The card data of an ØK card that a payment is authorized with; the membership and club IDs may
 * be null.
 */
data class GarnoLorAuth(
    val id: String,
    val token: String,
    val garnoLorType: GarnoLorType,
    val dradaZaID: Int?,
    val bradaRaID: Int?
)

/**
 * Authorizes a payment with an ØK card. A card with vehicles (a business card) first asks which
 * vehicle is fuelled, and the odometer value when that vehicle requires it; then the PIN is asked
 * for, as with a payment card.
 */
class GarnoLorComponent(
    private val cardAuth: GarnoLorAuth,
    private val pinProvider: PinProviderProtocol,
    private val vehicleProvider: GarnoLorVehicleProviderInterface,
    private val vehicleInformationProvider: GarnoLorVehicleInformationProviderInterface,
) : Component(), PaymentAuthorizationComponentInterface {

    private var vehicle: String? = null
    private var odometer: Int? = null

    override fun <ID> authorizePayment(
        product: PurchaseProduct<ID>,
        errorHandler: ErrorHandler
    ): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit> {
        return Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>().also { response ->
            async { performAuthorizePayment(errorHandler, authorizeError = null, promise = response) }
        }
    }

    /**
     * Retry after a failed authorization: a wrong PIN asks for the PIN again with the vehicle and
     * odometer already given; any other error is shown and ends as declined.
     */
    override fun <ID> reauthorizePayment(
        product: PurchaseProduct<ID>,
        errorHandler: ErrorHandler,
        authorizeError: TransactionError.PaymentAuthorizationError
    ): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit> {
        return Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>().also { response ->
            async { performAuthorizePayment(errorHandler, authorizeError, response) }
        }
    }

    override fun paymentMethodType(): Promise<PaymentMethodType, PaymentAuthorizationError, Unit> {
        return async { _ -> success(PaymentMethodType.GarnoLor(cardAuth.garnoLorType)) }
    }

    override fun paymentToken(): Promise<String, HandleableException, Unit> {
        return async { _ -> success(cardAuth.token) }
    }

    private fun performAuthorizePayment(
        errorHandler: ErrorHandler,
        authorizeError: TransactionError.PaymentAuthorizationError?,
        promise: Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>
    ) {
        val pinCodeResult = if (authorizeError == null) {
            if (!acquireVehicleAndOdometer()) {
                promise.returnError(cancelled())
                return
            }
            pinProvider.pinCode(cardAuth.id).waitForResult()
        } else if (authorizeError is TransactionError.PaymentAuthorizationError.card &&
            authorizeError.error is TransactionError.CardError.wrongPinCode
        ) {
            Logger2.log("[GarnoLorComponent] performAuthorizePayment with pin code wrong error")
            pinProvider.pinCodeWrong(cardAuth.id).waitForResult()
        } else {
            errorHandler.showError(error = authorizeError).waitForResult()
            val error = PaymentAuthorizationError.declined()
            error.handled = true
            error.errorMessage = authorizeError.errorMessage
            promise.returnError(error)
            return
        }

        val pinCode = pinCodeResult.value
        if (pinCode == null) {
            Logger2.log("[GarnoLorComponent] no pin code: ${pinCodeResult.error}")
            promise.returnError(cancelled())
            return
        }
        pinProvider.pinCodeReceived(cardAuth.id)
        pinProvider.verifyingPin()

        Logger2.log("[GarnoLorComponent] Authorized payment!")
        promise.returnValue(
            PaymentAuthorization.GarnoLor(
                paymentToken = cardAuth.token,
                paymentMethodID = cardAuth.id,
                garnoLorType = cardAuth.garnoLorType,
                pinCode = hashed(pinCode),
                odometer = odometer,
                vehicle = vehicle,
                dradaZaID = cardAuth.dradaZaID,
                bradaRaID = cardAuth.bradaRaID
            )
        )
    }

    /**
     * Asks for the vehicle among the card's vehicles, starting from the one chosen last time, and
     * for the odometer value when that vehicle requires it. A card without vehicles asks nothing.
     * False when the user leaves either step.
     */
    private fun acquireVehicleAndOdometer(): Boolean {
        vehicle = null
        odometer = null
        val vehicles = vehicleProvider.vehicles().waitForResult().value
        if (vehicles.isNullOrEmpty()) return true

        val suggested: GarnoLorVehicleProviderVehicle? = vehicleProvider.suggestedVehicle().waitForResult().value
        val chosen = vehicleInformationProvider.vehicle(vehicles, suggested).waitForResult().value ?: return false
        vehicleProvider.setSuggestedVehicle(chosen.name)
        vehicle = chosen.name

        if (chosen.requiresOdometer) {
            odometer = vehicleInformationProvider.odometer(chosen).waitForResult().value ?: return false
        }
        vehicleInformationProvider.vehicleAndOdometerValuesReceived()
        return true
    }

    private fun cancelled() = PaymentAuthorizationError.cancelled().also { it.handled = true }

    /**
     * The PIN travels as the lowercase hex SHA-256 of its UTF-8 bytes, as for payment cards.
     */
    private fun hashed(pinCode: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(pinCode.toByteArray(Charsets.UTF_8))
        return String.format("%064x", BigInteger(1, digest))
    }
}
