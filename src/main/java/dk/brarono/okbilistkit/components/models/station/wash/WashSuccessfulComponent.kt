/*
 * Decides once per wash whether the wash is running normally, and tells observers when it is.
 * washStarted resets the state, each newWashProgressState records a progress update and
 * re-evaluates, and washEnded closes the decision. Every step runs inside async. The decision has
 * three states: null while undecided, true after more than three ongoing updates with none
 * finished, and false once any update is not ongoing or the wash has ended.
 */
package dk.brarono.okbilistkit.components.models.station.wash

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey
import timber.log.Timber
import torsaria.flowcomponents.station.wash.WashProgress
import java.io.IOException
import java.util.WeakHashMap

class WashSuccessfulComponent : Component(), WashSuccessfulComponentProtocol {

    private var isWashSuccesfullyInProgress: Boolean? = null
    private val previousProgressStates: ArrayList<WashProgress> = ArrayList()

    /**
     * Weak keys let a registration disappear once its key is no longer referenced elsewhere. The
     * promises are only notified and never completed.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Unit, IOException, WashSuccessfulStatus>>()

    override fun washStarted() {
        async {
            isWashSuccesfullyInProgress = null
            previousProgressStates.clear()
        }
    }

    override fun observeWashSuccesful(observerKey: ObserverKey): Promise<Unit, IOException, WashSuccessfulStatus> {
        val promise = Promise<Unit, IOException, WashSuccessfulStatus>()

        async {
            this.observers[observerKey] = promise
        }

        return promise
    }

    override fun newWashProgressState(progressState: WashProgress) {

        async {
            this@WashSuccessfulComponent.previousProgressStates.add(progressState)
            evaluateSuccessfulWash()
        }
    }

    override fun washEnded() {
        async {
            isWashSuccesfullyInProgress = false
        }
    }

    private fun notifyObserversOfWashSuccessfullyInProgress() {
        for (key in observers.keys) {
            this.observers[key]?.let { promise ->
                promise.notify(WashSuccessfulStatus.success)
            }
        }
    }

    private fun evaluateSuccessfulWash() {

        // Once the outcome is decided either way, further updates are ignored until washStarted
        // clears the flag.
        if (isWashSuccesfullyInProgress != null) {
            return
        }
        val hasFinished = previousProgressStates.any { it.status !is WashProgress.Status.ongoing }

        if (hasFinished) {
            Timber.d("[WashSuccessfulComponent] [evaluateSuccessfulWash] $hasFinished")
            Timber.d("Wash completed or with error: $hasFinished")
            isWashSuccesfullyInProgress = false
        } else {
            val progressStates = previousProgressStates.filter { it.status is WashProgress.Status.ongoing }

            when {
                // Example: the fourth ongoing update with no finished one sets the flag to true
                // and notifies observers; the first three updates only log.
                progressStates.size > 3 -> {

                    Timber.d("[WashSuccessFulComponent] [evaluateSuccessfulWash] Wash successfully in progress ")
                    isWashSuccesfullyInProgress = true
                    notifyObserversOfWashSuccessfullyInProgress()
                }
                else            -> {
                    Timber.d("[WashSuccessfulComponent] [evaluateSuccessfulWash] Success requirement not met")
                }
            }
        }
    }
}
