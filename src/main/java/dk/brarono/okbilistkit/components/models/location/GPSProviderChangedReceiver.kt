package dk.brarono.okbilistkit.components.models.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

/**
 * Registered for the system's providers-changed broadcast; tells the GPS component, which then
 * tells its observers whether GPS is on.
 */
class GPSProviderChangedReceiver(private val gpsComponent: GPSComponentInterface) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            gpsComponent.providersChanged()
        }
    }
}
