/*
 * Decides the login type by asking an alternative login flow provider for a decision on the given
 * email. It then maps that decision to a LoginType. The card name given at construction is passed
 * on only when the decision is to log in.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.AlternativeLoginFlowProviderInterface

class AlternativeLoginTypeComponent(
    private val email: String,
    private val cardName: String,
    private val alternativeLoginTypeProviderComponent: AlternativeLoginFlowProviderInterface
) : Component(), LoginTypeComponentInterface {

    override fun type(): Promise<LoginType, LoginTypeError, Unit> = async { _ ->

        val loginDecisionResult = alternativeLoginTypeProviderComponent.loginFlow(email).waitForResult()

        // Any provider failure becomes a cancelled error flagged as handled, and the provider's
        // own error is dropped.
        if (loginDecisionResult.error != null) return@async error(LoginTypeError.cancelled().apply { isHandled = true })

        when (val loginDecision = loginDecisionResult.value) {
            is AlternativLoginFlowTypes.loginWithExistingGarnoLor -> {
                val additionalLoginTypeInformation = AdditionalLoginTypeInformation(cardName = cardName)
                // The email comes from the decision, not from the constructor.
                return@async success(LoginType.loginUser(email = loginDecision.email, additionalLoginTypeInformation = additionalLoginTypeInformation))
            }
            is AlternativLoginFlowTypes.createProfileWithExistingGarnoLor -> {
                val additionalLoginTypeInformation = AdditionalLoginTypeInformation(cardName = null)
                return@async success(LoginType.createUser(email = loginDecision.email))
            }
        }
    }
}
