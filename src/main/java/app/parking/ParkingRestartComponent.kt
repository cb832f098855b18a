/*
 * Starts a new parking for the area, vehicle and payment method of an existing session at a given
 * price, and yields either the new session or a PRPParkingStartError. It looks up whether the
 * area's free minutes were used and finds the vehicle by registration number. From these and the
 * price's end time it builds a ParkingProduct, turns the payment method type into a
 * PaymentAuthorization, and hands both to a start component that the factory makes for the
 * session's vehicle location. Each lookup blocks in turn inside async, and the first missing value
 * or unsupported payment type ends the call with an error before anything is started. Only a
 * successful start is reported to the tracking provider.
 */
package app.parking

import location.LocationFactory
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPrice
import shape.dk.okbil.extendparkingnotification.components.PRPParkingStartError
import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.Vehicle
import torsaria.paymentauthorization.garnolor.GarnoLorType
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentMethodType

class ParkingRestartComponent constructor(
        private val parkingStartComponentCreator: ParkingStartComponentFactoryProtocol,
        private val parkingAreaFreeMinutesComponent: ParkingAreaFreeMinutesComponentProtocol,
        private val vehiclesComponent: VehiclesComponentInterface,
        private val parkingTrackingProvider: ParkingTrackingProviderInterface
) : Component(), ParkingRestartComponentProtocol {
    override fun restartParking(session: LocalParkingSession, price: ParkingPrice, type: PaymentMethodType): Promise<LocalParkingSession, PRPParkingStartError, Unit> = async { promise ->
        val initialFreeMinuteUsed = parkingAreaFreeMinutesComponent.isFreeMinutesUsed(parkingAreaId = session.parkingSession.areaId()).waitForResult().value
                ?: return@async error(PRPParkingStartError.parkingAreaNotFound.apply {
                    isHandled = false
                    errorMessage = "Kunne ikke finde parkeringsområdet."
                })

        val vehicle = vehiclesComponent.vehicleWith(registrationNumber = session.parkingSession.vehicleRegistrationNumber).waitForResult().value
                ?: return@async error(PRPParkingStartError.vehicleNotFound.apply {
                    isHandled = false
                    errorMessage = "Kunne ikke finde køretøjet."
                })

        // The end time comes from the price's calculation, not from the old session, so the new
        // parking runs to the end that the price was computed for.
        val product = ParkingProduct(
                session.parkingSession.areaId(),
                endTime = price.parkingPriceCalculation.endTime(),
                parkingProductPrice = price,
                vehicle = Vehicle(vehicle.id),
                didUseFreeMinutes = initialFreeMinuteUsed
        )

        // Parkings are started without a pin code
        val paymentAuthorization: PaymentAuthorization
        when (type) {
            is PaymentMethodType.GarnoLor -> {
                // The Consumer, Business, Truck and Digital kinds all get the same GarnoLor
                // authorization, and the gift card kinds are refused.
                when (type.garnoLorType) {
                    is GarnoLorType.Consumer, is GarnoLorType.Business, is GarnoLorType.Truck, is GarnoLorType.Digital -> {
                        // The token comes from the old session's payment data, so the restart uses
                        // the same stored payment method; odometer, vehicle, dradaZaID and
                        // bradaRaID are left null.
                        paymentAuthorization = PaymentAuthorization.GarnoLor(
                                paymentToken = session.parkingSession.paymentExtra.paymentMethodToken,
                                paymentMethodID = "",
                                garnoLorType = type.garnoLorType,
                                pinCode = "",
                                odometer = null,
                                vehicle = null,
                                dradaZaID = null,
                                bradaRaID = null)
                    }
                    is GarnoLorType.Giftcard, is GarnoLorType.GiftcardWash -> {
                        return@async error(PRPParkingStartError.paymentMethodNotSupported.apply {
                            isHandled = false
                            errorMessage = "Gavekort kan ikke bruges til parkering."
                        })
                    }
                }
            }
            is PaymentMethodType.PaymentCard -> {
                // As with GarnoLor, the card is taken from the old session's payment token, and
                // dradaZaID and bradaRaID are left null.
                paymentAuthorization = PaymentAuthorization.PaymentCard(
                        paymentToken = session.parkingSession.paymentExtra.paymentMethodToken,
                        paymentMethodID = "",
                        paymentCardType = type.paymentCardType,
                        pinCode = "",
                        dradaZaID = null,
                        bradaRaID = null
                )
            }
            is PaymentMethodType.MobilePay -> {
                // This type is refused here with a message that sends the user to the app to start
                // the parking there.
                return@async error(PRPParkingStartError.paymentMethodNotSupported.apply {
                    isHandled = false
                    errorMessage = "Parkering kan ikke startes med MobilePay fra notifikationen. Åbn appen for at starte parkeringen."
                })
            }
        }

        // vehicleLocation() is read once per coordinate, and a session without a location passes
        // null for both.
        val vehicleLocation = LocationFactory.createLatLngPoint(
                session.parkingSession.vehicleLocation()?.latitude,
                session.parkingSession.vehicleLocation()?.longitude)

        // The factory builds a fresh start component on every call, so no start state is shared
        // between restarts.
        val flowComponent = parkingStartComponentCreator.createStartComponent(vehicleLocation)
        val startResult = flowComponent.start(product = product, paymentAuthorization = paymentAuthorization).waitForResult()

        // The tracked transaction id and price belong to the newly started session, not to the one
        // passed in.
        when (startResult.resultType) {
            Result.ResultType.SUCCESS -> {
                parkingTrackingProvider.trackParkingRestarted(startResult.value.parkingSession.parkingSession.paymentExtra.transactionId, type, startResult.value.parkingSession.parkingSession.price)
                return@async success(startResult.value.parkingSession)
            }
            Result.ResultType.ERROR -> {
                // The start error's handled flag, code and message are copied onto the transaction
                // error, so the caller sees what the start component reported.
                return@async error(PRPParkingStartError.transactionError(startResult.error).apply {
                    isHandled = startResult.error.isHandled
                    code = startResult.error.code
                    errorMessage = startResult.error.message
                })
            }
            else -> {
                // Any other result type ends in the unknown error, and nothing is tracked.
                return@async error(PRPParkingStartError.unknown)
            }
        }
    }
}
