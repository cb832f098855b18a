package dk.brarono.okbilistkit.components.models.payment.mobilepay

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import torsaria.flowcomponents.MobilePayStationReservationAmountProtocol
import java.math.BigDecimal

/**
 * The amounts MobilePay reserves before fuelling or washing, as the remote settings give them
 * (MobilePayTankningReservationBeloeb, MobilePayVaskReservationBeloeb). When the settings can't be
 * read or lack the amount, the promise fails: no purchase starts without a known reservation
 * (RemoteSettings' own getters would fall back to zero).
 */
class MobilePayStationReservationAmountComponent(
    private val appConfigurationModule: AppConfigurationModule
) : Component(), MobilePayStationReservationAmountProtocol {

    override fun fuelReservationAmount(): Promise<BigDecimal, Exception, Unit> =
        reservationAmount("fuel") { it._mobilePayPumpReservationAmount }

    override fun washReservationAmount(): Promise<BigDecimal, Exception, Unit> =
        reservationAmount("wash") { it._mobilePayWashReservationAmount }

    private fun reservationAmount(product: String, amountOf: (RemoteSettings) -> BigDecimal?): Promise<BigDecimal, Exception, Unit> =
        async { _ ->
            val settings = appConfigurationModule.remoteSettings().waitForResult()
            val error = settings.error
            if (error != null) {
                return@async error<BigDecimal, Exception>(error)
            }
            val amount = settings.value?.let(amountOf)
                ?: return@async error<BigDecimal, Exception>(IllegalStateException("No MobilePay $product reservation amount in the remote settings"))
            success(amount)
        }
}
