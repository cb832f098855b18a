/*
 * Fills the labels for one connector row from the connector's status, whether the user has a card,
 * and the item configuration. Title and price are plain strings and are set on every call. Status
 * text, icon and colour are observable fields, so bound views update when they change. Three
 * configurations have their own branch, and any other configuration leaves the observable fields
 * as they were.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import app.bootstrap.SharedApplication

import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.displayName
import dk.brarono.evchargingkit.entities.smallImage
import dk.brarono.okarrivalkit.R

class EVChargingDetailsView {
    var titleLabelText: String = ""
    var priceLabelText: String = ""

    var statusImageView = ObservableInt()
    var statusTitleLabelText = ObservableField<String>()
    var statusTitleLabelTextColor = ObservableInt()

    fun setupContent(connector: EVConnector, status: EVChargingStatus.ConnectorStatus,
                     hasCard: Boolean, configuration: EVConnectorItemConfiguration, price: String) {

        this.titleLabelText = "${SharedApplication.context.getString(R.string.EV_CHARGER)} ${connector.displayId}"
        this.priceLabelText = price

        // notArrived is tested by equality and arrived by type. Before arrival the card is not
        // considered: available, preparing, finishing and reinsertPlug show green, and every other
        // status shows grey.
        if (configuration == EVConnectorItemConfiguration.notArrived) {
            val isAvailable = when (status) {
                is EVChargingStatus.ConnectorStatus.available,
                is EVChargingStatus.ConnectorStatus.preparing,
                is EVChargingStatus.ConnectorStatus.finishing,
                is EVChargingStatus.ConnectorStatus.reinsertPlug -> true
                else -> false
            }

            this.statusTitleLabelTextColor.set(if (!isAvailable) {
                        R.color.ev_busy_grey
                    } else {
                        R.color.ev_green
                    }
            )

            this.statusTitleLabelText.set(status.displayName())
            this.statusImageView.set(status.smallImage())
        } else if (configuration is EVConnectorItemConfiguration.arrived) {
            val isAvailable = when (status) {
                is EVChargingStatus.ConnectorStatus.available,
                is EVChargingStatus.ConnectorStatus.preparing,
                is EVChargingStatus.ConnectorStatus.finishing,
                is EVChargingStatus.ConnectorStatus.reinsertPlug -> true
                else -> false
            }

            // Green needs both a free status and a card. For example, available without a card
            // gives grey, the unavailable icon and the fixed text, while a busy status with a card
            // gives grey with the real status name and icon.
            this.statusTitleLabelTextColor.set(if (!isAvailable) {
                R.color.ev_busy_grey
            } else if(hasCard) {
                R.color.ev_green
            } else {
                R.color.ev_busy_grey
            })

            this.statusImageView.set(if (hasCard) status.smallImage() else R.drawable.charge_status_unavailable)
            this.statusTitleLabelText.set(if (hasCard) status.displayName() else "Utilgængeligt med valgt kort")

        } else if (configuration == EVConnectorItemConfiguration.loading) {
            // While loading the colour is grey for every status, and the status name and icon
            // still show.
            this.statusTitleLabelTextColor.set(R.color.ev_busy_grey)
            this.statusTitleLabelText.set(status.displayName())
            this.statusImageView.set(status.smallImage())
        }
    }
}
