package tracking

import logging.Logger2

/**
 * The app events that are tracked outside a purchase flow; each is written to the app log.
 */
class EventTracker private constructor() {

    sealed class Event {
        object AppOpenedFromNotification : Event()
    }

    fun track(event: Event) {
        Logger2.log("[EventTracker] ${event::class.java.simpleName}")
    }

    companion object {
        @JvmStatic
        val instance = EventTracker()
    }
}
