/*
 * Each invoke call returns a fresh AppEVChargingStatusBackendComponent, built without
 * dependencies, typed as Any.
 */
package app.components2

import shape.dk.okbil.pages.find.ev_charging.status.AppEVChargingStatusBackendComponent

object AppEVChargingStatusProvider : () -> Any {
    override fun invoke(): Any {
        return AppEVChargingStatusBackendComponent()
    }
}
