/*
 * Chooses the reservation amount component by build type: mock mode gets a hardcoded one,
 * otherwise a flow component backed by the configuration module and error handler.
 */
package app.di

import app.bootstrap.AppState
import logging.Logger2
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayStationReservationAmountComponent
import torsaria.hardcodedproviders.HardcodedMobilePayReservationAmountComponent
import torsaria.flowcomponents.MobilePayReservationAmountComponent

object MobilePayReservationAmountProvider : () -> Component {
    override fun invoke(): Component {
        val appState = AppState

        // The check runs on every invoke, so the branch follows buildTypeConfig at call time; each
        // branch logs through Logger2.e before constructing, and callers see only Component.
        return if (appState.buildTypeConfig.isMockMode()) {
            Logger2.e("Creating fake MobilePayReservationAmountComponent.")
            HardcodedMobilePayReservationAmountComponent()
        } else {
            Logger2.e("Creating real MobilePayReservationAmountComponent.")

            val instance = AppComponentFactory

            MobilePayReservationAmountComponent(
                MobilePayStationReservationAmountComponent(instance.appConfigurationModule),
                instance.errorHandler
            )
        }
    }
}
