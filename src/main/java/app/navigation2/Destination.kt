/*
 * Navigation targets whose string form is the simple class name, such as HomeDestination, and
 * whose hash is that name's hash.
 */
package app.navigation2

sealed class Destination {
    object HomeDestination : Destination()
    object SettingsDestination : Destination()

    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        return this::class.simpleName!!
    }
}
