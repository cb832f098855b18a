/*
 * Holds a single mutable map from string keys to string values for the whole process.
 */
package app.actions3

object PaymentCache {
    val values = mutableMapOf<String, String>()
}
