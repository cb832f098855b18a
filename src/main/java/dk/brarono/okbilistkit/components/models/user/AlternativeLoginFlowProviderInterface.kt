package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.login_type.AlternativLoginFlowTypes

/**
 * Asks which alternative login flow to take for the given email.
 */
interface AlternativeLoginFlowProviderInterface {
    fun loginFlow(email: String): Promise<AlternativLoginFlowTypes, Exception, Unit>
}
