/*
 * Receives deep links as JSON, logs them and passes them on to an asynchronously run sheet, and
 * turns onboarding type strings into onboarding pages. The collaborator components are exposed as
 * public properties for that sheet and other callers to use.
 */
package app.links

import app.actions2.DaldaTraSheet
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowCoordinatorComponentProtocol
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import dk.brarono.okbilistkit.components.models.url_scheme.UniversalLinkHandlingComponentInterface
import logging.Logger2
import org.json.JSONObject

class OnboardingFlowComponent(
    val universalLinkHandlingComponent: UniversalLinkHandlingComponentInterface,
    val errorHandler: ErrorHandler,
    val stateComponent: StateComponentInterface,
    val onboardingFlowControllerComponent: OnboardingFlowCoordinatorComponentProtocol,
    numbersOfUsersCanShowOnboarding: Boolean,
    isVisibleOnboardingFlow: Boolean
): Component(), DeepLinkListener {

    var handled = false

    override fun onDeepLink(link: JSONObject) {
        // isNull is true both when the "+non_branch_link" key is missing and when it holds JSON
        // null.
        Logger2.log("[QR/NFC] $link, ${link.isNull("+non_branch_link")}")
        // Hands the link and this component to a DaldaTraSheet run asynchronously.
        async(DaldaTraSheet(link, this))
    }

    /**
     * Only four exact strings are accepted; for example "fuel_onboarding" gives fuel, while any
     * other value, including a different case, throws AssertionError, so callers must check the
     * type first.
     */
    fun onboardingPageFor(type: String): OnboardingFlowPage =
        when (type) {
            "giftcard_onboarding" -> OnboardingFlowPage.giftcard
            "fuel_onboarding" -> OnboardingFlowPage.fuel
            "wash_onboarding" -> OnboardingFlowPage.wash
            "parking_onboarding" -> OnboardingFlowPage.parking
            else -> throw AssertionError("Wrong onboardingStart type")
        }
}
