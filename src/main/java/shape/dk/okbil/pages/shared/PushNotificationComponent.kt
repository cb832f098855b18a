/*
 * Handles incoming Firebase pushes only while the app is not in the foreground; a foreground push
 * is dropped. A push whose data carries a known parking category and a sessionId is stored in
 * preferences and handed to the parking notification service and a broadcast. Any other push
 * becomes a plain notification that opens MainActivity.
 */
package shape.dk.okbil.pages.shared

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.app.Application
import com.google.firebase.messaging.RemoteMessage
import com.adobe.marketing.mobile.MobileCore
import logging.Logger2
import preferences.PreferenceStore
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.richnotificationkit.RichNotification

class PushNotificationComponent : PushNotificationComponentProtocol {

  private fun appInForeground(context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // A null process list counts as background. Only this package's process at FOREGROUND
    // importance counts, so a merely visible state returns false.
    val runningProcesses = activityManager.runningAppProcesses
        ?: return false

    for (appProcess in runningProcesses) {
      if (appProcess.processName == context.packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return true
      }
    }

    return false
  }

  private fun setupAnalyticsTracking() {


    try {
      val application = CustomApplication.context.applicationContext as Application
      MobileCore.a(application)

    } catch (e: Exception) {
      Logger2.log("Failed to setup AnalyticsTracker ttttt - $e")
    }
  }

  /**
   * These strings are matched exactly against the push data's category value.
   */
  enum class PushNotificationCategory constructor(val category: String ) {
     PARKING_EXTEND ("parkering_forlaeng"),
     PARKING_EXPIRED ("parkering_afsluttet");
  }

  private fun determineCategory(category: String?): PushNotificationCategory? {
    // A null or unrecognized category gives null, which sends the push down the plain-notification
    // path.
    return when (category) {
      PushNotificationCategory.PARKING_EXTEND.category -> {
        return PushNotificationCategory.PARKING_EXTEND
      }
      PushNotificationCategory.PARKING_EXPIRED.category -> {
        return PushNotificationCategory.PARKING_EXPIRED
      }
      else -> {
        null
      }
    }
  }

  private fun showNotification(title: String, body: String, intent: Intent) {
    AppNotificationPresenter.showNotification(title, body, intent)
  }


  /**
   * A parking push is shown as the parking notification: ParkingNotificationService reads its
   * session and category, evaluates the session and starts the notification for it.
   */
  private fun showParkingNotification(category: PushNotificationCategory, sessionId: String, context: Context) {
    // Preferences are written before sendReEvaluate and the broadcast so both see this session.
    // The stored ID is the session string's hashCode, so a second push for the same session stores
    // the same ID, and it may be negative.
    PreferenceStore.setString("richNotificationSessionToken", sessionId)
    PreferenceStore.setString("richNotificationSessionCategory", category.category)
    PreferenceStore.putInt("richNotificationID", sessionId.hashCode())
    PreferenceStore.setBoolean("richNotificationShownPref", true)
    ParkingNotificationService.sendReEvaluate()
    val intent = Intent(context, ParkingNotificationIntentBroadcast::class.java)
    intent.action = RichNotification.IntentActions.StartedFromFirebaseService.name
    context.sendBroadcast(intent)
  }

  companion object{
        const val EXTRA_PUSH_SESSION_ID = "EXTRA_PUSH_SESSION_ID"
      }


  override fun handleRemoteNotification(remoteMessage: RemoteMessage, context: Context ) {
    if (!appInForeground(CustomApplication.context)){
      val title = remoteMessage.data["title"]
      val body = remoteMessage.data["body"]
      val category = determineCategory(remoteMessage.data["category"])
      val sessionId = remoteMessage.data["sessionId"]
      // Both must be present; a category without a sessionId, or a sessionId without a category,
      // falls through to the plain path.
      if (category != null && sessionId != null) {
        showParkingNotification(category, sessionId, context)
        return
      }

      val intentToOpen = Intent(CustomApplication.context, MainActivity::class.java)
      // A missing title or body becomes an empty string rather than suppressing the notification.
      showNotification(title ?: "", body ?: "", intentToOpen)
    }
  }


  fun handleRemoteNotificationTest() {
          val title = "OK"
          val body = "Helt ok"

          val intentToOpen = Intent(CustomApplication.context, MainActivity::class.java)
          // Builds a fixed-text notification whose intent carries a session ID under
          // EXTRA_PUSH_SESSION_ID, without writing any preferences.
          intentToOpen.putExtra(EXTRA_PUSH_SESSION_ID, "269eaa90-acbb-4ca7-bd58-6c7b2a374a36")


          showNotification(title , body , intentToOpen)

  }



}
