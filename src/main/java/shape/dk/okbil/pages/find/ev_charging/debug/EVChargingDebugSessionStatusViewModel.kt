/*
 * Keeps a growing, timestamped log of session status updates from the debug page component for a
 * swipe-to-refresh list. Every non-null status from sessionStatusStream is appended with the
 * current time and nothing is ever removed, while a refresh only re-runs
 * setupSessionStatusObserving and isLoading tracks that call.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DiffUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent
import app.support.formatDateTimeRoot
import lists.wrap
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import app.util.date.ObserverKey
import java.util.Date

class EVChargingDebugSessionStatusViewModel(
	private val pageComponent: EVChargingDebugPageComponent
) : SwipeRefreshLayout.OnRefreshListener {

	val items = DiffObservableList(itemDiffCallback)
	val view = OnItemBindClass<Any>().map(
		EVSessionStatusWithTimestamp::class.java,
		4, // data binding variable id
		R.layout.ev_debug_session_status_item_view
	)

	private val observerKey = ObserverKey()

	val isLoading = ObservableBoolean(false)

	init {
		pageComponent.sessionStatusStream.observe(observerKey)
			.onMainNotification { forwardStatus(this, it) }
		update()
	}

	private fun update() {
		// Cleared by forwardLoadFinished whatever the result is, so an error also ends the
		// spinner.
		isLoading.set(true)
		pageComponent.setupSessionStatusObserving().onMainResult { forwardLoadFinished(this, it) }
	}

	override fun onRefresh() {
		update()
	}

    companion object {

        /**
         * Rows count as the same item when their session ids match, so two updates for one session
         * logged two minutes apart differ only in contents through their time strings.
         */
        private val itemDiffCallback = object : DiffUtil.ItemCallback<EVSessionStatusWithTimestamp>() {
            override fun areItemsTheSame(oldItem: EVSessionStatusWithTimestamp, newItem: EVSessionStatusWithTimestamp) =
                oldItem.status.sessionId == newItem.status.sessionId

            override fun areContentsTheSame(
                oldItem: EVSessionStatusWithTimestamp,
                newItem: EVSessionStatusWithTimestamp
            ) = oldItem == newItem &&
                    oldItem.status.status == newItem.status.status &&
                    oldItem.time == newItem.time
        }
    }

	private fun forwardStatus(c: EVChargingDebugSessionStatusViewModel, status: EVChargingSessionStatus?) {
		Logger2.e(status.toString())
        // Null notifications are dropped without adding a row.
        status ?: return
        val timeString = Date().formatDateTimeRoot()
        // Builds a new list from the old one plus the new entry and lets the diff list work out
        // the change, so rows appear in notification order.
        c.items.update(c.items + EVSessionStatusWithTimestamp(status, timeString))
    }

	private fun forwardLoadFinished(c: EVChargingDebugSessionStatusViewModel, result: Result<*, *>) {
		c.isLoading.set(false)
    }
}
