/*
 * Buffers app events in memory up to a combined cap and serializes them into a request when
 * flushed. addEvent appends to pendingEvents under the object lock, or counts the event as skipped
 * once the cap is reached. flush moves the pending events into inFlightEvents, replacing the
 * previous in-flight set, and builds a JSON array from them; populateRequest then writes that
 * array into the request. drainEvents hands the pending list to the caller instead. Each method
 * first checks CrashShieldHandler.isDisabled and passes any Throwable to handleThrowable,
 * returning a neutral value.
 */
package app.events

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import androidx.annotation.VisibleForTesting
import crashshield.CrashShieldHandler
import eventprocessing.EventProcessor
import graphapi.GraphApiParams
import java.util.HashSet

/*
 * Represents a batch of app events
 */
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
class AppEventBatch(
    val attributionIdentifiers: com.facebook.internal.a_2,
    val applicationId: String
) {
    /**
     * A var because drainEvents swaps in a fresh list rather than clearing this one.
     */
    var pendingEvents: MutableList<AppEvent> = mutableListOf()
    /**
     * Holds the events of the most recent flush until the next flush replaces them; they still
     * count toward the cap.
     */
    val inFlightEvents: MutableList<AppEvent> = mutableListOf()
    /**
     * Counts events refused by addEvent; flush copies it under the lock.
     */
    var numSkippedEvents: Int = 0

    /**
     * Applies to pending plus in-flight events together, so 600 pending and 400 in flight already
     * make 1000 and the next add is skipped.
     */
    private val MAX_BATCH_SIZE = 1000

    /**
     * Add an event to this batch
     * @param event
     */
    @Synchronized
    fun addEvent(event: AppEvent) {
        // When disabled, the event is dropped without being counted as skipped.
        if (CrashShieldHandler.isDisabled(this)) {
            return
        }

        try {
            if (pendingEvents.size + inFlightEvents.size >= MAX_BATCH_SIZE) {
                numSkippedEvents++
            } else {
                pendingEvents.add(event)
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
    }

    /**
     * Gives the caller the pending list itself and leaves an empty one behind, so later adds do
     * not reach the returned list; in-flight events are untouched.
     */
    @Synchronized
    fun drainEvents(): List<AppEvent>? {
        if (CrashShieldHandler.isDisabled(this)) {
            return null
        }

        try {
            // also runs after the receiver is read, so the old list is returned while the field
            // already points at the new one.
            return pendingEvents
                    .also { pendingEvents = mutableListOf() }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            return null
        }
    }

    /**
     * Returns how many events were written into the request; 0 means the request was not touched.
     */
    fun flush(request: com.facebook.e_2, context: Context, includeImplicitEvents: Boolean, limitEventUsage: Boolean): Int {
        if (CrashShieldHandler.isDisabled(this)) {
            return 0
        }

        try {
            var numSkipped: Int
            var accessTokenAppId: JSONArray
            // Reading the skip count and moving the lists under the same lock as addEvent means no
            // event can slip in between the copy and the clear.
            synchronized(this) {
                numSkipped = numSkippedEvents

                // move all pending events to flight, in place of those the last flush sent
                EventProcessor.process(pendingEvents)
                // addAll must run before pendingEvents.clear, or both lists would end up empty.
                inFlightEvents.clear()
                inFlightEvents.addAll(pendingEvents)
                pendingEvents.clear()

                accessTokenAppId = JSONArray()
                for (event in inFlightEvents) {
                    // Invalid events and, when excluded, implicit events are not serialized but
                    // stay in inFlightEvents, so they still count toward the cap.
                    if (event.isValid()) {
                        if (!includeImplicitEvents && event.isImplicit) {
                            continue
                        }
                        accessTokenAppId.put(event.jsonObject)
                    } else {
                        event.toString()
                        val loggingBehaviors: HashSet<com.facebook.i_2> = com.facebook.d_2.a
                    }
                }

                // For example, a batch of only implicit events with includeImplicitEvents false
                // serializes nothing and returns 0 here.
                if (accessTokenAppId.length() == 0) {
                    return 0
                }
            }

            // Runs outside the lock, with the skip count taken under it.
            populateRequest(
                    request,
                    context,
                    numSkipped,
                    accessTokenAppId,
                    limitEventUsage)

            // This can be smaller than inFlightEvents.size because of the filtering above.
            return accessTokenAppId.length()
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            return 0
        }
    }

    fun populateRequest(
        request: com.facebook.e_2,
        context: Context,
        numSkippedEventsLocal: Int,
        events: JSONArray,
        limitEventUsage: Boolean
    ) {
        if (CrashShieldHandler.isDisabled(this)) {
            return
        }

        try {
            var publishParams: JSONObject
            try {
                publishParams = GraphApiParams.build(
                        GraphApiParams.ActivityType.CUSTOM_APP_EVENTS,
                        attributionIdentifiers,
                        applicationId,
                        limitEventUsage,
                        context)

                // The condition reads the field, while the value written is the count passed in.
                if (this.numSkippedEvents > 0) {
                    publishParams.put("num_skipped_events", numSkippedEventsLocal)
                }
            } catch (je: JSONException) {
                // Fall back to empty parameters
                publishParams = JSONObject()
            }

            request.c = publishParams
            val requestParameters = request.d
            val jsonString = events.toString()
            requestParameters.putString("custom_events", jsonString)

            request.e = jsonString
            request.d = requestParameters
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }

    }
}
