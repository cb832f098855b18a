/*
 * Holds up to two dismissible popovers and a purchase coordinator for one product flow. Each call
 * to setup first runs reset, which dismisses and drops whatever was held. It then stores the new
 * coordinator and popovers, so only one set is ever held at a time.
 */
package app.parking.flow

import app.ui.clicks.Dismissible
import torsaria.UIComponents.ProductPurchaseCoordinator

class ProductPopoverHolder {
    var primaryPopover: Dismissible? = null
    var coordinator: ProductPurchaseCoordinator? = null
    var isReady: Boolean = false
    var secondaryPopover: Dismissible? = null

    init {
        isReady = (primaryPopover!= null && (secondaryPopover) != null && (coordinator != null))
    }

    fun setup(coordinator: ProductPurchaseCoordinator?, primaryPopover: Dismissible?, initialProductPopoverCreator: Dismissible) {
        reset(this)

        this.coordinator = coordinator
        this.primaryPopover = primaryPopover
        this.secondaryPopover = initialProductPopoverCreator
    }

    companion object {
        /**
         * With force set to false, the held popovers are dropped without being dismissed; the
         * coordinator is cleared either way.
         */
        fun reset(holder: ProductPopoverHolder, force: Boolean = true) {
            if(force) {
                holder.primaryPopover?.dismiss()
                holder.secondaryPopover?.dismiss()
            }
            holder.primaryPopover = null
            holder.secondaryPopover = null
            holder.coordinator = null
        }
    }
}
