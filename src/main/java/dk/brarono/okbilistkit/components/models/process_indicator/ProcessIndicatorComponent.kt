/*
 * Keeps a deduplicated list of "process in progress" indicators and publishes it on a stream
 * whenever it changes. Station activity from the ledger subscriber is always observed, while the
 * active EV charging session is observed only while the EV feature flag is on. Each update stores
 * the latest session or station id set, then rebuilds the full indicator set from both. It blocks
 * on lookups of charging locations and stations, and emits only if the result differs from the
 * last published set.
 */
package dk.brarono.okbilistkit.components.models.process_indicator

import app.util.date.ObservableStream
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okbilistkit.components.models.transaction.StationActivityLedgerSubscriberProtocol
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import logging.logError
import logging.logInfo

class ProcessIndicatorComponent constructor(
    private val stationActivityLedgerSubscriber: StationActivityLedgerSubscriberProtocol,
    private val stationComponent: OKStationsComponentProtocol,
    private val evChargingComponent: EVChargingComponentProtocol
) : Component(),
    ProcessIndicatorComponentInterface {

    /**
     * Latest active session from the EV stream, or null when none is active or the EV feature is
     * off.
     */
    private var currentSession: EVChargingSession? = null
    private val observerKey = ObserverKey()

    /**
     * Last published set; setIndicators compares against it to skip emitting duplicates.
     */
    private var indicators = setOf<ProcessIndicator>()
    override val stream: ObservableStream<ObserverKey, Exception, List<ProcessIndicator>> =
        ObservableStream(::async)
    /**
     * Station ids from the latest ledger notification, replaced as a whole on each one.
     */
    private var currentStationTransactions: Set<Int> = setOf()

    init {
        // Runs on the component's async context, so observers are registered after construction
        // returns.
        async { configure() }
    }

    private fun configure() {
        evChargingComponent.isFeatureEnabledStream.observe(observerKey)
            .onNotification(executor) { isEnabled ->
                logInfo("[EVFeatureFlag] $isEnabled")
                if (isEnabled) {
                    setupEVSessionsObserving()
                } else {
                    // Turning the flag off stops session updates, then clears the stored session
                    // so the EV indicator is dropped while station indicators remain.
                    stopEVSessionsObserving()
                    tearDownEVIndicators()
                }
            }
        // Station observing is registered regardless of the EV flag.
        setupStationTransactionObserving()
    }

    /**
     * Recomputes from scratch each time, so an indicator disappears as soon as its source no
     * longer produces it.
     */
    private fun processState() {
        val current = mutableSetOf<ProcessIndicator>()

        current.addAll(this.create(this.currentSession))
        current.addAll(this.create(this.currentStationTransactions))

        this.setIndicators(current)
    }

    private fun setIndicators(value: Set<ProcessIndicator>) {
        // Set equality on data-class members means an identical set of stations (and the same
        // location) causes no new notification.
        if (this.indicators == value) return
        this.indicators = value
        this.stream.notify(this.indicators.toList())
    }

    private fun setupEVSessionsObserving() = this.evChargingComponent.activeSessionStream
        .observe(this.observerKey)
        .onNotification(this.executor) { result ->
            when (result.resultType) {
                Result.ResultType.SUCCESS -> {
                    // An inactive session is stored as null, which later yields no EV indicator.
                    this.currentSession = result.value.takeIf { it.isActive }
                    processState()
                }
                Result.ResultType.ERROR -> {
                    logError(result.error.toString())
                }
                else -> {}
            }
        }

    private fun setupStationTransactionObserving() = this.stationActivityLedgerSubscriber.stream
        .observe(this.observerKey)
        .onNotification(this.executor) { ids ->
            this.currentStationTransactions = ids
            processState()
        }

    private fun stopEVSessionsObserving() = this.evChargingComponent.activeSessionStream
        .removeObserver(this.observerKey)

    private fun tearDownEVIndicators() {
        this.currentSession = null
        processState()
    }

    sealed class ProcessIndicator {
        data class stationWithEV(
            val station: StationProtocol,
            val evChargingLocation: EVChargingLocation
        ) : ProcessIndicator()
        data class station(val station: StationProtocol) : ProcessIndicator()
        data class evCharging(val evChargingLocation: EVChargingLocation) : ProcessIndicator()
    }

    fun create(session: EVChargingSession?): Set<ProcessIndicator> {
        // Covers both a null session and an inactive one, returning an empty set without any
        // lookup.
        if (session?.isActive != true) return setOf()
        val location = this.evChargingComponent
            .chargingLocation(session.chargingStationId)
            .waitForResult()
            .value

        // Only a location that does not belong to an OK station gets its own indicator
        return if (location != null && location.okStationId == null) {
            setOf(ProcessIndicator.evCharging(location))
        } else {
            setOf()
        }
    }

    /**
     * Ids are resolved one at a time, each waiting with a limit of 2.0; an id whose lookup yields
     * null is dropped, so {1, 2} with 2 unresolved gives a single station indicator.
     */
    fun create(stationIds: Set<Int>): Set<ProcessIndicator> = stationIds
        .mapNotNull { stationId ->
            this.stationComponent.okStationWith(stationId)
                .waitForResult(2.0)
                ?.value
        }
        .map { ProcessIndicator.station(it) }
        .toSet()
}
