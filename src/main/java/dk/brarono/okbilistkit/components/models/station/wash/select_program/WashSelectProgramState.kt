/*
 * Result of the subscription and vehicle check: either Disallow, or Allow carrying Data.
 */
package dk.brarono.okbilistkit.components.models.station.wash.select_program

import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct

sealed class WashSelectProgramState {
    /**
     * A payload only, not itself a state.
     */
    data class Data(
        val vehicleInfo: VehicleInfo,
        val velteTecSubscriptionProduct: VelteTecSubscriptionProduct?)
    object Disallow : WashSelectProgramState()
    data class Allow(val data: Data) : WashSelectProgramState()
}
