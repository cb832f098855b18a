package app.promise

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserComponentInterface

import onboarding2.FlowPresenter

internal class UserPresentComponent(
        private val userComponent: UserComponentInterface,
        private val sessionStore: FlowPresenter
) : Component(), UserPresentable {

    /**
     * Resolves when the current user value succeeds. It rejects on that value's failure, or with
     * FLowabortedWithError once the forced-login presenter emits a value or an error.
     */
    override fun present(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        async {
            userComponent.userStream.currentValue
                    .onMainSuccess {
                        promise.resolve(Unit)
                    }
                    .onMainFailure {
                        promise.reject(it)
                    }

            sessionStore.forcedLoginPresenter.one()
                    .onMainValue {
                        promise.reject(FLowabortedWithError())
                    }
                    .onMainError {
                        promise.reject(FLowabortedWithError())
                    }
        }
        return promise
    }
}
