/*
 * Supplies fixed MobilePay reservation amounts: the fuel amount and the wash amount are both
 * BigDecimal.ONE, passed to success inside async, with no lookup and no error path.
 */
package torsaria.hardcodedproviders

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import java.math.BigDecimal

import torsaria.flowcomponents.MobilePayStationReservationAmountProtocol

class HardcodedMobilePayReservationAmountComponent : Component(), MobilePayStationReservationAmountProtocol {
    override fun fuelReservationAmount(): Promise<BigDecimal, Exception, Unit> = async { promise ->
        success<BigDecimal, Exception>(BigDecimal.ONE)
    }

    override fun washReservationAmount(): Promise<BigDecimal, Exception, Unit> = async { promise ->
        success<BigDecimal, Exception>(BigDecimal.ONE)
    }
}
