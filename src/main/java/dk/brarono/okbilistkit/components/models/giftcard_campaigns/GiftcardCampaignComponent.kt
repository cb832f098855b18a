/*
 * Works out which gift-card campaign status to show and pushes it to registered observers. On
 * construction it subscribes to login actions and messages, and to activity-ledger items unless a
 * completed parking is already recorded. Each of these, plus campaign refreshes, dialog dismissals
 * and new observers, ends in checkForGiftCardEntitlement followed by notifyObservers. The flags
 * for parking requirement met, gift card received and parking completed are kept in
 * PreferenceStore under fixed keys, while currentSession is held only in this instance. Campaign
 * lists and dismissed-dialog states go through the cache component, and the request component
 * supplies fresh campaigns.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import app.bootstrap.AppConfigProvider
import app.bootstrap.Flavor
import app.util.date.ObserverKey

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.messages.MessagesComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.UserLoginAction
import dk.brarono.okbilistkit.components.models.user.login.UserLoginObserverComponentInterface
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.entities.giftcard_campaigns.DismissedGiftCardDialog
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignStatusType
import dk.brarono.okbilistkit.entities.giftcard_campaigns.updateGiftCardDialog
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.parkingkit.entities.LocalParkingSession

import preferences.PreferenceStore

import java.util.WeakHashMap

import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.ParkingTransactionActivityLedgerItem
import torsaria.parking.ParkingTransaction

internal class GiftcardCampaignComponent(
    private val userLoginObserverComponent: UserLoginObserverComponentInterface,
    private val userStoreComponent: UserStoreComponentInterface,
    private val giftCardCampaignsRequestComponent: GiftcardCampaingsRequestComponentInterface,
    private val activityLedger: ActivityLedgerComponentInterface,
    private val giftCardCampaignCacheComponent: GiftCardCampaignCacheComponentProtocol,
    private val messagesComponent: MessagesComponentInterface,
    private val stateComponent: StateComponentInterface,
    private val appConfigurationComponent: AppConfigProvider
) : Component(), GiftcardCampaignComponentInterface {

    /**
     * Holds the session of the first started ledger item seen. A later completed item counts as
     * finishing it only when its paymentExtra.transactionId matches this session's.
     */
    private var currentSession: LocalParkingSession? = null
    private val userObserverKey = ObserverKey()
    private val messagesObserverKey = ObserverKey()
    private val transactionActivityLedgerObserverKey = ObserverKey()
    /**
     * Holds observer promises keyed by ObserverKey. Because this is a WeakHashMap, an entry drops
     * out once its key is no longer strongly referenced elsewhere, so callers must hold on to
     * their key to keep receiving statuses.
     */
    private val observers =
        WeakHashMap<ObserverKey, Promise<Unit, Exception, GiftcardCampaignStatusType>>()
    /**
     * These are keys into PreferenceStore. The values stored under them are not tied to this
     * instance and are reset to false only by clearCache, which runs on a login action.
     */
    private val hasUserMetParkingRequirmentKey = "hasUserMetParkingRequirmentKey"
    private val hasUserReceivedGiftcardKey = "hasUserReceivedGiftcardKey"
    private val hasUserCompletedParking = "hasUserCompletedParkingKey"

    companion object {
        /**
         * Runs once from init. The ledger subscription is skipped when the completed-parking flag
         * is already true, since handleUpdateActivityItems would return at once anyway.
         */
        @JvmStatic fun registerObservers(component: GiftcardCampaignComponent) {
            component.userLoginObserverComponent
                .observeUserLoginAction(component.userObserverKey)
                .onNotification(component.executor) { onUserLoginChanged(component, it) }

            if (!component.hasUserCompletedParking()) {
                component.activityLedger
                    .items(component.transactionActivityLedgerObserverKey)
                    .onNotification(component.executor) { onLedgerItemsReceived(component, it) }
            }

            component.messagesComponent
                .messages(component.messagesObserverKey)
                .onNotification(component.executor) { onMessagesReceived(component, it) }
        }

        @JvmStatic fun onUserLoginChanged(
            component: GiftcardCampaignComponent,
            loginAction: UserLoginAction
        ) {
            // The order matters here: the logout tip is handled and all flags and caches are reset
            // before the status is computed, so the new status never sees the previous user's
            // flags.
            component.clearGiftCardTipIfNeeded(loginAction)
            component.clearCache()

            // Passing the non-null login action makes the check fetch campaigns from the request
            // component instead of reading the cache.
            val stat = component.checkForGiftCardEntitlement(loginAction)
            component.notifyObservers(stat)
        }

        private fun onLedgerItemsReceived(
            component: GiftcardCampaignComponent,
            items: List<ActivityLedgerItemInterface>
        ) {
            component.handleUpdateActivityItems(items)
        }

        @JvmStatic fun onMessagesReceived(
            component: GiftcardCampaignComponent,
            items: List<Message>
        ) {
            // Only the first matching message counts, and a list with no match leaves flags and
            // observers untouched. A read gift-card message hides the campaign, while an unread
            // one reports giftcardReceived.
            items.firstOrNull { it.isFirstParkingCampaignGiftcard() }?.let {
                PreferenceStore.putBoolean(
                    component.hasUserReceivedGiftcardKey,
                    true
                )
                val stat = if (it.isRead) {
                    GiftcardCampaignStatusType.dontShowCampaign
                } else {
                    GiftcardCampaignStatusType.giftcardReceived
                }
                component.notifyObservers(stat)
            }
        }

        private fun dismissGiftCardDialogAsync(
            component: GiftcardCampaignComponent,
            presenterType: GiftcardCampaignPresenterType,
            promise: Promise<Unit, Exception, Unit>
        ) {
            // When nothing is cached, it starts from the default four-entry list in which no
            // presenter is dismissed.
            val cachedDialogs = component.giftCardCampaignCacheComponent
                .dismissedDialogs()
                .waitForResult()
                .value
                ?: component.createInitialGiftcardCampaignDialogList()

            val updatedDialogs = cachedDialogs.updateGiftCardDialog(presenterType)

            // updateGiftCardDialog may return null. In that case nothing is persisted and no
            // status is sent, but the promise below still completes with Unit.
            updatedDialogs?.also {
                component.giftCardCampaignCacheComponent.persistDismissedDialogs(it)
                    .waitForResult()
                    .value
                val status = component.checkForGiftCardEntitlement(null)
                component.notifyObservers(status)
            }
            promise.returnValue(Unit)
        }

        @JvmStatic fun checkForNewCampaignsAsync(
            component: GiftcardCampaignComponent
        ) {
            // A null result skips both persisting and notifying, so observers keep the last status
            // they received.
            val campaigns = component.giftCardCampaignsRequestComponent.getCampaigns()
                .waitForResult().value

            if (campaigns != null) {
                component.giftCardCampaignCacheComponent.persistGiftcardCampaigns(campaigns).waitForResult()
                val status = component.checkForGiftCardEntitlement(null)
                component.notifyObservers(status)
            }
        }

        private fun observeGiftcardCampaignAsync(
            component: GiftcardCampaignComponent,
            observerKey: ObserverKey,
            promise: Promise<Unit, Exception, GiftcardCampaignStatusType>
        ) {
            // Every observer, not only the new one, receives the freshly computed status.
            component.observers[observerKey] = promise
            val status = component.checkForGiftCardEntitlement(null)
            component.notifyObservers(status)
        }
    }

    init {
        async { registerObservers(this) }
    }

    override fun checkForNewGiftcardCampaigns() {
        async { checkForNewCampaignsAsync(this) }
    }

    override fun dismissGiftCardCampaignDialog(
        type: GiftcardCampaignPresenterType
    ): Promise<Unit, Exception, Unit> {
        // The promise is returned at once and is completed later by dismissGiftCardDialogAsync.
        val promise = Promise<Unit, Exception, Unit>()
        async { dismissGiftCardDialogAsync(this, type, promise) }
        return promise
    }

    override fun observeGiftcardCampaign(observerKey: ObserverKey)
            : Promise<Unit, Exception, GiftcardCampaignStatusType> {
        val promise = Promise<Unit, Exception, GiftcardCampaignStatusType>()
        async { observeGiftcardCampaignAsync(this, observerKey, promise) }
        return promise
    }

    // A login action fetches the campaigns anew, otherwise the cached ones are used
    private fun checkForGiftCardEntitlement(loginAction: UserLoginAction?): GiftcardCampaignStatusType {
        // A missing app configuration or the business flavor returns dontShowCampaign before the
        // user or the campaigns are read.
        val appConfiguration = appConfigurationComponent.appConfiguration().waitForResult().value
        when (appConfiguration) {
            null -> return GiftcardCampaignStatusType.dontShowCampaign
            is Flavor.BusinessFlavor -> return GiftcardCampaignStatusType.dontShowCampaign
            else -> Unit
        }

        // Logged in simply means the user store returns a non-null user.
        val user = userStoreComponent.user().waitForResult().value
        val isLoggedIn = user != null
        // A null campaign list, whether read from the cache or from a failed fetch, yields
        // dontShowCampaign. A fetched list is written to the cache before it is used.
        val campaigns = when (loginAction) {
            null -> giftCardCampaignCacheComponent.giftcardCampaigns()
                .waitForResult()
                .value
            else -> {
                val response = giftCardCampaignsRequestComponent.getCampaigns().waitForResult().value
                if (response != null) {
                    giftCardCampaignCacheComponent.persistGiftcardCampaigns(response).waitForResult()
                }
                response
            }
        }
            ?: return GiftcardCampaignStatusType.dontShowCampaign


        // The checks run in this order and the first match wins. Example: a logged-in user with
        // two campaigns, no gift card received, one campaign with isUserEntitled true and the
        // requirement flag true gets giftcardRequirmentsAreMet; with the flag false the same user
        // gets loggedIn. A logged-out user with any campaign gets notLoggedIn.
        if (isLoggedIn.not()) {
            return when (campaigns.isEmpty()) {
                true -> GiftcardCampaignStatusType.dontShowCampaign
                false -> GiftcardCampaignStatusType.notLoggedIn
            }
        } else if (campaigns.isEmpty()) {
            return GiftcardCampaignStatusType.dontShowCampaign
        } else if (hasUserReceivedGiftcard()) {
            return GiftcardCampaignStatusType.giftcardReceived
        } else if (campaigns.none { it.isUserEntitled }) {
            return GiftcardCampaignStatusType.dontShowCampaign
        } else {
            return when (hasUserMetParkingRequirment()) {
                true -> GiftcardCampaignStatusType.giftcardRequirmentsAreMet
                false -> GiftcardCampaignStatusType.loggedIn
            }
        }
    }

    private fun clearCache() {
        // Resets every stored flag, clears the cached campaigns and restores the default
        // dismissed-dialog list, so the next user starts with nothing met or received.
        PreferenceStore.putBoolean(hasUserMetParkingRequirmentKey, false)
        PreferenceStore.putBoolean(hasUserReceivedGiftcardKey, false)
        PreferenceStore.putBoolean(hasUserCompletedParking, false)
        giftCardCampaignCacheComponent.clearCache().waitForResult()
        giftCardCampaignCacheComponent.persistDismissedDialogs(createInitialGiftcardCampaignDialogList())
    }

    private fun clearGiftCardTipIfNeeded(action: UserLoginAction) {
        // Only a logout triggers the state call; any other login action is ignored here.
        when (action) {
            is UserLoginAction.logout -> stateComponent.didSeeCardBadgePaymentMethod()
            else -> Unit
        }
    }

    /**
     * Builds one undismissed entry each for messages, map, parking and receipt. It serves both as
     * the reset value and as the fallback when no dismissed dialogs are cached.
     */
    private fun createInitialGiftcardCampaignDialogList(): MutableList<DismissedGiftCardDialog> {
        val dialogs = mutableListOf<DismissedGiftCardDialog>()
        dialogs.add(
            DismissedGiftCardDialog(
                type = GiftcardCampaignPresenterType.messages,
                dismissed = false
            )
        )
        dialogs.add(
            DismissedGiftCardDialog(
                type = GiftcardCampaignPresenterType.map,
                dismissed = false
            )
        )
        dialogs.add(
            DismissedGiftCardDialog(
                type = GiftcardCampaignPresenterType.parking,
                dismissed = false
            )
        )
        dialogs.add(
            DismissedGiftCardDialog(
                type = GiftcardCampaignPresenterType.receipt,
                dismissed = false
            )
        )
        return dialogs
    }

    private fun handleUpdateActivityItems(items: List<ActivityLedgerItemInterface>) {
        // Once a successful completion has been recorded, ledger updates are ignored until
        // clearCache resets the flag.
        if (hasUserCompletedParking()) return
        val itemStatusList = items.filterIsInstance<ParkingTransactionActivityLedgerItem>()
            .map { it.activityLedgerItemStatus }
        // Sessions of started parking transactions
        val startedListItems = itemStatusList
            .filterIsInstance<ActivityLedgerItemStatus.started>()
            .map { it.transaction }
            .filterIsInstance<ParkingTransaction>()
            .map { it.parkingSession }
        // Sessions of successfully completed parking transactions
        val completedListItems = itemStatusList
            .filterIsInstance<ActivityLedgerItemStatus.completedSuccessfully>()
            .map { it.transaction }
            .filterIsInstance<ParkingTransaction>()
            .map { it.parkingSession }

        // Only the first started session is tracked. A paid session, such as one with priceTotal
        // 25, marks the requirement as met at once; a free one with priceTotal 0 is tracked but
        // leaves the flag unchanged.
        if (startedListItems.isNotEmpty()) {
            val startedSession = startedListItems.first()
            this.currentSession = startedSession

            if (startedSession.parkingSession.price.priceTotal > 0) {
                PreferenceStore.putBoolean(hasUserMetParkingRequirmentKey, true)
                notifyObservers(checkForGiftCardEntitlement(null))
            }
        }

        val currentSessionCompleted = completedListItems.firstOrNull {
            it.parkingSession.paymentExtra.transactionId ==
                    this.currentSession?.parkingSession?.paymentExtra?.transactionId
        }

        // A cancelled completion clears the requirement. A non-cancelled one sets it and also sets
        // the completed flag, which stops further ledger handling.
        if (currentSessionCompleted != null) {
            if (currentSessionCompleted.parkingSession.isCancelled) {
                PreferenceStore.putBoolean(hasUserMetParkingRequirmentKey, false)
            } else {
                PreferenceStore.putBoolean(hasUserMetParkingRequirmentKey, true)
                PreferenceStore.putBoolean(hasUserCompletedParking, true)
            }
            this.notifyObservers(this.checkForGiftCardEntitlement(null))
        } else {
            // When nothing matches, the requirement is cleared only if the first completed item is
            // cancelled and no session is tracked. Otherwise nothing changes and no status is
            // sent.
            val firstCompleted = completedListItems.firstOrNull() ?: return
            if (firstCompleted.parkingSession.isCancelled && this.currentSession == null) {
                PreferenceStore.putBoolean(hasUserMetParkingRequirmentKey, false)
                this.notifyObservers(this.checkForGiftCardEntitlement(null))
            }
        }
    }

    /**
     * Each of these reads its flag from PreferenceStore and returns false when the flag was never
     * written.
     */
    private fun hasUserCompletedParking(): Boolean {
        return PreferenceStore.getBoolean(this.hasUserCompletedParking, false)
    }

    private fun hasUserMetParkingRequirment(): Boolean {
        return PreferenceStore.getBoolean(this.hasUserMetParkingRequirmentKey, false)
    }

    private fun hasUserReceivedGiftcard(): Boolean {
        return PreferenceStore.getBoolean(this.hasUserReceivedGiftcardKey, false)
    }

    /**
     * Sends the same status to every registered promise; with no observers, nothing happens.
     */
    private fun notifyObservers(status: GiftcardCampaignStatusType) {
        observers.onEach { (_, promise) ->
            promise.notify(status)
        }
    }
}
