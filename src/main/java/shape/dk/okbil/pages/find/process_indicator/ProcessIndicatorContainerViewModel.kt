/*
 * Keeps two bindable indicator lists in step with two sources: station process indicators from a
 * ProcessIndicatorComponent, and parking transactions from the coupon cache. Both subscriptions
 * share one ObserverKey, so that key alone removes each of them. Subscribing happens at
 * construction and again on every ON_RESUME, and ON_PAUSE unsubscribes both and tears down the
 * parking models. Each notification is matched by id against the current list: unseen ids get
 * fresh view models, and vanished ids are stopped before removal.
 */
package shape.dk.okbil.pages.find.process_indicator

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import app.di.AppComponentFactory
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.models.parking.ParkingTransactionProcessIndicator
import dk.brarono.okbilistkit.components.models.process_indicator.ProcessIndicatorComponent
import dk.brarono.okbilistkit.components.models.process_indicator.ProcessIndicatorComponentInterface
import dk.brarono.okbilistkit.components.models.transaction.StationActivityLedgerSubscriber
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.ok.android.findtank.business.BR
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import shape.dk.okbil.pages.find.parking.popover.ParkingProcessIndicatorViewModel
import app.util.date.ObserverKey
import java.lang.ref.WeakReference

class ProcessIndicatorContainerViewModel(
    private val stationInformationTransitioner: WeakReference<StationInformationTransitioner>,
    private val onclick: OnParkingIndicatorShowRoutePressesInterface,
    private val onEVClick: ((EVIdentifier) -> Unit),
    private val mapFilterSubscriberComponent: MapFilterSubscriberComponent
) : LifecycleObserver {
    /**
     * Built here rather than injected; it combines ledger, station transaction and lifecycle
     * sources with stations and EV charging into one indicator stream.
     */
    private val processIndicatorComponent: ProcessIndicatorComponentInterface = ProcessIndicatorComponent(
        StationActivityLedgerSubscriber(
            AppComponentFactory.activityLedger,
            AppComponentFactory.stationTransaction,
            AppComponentFactory.lifeCycleEvents
        ),
        AppComponentFactory.okStations,
        AppComponentFactory.evChargingComponent
    )
    private val parkingTransactionsComponent = AppComponentFactory.couponCache

    /**
     * Station indicators; update() on a DiffObservableList emits change notifications computed
     * with itemDiffCallback.
     */
    var items: DiffObservableList<ProcessIndicatorViewModel>
        = DiffObservableList(itemDiffCallback)

    val itemView: ItemBinding<ProcessIndicatorViewModel> =
        ItemBinding.of(BR.viewModel, dk.ok.android.findtank.business.R.layout.view_process_indicator)

    /**
     * Parking indicators, held in a plain ObservableArrayList and edited item by item in
     * showParkingTransactionIndicators.
     */
    var parkingItems: ObservableArrayList<ParkingProcessIndicatorViewModel> = ObservableArrayList()

    var parkingItemView: ItemBinding<ParkingProcessIndicatorViewModel> =
        ItemBinding.of(BR.viewModel, dk.ok.android.findtank.business.R.layout.view_parking_process_indicator)

    private val observerKey = ObserverKey()


    init {
        // Adds this instance to ProcessIndicatorViewMoldelRegistry before any subscription starts.
        ProcessIndicatorViewMoldelRegistry.add(this)
        setupObserving(true)
    }

    /**
     * Subscribes both streams under observerKey; onResume calls this again after onPause removed
     * the observers.
     */
    private fun setupObserving(initialize: Boolean) {
        parkingTransactionsComponent.observeParkingTransactions(observerKey)
            .onMainNotification {
                showParkingTransactionIndicators(it)
            }

        processIndicatorComponent.stream
            .observe(observerKey, true)
            .onMainNotification {
                addProcessIndicator(it)
            }
    }

    /**
     * Reconciles parkingItems with the latest transactions by matching transaction id to viewId.
     * Example: shown viewIds {A, B} and incoming ids {B, C} give added = [C] and removed = [A],
     * while B's model is left untouched.
     */
    private fun showParkingTransactionIndicators(
        processIndicators: List<ParkingTransactionProcessIndicator>
    ) {
        // Snapshot taken before any add or remove below, so both filters compare against the same
        // starting state.
        val liveParkingItems = ArrayList(parkingItems)
        val added = processIndicators.filter { processIndicator ->
            processIndicator.id !in liveParkingItems.map {
                it.viewId
            }
        }
        val removed = liveParkingItems.filter { parkingModel ->
            parkingModel.viewId !in processIndicators.map { it.id }
        }
        added.forEach { transaction ->
            parkingItems.add(ParkingProcessIndicatorViewModel(
                transaction,
                transaction.vehicleLocation,
                { onclick.onClick(it) },
                transaction.showUntil,
                AppComponentFactory.lifeCycleEvents,
                { model ->
                    ComponentKit.getMainExecutor().execute { parkingItems.remove(model) }
                }
            ))
        }

        removed.forEach {
            // Stops the model's monitoring first, then drops it from the list.
            it.stopMonitoring()
            parkingItems.remove(it)
        }
    }

    /**
     * Subscribes to parking transactions again under the same observerKey and routes updates
     * through the same reconciliation.
     */
    fun onExternalSesssionChangeNotification() {
        parkingTransactionsComponent.observeParkingTransactions(observerKey)
            .onMainNotification {
                showParkingTransactionIndicators(it)
            }
    }

    /**
     * Builds a new view model for every indicator on each notification, including ids already
     * shown. Only old models whose id is missing from the new list get stopObserving, and update
     * then swaps in the new list.
     */
    private fun addProcessIndicator(indicatorIdentifiers: List<ProcessIndicatorComponent.ProcessIndicator>) {
        val newItems = indicatorIdentifiers.map {
            ProcessIndicatorViewModel(it, stationInformationTransitioner, mapFilterSubscriberComponent, onEVClick)
        }
        Logger2.e("indicators: $indicatorIdentifiers, identifiers: ${newItems.map { it.id } }")

        val removed = items.filterNot { model -> newItems.any { it.id == model.id } }
        removed.forEach { it.stopObserving() }
        items.update(newItems)
    }

    /**
     * Removes both subscriptions, then destroys and clears the parking models; station items stay
     * in the list until a notification arrives after resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        parkingTransactionsComponent.stopObserveParkingTransactions(observerKey)
        parkingItems.forEach { it.onDestroy() }
        parkingItems.clear()
        processIndicatorComponent.stream.removeObserver(observerKey)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        setupObserving(false)
    }

    companion object {
        /**
         * Both checks compare only id, so a new model that reuses an existing id produces no
         * change notification for that row.
         */
        private val itemDiffCallback = object : DiffUtil.ItemCallback<ProcessIndicatorViewModel>() {
            override fun areContentsTheSame(oldItem: ProcessIndicatorViewModel, newItem: ProcessIndicatorViewModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areItemsTheSame(oldItem: ProcessIndicatorViewModel, newItem: ProcessIndicatorViewModel): Boolean {
                return oldItem.id == newItem.id
            }

        }
    }
}
