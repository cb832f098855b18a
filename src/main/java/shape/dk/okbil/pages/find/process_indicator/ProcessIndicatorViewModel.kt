/*
 * Turns one ProcessIndicatorComponent.ProcessIndicator into data-binding fields for a card. It
 * builds a ProcessIndicatorPageComponent from the given indicator and filter component plus
 * app-wide components. It observes that component's page stream and copies each new page into
 * backgroundColor, title and subTitle. A card tap goes to the station popover through the weakly
 * held transitioner or to onEVClick, depending on the indicator variant. For stationWithEV the
 * choice also depends on the type of the last page received. stopObserving forwards to the page
 * component to end that observation.
 */
package shape.dk.okbil.pages.find.process_indicator

import android.view.View

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import app.di.AppComponentFactory
import app.util.date.ObserverKey

import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.models.process_indicator.ProcessIndicatorComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

import shape.dk.okbil.pages.find.process_indicator.state.ProcessIndicatorPage

import java.lang.ref.WeakReference

class ProcessIndicatorViewModel
    (
        private val processIndicator: ProcessIndicatorComponent.ProcessIndicator,
        private val stationInformationTransitioner: WeakReference<StationInformationTransitioner>,
        private val mapFilterSubscriberComponent: MapFilterSubscriberComponent,
        private val onEVClick: (EVIdentifier) -> Unit
    ) {

    var backgroundColor = ObservableInt()
    var title = ObservableField<String>()
    var subTitle = ObservableField<String>()
    // Holds the last page from the stream and stays null until the first one arrives. Assigning
    // null or an equal page leaves the bound fields untouched.
    private var currentPage: ProcessIndicatorPage? = null
        set(value) {
            // Only update the bound fields when a new, different page arrives
            if (value != null && field != value) {
                field = value
                backgroundColor.set(value.color)
                title.set(value.title)
                subTitle.set(value.subTitle)
            }
        }

    // Identifies this view model's subscription to the page stream.
    private val observerKey = ObserverKey()

    // activityLedger and lifeCycleEvents are passed without names, so they must stay in their
    // constructor positions among the named arguments.
    private val pageComponent = ProcessIndicatorPageComponent(
        processIndicator = processIndicator,
        AppComponentFactory.instance.activityLedger,
        stationTransactionComponent = AppComponentFactory.instance.stationTransaction,
        AppComponentFactory.instance.lifeCycleEvents,
        mapFilterSubscriberComponent = mapFilterSubscriberComponent,
        evChargingComponent = AppComponentFactory.instance.evChargingComponent

    )

    init {
        // Each emitted page goes through the currentPage setter, which is what pushes the values
        // into the bound fields.
        pageComponent.stream.observe(observerKey).onMainNotification { page ->
            currentPage = page
        }
    }

    // Returns the station's id for station and stationWithEV, and the charging location's id for
    // evCharging, each converted to a String.
    val id: String
        get() {
            return when (val process = processIndicator) {
                is ProcessIndicatorComponent.ProcessIndicator.station -> {
                    process.station.id.toString()
                }

                is ProcessIndicatorComponent.ProcessIndicator.evCharging -> {
                    process.evChargingLocation.id.toString()
                }
                is ProcessIndicatorComponent.ProcessIndicator.stationWithEV -> {
                    process.station.id.toString()
                }
            }
        }

    fun onCardClicked(view: View) {
        when (val process = processIndicator) {
            is ProcessIndicatorComponent.ProcessIndicator.station -> {
                openStationPopover(process.station)
            }

            is ProcessIndicatorComponent.ProcessIndicator.evCharging -> {
                onEVClick(process.evChargingLocation.id)
            }

            is ProcessIndicatorComponent.ProcessIndicator.stationWithEV -> {
                // Before any page has arrived currentPage is null, so a stationWithEV tap opens
                // the station popover rather than the EV callback.
                if (currentPage?.type == ProcessIndicatorPage.Type.evSession) {
                    onEVClick(process.evChargingLocation.id)
                } else {
                    openStationPopover(process.station)
                }
            }
        }
    }

    private fun openStationPopover(station: StationProtocol) {
        // If the transitioner has already been garbage-collected, the tap does nothing.
        stationInformationTransitioner.get()?.let { transitioner ->
            transitioner.loadStationInformation(
                station = station,
                priority = DialogPriority.userInitiated
            )
        }
    }

    fun stopObserving() {
        pageComponent.stopObserving()
    }
}
