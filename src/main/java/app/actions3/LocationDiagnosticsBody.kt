/*
 * Fills a table body with location diagnostics as key/value rows. It waits first for the product
 * arrival status, then for the location component's diagnostics. Only when both arrive does it
 * query the system's GPS and network providers. It then writes those flags, two arrival status
 * descriptions and three location component figures into the map from PaymentCache.values. Each
 * entry of the resulting map becomes one row through EntryRow.
 */
package app.actions3

import android.content.Context
import android.location.LocationManager
import app.bootstrap.AppState
import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.arrival.debugAllowsActionsDescription
import dk.brarono.okbilistkit.components.models.arrival.debugDescription
import brinetor.TBody

object LocationDiagnosticsBody : Function1<TBody, Unit> {
    override fun invoke(tbodyTag: TBody) {
        // Each diagnostics lookup waits at most one second; the table stays empty if either is missing.
        val locationStatusComponent = AppComponentFactory.productLocationStatus
        val productArrivalStatus =
            locationStatusComponent.diagnostics.waitForResult(1.0)?.value
        val map: MutableMap<String, String>
        if (productArrivalStatus == null) {
            map = LinkedHashMap()
        } else {
            // Only reached when the arrival status is present, so a missing status skips this
            // second wait. With both lookups timing out, the body blocks about two seconds.
            val locationComponent = AppComponentFactory.location
            val locationComponentDiagnostics =
                locationComponent.getDiagnostics().waitForResult(1.0)?.value
            if (locationComponentDiagnostics == null) {
                map = LinkedHashMap()
            } else {
                val locationManager = AppState.appContext.getSystemService(
                    Context.LOCATION_SERVICE
                ) as LocationManager
                // Both flags start false, so a provider query that throws is reported as "false"
                // instead of aborting the report.
                var gpsEnabled = false
                var networkEnabled = false
                try {
                    gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                } catch (ignored: Exception) {
                }
                try {
                    networkEnabled =
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                } catch (ignored: Exception) {
                }
                // The keys below are written into the map PaymentCache.values returns, and any
                // entry already stored under one of them is replaced.
                map = PaymentCache.values
                map["Location services gps enabled"] = gpsEnabled.toString()
                map["Location services network enabled"] = networkEnabled.toString()
                // Both arrival texts come from the arrival status's debug description helpers, the
                // second one describing which payment actions are allowed.
                map["At station status"] = productArrivalStatus.debugDescription()
                map["At station payment status"] =
                    productArrivalStatus.debugAllowsActionsDescription()
                map["LocationComponent internal mode"] =
                    locationComponentDiagnostics.internalMode.name
                map["LocationComponent num of location observers"] =
                    locationComponentDiagnostics.numberOfLocationObservers.toString()
                map["LocationComponent num of location providers"] =
                    locationComponentDiagnostics.numberOfLocationProviders.toString()
            }
        }
        // Rows follow the map's iteration order; an empty map leaves a tbody with no rows.
        for (entry in map.entries) {
            tbodyTag.tr(EntryRow(entry))
        }
    }
}
