/*
 * Shared counter for the whole process, starting at zero, which callers advance themselves.
 */
package notification

object NotificationCounter {
    var nextId = 0
}
