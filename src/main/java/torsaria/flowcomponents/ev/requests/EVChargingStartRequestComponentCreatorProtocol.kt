/*
 * Factory contract that supplies a component for charging start requests.
 */
package torsaria.flowcomponents.ev.requests

interface EVChargingStartRequestComponentCreatorProtocol {
    fun createEVChargingStartRequestComponent(): EVChargingStartRequestComponentProtocol
}
