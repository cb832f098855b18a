/*
 * Wraps one EVChargingCell and derives its display configuration. On construction it pushes that
 * configuration into a square button and a details view, together with the cell's connector,
 * status and payment flag.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import dk.brarono.evchargingkit.entities.EVChargingStatus

class EVChargingConnectorCellItemViewModel constructor(val evChargingCell: EVChargingCell) {
    val button = EVChargingSquareButton(evChargingCell)
    val detailsView = EVChargingDetailsView()

    /**
     * The checks run in order. An arrived cell that is not loading and whose status is not unknown
     * gets arrived. Any other arrived cell, for example one with status unknown, gets loading. A
     * cell that has not arrived gets notArrived.
     */
    fun getConfiguration(): EVConnectorItemConfiguration = when {
        evChargingCell.hasArrived && !evChargingCell.isLoading && evChargingCell.status !is EVChargingStatus.ConnectorStatus.unknown -> {
            EVConnectorItemConfiguration.arrived(
                evChargingCell.isAvailable,
                evChargingCell.isFinishing,
                evChargingCell.isSelectable,
                evChargingCell.isPaymentPermitted,
            )
        }
        evChargingCell.hasArrived -> EVConnectorItemConfiguration.loading
        else -> EVConnectorItemConfiguration.notArrived
    }

    /**
     * Initializers run in declaration order, so button and detailsView already exist here. The
     * configuration is computed separately for each view.
     */
    init {
        button.setupConfiguration(getConfiguration())
        button.setupContent(
            evChargingCell.connector,
            evChargingCell.status,
            evChargingCell.isPaymentPermitted,
        )
        detailsView.setupContent(
            evChargingCell.connector,
            evChargingCell.status,
            evChargingCell.isPaymentPermitted,
            getConfiguration(),
            evChargingCell.price,
        )
    }
}
