/*
 * Presents local notifications either as a system notification or as an in-app dialog of tappable
 * rows. presentNotification picks the path from the notification's mode. present and presentDialog
 * each hand the work to the main executor and return a promise that the task resolves. A
 * system-path notification with more than one action is shown as the dialog instead. Dialog rows
 * run a short-message block or open a universal link through the injected link handler, and every
 * row dismisses the dialog.
 */
package shape.dk.okbil.pages.shared

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.di.AppComponentFactory
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotification
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationError
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationMode
import dk.brarono.okbilistkit.components.models.messages.notifications.PresentNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.onboarding.ConsumerOnboardingFlowControllerComponent
import dk.brarono.okbilistkit.components.models.url_scheme.UniversalLinkHandlingComponentInterface
import dk.brarono.sharedapplication.AppKind
import app.bootstrap.SharedApplication
import app.ui2.TypefaceCache
import logging.Logger2
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.SafeAlertDialogBuilderCreator
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.onboarding.ConsumerOnboardingMessageFlowController

class PresentNotificationComponent : Component(), PresentNotificationComponentInterface {

  /**
   * Resolved once per instance from the factory; only the trailing action rows use it to open
   * their links.
   */
  private val universalLinkHandlingComponent: UniversalLinkHandlingComponentInterface = AppComponentFactory.instance.universalLinkHandling()

