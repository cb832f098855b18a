/*
 * Shows the debug page component's cached charging sessions in a swipe-to-refresh list, optionally
 * narrowed to one charging station. Loading and display are separate paths: update asks
 * readSessionsCache and uses its result only to clear isLoading, while the sessions themselves
 * arrive through sessionsStream and reach items through the allSessions setter.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DiffUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent
import lists.wrap
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import app.util.date.ObserverKey

class EVChargingDebugSessionsViewModel(
	private val pageComponent: EVChargingDebugPageComponent,
    private val id: EVIdentifier?
) : SwipeRefreshLayout.OnRefreshListener {

	val items = DiffObservableList(itemDiffCallback)
	val view = OnItemBindClass<Any>().map(
		EVChargingSession::class.java,
		4, // data binding variable id
		R.layout.ev_debug_sessions_item_view
	)

	private val observerKey = ObserverKey()

	val isLoading = ObservableBoolean(false)

    /**
     * Holds the full unfiltered list, while items holds only what is shown.
     */
    var allSessions = emptyList<EVChargingSession>()
        set(value) {
            // With id set, only the first session whose chargingStationId equals it is shown. When
            // none matches, the null from firstOrNull is removed by filterNotNull, which leaves
            // the list empty.
            field = value
            // Only show the session of the given charging station when one is set
            if (id != null) items.update(
                value.firstOrNull { it.chargingStationId == id }.wrap().filterNotNull()
            )
            else items.update(value)
        }

	init {
		pageComponent.sessionsStream.observe(observerKey).onMainNotification { forwardSessionsLoaded(this, it) }
		update()
	}

	private fun update() {
		isLoading.set(true)
		// Only the loading flag depends on this result. New sessions are expected through the
		// sessionsStream observer set up in init.
		pageComponent.readSessionsCache().onMainResult { forwardLoadFinished(this, it) }
	}

	override fun onRefresh() {
        update()
	}

    companion object {

        private fun forwardLoadFinished(c: EVChargingDebugSessionsViewModel, result: Result<*, *>) {
            c.isLoading.set(false)
        }

        private val itemDiffCallback = object : DiffUtil.ItemCallback<EVChargingSession>() {
            // Rows are matched by transactionId, so a session whose other fields change keeps its
            // row and is only redrawn.
            override fun areItemsTheSame(oldItem: EVChargingSession, newItem: EVChargingSession) =
                oldItem.transactionId == newItem.transactionId

            override fun areContentsTheSame(oldItem: EVChargingSession, newItem: EVChargingSession) =
                oldItem == newItem
        }

        private fun forwardSessionsLoaded(c: EVChargingDebugSessionsViewModel, sessions: List<EVChargingSession>) {
            c.allSessions = sessions
        }
    }
}
