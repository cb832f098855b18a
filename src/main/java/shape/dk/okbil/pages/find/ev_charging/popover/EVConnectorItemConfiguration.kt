/*
 * Three button states; only arrived carries flags, and the square button reads just isSelectable
 * and isPaymentPermitted.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

sealed class EVConnectorItemConfiguration {
    object notArrived : EVConnectorItemConfiguration()
    data class arrived(val isAvailable: Boolean, val isFinishing: Boolean, val isSelectable: Boolean, val isPaymentPermitted: Boolean): EVConnectorItemConfiguration()
    object loading : EVConnectorItemConfiguration()
}
