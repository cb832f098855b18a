/*
 * Forwards each parking-progress event of the protocol to a navigation step shown by the
 * presenter. For each call it asks the view-controller creator for a step, passing the
 * showExisitingSession flag, and presents it. If the presenter returns a step, the call is relayed
 * to it. The work is wrapped in async and then run as a task on ComponentKit's main executor.
 * sessionComplete and sessionProgress answer with a command: they return a new promise at once and
 * settle it later from the step's own promise.
 */
package torsaria.UIComponents

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import torsaria.flowcomponents.ParkingProgressProviderCommand
import torsaria.flowcomponents.ParkingProgressProviderCompleteCommand
import torsaria.flowcomponents.ParkingProgressProviderProtocol
import torsaria.flowcomponents.ParkingProgressStatusUpdate

/**
 * showExisitingSession is fixed at construction and passed to the creator on every call, so every
 * step this component asks for gets the same flag.
 */
class ParkingProgressProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val parkingProgressProviderViewControllerCreator: ParkingProgressProviderViewControllerCreatorInterface,
    private val showExisitingSession: Boolean
) : NavigationComponent(navigationPresenterCreator), ParkingProgressProviderProtocol {

    /**
     * The cast is to a nullable type. If present returns null, the safe call skips
     * sessionCancelled. A non-null result of another type throws ClassCastException inside the
     * main-executor task. The other event methods below use the same pattern.
     */
    override fun sessionCancelled() = async {
        ComponentKit.getMainExecutor().execute {
            (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionCancelled()
        }
    }

    /**
     * The caller gets the promise before anything is presented. It stays pending until the step's
     * sessionComplete promise reports a value or an error, and each is copied across on this
     * component's executor. If present returns null, nothing is chained to the promise here.
     */
    override fun sessionComplete(): Promise<ParkingProgressProviderCompleteCommand, Exception, Unit> {
        val promise = Promise<ParkingProgressProviderCompleteCommand, Exception, Unit>()
        async {
            ComponentKit.getMainExecutor().execute {
                (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionComplete()?.onValue({
                promise.returnValue(it)
            }, executor)?.onError({ promise.returnError(it) }, executor)
        } }
        return promise
    }

    override fun sessionExpired() = async {
        ComponentKit.getMainExecutor().execute {
            (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionExpired()
        }
    }

    override fun sessionExtending() = async {
        ComponentKit.getMainExecutor().execute {
            (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionExtending()
        }
    }

    /**
     * Works like sessionComplete, but session and isAppDemoMode are passed through unchanged, and
     * the step's ParkingProgressProviderCommand is what settles the promise.
     */
    override fun sessionProgress(session: ParkingSessionResponse, isAppDemoMode: Boolean): Promise<ParkingProgressProviderCommand, Exception, Unit> {
        val promise = Promise<ParkingProgressProviderCommand, Exception, Unit>()
        async {
            ComponentKit.getMainExecutor().execute {
                (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionProgress(session, isAppDemoMode)?.onValue({
                promise.returnValue(it)
            }, executor)?.onError({ promise.returnError(it) }, executor) } }
        return promise
    }

    /**
     * The status update object is handed to the step as is, with no filtering or copying here.
     */
    override fun sessionStatus(parkingProgressStatusUpdate: ParkingProgressStatusUpdate) = async {
        ComponentKit.getMainExecutor().execute {
            (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionStatus(parkingProgressStatusUpdate)
        }
    }

    override fun sessionStopped() = async {
        ComponentKit.getMainExecutor().execute {
            (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionStopped()
        }
    }

    override fun sessionStoppedDueToConnectionError() = async {
        ComponentKit.getMainExecutor().execute {
            (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionStoppedDueToConnectionError()
        }
    }

    override fun sessionStoppedDueToMissingParkingError() = async {
        ComponentKit.getMainExecutor().execute {
            (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionStoppedDueToMissingParkingError()
        }
    }

    override fun sessionStopping() = async {
        ComponentKit.getMainExecutor().execute {
            (navigationPresenterCreator.presenter.present(parkingProgressProviderViewControllerCreator.parkingProgressViewController(showExisitingSession), true) as ParkingProgressProviderNavigationStepInterface?)?.sessionStopping()
        }
    }

}
