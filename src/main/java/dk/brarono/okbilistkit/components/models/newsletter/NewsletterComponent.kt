package dk.brarono.okbilistkit.components.models.newsletter

import app.bootstrap.SharedApplication
import app.device.DeviceProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import preferences.PreferenceStore
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.WeakHashMap
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.station.wash.WashTransactionActivityLedgerItem
import app.util.date.DateUtils2
import app.util.date.ObserverKey

class NewsletterComponent(
  private val activityLedgerComponent: ActivityLedgerComponentInterface,
  private val deviceComponent: DeviceProvider,
  private val newsLetterProvider: NewsletterDialogProviderComponent,
  private val newsletterRequestComponent: NewsLetterRequestComponentInterface
) : Component(), NewsletterComponentInterface {

  /**
   * Are we showing the newsletter dialog
   */
  private var showNewsletter: Boolean = false
  /**
   * ObserverKey used for registering to [activityLedgerComponent]
   */
  private val activityLedgerObserverKey = ObserverKey()
  /**
   * The preference key used to store to storage if the user has already been presented with the newsletter
   */
  private val hasPresentedTheNewsLetter = "hasPresentedTheNewsLetterKey"
  /**
   * Observers of the newsletters current state
   */
  private val observers = WeakHashMap<ObserverKey, Promise<Void?, Exception, Boolean>>()

  /**
   * Stores the promise and at once notifies whether the prompt may show. Later Booleans come from
   * notifyObserversOfNewsletter; the promise is never resolved.
   */
  override fun observeNewsletterAction(observerKey: ObserverKey): Promise<Void?, Exception, Boolean> {
    val promise = Promise<Void?, Exception, Boolean>()
    async {
      // Weakly keyed, so the entry goes once the caller drops the key. Reusing a key replaces its
      // earlier promise.
      observers[observerKey] = promise
      promise.notify(canShowNewsletterPrompt())
    }
    return promise
  }

  override fun signUpForNewsletter(action: NewsletterAction): Promise<Void?, Exception, Unit> {
    val promise = Promise<Void?, Exception, Unit>()
    async {
      if (action is NewsletterAction.accepted) {
        // On failure the prompt is not marked as shown, so it can be offered again.
        newsletterRequestComponent.signUpForNewsletter().waitForResult().error?.let {
          promise.returnError(it)
          return@async
        }

        showNewsletter = false
        // Stored in PreferenceStore, so the prompt stays suppressed after later checks.
        setHasPromptedForNewsletter(true)
        notifyObserversOfNewsletter(showNewsletter)
      } else if (action is NewsletterAction.declined) {
        showNewsletter = false
        setHasPromptedForNewsletter(true)
        notifyObserversOfNewsletter(showNewsletter)
      }
      promise.returnValue(null)
    }
    return promise
  }

  override fun observeWashingStatusAndPresentNewsletterIfPossible() {
    async {
      // Once prompted, this never subscribes to the ledger.
      if (getHasPromptedForNewsletter()) {
        return@async
      }

      // Every ledger update runs the check again on this component's executor.
      activityLedgerComponent.items(activityLedgerObserverKey).onNotification(executor) {
        this.handleUpdateActivityItems(it)
      }
    }
  }

  /**
   * @return if the newsletter should be shown and it hasn't already been shown and the user isn't already subscribed to the newsletter
   */
  private fun canShowNewsletterPrompt(): Boolean {
    val hasShownNewsletter = getHasPromptedForNewsletter()
    if (hasShownNewsletter) {
      return false
    }
    // A device that cannot be fetched counts as not showable.
    val isSubscribedToNewsletter = deviceComponent.getDevice().waitForResult().value?.isSubscribedToNewsletter ?: return false
    if (isSubscribedToNewsletter) {
      return false
    }

    // Debug builds never show the prompt.
    return !SharedApplication.debugEnabled
  }

  /**
   * @return True if the user has been presented with the newsletter - false if not
   */
  private fun getHasPromptedForNewsletter(): Boolean {
    // Defaults to false when nothing is stored yet.
    return PreferenceStore.getBoolean(hasPresentedTheNewsLetter, false)
  }

  /**
   * Handles if the we should show the newsletter prompt or not
   *
   * @param activityLedgerItems the items in the current activity ledger
   */
  private fun handleUpdateActivityItems(activityLedgerItems: List<ActivityLedgerItemInterface>) {
    var hasCompletedWash = false
    // Only wash items count. One started item whose transaction is transactionStatusAvailable is
    // enough, and the rest are skipped.
    val startedWashingActivityItems = activityLedgerItems.filter { it is WashTransactionActivityLedgerItem }
    if (startedWashingActivityItems.isEmpty()) {
      return
    }

    for (item in startedWashingActivityItems) {
      val status = item.activityLedgerItemStatus
      when (status) {
        is ActivityLedgerItemStatus.started -> {
          when (status.transaction) {
            is StationTransaction.transactionStatusAvailable -> {
              hasCompletedWash = true
              break
            }
            else -> {
              continue
            }
          }
        }
        else -> continue
      }
    }

    if (!hasCompletedWash) {
      return
    }

    // Checked again because the flag or subscription may have changed since the subscription
    // began.
    if (canShowNewsletterPrompt()) {
      presentNewsletterPrompt()
    }
  }

  /**
   * Notifies all observers if they can show the newsletter
   *
   * @param showNewsLetter if it is true we can show the newsletter
   */
  private fun notifyObserversOfNewsletter(showNewsLetter: Boolean) {
    // The null-safe call skips entries that disappear during the loop.
    for (key in observers.keys) {
      observers[key]?.notify(showNewsLetter)
    }
  }

  /**
   * Presents the newsletter prompt asynchronously
   */
  private fun presentNewsletterPrompt() {
    // Created outside async so the dialog callback can cancel the same timer. The 30-second window
    // counts from currentTime.
    val dismissTimer = Timer("shape.dk.okbil.components.newsletter.timer")
    val currentTime = Date()
    async {
      // Set before the dialog appears, so further ledger updates cannot present it again.
      setHasPromptedForNewsletter(true)
      // Show the newsletter dialog after a short delay
      val delayTimer = Timer("shape.dk.okbil.components.newsletter.delay.timer", false)
      delayTimer.schedule(object : TimerTask() {
        override fun run() {
          delayTimer.cancel()
          // Once the dialog yields a value, the dismiss timer is stopped so it won't close the
          // dialog afterwards.
          newsLetterProvider.showNewsletterDialog().onValue({ _ ->
            dismissTimer.cancel()
            showNewsletter = false
            notifyObserversOfNewsletter(showNewsletter)
          }, executor)
        }
      }, 1000L)
      // Dismisses the dialog once 30 seconds have passed
      dismissTimer.scheduleAtFixedRate(object : TimerTask() {
        override fun run() {
          val now = Date()
          // Polled every 10 ms from 10 ms on; the first tick past currentTime + 30 s closes the
          // dialog, so at about 30.01 s at the earliest.
          if (DateUtils2.addSeconds(currentTime, 30).before(now)) {
            dismissTimer.cancel()
            showNewsletter = false
            notifyObserversOfNewsletter(showNewsletter)
            setHasPromptedForNewsletter(true)
            newsLetterProvider.dismissNewsletterDialog()
          }
        }
      }, 10L, 10L)
    }
  }

  private fun setHasPromptedForNewsletter(newValue: Boolean) {
    PreferenceStore.putBoolean(hasPresentedTheNewsLetter, newValue)
  }
}