  /**
   * Task bodies posted to the main executor by the instance methods below. CANCEL is both the
   * label appended to every dialog and the text that createActionView leaves in its default color.
   */
  companion object {
    // Constants
    private val CANCEL = "Annuller"

    // Tasks
    @JvmStatic
    private fun runPresentDialogTask(presentNotificationComponent: PresentNotificationComponent, notification: LocalNotification, promise: Promise<Boolean, LocalNotificationError, Void>) {
      presentNotificationComponent.dialogForNotification(notification)
      // Resolves true as soon as the dialog is requested; it does not wait for the user to pick a
      // row.
      promise.returnValue(true)
    }

    // Builds a fresh onboarding flow controller from factory-provided parts on each run and asks
    // the route cache to show it as a dialog; it resolves no promise.
    @JvmStatic
    private val runConsumerOnboardingTask = {

      val routeCache = AppComponentFactory.instance.navigation.routeCache
      val messagesComponent = AppComponentFactory.instance.messagesComponent()
      val onboardingFlowControllerComponent = ConsumerOnboardingFlowControllerComponent(AppComponentFactory.instance.registeredPaymentMethod())
      val addPaymentCardCreator = AppComponentFactory.instance.createAddPaymentCardCreator()
      val addGarnoLorCreator = AppComponentFactory.instance.createAddGarnoLorCreator()
      val messageDisplay = AppComponentFactory.instance.createMessageDisplay()
      routeCache.requestDialog(ConsumerOnboardingMessageFlowController(messagesComponent, onboardingFlowControllerComponent, addPaymentCardCreator, addGarnoLorCreator, messageDisplay))
    }

    @JvmStatic
    private fun runPresentTask(notification: LocalNotification, presentNotificationComponent: PresentNotificationComponent, promise: Promise<Boolean, LocalNotificationError, Void>) {

      // With two or more actions the dialog is shown instead; the promise from presentDialog is
      // dropped and this task still resolves true below. Zero or one action gives a system
      // notification whose tap opens MainActivity.
      if (notification.actions.count() > 1) presentNotificationComponent.presentDialog(notification)
      else {
        Logger2.log("presentNotification ${notification.title}")

        val mNotificationManager = CustomApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val b = NotificationCompat.Builder(CustomApplication.context)

        // Waits for the app type. Consumer and business pick their settings colors, and a failed
        // or null result falls back to the consumer color. Only the pre-O branch uses this
        // builder, so the color has no effect on O and later.
        val result = AppComponentFactory.instance.sharedApplicationComponent().fetchAppType().waitForResult()

        if (result.getResultType() == Result.ResultType.SUCCESS && result.getValue() != null) {
          val appKindValue = result.getValue()
          when (appKindValue) {
            AppKind.consumer -> b.setColor(CustomApplication.context.getResources().getColor(R.color.settings_background_color_private))
            AppKind.business -> b.setColor(CustomApplication.context.getResources().getColor(R.color.settings_background_color_business))
          }
        } else {
          b.setColor(CustomApplication.context.getResources().getColor(R.color.settings_background_color_private))
        }

        // From Android 12 (S) a PendingIntent must state its mutability, so IMMUTABLE is added
        // there.
        val pendingIntentFlags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
          PendingIntent.FLAG_UPDATE_CURRENT
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          //Channel Configuration (for Android 8.0+)
          val CHANNEL_ID = "my_channel_01"
          // Creating a channel whose ID already exists does not change its importance, so running
          // this on every call leaves user changes in place.
          val channel = NotificationChannel(CHANNEL_ID,
                  "Generelt",
                  NotificationManager.IMPORTANCE_HIGH)

          //Notification Configuration (Title, Message, PendingIntent, etc)
          val notificationIntent = Intent(CustomApplication.context, MainActivity::class.java)
          // A unique action makes each intent differ under Intent.filterEquals, so with the same
          // request code 0 a new PendingIntent is made instead of updating the previous one.
          notificationIntent.action = System.currentTimeMillis().toString()

          val actions = notification.actions

          if (actions.size != 0) {
            // Only the first action's link is carried, under this extra key; later actions are
            // dropped.
            notificationIntent.putExtra("NOTIFICATION_TEXT", actions[0].universalLinkURL)
          }

          val pendingIntent = PendingIntent.getActivity(CustomApplication.context, 0, notificationIntent, pendingIntentFlags)

          val notification_v26 = Notification.Builder(CustomApplication.context)
                  .setContentTitle(notification.title)
                  .setContentText(notification.body)
                  .setAutoCancel(true)
                  .setSmallIcon(R.drawable.ok_mini)
                  .setChannelId(CHANNEL_ID)
                  .setContentIntent(pendingIntent)
                  .build()

          // Sending through NotificationManager (now using Android 8.0 compatibility)
          mNotificationManager.createNotificationChannel(channel)
          // The fixed ID 1 means each new notification replaces any one still shown from here.
          mNotificationManager.notify(1, notification_v26)
        } else {
          // Lower APIs: NotificationCompat without a channel
          b.setSmallIcon(R.drawable.ok_mini)
          // Below O there is no channel, so the sound is set on the builder itself.
          b.setSound(alarmSound)
          b.setContentTitle(notification.title)
          b.setAutoCancel(true)
          b.setPriority(NotificationManager.IMPORTANCE_HIGH)
          b.setContentText(notification.body)

          val notificationIntent = Intent(CustomApplication.context, MainActivity::class.java)
          notificationIntent.action = System.currentTimeMillis().toString()

          val actions = notification.actions

          if (actions.size != 0) {
            notificationIntent.putExtra("NOTIFICATION_TEXT", actions[0].universalLinkURL)
          }

          val pendingIntent = PendingIntent.getActivity(CustomApplication.context, 0, notificationIntent, pendingIntentFlags)
          b.setContentIntent(pendingIntent)
          mNotificationManager.notify(1, b.build())
        }
      }

      // Reached on both branches, so the promise resolves true whether a dialog or a system
      // notification was chosen.
      promise.returnValue(true)
    }
  }

  // Utility functions

  private fun createActionView(actionTitle: String): TextView {
    val actionLabel = TextView(CustomApplication.context)
    actionLabel.gravity = Gravity.CENTER

    // A 48 dp row height in pixels, truncated: density 2.0 gives 96 px and 2.625 gives 126.
    val heightRender = (SharedApplication.context.resources.displayMetrics.density * 48).toInt()
    val actionLabelLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightRender)

    actionLabelLayoutParams.gravity = Gravity.CENTER
    actionLabel.layoutParams = actionLabelLayoutParams
    actionLabel.text = actionTitle

    // Special styling for cancel option
    if (actionTitle != CANCEL)
      // Matching is by text, so any action titled the same as CANCEL also keeps the default color.
      actionLabel.setTextColor(CustomApplication.context.getResources().getColor(R.color.black_blue))

    actionLabel.setTypeface(TypefaceCache.loadFont(CustomApplication.context, R.font.kievit_ot_medium))

    return actionLabel
  }

  private fun createDivider(): View {
    val divider = View(CustomApplication.context)

    // One dp rounded down: density 1.5 gives 1 px and 3.0 gives 3 px.
    val heightRender = (SharedApplication.context.resources.displayMetrics.density * 1).toInt()
    val dividerLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightRender)
    divider.layoutParams = dividerLayoutParams

    divider.setBackgroundColor(ContextCompat.getColor(CustomApplication.context, R.color.card_shadow_1))

    return divider
  }

  private fun dialogForNotification(notification: LocalNotification) {
    // The lambda receives a dialog builder and an activity, whose inflater builds the view. A
    // Cancel action with a null link is appended to a new list in a copy, so the caller's
    // notification keeps its own actions. Rows are wired only after show returns the dialog they
    // must dismiss.
    SafeAlertDialogBuilderCreator { dialogBuilder, activity ->
      val inflater = activity.layoutInflater
      val dialogView = inflater.inflate(dk.ok.android.findtank.business.R.layout.dialog_get_started_with_ok, null)
      val actions = notification.actions.toMutableList()
      actions.add(LocalNotification.Action(CANCEL, null))

      val notification_temp = notification.copy(actions = actions)

      val title = dialogView.findViewById<TextView>(dk.ok.android.findtank.business.R.id.title)!!
      title.text = notification_temp.title
      val subtitle = dialogView.findViewById<TextView>(R.id.subtitle)!!
      subtitle.text = notification_temp.subtitle

      dialogBuilder.setView(dialogView)
      val dialog = dialogBuilder.show()
      setDialogClickBehaviourForNotification(dialogView, dialog, notification_temp)
      val window = dialog.window!!
      window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  // Methods to present messages

  private fun present(notification: LocalNotification): Promise<Boolean, LocalNotificationError, Void> {
    val promise = Promise<Boolean, LocalNotificationError, Void>()

    // This method only posts the task; the task resolves the promise.
    ComponentKit.getMainExecutor().execute { runPresentTask(notification, this, promise) }

    return promise
  }

  private fun presentDialog(notification: LocalNotification): Promise<Boolean, LocalNotificationError, Void> {
    val promise = Promise<Boolean, LocalNotificationError, Void>()

    ComponentKit.getMainExecutor().execute { runPresentDialogTask(this, notification, promise) }

    return promise
  }

  // 1: Present alert controller with leading action buttons, and cancel button

  fun setDialogClickBehaviourForNotification(dialogView: View, dialog: AlertDialog?, notification: LocalNotification) {
    // Rows are appended in order: every short message first, then every action including the
    // appended Cancel, each preceded by a divider. Short-message rows run their block, if any, and
    // then dismiss. Action rows with a null link only dismiss; the others open the link and then
    // dismiss.
    val actionsContainer = dialogView.findViewById<LinearLayout>(dk.ok.android.findtank.business.R.id.actions_container)!!

    // Add the leading custom actions
    for ((title, primaryActionBlock) in notification.shortMessages) {

      val actionDivider = createDivider()
      val actionLabel = createActionView(title)

      actionLabel.setOnClickListener { view ->
        primaryActionBlock?.invoke()
        dialog?.dismiss()
      }

      // Add divider
      actionsContainer.addView(actionDivider)
      actionsContainer.addView(actionLabel)
    }

    // Add the trailing actions
    for ((title, universalLinkURL) in notification.actions) {
      val actionDivider = createDivider()
      val actionLabel = createActionView(title)

      actionLabel.setOnClickListener {
        if (universalLinkURL == null) {
          dialog?.dismiss()
        } else {
          universalLinkHandlingComponent.handleUniversalLinkUrl(Uri.parse(universalLinkURL))
          dialog?.dismiss()
        }
      }
      actionsContainer.addView(actionDivider)
      actionsContainer.addView(actionLabel)
    }
  }

  override fun presentConsumerOnboardingMessage() {
    // Only posts the task; there is no promise, so callers cannot tell when the dialog appears.
    ComponentKit.getMainExecutor().execute(runConsumerOnboardingTask)
  }

  override fun presentNotification(notification: LocalNotification): Promise<Boolean, LocalNotificationError, Void> {
    // background and always take the system-notification path and inapp the dialog; none returns a
    // promise already resolved false without showing anything.
    when (notification.mode) {
      LocalNotificationMode.background, LocalNotificationMode.always -> return present(notification)
      LocalNotificationMode.inapp -> return presentDialog(notification)
      LocalNotificationMode.none -> {
        val promise = Promise<Boolean, LocalNotificationError, Void>()
        promise.returnValue(false)
        return promise
      }
    }
    // Reached only if the mode matches no branch above; resolves false.
    val promise = Promise<Boolean, LocalNotificationError, Void>()
    promise.returnValue(false)
    return promise
  }
}
