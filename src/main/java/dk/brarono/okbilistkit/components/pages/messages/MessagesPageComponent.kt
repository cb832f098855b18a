/*
 * Backs the messages page. Message listing and read marking pass straight to the messages
 * component, while consent and the sponsor share prompt are decided here. Permission updates are
 * mapped into page states; when messages are not allowed, the page asks for consent with a
 * flavor-specific text. The sponsor share prompt is suppressed for the business flavor or after a
 * dismissal stored in preferences, and otherwise follows remote settings.
 * didDismissSponsorShareMessage writes the same preference key that sponsorShareMessagePage reads.
 */
package dk.brarono.okbilistkit.components.pages.messages

import app.bootstrap.AppConfigProvider
import app.bootstrap.Flavor
import app.bootstrap.SharedApplication
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import dk.brarono.okbilistkit.components.models.messages.MessagePermission
import dk.brarono.okbilistkit.components.models.messages.MessagesComponentInterface
import dk.brarono.okbilistkit.components.models.messages.MessagesPermissionComponentInterface
import dk.brarono.okbilistkit.entities.messages.Message
import preferences.PreferenceStore
import java.io.IOException

/**
 * Component responsible for providing the available messages based on user consent
 */
class MessagesPageComponent(
    private val messagesComponent: MessagesComponentInterface,
    private val messagesPermissionComponent: MessagesPermissionComponentInterface,
    private val appConfigurationComponent: AppConfigProvider,
    private val applicationSettings: AppConfigurationModule,
    private val overrideShowShareSponsorPopupSetting: Boolean,
) : Component(), MessagesPageComponentInterface {

    override fun messages(observerKey: ObserverKey) = messagesComponent.messages(observerKey)

    override fun observePermission(observerKey: ObserverKey): Promise<Void, IOException, MessagePermissionPage> {
        // Each permission notification is mapped on its own, so the page state follows later
        // consent changes, not only the first value.
        return messagesPermissionComponent.observePermission(observerKey)
            .mapNotification { permission: MessagePermission ->
                if (permission == MessagePermission.allowed) {
                    return@mapNotification MessagePermissionPage.allowed
                }
                // Blocks on the app configuration for every non-allowed permission; if no
                // configuration value comes back, the page falls back to allowed instead of asking
                // for consent.
                val configuration = appConfigurationComponent.appConfiguration().waitForResult().value
                    ?: return@mapNotification MessagePermissionPage.allowed
                // Only the flavor chooses the description string and link; both branches produce
                // consentRequired.
                when (configuration) {
                    is Flavor.ConsumerFlavor -> MessagePermissionPage.consentRequired(
                        reason = SharedApplication.context.resources.getString(R.string.MESSAGES_CONSENT_REQUIRED_DESCRIPTION),
                        reasonLinkURL = "https://www.company.example/nyhedsbrev/"
                    )
                    is Flavor.BusinessFlavor -> MessagePermissionPage.consentRequired(
                        reason = SharedApplication.context.resources.getString(R.string.MESSAGES_CONSENT_REQUIRED_DESCRIPTION_BUSINESS),
                        reasonLinkURL = "https://www.company.example/erhverv/nyhedsbrev"
                    )
                }
            }
    }

    override fun readMessage(message: Message) = messagesComponent.readMessage(message)

    override fun readAllMessages() = messagesComponent.readAllMessages()

    override fun registerConsentDecision(consent: Boolean) {
        messagesPermissionComponent.registerConsentDecision(consent)
    }

    /**
     * Checks run in this order: flavor, then the stored dismissal, then remote settings. The first
     * two return a promise that is already resolved.
     */
    override fun sponsorShareMessagePage(): Promise<SponsorShareMessagePage, Exception, Unit> {
        val promise = Promise<SponsorShareMessagePage, Exception, Unit>()
        if (appConfigurationComponent.appConfiguration().waitForResult().value is Flavor.BusinessFlavor) {
            promise.returnValue(SponsorShareMessagePage.dontShow)
            return promise
        }
        if (PreferenceStore.get(userHasDismissedSponsorSupportKey, false)) {
            promise.returnValue(SponsorShareMessagePage.dontShow)
            return promise
        }

        // Maps the remote settings result into a page state on the component's executor.
        return applicationSettings.remoteSettings().mapValue({ settings: RemoteSettings ->
            val sponsorShareSettings = settings.sponsorSharingMessageSettings
            val showMessage = settings.showMessage
            // showMessage is nullable and null counts as false; for example, present sponsor
            // settings with showMessage null yield dontShow.
            if (sponsorShareSettings != null && showMessage != null && showMessage) {
                SponsorShareMessagePage.show(
                    selectSettings = sponsorShareSettings.selectState,
                    shareSettings = sponsorShareSettings.shareState
                )
            } else {
                SponsorShareMessagePage.dontShow
            }
        }, executor)
    }

    override fun didDismissSponsorShareMessage() {
        // The flag is never cleared here, so once it is stored, every later
        // sponsorShareMessagePage call returns dontShow.
        async {
            PreferenceStore.put(userHasDismissedSponsorSupportKey, true)
        }
    }

    /**
     * The read and the write must use this same key. As a property initialised at construction, it
     * is ready before any method runs.
     */
    private val userHasDismissedSponsorSupportKey = "userHasDismissedSponsorSupportKey"
}
