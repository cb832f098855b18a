/*
 * Ignores the context and intent and runs only the callback given at construction on each
 * broadcast.
 */
package shape.dk.okbil.pages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ParkingSessionBroadcastReceiver(val onReceive: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        onReceive.invoke()
    }
}
