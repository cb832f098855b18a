/*
 * Builds the process-indicator page for one station, one EV charging location, or both, and
 * publishes each new page on its stream. The constructor schedules setupObserving, which
 * subscribes to the map filter and then, depending on the indicator variant, to the EV session and
 * charging station name, or to the activity ledger and app lifecycle. Every notification goes
 * through a setter that ignores unchanged values, stores the value, recomputes the page with
 * processPage and hands it to setCurrentPage, which drops null and duplicate pages. Finished EV
 * sessions and completed or failed purchases are cleared later by sleeping background tasks that
 * re-enter through async. The subscriptions share one observer key, which stopObserving uses to
 * remove them.
 */
package shape.dk.okbil.pages.find.process_indicator

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifeCycleEventsObserverComponentInterface
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents
import dk.brarono.okbilistkit.components.models.ev_charging.transaction.EVChargingActivityLedgerSubscriber
import dk.brarono.okbilistkit.components.models.process_indicator.ProcessIndicatorComponent
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponentProtocol
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.componentkit2.Result
import app.evcharging.status.sessionTitle
import logging.Logger2
import shape.dk.okbil.pages.find.process_indicator.state.ProcessIndicatorPage
import shape.dk.okbil.pages.find.process_indicator.state.ProcessIndicatorTransactionPurchaseState
import shape.dk.okbil.pages.find.process_indicator.state.ProcessIndicatorTransactionState
import shape.dk.okbil.pages.find.process_indicator.state.fromProductTypeFilterAndStatus
import shape.dk.okbil.pages.find.process_indicator.state.fromStationTransaction
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import app.util.date.StreamEvent as StreamPerformer
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemInterface
import torsaria.flowcomponents.StationActivityLedgerItemInterface

