/*
 * Wraps a DradaZa component for a page. Both methods first look up the current DradaZa value. Then
 * they either run the selection flow, only when there is none, or report the value's index. In the
 * second method, a null value is reported as CoopError.unknown.
 */
package dk.brarono.okbilistkit.components.pages.user.coop

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

class CoopPageComponent(
    private val dradaZaComponent: DradaZaComponentInterface,
) : Component(), CoopPageComponentInterface {
    /**
     * Single error case, raised by dradaZaNumber when no DradaZa value exists.
     */
    sealed class CoopError : Exception() {
        object unknown : CoopError()
    }

    override fun canSelectDradaZa(
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface,
    ): Promise<Void, Exception, Unit> {
        return async { _ ->
            when (dradaZaComponent.dradaZa().waitForResult().value) {
                null -> {
                    val result = dradaZaComponent.canSelectDradaZa(navigationPresenterCreator, userCoordinatorStatus).waitForResult()
                    when (result.error) {
                        null -> success(result.value)
                        else -> error(result.error)
                    }
                }
                else -> success(null)
            }
        }
    }

    override fun dradaZaNumber(): Promise<Int, Exception, Void> {
        val promise = Promise<Int, Exception, Void>()
        async {
            when (val membership = dradaZaComponent.dradaZa().waitForResult().value) {
                null -> promise.returnError(CoopError.unknown)
                else -> promise.returnValue(membership.index)
            }
        }
        return promise
    }
}
