/*
 * Supplies the component used to request an EV charging receipt by charging token.
 */
package torsaria.flowcomponents.ev.receipt

interface EVChargingReceiptRequestComponentCreatorProtocol {
    /// Creates the EVChargingReceiptRequestComponentProtocol
    fun createEVChargingReceiptRequestComponent(): EVChargingReceiptRequestComponentProtocol
}
