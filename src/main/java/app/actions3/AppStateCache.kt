/*
 * Keeps one map shared across the whole process, which AppStateTableBody fills and then renders as
 * table rows.
 */
package app.actions3

object AppStateCache {
    val stateInfo = mutableMapOf<String, String>()
}
