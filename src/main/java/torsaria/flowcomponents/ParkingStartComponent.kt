/*
 * Starts a parking session for a chosen product and payment authorization, and resolves a promise
 * with a ParkingTransaction or a TransactionError. start returns the promise at once, and
 * startParkingRequest fills it inside async: it fetches the user location, picks the start call
 * that matches the payment type, and blocks on each result. A failed request is sorted by its
 * code: group-two codes reload parking areas, known codes reload parking sessions, and the rest
 * are mapped, tracked and possibly shown to the user, who can trigger a retry by dismissing. On
 * success the returned session is wrapped as active together with the payment token, method ID and
 * method type.
 */
package torsaria.flowcomponents

import definitions.TransactionError

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingRequestError
import dk.brarono.parkingkit.entities.VehicleLocationPoint

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler

import app.support.TransactionErrorMapper
import app.support.isCodeGroupTwo
import app.support.isKnownErrorCode
import app.support.toTransactionError

import torsaria.ParkingTrackingProviderInterface
import torsaria.definitions.MobilePayParkingOrder
import torsaria.definitions.ParkingSessionStatus
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.parking.ParkingTransaction

/**
 * A new instance is built for each start by ParkingStartComponentCreator. vehicleLocation may be
 * null, and then both vehicle coordinates are sent as null.
 */
