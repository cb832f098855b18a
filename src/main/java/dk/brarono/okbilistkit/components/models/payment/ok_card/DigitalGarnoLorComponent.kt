/*
 * Activates digital OK cards from a code by handing the trimmed code to the OK card component's
 * shared activation. activateCard does the same and also shows any failure before passing it on.
 */
package dk.brarono.okbilistkit.components.models.payment.ok_card

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.GarnoLor

class DigitalGarnoLorComponent(
    private val garnoLorComponent: GarnoLorComponentInterface,
    private val errorHandler: ErrorHandler
) : Component(), DigitalGarnoLorComponentInterface {

    override fun handleActivationCode(activationCode: String): Promise<GarnoLor, Exception, Unit> =
        garnoLorComponent.activateSharedWithCode(activationCode.trim())

    override fun activateCard(activationCode: String): Promise<GarnoLor, Exception, Unit> {
        return async { _ ->
            val result = handleActivationCode(activationCode).waitForResult()
            result.error?.let {
                // The failure is returned only after the error handler's own promise has settled.
                errorHandler.showError(it).waitForResult()
                return@async error(it)
            }
            success(result.value)
        }
    }
}
