/*
 * Builds the data for full receipt pages, with one method each for station, EV charging and
 * parking receipts. Each method runs inside async and waits on each component call's result before
 * making the next one. Sharing permission is asked of the permission component and turned into a
 * Boolean, where a null error means allowed and any error means not allowed. Station and EV pages
 * both use FullStationReceiptPage, and the EV page leaves bradaRa null.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentInterfaceV2
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptSharingPermissionComponentProtocol
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptSharingType
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import app.cardstate.BradaRa

class FullReceiptPageComponent(
        private val parkingAreasComponent : ParkingAreasComponentProtocol,
        private val receiptSharingPermissionComponent: ReceiptSharingPermissionComponentProtocol,
        private val applicationSettingsComponent: AppConfigurationModule,
        private val bradaRaComponent: BradaRaComponentInterfaceV2,
        private val overrideBradaRaCheck: Boolean

) : Component(), FullReceiptPageComponentProtocol {

    override fun page(bradaRaId: Int?, paymentMethodType: PaymentMethodType2): Promise<FullStationReceiptPage, Exception, Unit> {
        return async { _ ->
            // A lookup that yields no value also leaves bradaRa null.
            val bradaRa = if (bradaRaId != null) {
                bradaRaComponent.bradaRaWithId(bradaRaId).waitForResult().value
            } else if (overrideBradaRaCheck) {
                // This fixed club is used only when no id is passed and overrideBradaRaCheck is
                // true, because a given id always takes precedence over the override.
                BradaRa(1234,
                        "Example Club",
                        2300,
                        "København")
            } else {
                null
            }
            // Only the error side of the result is read, so any error, not just sharingNotAllowed,
            // gives false.
            val canShareReceipt = receiptSharingPermissionComponent.canShareReceipt(paymentMethodType, ReceiptSharingType.station).waitForResult().error == null
            return@async success(FullStationReceiptPage(bradaRa, canShareReceipt))
        }

    }

    override fun evChargingPage(paymentMethodType: PaymentMethodType2): Promise<FullStationReceiptPage, java.lang.Exception, Unit> {
        // Unlike the other methods, this one returns a promise it creates itself and completes it
        // through returnValue inside the async block.
        val promise = Promise<FullStationReceiptPage, Exception, Unit>()
        async {
            // Asks as a full EV receipt, ev(true).
            var canShare = receiptSharingPermissionComponent.canShareReceipt(paymentMethodType, ReceiptSharingType.ev(true)).waitForResult().error == null
            promise.returnValue(FullStationReceiptPage(null, canShare))
        }
        return promise
    }

    /**
     * This overload takes an area name instead of a club id and builds the parking page.
     */
    override fun page(paymentMethodType: PaymentMethodType2, parkingAreaName: String): Promise<FullParkingReceiptPage, Exception, Unit> {

        return async { _ ->
            val canShareReceipt = receiptSharingPermissionComponent.canShareReceipt(paymentMethodType, ReceiptSharingType.parking(false)).waitForResult().error == null

            val shouldDisplayParkingFee = applicationSettingsComponent.remoteSettings().waitForResult().value?.showParkingFeeOnFullReceipt ?: false

            // Uses the first area whose name exactly equals parkingAreaName, and a list with no
            // match gives color 0. The !! throws if parkingAreas yields no value.
            val parkingAreaColor = parkingAreasComponent.parkingAreas().waitForResult().value!!.find { it -> it.name == parkingAreaName }?.getAreaColor() ?: 0

            return@async success(FullParkingReceiptPage(
                    canShareReceipt = canShareReceipt,
                    parkingAreaColor = parkingAreaColor
            ))
        }
    }
}
