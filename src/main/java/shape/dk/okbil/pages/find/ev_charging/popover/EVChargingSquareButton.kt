/*
 * Holds the observable state that one connector square button binds to, and turns a connector, its
 * status and a configuration into colours, icon, label and clickability. setupConfiguration stores
 * the configuration and sets the spinner and clickability. setupContent then reads that stored
 * configuration to choose colours, so it must run after setupConfiguration for the two to match.
 * Taps go straight to the owning EVChargingCell. The colour fields other than the plug tint hold
 * colour resource ids, while the tint is set through setObservableColor with the application.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.okarrivalkit.R
import formatting.NumberFormatting
import shape.dk.okbil.CustomApplication

class EVChargingSquareButton(private val evChargingCell: EVChargingCell) {
    /**
     * Plain string, rebuilt on each setupContent call as the formatted connector power followed by
     * " kW".
     */
    var kWhLabelText = ""
    var kWhLabelTextColor: ObservableInt = ObservableInt()
    var plugImageView: ObservableInt = ObservableInt()
    var plugImageViewTint: ObservableInt = ObservableInt()
    var cardViewBackgroundColor: ObservableInt = ObservableInt()
    var progressBarVisibility: ObservableField<Boolean> = ObservableField()
    var buttonClickable = ObservableBoolean(false)
    /**
     * Starts as notArrived, so a setupContent call made before any setupConfiguration call uses
     * the notArrived colours.
     */
    var configuration: EVConnectorItemConfiguration = EVConnectorItemConfiguration.notArrived

    /**
     * True only for the arrived configuration; notArrived and loading both give false.
     */
    val cardViewElevation: Boolean
        get() = configuration is EVConnectorItemConfiguration.arrived

    /**
     * The view argument is not used, and the press is forwarded to the cell without checking
     * buttonClickable here.
     */
    fun handleButtonPress(view: View) {
        evChargingCell.didPress()
    }

    fun setupConfiguration(configuration: EVConnectorItemConfiguration) {
        this.configuration = configuration
        when {
            configuration == EVConnectorItemConfiguration.notArrived -> {
                progressBarVisibility.set(false)
                buttonClickable.set(true)
            }
            configuration is EVConnectorItemConfiguration.arrived -> {
                // Arrived buttons are clickable only when both flags hold. For example,
                // arrived(isAvailable = true, isFinishing = false, isSelectable = true,
                // isPaymentPermitted = false) gives false; isAvailable and isFinishing have no
                // effect on it.
                buttonClickable.set(configuration.isSelectable && configuration.isPaymentPermitted)
                progressBarVisibility.set(false)
            }
            configuration == EVConnectorItemConfiguration.loading -> {
                progressBarVisibility.set(true)
                buttonClickable.set(false)
            }
        }
    }

    fun setupContent(connector: EVConnector, status: EVChargingStatus.ConnectorStatus, enabled: Boolean) {
        kWhLabelText = "${NumberFormatting.formatDecimal(connector.power)} kW"
        plugImageView.set(connector.plug.templateImage)
        // A disabled button ignores the status: its colours depend on the configuration alone, and
        // the method returns before the status and loading handling below.
        if (!enabled) {
            when (configuration) {
                EVConnectorItemConfiguration.notArrived -> {
                    cardViewBackgroundColor.set(R.color.white)
                    setObservableColor(CustomApplication, R.color.ev_busy_grey, plugImageViewTint)
                    kWhLabelTextColor.set(R.color.ev_busy_grey)
                }
                is EVConnectorItemConfiguration.arrived -> {
                    cardViewBackgroundColor.set(R.color.ev_busy_grey)
                    setObservableColor(CustomApplication, R.color.white, plugImageViewTint)
                    kWhLabelTextColor.set(R.color.ev_button_text_color)
                }
                // Only the background changes for a disabled loading button; the plug tint and
                // label colour keep whatever an earlier call set.
                EVConnectorItemConfiguration.loading -> {
                    cardViewBackgroundColor.set(R.color.ev_busy_grey)
                }
            }
            return
        }
        // Statuses fall into a ready group shown green and a busy group shown grey. Loading, and
        // any status outside both groups, change nothing here.
        when (status) {
            ConnectorStatus.available,
            ConnectorStatus.finishing,
            ConnectorStatus.preparing,
            ConnectorStatus.reinsertPlug -> {
                when (configuration) {
                    is EVConnectorItemConfiguration.arrived -> {
                        cardViewBackgroundColor.set(R.color.ev_green)
                        setObservableColor(CustomApplication, R.color.white, plugImageViewTint)
                        kWhLabelTextColor.set(R.color.ev_button_text_color)
                    }
                    EVConnectorItemConfiguration.notArrived -> {
                        cardViewBackgroundColor.set(R.color.white)
                        setObservableColor(CustomApplication, R.color.ev_green, plugImageViewTint)
                        kWhLabelTextColor.set(R.color.ev_green)
                    }
                    else -> {}
                }
            }
            is ConnectorStatus.charging,
            ConnectorStatus.reserved,
            ConnectorStatus.unknown,
            ConnectorStatus.unavailable -> {
                when (configuration) {
                    is EVConnectorItemConfiguration.arrived -> {
                        cardViewBackgroundColor.set(R.color.ev_busy_grey)
                        setObservableColor(CustomApplication, R.color.white, plugImageViewTint)
                        kWhLabelTextColor.set(R.color.ev_button_text_color)
                    }
                    EVConnectorItemConfiguration.notArrived -> {
                        cardViewBackgroundColor.set(R.color.white)
                        setObservableColor(CustomApplication, R.color.ev_busy_grey, plugImageViewTint)
                        kWhLabelTextColor.set(R.color.ev_busy_grey)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        // A loading button's background is decided only here: grey when the status is unknown and
        // green otherwise, so a charging connector still shows green while loading.
        when (configuration) {
            EVConnectorItemConfiguration.loading -> {
                cardViewBackgroundColor.set(when (status) {
                    is ConnectorStatus.unknown -> R.color.ev_busy_grey
                    else -> R.color.ev_green
                })
            }
            else -> {}
        }
    }
}
