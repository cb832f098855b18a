/*
 * Reports whether something is available; Unavailable always answers false.
 */
package app.meta

interface Availability2 {
    fun isAvailable(): Boolean
    object Unavailable : Availability2 {
        override fun isAvailable(): Boolean = false
    }
}
