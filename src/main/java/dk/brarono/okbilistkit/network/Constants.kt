/*
 * Holds one shared string key as a plain val rather than const.
 */
package dk.brarono.okbilistkit.network

object Constants {
    val forceParkingSessionRefreshKey = "force-refresh-parking-sessions"
}