internal class ParkingStartComponent(
        private val userLocationComponent: UserLocationComponentProtocol,
        private val vehicleLocation: VehicleLocationPoint?,
        private val activityLedgerComponent: ActivityLedgerComponentInterface,
        private val parkingStartRequestComponent: ParkingStartRequestComponentProtocol,
        private val parkingTrackingProvider: ParkingTrackingProviderInterface,
        private val errorHandler: ErrorHandler,
        private val parkingAreasInvalidationComponent: ParkingAreasInvalidationComponentProtocol,
        private val parkingSessionsRefreshComponent: ParkingSessionsRefreshComponentInterface
) :
        Component(),
        ParkingStartComponentProtocol,
        TransactionErrorMapper {

    /**
     * The promise is returned before any request is made, and its outcome is set by returnValue or
     * returnError inside startParkingRequest.
     */
    override fun start(
            product: ParkingProduct,
            paymentAuthorization: PaymentAuthorization
    ) = Promise<ParkingTransaction, TransactionError, Unit>().apply {
        async { startParkingRequest(product, paymentAuthorization) }
    }

    /**
     * Declared as an extension on the promise so that returnValue and returnError settle this
     * promise, even after the method calls itself again when the user dismisses an error.
     */
    private fun Promise<ParkingTransaction, TransactionError, Unit>.startParkingRequest(
            product: ParkingProduct,
            paymentAuthorization: PaymentAuthorization
    ) {
        val productID = product.vehicle.id

        // Waits with a limit of 5.0 for the location. A missing result leaves userLocation null,
        // so the request carries null user coordinates instead of failing.
        val userLocation = userLocationComponent.location().waitForResult(5.0)?.value
        // lateinit lets each branch assign these. The OKGiftCard branch returns before they are
        // read, so the success path only sees assigned values.
        lateinit var paymentToken: String
        lateinit var paymentMethodID: String
        // Set to a non-null order only in the MobilePay branch, where it later selects the
        // toTransactionError overload that takes order params.
        val order: MobilePayParkingOrder?
        var result: Result<ParkingStartResponse, ParkingRequestError>
        // The when yields the payment method type, and each branch also sets result from its own
        // blocking start request.
        val paymentMethodType =
                when (paymentAuthorization) {
                    is PaymentAuthorization.GarnoLor -> {
                        paymentToken = paymentAuthorization.paymentToken
                        paymentMethodID = paymentAuthorization.paymentMethodID
                        result =
                                parkingStartRequestComponent
                                        .startParkingGarnoLor(
                                                cardToken = paymentAuthorization.paymentToken,
                                                vehicleId = productID,
                                                vehicleLocationLatitude = vehicleLocation?.latitude,
                                                vehicleLocationLongitude = vehicleLocation?.longitude,
                                                userLocationLatitude = userLocation?.latitude,
                                                userLocationLongitude = userLocation?.longitude,
                                                price =
                                                        product.parkingProductPrice,
                                                freeMinutesUsed =
                                                        product.didUseFreeMinutes
                                        )
                                        .waitForResult()
                        order = null
                        paymentAuthorization.paymentMethodType
                    }
                    is PaymentAuthorization.OKGiftCard -> {
                        // OKGiftCard is rejected with unsupportedPaymentMethod and error code 0,
                        // and no start request is sent.
                        returnError(
                                TransactionError(
                                        TransactionError.Error.parking(
                                                error =
                                                        TransactionError.ParkingError
                                                                .unsupportedPaymentMethod()
                                        ),
                                        0
                                )
                        )
                        // Returning here skips tracking and any error dialog for this rejection.
                        return
                    }
                    is PaymentAuthorization.MobilePay -> {
                        val orderAuthorisation = paymentAuthorization.orderAuthorisation
                        // A MobilePay authorisation whose order is not a MobilePayParkingOrder
                        // throws here, before any request is made.
                        order =
                                orderAuthorisation.order() as? MobilePayParkingOrder
                                        ?: throw Exception(
                                                "orderAuthorisation.order() should be MobilePayParkingOrder"
                                        )
                        paymentToken = paymentAuthorization.paymentToken
                        paymentMethodID = paymentAuthorization.paymentMethodID
                        // Unlike the card paths, MobilePay also sends the order authorisation and
                        // dradaZaID.
                        result =
                                parkingStartRequestComponent
                                        .startParkingMobilePay(
                                                mobilePayToken = paymentAuthorization.paymentToken,
                                                orderAuthorisation =
                                                        paymentAuthorization.orderAuthorisation,
                                                vehicleId = productID,
                                                vehicleLocationLatitude = vehicleLocation?.latitude,
                                                vehicleLocationLongitude = vehicleLocation?.longitude,
                                                userLocationLatitude = userLocation?.latitude,
                                                userLocationLongitude = userLocation?.longitude,
                                                price =
                                                        product.parkingProductPrice,
                                                freeMinutesUsed =
                                                        product.didUseFreeMinutes,
                                                dradaZaID =
                                                        paymentAuthorization.dradaZaID
                                        )
                                        .waitForResult()
                        paymentAuthorization.paymentMethodType
                    }
                    is PaymentAuthorization.PaymentCard -> {
                        paymentToken = paymentAuthorization.paymentToken
                        paymentMethodID = paymentAuthorization.paymentMethodID
                        // The same fields as the GarnoLor path are sent, plus the authorization's
                        // dradaZaID.
                        result =
                                parkingStartRequestComponent
                                        .startParkingPaymentCard(
                                                cardToken = paymentAuthorization.paymentToken,
                                                vehicleId = productID,
                                                vehicleLocationLatitude = vehicleLocation?.latitude,
                                                vehicleLocationLongitude = vehicleLocation?.longitude,
                                                userLocationLatitude = userLocation?.latitude,
                                                userLocationLongitude = userLocation?.longitude,
                                                price =
                                                        product.parkingProductPrice,
                                                freeMinutesUsed =
                                                        product.didUseFreeMinutes,
                                                dradaZaId =
                                                        paymentAuthorization.dradaZaID
                                        )
                                        .waitForResult()
                        order = null
                        paymentAuthorization.paymentMethodType
                    }
                }

        // Failure path. hasWarned starts from the source error's own isHandled, so an error that
        // was already shown is not shown again below.
        result.error?.let { sourceError ->
            var hasWarned = sourceError.isHandled
            val transactionError =
                    when (sourceError) {
                        is ParkingRequestError.definedError -> {
                            when {
                                // Parking areas are reloaded before the error is shown, so the
                                // areas are fresh by the time the user dismisses it. The result is
                                // marked handled and returned without tracking.
                                sourceError.code.isCodeGroupTwo() -> {
                                    parkingAreasInvalidationComponent
                                            .reloadParkingAreasDueToInvalidArea()
                                            .waitForResult()
                                    errorHandler.showError(sourceError).waitForResult()
                                    val error =
                                            TransactionError(
                                                    TransactionError.Error.parking(
                                                            error =
                                                                    TransactionError.ParkingError
                                                                            .invalidParkingArea()
                                                    ),
                                                    sourceError.code
                                            )

                                    error.isHandled = true
                                    returnError(error)
                                    return
                                }
                                // For a known code that is not group two, parking sessions are
                                // reloaded and requiresParkingSessionReload is returned with the
                                // source code. Tracking and the dialog are skipped.
                                sourceError.code.isKnownErrorCode() ->
                                {
                                    parkingSessionsRefreshComponent
                                            .reloadParkingSessions()
                                            .waitForResult()

                                    // replace is called on the source error with the new
                                    // TransactionError, and its result is returned rather than the
                                    // new error alone.
                                    returnError(
                                            sourceError.replace(
                                                            TransactionError(
                                                                    error =
                                                                            TransactionError
                                                                                    .Error
                                                                                    .parking(
                                                                                            error =
                                                                                                    TransactionError
                                                                                                            .ParkingError
                                                                                                            .requiresParkingSessionReload()
                                                                                    ),
                                                                    errorCode = sourceError.code
                                                            )
                                            )
                                    )

                                    return
                                }
                                // Only a MobilePay request that has an order passes that order as
                                // params. Every other defined code uses the plain mapping.
                                paymentMethodType is PaymentMethodType.MobilePay && order != null ->
                                        toTransactionError(
                                                errorCode = sourceError.code,
                                                authorization = paymentAuthorization,
                                                params = order
                                        )
                                else ->
                                        toTransactionError(
                                                errorCode = sourceError.code,
                                                authorization = paymentAuthorization
                                        )
                            }
                        }
                        is ParkingRequestError.unknownError ->
                                TransactionError.createUnknownError()
                    }

            // Only mapped and unknown errors reach tracking, because the group-two and known-code
            // branches return earlier.
            parkingTrackingProvider.trackParkingStartError(
                    paymentMethodType = paymentMethodType,
                    error = transactionError
            )

            // A message is shown only when no one has warned the user yet and the mapped error is
            // a timeout or a definedError. Other kinds go straight to returnError.
            if (hasWarned.not() &&
                            when (transactionError.error) {
                                is TransactionError.Error.timeout, is TransactionError.Error.definedError ->
                                        true
                                else -> false
                            }
            ) {
                val decision =
                        errorHandler.showErrorMessage(sourceError).waitForResult().value
                // A null decision counts as not handled.
                hasWarned = decision?.isHandled ?: false
                // When the user dismisses, the whole request is run again with the same product
                // and authorization, including a new location fetch. This call returns, and the
                // inner call settles the promise. The code sets no limit on how many times this
                // retry can happen.
                if (decision is ErrorDecision.HandledWithDecision &&
                                decision.errorHandlerComponentDecision is
                                        ComponentDecision.Dismissed
                ) {
                    startParkingRequest(product, paymentAuthorization)
                    return
                }
            }

            // isHandled tells the caller whether the user has already seen this error, and the
            // message text is copied from the source error.
            transactionError.isHandled = hasWarned
            transactionError.errorMessage = sourceError.errorMessage
            return returnError(transactionError)
        }

        // A result that has neither an error nor a value becomes an unknown error.
        val value = result.value ?: return returnError(TransactionError.createUnknownError())

        // The server session is stored locally with the active status raw value.
        val session = LocalParkingSession(value.parkingSession, ParkingSessionStatus.active.rawValue)

        // The token and method ID come from whichever branch ran, so they match the payment that
        // started the session.
        return returnValue(
                ParkingTransaction(
                        paymentToken = paymentToken,
                        paymentMethodID = paymentMethodID,
                        paymentMethodType = paymentMethodType,
                        parkingSession = session
                )
        )
    }
}