class ProcessIndicatorPageComponent(
    private val processIndicator: ProcessIndicatorComponent.ProcessIndicator,
    private val activityLedgerComponent: ActivityLedgerComponentInterface,
    private val stationTransactionComponent: StationTransactionComponentProtocol,
    private val lifeCycleObserverComponent: LifeCycleEventsObserverComponentInterface,
    private val mapFilterSubscriberComponent: MapFilterSubscriberComponent,
    private val evChargingComponent: EVChargingComponentProtocol,
) : Component(), ProcessIndicatorPageComponentProtocol {
    /**
     * One key shared by every keyed subscription made here, so stopObserving can remove them by
     * this single value.
     */
    private val observerKey = ObserverKey()

    /**
     * The stream is given this component's async function; consumers only ever receive pages
     * pushed by setCurrentPage.
     */
    override val stream = ObservableStream<ObserverKey, Exception, ProcessIndicatorPage>(::async)

    /**
     * Reports newly started EV sessions from the activity ledger. It is used only when setup finds
     * no active session for this location.
     */
    private val activityLedgerSubscriber = EVChargingActivityLedgerSubscriber(
        activityLedgerComponent = activityLedgerComponent
    )

    /**
     * Last filter received; a change only triggers a page recompute.
     */
    private var currentFilter: MapFilter? = null

    /**
     * Session at this indicator's charging location, or null when the active session belongs to
     * another station. An inactive session is cleared five minutes after it is set.
     */
    private var evSession: EVChargingSession? = null
    private var chargingStationName: String? = null

    /**
     * Transaction state for the station, rebuilt from ledger items or, on foreground, from the
     * active transaction.
     */
    private var stationTransactionState: ProcessIndicatorTransactionState? = null
    /**
     * Pairs a ledger item id with its purchase state, so a finished purchase can be matched
     * against stationTransactionState before the state is cleared.
     */
    private var currentPurchaseState: Pair<String, ProcessIndicatorTransactionPurchaseState>? = null

    /**
     * The last page published. It is kept only to suppress duplicate emissions.
     */
    private var currentPage: ProcessIndicatorPage? = null

    init {
        // Setup is scheduled on the component's executor instead of running on the constructor's
        // thread. Its blocking session lookup therefore never stalls object creation.
        async(Performer { setupObserving() })
    }

    /**
     * The filter is always observed first. evCharging watches only the EV session and name,
     * station watches only the ledger and lifecycle, and stationWithEV watches all four.
     */
    fun setupObserving() = async(Performer {
        setupFilterObserving()
        when (processIndicator) {
            is ProcessIndicatorComponent.ProcessIndicator.evCharging -> {
                setupEVChargingSessionObserving(
                    identifier = processIndicator.evChargingLocation.id
                )
                observeStationName(
                    identifier = processIndicator.evChargingLocation.id
                )
            }

            is ProcessIndicatorComponent.ProcessIndicator.station -> {
                setupActivityLedgerObserving(
                    station = processIndicator.station
                )
                setupLifecycleObserving(
                    station = processIndicator.station
                )
            }

            is ProcessIndicatorComponent.ProcessIndicator.stationWithEV -> {
                setupActivityLedgerObserving(
                    station = processIndicator.station
                )
                setupLifecycleObserving(
                    station = processIndicator.station
                )
                setupEVChargingSessionObserving(
                    identifier = processIndicator.evChargingLocation.id
                )
                observeStationName(
                    identifier = processIndicator.evChargingLocation.id
                )
            }
        }
    })

    // region Observers
    private fun observeEVChargingSession(identifier: EVIdentifier) {
        // Every emission of the global active session is checked against this location.
        evChargingComponent.activeSessionStream
            .observe(observerKey)
            .onNotification(executor) { result ->
                when (result.resultType) {
                    // A session at another charging station maps to null, so a session that moves
                    // elsewhere clears this indicator's EV state.
                    Result.ResultType.SUCCESS -> setEvSession(
                        if (result.value.chargingStationId == identifier) result.value else null
                    )
                    // Errors are only logged and leave evSession unchanged.
                    Result.ResultType.ERROR -> Logger2.debug(
                        "[EVChargingProgress] mismatched session: " + result.error.localizedMessage
                    )
                    else -> {}
                }
            }
    }

    private fun observeStationName(identifier: EVIdentifier) {
        // Unlike the other observers, this one is notified on the main thread instead of the
        // component executor.
        evChargingComponent.chargingStation(identifier, observerKey)
            .onMainNotification { result ->
                if (result.value != null) {
                    // The title is the station name and road joined by a space. When no station
                    // value arrives, a fixed fallback string is used.
                    setChargingStationName("${result.value.name} ${result.value.address?.road}")
                } else {
                    setChargingStationName("Ukendt navn")
                }
            }
    }

    private fun setupEVChargingSessionObserving(identifier: EVIdentifier) {
        // waitForResult blocks the current executor thread until the lookup finishes.
        val evSession = evChargingComponent.activeSession(
            chargingLocationId = identifier
        ).waitForResult().value
        // A null session makes the safe-call comparison true, so isActive is read only for a
        // non-null session at this station. An inactive or foreign session leads to waiting.
        if (evSession?.chargingStationId != identifier || !evSession.isActive) {
            // Waits for a new session at this charging station before observing it
            activityLedgerSubscriber.observeNewEVSession()
                .onNotification(executor) { result ->
                    if (result.value.chargingStationId == identifier) {
                        // From here on, session updates come from observeEVChargingSession rather
                        // than the ledger subscriber.
                        observeEVChargingSession(identifier = identifier)
                    }
                }
        } else {
            observeEVChargingSession(identifier = identifier)
        }
    }

    private fun setupFilterObserving() {
        mapFilterSubscriberComponent.filterStream
            .observe(observerKey)
            .onNotification(executor) { filter ->
                setCurrentFilter(filter)
            }
    }

    /**
     * Each ledger emission rebuilds the state from the full item list. When no item belongs to the
     * station, the result is null and clears the transaction state.
     */
    private fun setupActivityLedgerObserving(station: StationProtocol) {
        activityLedgerComponent.items(observerKey)
            .onNotification(executor) {
                setStationTransactionState(
                    createProcessIndicatorTransactionState(
                        items = it,
                        station = station
                    )
                )
            }
    }

    /**
     * Coming back to the foreground re-reads the active transaction, which covers changes made
     * while the app was in the background.
     */
    private fun setupLifecycleObserving(station: StationProtocol) {
        lifeCycleObserverComponent.observeLifeCycle(observerKey)
            .onNotification(executor) { events ->
                if (events is LifecycleEvents.foreground) {
                    stationTransactionComponent.activeTransaction()
                        .onValue({ transaction ->
                            val state = createProcessIndicatorTransactionState(
                                transaction = transaction,
                                station = station
                            )
                            // A null state (a transaction for another station) is ignored, so a
                            // foreground event never clears an existing transaction state.
                            if (state != null) {
                                setStationTransactionState(state)
                            }
                        }, executor)
                }
            }
    }

    /**
     * Removes the observers registered with observerKey from the map filter stream,
     * lifecycle observer, activity ledger and EV charging component
     */
    override fun stopObserving() = async(Performer {
        mapFilterSubscriberComponent.filterStream
            .removeObserver(observerKey)
        lifeCycleObserverComponent.stopObserving(observerKey)
        activityLedgerComponent.stopObserving(observerKey)
        evChargingComponent.stopObservingChargingStation(observerKey)
    })
    // endregion

    // region Setters
    private fun setCurrentFilter(value: MapFilter?) {
        // Every setter relies on equality checks like this one, so repeated notifications neither
        // recompute nor re-publish a page.
        if (currentFilter == value) return
        currentFilter = value
        setCurrentPage(processPage())
    }

    private fun setEvSession(value: EVChargingSession?) {
        if (evSession == value) return
        Logger2.log("New EVSession: $value for indicator: $processIndicator")
        evSession = value
        setCurrentPage(processPage())
        // An inactive session stays visible as a finished page for a while before it is removed.
        if (value != null && !value.isActive) {
            Logger2.log("creating delayed removal of evSession")
            // The wait runs on its own background executor so the component executor is not
            // blocked. The clearing step is queued back through async, so evSession is changed
            // only on the component's executor.
            ComponentKit.createBackgroundExecutor().execute {
                try {
                    // The token is captured before the sleep so it can be compared with whatever
                    // session is current after the wait.
                    val chargingToken = value.chargingToken
                    // 5 × 60 × 1000 = 300000 ms, which is five minutes.
                    Thread.sleep(5 * 60 * 1000L)
                    // Only clears the session if it was not replaced in the meantime
                    async(Performer {
                        if (evSession?.chargingToken == chargingToken) {
                            evSession = null
                            setCurrentPage(processPage())
                        }
                    })
                } catch (e: InterruptedException) {}
            }
        }
    }

    private fun setChargingStationName(value: String?) {
        if (chargingStationName == value) return
        Logger2.log("New chargingStationName: $value for indicator: $processIndicator")
        chargingStationName = value
        setCurrentPage(processPage())
    }

    private fun setStationTransactionState(value: ProcessIndicatorTransactionState?) {
        if (stationTransactionState == value) return
        Logger2.log("New stationTransaction: $value for indicator: $processIndicator")
        stationTransactionState = value
        setCurrentPage(processPage())
    }

    private fun setCurrentPage(value: ProcessIndicatorPage?) {
        // Null pages are never published, so when every source clears, consumers keep the last
        // page they received.
        if (currentPage == value || value == null) return
        Logger2.log("New page: $value for indicator: $processIndicator")
        currentPage = value
        stream.performer.invoke(StreamPerformer(stream, value, 0))
    }

    private fun setCurrentPurchaseState(value: Pair<String, ProcessIndicatorTransactionPurchaseState>?) {
        // The value is stored before the checks, even when one of them returns early.
        currentPurchaseState = value
        if (value == null) {
            Logger2.log("currentPurchaseState null return")
            return
        }
        // Order matters here. createProcessIndicatorTransactionState calls this before its new
        // state is stored, so the comparison uses the previous state's id. For example, the first
        // emission for item "a" while the state is null only records the pair. A later emission,
        // once the state id is "a", can start the timer.
        if (value.first != stationTransactionState?.id) {
            Logger2.log("stationTransactionState doesnt match purchase id return")
            return
        }
        // Only complete or failed purchases schedule removal; an ongoing purchase keeps the
        // transaction shown.
        if (arrayOf(
                ProcessIndicatorTransactionPurchaseState.purchaseComplete,
                ProcessIndicatorTransactionPurchaseState.purchaseFailed
            ).toList().contains(value.second).not()
        ) {
            Logger2.log("purchase state not complete or failed return")
            return
        }
        Logger2.log("creating delayed removal of transactionState")
        ComponentKit.createBackgroundExecutor().execute {
            try {
                // After five seconds both states are cleared. setStationTransactionState(null)
                // already recomputes, so the result is a null page that setCurrentPage does not
                // publish.
                Thread.sleep(5000L)
                async(Performer {
                    setStationTransactionState(null)
                    currentPurchaseState = null
                    setCurrentPage(processPage())
                })
            } catch (e: InterruptedException) {}
        }
    }
    // endregion

    private fun processPage(): ProcessIndicatorPage? {
        // Each variant chooses which stored state feeds the page. The result is null when its
        // sources are empty.
        val page = when (processIndicator) {
            is ProcessIndicatorComponent.ProcessIndicator.evCharging -> {
                val evSession = evSession
                if (evSession != null) {
                    createProcessIndicatorPage(
                        evSession = evSession,
                        title = chargingStationName.orEmpty()
                    )
                } else {
                    null
                }
            }

            is ProcessIndicatorComponent.ProcessIndicator.station -> {
                stationTransactionState?.createProcessIndicatorPage()
            }

            is ProcessIndicatorComponent.ProcessIndicator.stationWithEV -> {
                val stationTransactionState = stationTransactionState
                // A station transaction takes precedence over an EV session. If neither is
                // present, the result is null.
                if (stationTransactionState != null) {
                    stationTransactionState.createProcessIndicatorPage()
                } else {
                    val evSession = evSession
                    if (evSession != null) {
                        createProcessIndicatorPage(
                            evSession = evSession,
                            title = chargingStationName ?: processIndicator.evChargingLocation.id.value
                        )
                    } else {
                        null
                    }
                }
            }
        }
        Logger2.debug("updating process indicator for ${processIndicator} from: $currentPage -> $page")
        return page
    }

    // region Creators
    private fun createProcessIndicatorPage(
        title: String,
        evSession: EVChargingSession,
    ): ProcessIndicatorPage {
        // The subtitle comes from the session status formatted for the session's connector.
        // titleText is used only in the log.
        val status = evSession.status
        val titleText = status.sessionTitle(evSession.connector)
        Logger2.log("[EVStatus] status: $status, subTitle: $titleText")
        return ProcessIndicatorPage(
            title = title,
            subTitle = status.sessionTitle(evSession.connector),
            R.color.ev_green,
            type = if (evSession.isActive) {
                ProcessIndicatorPage.Type.evSession
            } else {
                ProcessIndicatorPage.Type.evSessionFinished
            }
        )
    }

    private fun createProcessIndicatorTransactionState(
        transaction: StationTransaction,
        station: StationProtocol
    ): ProcessIndicatorTransactionState? {
        // A transaction at another station yields null, which the lifecycle observer skips.
        return if (transaction.stationID != station.id) null
        else ProcessIndicatorTransactionState.fromStationTransaction(
            stationTransaction = transaction
        )
    }

    private fun createProcessIndicatorTransactionState(
        items: List<ActivityLedgerItemInterface>,
        station: StationProtocol
    ): ProcessIndicatorTransactionState? {
        // Only station items for this station are kept. They are split into ongoing purchases and
        // every other status, so "purchased" also holds failed and complete items.
        val (purchasing, purchased) = items.filterIsInstance<StationActivityLedgerItemInterface>()
            .filter { it.activityLedgerStationID == station.id }
            .partition {
                ProcessIndicatorTransactionPurchaseState.fromStatus(
                    status = it.activityLedgerItemStatus
                ) == ProcessIndicatorTransactionPurchaseState.purchaseOngoing
            }

        // Prefers ongoing purchases and the item matching the current transaction state
        val stationLedgerItem = if (purchasing.isNotEmpty()) {
            // The item already shown keeps its place while it is still in the list; otherwise the
            // first item in list order is used.
            purchasing.firstOrNull { it.activityLedgerItemID == stationTransactionState?.id }
                ?: purchasing.first()
        } else if (purchased.isNotEmpty()) {
            purchased.firstOrNull { it.activityLedgerItemID == stationTransactionState?.id }
                ?: purchased.first()
        } else {
            // No item for this station gives a null state, which clears the indicator's
            // transaction.
            return null
        }
        val state = ProcessIndicatorTransactionState.fromProductTypeFilterAndStatus(
            stationLedgerItem.activityLedgerProductType,
            stationLedgerItem
        )
        // This records the chosen item's purchase state as a side effect. It happens before the
        // caller stores the returned state, which determines the id used by the match in
        // setCurrentPurchaseState.
        setCurrentPurchaseState(
            Pair(
                stationLedgerItem.activityLedgerItemID,
                ProcessIndicatorTransactionPurchaseState.fromStatus(
                    status = stationLedgerItem.activityLedgerItemStatus
                )
            )
        )
        return state
    }
    // endregion
}
