package app.promise

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason

import onboarding2.FlowPresenter

internal class UserPresentComponent(
        val userComponent: UserComponentInterface,
        val flowPresenter: FlowPresenter
) : Component(), UserPresentable {

    /**
     * Shows the login page of the flow. Logging in there runs the login (a validated user) and
     * resolves once it ends, whatever its result; declining the page resolves at once.
     */
    override fun present(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        async {
            when (flowPresenter.present().waitForResult().value) {
                UserFlowState.Initial -> userComponent.user(false, true, LoginReason.manual)
                        .onResult({ promise.resolve(Unit) }, executor)
                UserFlowState.Completed -> promise.resolve(Unit)
                null -> promise.resolve(Unit)
            }
        }
        return promise
    }
}
