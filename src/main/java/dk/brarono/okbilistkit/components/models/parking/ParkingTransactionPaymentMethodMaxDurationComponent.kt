/*
 * Answers per-payment-method duration and price limits from the remote settings fetched through
 * the app configuration module. Each call starts a background async block that waits for those
 * settings. It then picks a result by payment method type. Where no cap applies, noLimit travels
 * on the error channel rather than as a value.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionPaymentMethodMaxDurationComponentInterface
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionPaymentMethodMaxDurationError
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * Per-payment-method limits from remote settings: only MobilePay has a duration cap, and only
 * payment card and GarnoLor have a price cap.
 */
class ParkingTransactionPaymentMethodMaxDurationComponent(
        private val appConfigurationModule: AppConfigurationModule
) : Component(), ParkingTransactionPaymentMethodMaxDurationComponentInterface {
    override fun maxDurationFor(paymentMethodType: PaymentMethodType): Promise<Int, ParkingTransactionPaymentMethodMaxDurationError, Unit> {
        return async { _ ->
            val remoteSettings = appConfigurationModule.remoteSettings().waitForResult().value as RemoteSettings
            when (paymentMethodType) {
                is PaymentMethodType.PaymentCard -> return@async error(ParkingTransactionPaymentMethodMaxDurationError.noLimit())

                is PaymentMethodType.GarnoLor -> return@async error(ParkingTransactionPaymentMethodMaxDurationError.noLimit())

                is PaymentMethodType.MobilePay -> return@async success(hoursToMinuts(remoteSettings.maxParkingDurationHoursMobilePay))
            }
            // Every listed branch returns, so this trailing null is reached only if
            // paymentMethodType matches none of the three cases.
            null
        }
    }

    override fun maxPriceFor(paymentMethodType: PaymentMethodType): Promise<Double, ParkingTransactionPaymentMethodMaxDurationError, Unit> {
        return async { _ ->
            val remoteSettings = appConfigurationModule.remoteSettings().waitForResult().value as RemoteSettings
            when (paymentMethodType) {
                is PaymentMethodType.PaymentCard -> return@async success(remoteSettings.maxParkingPricePaymentCard)

                is PaymentMethodType.GarnoLor -> return@async success(remoteSettings.maxParkingPriceGarnoLor)

                is PaymentMethodType.MobilePay -> return@async error(ParkingTransactionPaymentMethodMaxDurationError.noLimit())
            }
            null
        }
    }

    /**
     * Multiplies by 60, so 3 hours becomes 180 minutes.
     */
    fun hoursToMinuts(hours: Int): Int {
        return hours * 60
    }

}
