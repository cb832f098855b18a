/*
 * Guards the start of a parking session. When the URL provider reports the parking production
 * environment, it asks the error handler for a Cancel or Continue decision on a warning that
 * includes the configuration description. canStartParking runs inside async and blocks on that
 * decision with waitForResult, then maps it to success or a ParkingPermissionError. A Continue
 * choice is remembered in instance state.
 */
package dk.brarono.parkingkit.components.areas

import app.bootstrap.SharedApplication
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.handleable.exception.HandleableException
import app.errorhandling.ErrorHandler
import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision

class ParkingPermissionComponent(private val errorHandler: ErrorHandler) : Component(), ParkingPermissionComponentProtocol
{
    // Set only when the user picks Continue. From then on, every call on this instance succeeds at
    // once without asking again.
    private var isSafeguardOverruled: Boolean = false

    override fun canStartParking(): Promise<Unit, ParkingPermissionError, Unit>
    {
        return async { _ ->
            if (isSafeguardOverruled) return@async success(null)

            if (SharedApplication.buildTypeConfig.urlProvider.isParkingProdEnvironment())
            {
                val urlProvider = SharedApplication.buildTypeConfig.urlProvider
                val appServiceConfigurationDescription = urlProvider.appConfigurationDescription()
                val message = "Det anbefales ikke at starte en parkering i denne konfiguration:\n\n$appServiceConfigurationDescription"
                // Sent to the error handler marked unhandled. The same object is returned as-is if
                // the handler gives back no decision.
                val errorMessage = ParkingPermissionError.notPermitted(message).also { it.isHandled = false }
                val actions = listOf(ComponentDecision.Cancel, ComponentDecision.Continue)
                val errorResponse = errorHandler.decisionFor<ParkingPermissionError, HandleableException>(actions, errorMessage).waitForResult().value

                if (errorResponse != null)
                {
                    // Every rejecting decision returns this separate copy marked handled, leaving
                    // the flag on the first error untouched.
                    val handledException = ParkingPermissionError.notPermitted(message).also { it.isHandled = true }

                    when (errorResponse)
                    {
                        ErrorDecision.Handled, ErrorDecision.NotHandled -> return@async error(handledException)
                        is ErrorDecision.HandledWithDecision ->
                        {
                            when (errorResponse.errorHandlerComponentDecision)
                            {
                                // Retry rejects the start just as Cancel does. No retry is
                                // attempted here.
                                ComponentDecision.Cancel, ComponentDecision.Retry -> return@async error(handledException)
                                ComponentDecision.Continue ->
                                {
                                    // The user chose to continue despite the warning
                                    isSafeguardOverruled = true
                                    return@async success(null)
                                }
                                else -> {}
                            }
                        }
                    }
                }
                else
                {
                    // No decision came back, so the unhandled error from above is rejected
                    // instead.
                    return@async error(errorMessage)
                }
            }
            return@async success(null)
        }
    }
}
