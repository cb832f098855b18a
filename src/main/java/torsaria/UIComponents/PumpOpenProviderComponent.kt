/*
 * Turns pump-open provider calls into screen navigation: each call pushes a status screen from the
 * injected creator onto the presenter, then gives the same call to that screen. The push runs on
 * ComponentKit's main executor inside the inherited async wrapper, so each call returns before the
 * screen exists. Calls that return a Promise hand back a new promise at once and settle it later
 * from the screen's own promise, relaying its value or error on the inherited executor. Only
 * pumpOpen follows the configured animation flag; the other pushes pass true.
 */
package torsaria.UIComponents

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.pump.PumpOpenProviderCloseCommand
import torsaria.flowcomponents.station.pump.PumpOpenProviderCompleteCommand
import torsaria.flowcomponents.station.pump.PumpOpenProviderInterface

class PumpOpenProviderComponent : NavigationComponent, PumpOpenProviderInterface {
    /**
     * Asked for a new status screen on every call, so each call pushes its own screen.
     */
    private val pumpOpenProviderViewControllerCreator: PumpOpenProviderViewControllerCreatorInterface
    /**
     * Read only by pumpOpen's push.
     */
    private val shouldPresentAnimated: Boolean

    /**
     * The presenter creator goes to the base class, and its presenter is read again on each call
     * at push time.
     */
    constructor(navigationPresenterCreator: NavigationPresenterCreator,
                pumpOpenProviderViewControllerCreator: PumpOpenProviderViewControllerCreatorInterface,
                shouldPresentAnimated: Boolean)
            : super(navigationPresenterCreator) {
        this.pumpOpenProviderViewControllerCreator = pumpOpenProviderViewControllerCreator
        this.shouldPresentAnimated = shouldPresentAnimated
    }

    // Each call pushes the pump status screen on the main executor and forwards to it
    override fun pumpClosed() {
        this.async {
            ComponentKit.getMainExecutor().execute {
                // The nullable cast gives null if push returns null and throws if push returns an
                // object of another type; a null step skips the forwarded call.
                val step: PumpOpenProviderNavigationStepInterface? = navigationPresenterCreator.presenter.push(pumpOpenProviderViewControllerCreator.pumpStatusViewController(), true) as PumpOpenProviderNavigationStepInterface?

                step?.pumpClosed()
            }
        }
    }

    /**
     * Same animated push as pumpClosed, then forwards the closing notice; the caller gets nothing
     * back.
     */
    override fun pumpClosing() {
        this.async {
            ComponentKit.getMainExecutor().execute {
                val step: PumpOpenProviderNavigationStepInterface? = navigationPresenterCreator.presenter.push(pumpOpenProviderViewControllerCreator.pumpStatusViewController(), true) as PumpOpenProviderNavigationStepInterface?

                step?.pumpClosing()
            }
        }
    }

    override fun pumpComplete(): Promise<Unit, Exception, Unit> {
        // Returned before the push runs and completed only when the screen's promise gives a value
        // or an error.
        val response = Promise<Unit, Exception, Unit>()
        this.async {
            ComponentKit.getMainExecutor().execute {
                val step: PumpOpenProviderNavigationStepInterface? = navigationPresenterCreator.presenter.push(pumpOpenProviderViewControllerCreator.pumpStatusViewController(), true) as PumpOpenProviderNavigationStepInterface?

                step?.pumpComplete()
                    ?.onValue({ value -> response.returnValue(value) }, executor)
                    ?.onError({ exception -> response.returnError(exception) }, executor)
            }
        }
        return response
    }

    /**
     * pumpNumber goes to the screen unchanged, and the close command it yields becomes this
     * promise's value.
     */
    override fun pumpOpen(pumpNumber: Int): Promise<PumpOpenProviderCloseCommand, Exception, Unit> {
        val response = Promise<PumpOpenProviderCloseCommand, Exception, Unit>()
        this.async {
            ComponentKit.getMainExecutor().execute {
                // Animation here follows the constructor flag rather than always being true.
                val step: PumpOpenProviderNavigationStepInterface? = navigationPresenterCreator.presenter.push(pumpOpenProviderViewControllerCreator.pumpStatusViewController(), shouldPresentAnimated) as PumpOpenProviderNavigationStepInterface?

                step?.pumpOpen(pumpNumber)
                    ?.onValue({ command -> response.returnValue(command) }, executor)
                    ?.onError({ exception -> response.returnError(exception) }, executor)
            }
        }
        return response
    }

    /**
     * Works like pumpComplete, except that the screen's complete command becomes the value.
     */
    override fun transactionUnavailable(): Promise<PumpOpenProviderCompleteCommand, Exception, Unit> {
        val response = Promise<PumpOpenProviderCompleteCommand, Exception, Unit>()
        this.async {
            ComponentKit.getMainExecutor().execute {
                val step: PumpOpenProviderNavigationStepInterface? = navigationPresenterCreator.presenter.push(pumpOpenProviderViewControllerCreator.pumpStatusViewController(), true) as PumpOpenProviderNavigationStepInterface?

                step?.transactionUnavailable()
                    ?.onValue({ command -> response.returnValue(command) }, executor)
                    ?.onError({ exception -> response.returnError(exception) }, executor)
            }
        }
        return response
    }
}
