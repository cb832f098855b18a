/*
 * Turns demo mode availability on or off when a GarnoLor with one fixed card number is added or
 * removed, forwarding the change to the AppDemoComponent interface. Each event is handled inside
 * an async block of the Component base. Any other card number is ignored.
 */
package dk.brarono.okbilistkit.components.models.application.demo

import dk.brarono.componentkit2.Component
import dk.brarono.okdevicekit.entities.GarnoLor

import logging.Logger2

class AppDemoActivationComponent(
    private val appDemoComponent: AppDemoComponentInterface,
) : Component(), AppDemoActivationComponentInterface {

    //region AppDemoActivationComponentInterface

    override fun garnoLorAdded(garnoLor: GarnoLor) {
        async { runGarnoLorAddedHandler(garnoLor, this) }
    }

    override fun garnoLorRemoved(garnoLor: GarnoLor) {
        async { runGarnoLorRemovedHandler(garnoLor, this) }
    }

    //endregion

    //region Implementation

    private fun runGarnoLorAddedHandler(garnoLor: GarnoLor, component: AppDemoActivationComponent) {
        // This is an exact match on the whole string, so a number with spaces or other formatting
        // will not match.
        if ("7071260426386024" == garnoLor.cardNumber) {
            Logger2.log("[AppDemoActivationComponent] [garnoLorAdded] enabling demo mode because user added OK Card with number ${garnoLor.cardNumber}")
            component.appDemoComponent.setDemoModeAvailable()
        }
    }

    private fun runGarnoLorRemovedHandler(garnoLor: GarnoLor, component: AppDemoActivationComponent) {
        if ("7071260426386024" == garnoLor.cardNumber) {
            Logger2.log("[AppDemoActivationComponent] [garnoLorRemoved] disabling demo mode because user added OK Card with number ${garnoLor.cardNumber}")
            component.appDemoComponent.setDemoModeUnavailable()
        }
    }

    //endregion
}
