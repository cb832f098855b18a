package notification

/**
 * Hands out request codes for the notifications' PendingIntents: each caller pre-increments
 * nextRequestCode, so every PendingIntent gets a code of its own and none replaces another.
 *
 * (Not in the first commit; written from its use in RichNotification.)
 */
object RequestCodeManager {
    @JvmStatic
    var nextRequestCode: Int = 0
}
