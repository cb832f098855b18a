/*
 * Factory contract that supplies a component for charging stop requests.
 */
package torsaria.flowcomponents.ev.requests

interface EVChargingStopRequestComponentCreatorProtocol {
    fun createEVChargingStopRequestComponent(): EVChargingStopRequestComponentProtocol
}
