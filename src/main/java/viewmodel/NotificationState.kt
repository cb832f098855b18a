package viewmodel

import sessiondetails.ParkingSessionDetails
import java.util.Date

/**
 * What the parking notification shows next; ParkingNotificationService.showViewModel posts the
 * notification for each state.
 */
sealed class NotificationState

/** A session that still runs: the extend notification. */
data class ExtendFinishedState(val details: ParkingSessionDetails) : NotificationState()

/** A session that ended just now: the restart notification. */
data class RestartErrorState(val details: ParkingSessionDetails) : NotificationState()

/** The session was extended to newEndtime. */
data class ExtendResultState(val newEndtime: Date) : NotificationState()

/** The session was restarted and now ends at newEndtime. */
data class RestartResultState(val newEndtime: Date) : NotificationState()

/** Shows the last extend or restart confirmation again, from the stored end time. */
object CurrentNotificationState : NotificationState()

/** Asks to confirm ending the session that ends at endTime; showCancel offers the cancel button. */
data class ParkingCancelConfirmState(val endTime: Date, val showCancel: Boolean) : NotificationState()

/** The session was ended after the given minutes, at endTime, for the formatted price. */
data class ParkingCancelledNotificationState(val minutes: Int, val price: String, val endTime: Date) : NotificationState()

/** The session has ended. */
object ParkingEndState : NotificationState()

/** An error, with the text of its only button. */
data class ErrorDialogState(val title: String, val body: String, val action: String) : NotificationState()
