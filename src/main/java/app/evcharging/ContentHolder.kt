/*
 * Wraps a read-only value with a mutable handled flag starting false.
 */
package app.evcharging

class ContentHolder<out T : Any>(val content: T) {
    var handled = false
}
