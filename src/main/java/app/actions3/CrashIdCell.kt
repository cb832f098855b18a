/*
 * Shows a per-install identifier in a table cell. On first use it creates a random UUID and saves
 * it in private shared preferences, so later calls show the same value.
 */
package app.actions3

import android.content.Context
import app.bootstrap.SharedApplication
import brinetor.Td
import java.util.UUID

object CrashIdCell : (Td) -> Unit {
    override fun invoke(cell: Td) {

        val context = SharedApplication.context
        val prefs = context.getSharedPreferences("CrashlyticsUserIdPrefsKey", Context.MODE_PRIVATE)
        val uuid = prefs.getString("CrashlyticsUserIdPrefsKey", "") ?: ""

        // Null and empty stored values both count as missing, which leads to a new UUID.
        val crashId = if (uuid == "") {

            // Generate a random UUID and store it in shared preferences
            val newUuid = UUID.randomUUID().toString()
            prefs.edit().putString("CrashlyticsUserIdPrefsKey", newUuid).apply()
            newUuid
        } else {
            uuid
        }

        cell.addText(crashId)
    }
}
