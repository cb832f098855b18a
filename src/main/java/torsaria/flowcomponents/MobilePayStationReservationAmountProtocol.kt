/*
 * Station-level source of fuel and wash reservation amounts, each failing with a plain Exception.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import java.math.BigDecimal

interface MobilePayStationReservationAmountProtocol {
    fun fuelReservationAmount(): Promise<BigDecimal, Exception, Unit>

    fun washReservationAmount(): Promise<BigDecimal, Exception, Unit>
}
