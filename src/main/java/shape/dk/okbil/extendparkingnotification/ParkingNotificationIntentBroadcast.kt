/*
 * Receives a broadcast and hands its intent to ParkingNotificationService as queued
 * JobIntentService work.
 */
package shape.dk.okbil.extendparkingnotification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

class ParkingNotificationIntentBroadcast: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Both arguments are force-unwrapped, so a null context or intent throws. The intent is
        // retargeted at the service before it is queued, and 4369 is the job ID passed to
        // enqueueWork.
        intent!!.setClass(context!!, ParkingNotificationService::class.java)
        // Queues the intent as work for the parking notification service
        JobIntentService.enqueueWork(context, ParkingNotificationService::class.java, 4369, intent)
    }

    companion object
}
