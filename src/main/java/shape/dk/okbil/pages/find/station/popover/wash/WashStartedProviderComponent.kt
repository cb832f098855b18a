/*
 * Drives the status screens shown after a car wash starts: each wash event is forwarded to a
 * presented navigation step, and that step's result comes back through a promise. washStarted
 * records the hall number and decides whether the takt screen or the ordinary status screen is
 * used, based on the station's hall list or the forced flag. Every later event reads those two
 * fields to present the same kind of screen again. Each call defers its work through async and
 * then the ComponentKit main executor, so the methods that return a promise hand it back
 * unresolved at once. The companion helpers copy a step's value or error into that promise.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.StationProtocol
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import torsaria.UIComponents.WashStartedProviderNavigationStepInterface
import torsaria.UIComponents.WashStartedProviderViewControllerCreatorInterface
import torsaria.flowcomponents.station.wash.EmergencyStopStationIdentifier
import torsaria.flowcomponents.station.wash.WashProgress
import torsaria.flowcomponents.station.wash.WashStartedProviderCompleteCommand
import torsaria.flowcomponents.station.wash.WashStartedProviderInterface
import torsaria.flowcomponents.station.wash.WashStartedProviderStopCommand

class WashStartedProviderComponent(
  navigationPresenterCreator: NavigationPresenterCreator,
  private val washStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
  private val shouldPresentAnimated: Boolean,
  private val station: StationProtocol,
  private val forceTaktWashFlow: Boolean
) : NavigationComponent(navigationPresenterCreator), WashStartedProviderInterface {

  /**
   * Set to true in washStarted when the hall is a takt car wash or the takt flow is forced. It is
   * never set back to false in this class, and it stays false until washStarted's deferred block
   * runs.
   */
  private var isTaktWashHall: Boolean = false
  /**
   * Hall number from washStarted, passed to whichever status view controller the later events
   * present. It stays 0 until washStarted has been called.
   */
  private var washHall: Int = 0

  /**
   * Presents the screen matching the stored hall kind, always animated, and asks that step to
   * handle an unavailable transaction. The step's complete command or exception then resolves the
   * returned promise.
   */
  override fun transactionUnavailable(): Promise<WashStartedProviderCompleteCommand, Exception, Unit> {
    // Returned immediately and resolved later by the companion helpers once the presented step
    // answers.
    val outPromise = Promise<WashStartedProviderCompleteCommand, Exception, Unit>()
    this.async {
      ComponentKit.getMainExecutor().execute {
        // The branch only changes which view controller is presented, and the forwarded call and
        // result wiring are identical in both. If present returns null, the safe calls end the
        // chain and no helper touches outPromise.
        if (isTaktWashHall) {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.taktWashStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.transactionUnavailable()
            ?.onValue({ c: WashStartedProviderCompleteCommand -> transactionUnavailableValue(outPromise, c) }, executor)
            ?.onError({ e: Exception -> transactionUnavailableError(outPromise, e) }, executor)
        } else {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.washStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.transactionUnavailable()
            ?.onValue({ c: WashStartedProviderCompleteCommand -> transactionUnavailableValue(outPromise, c) }, executor)
            ?.onError({ e: Exception -> transactionUnavailableError(outPromise, e) }, executor)
        }
      }
    }
    return outPromise
  }

  /**
   * Follows the same path as transactionUnavailable, but passes completedByErrorCode on to the
   * step's washComplete.
   */
  override fun washComplete(completedByErrorCode: Boolean): Promise<WashStartedProviderCompleteCommand, Exception, Unit> {
    val outPromise = Promise<WashStartedProviderCompleteCommand, Exception, Unit>()
    this.async {
      ComponentKit.getMainExecutor().execute {
        if (isTaktWashHall) {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.taktWashStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.washComplete(completedByErrorCode)
            ?.onValue({ c: WashStartedProviderCompleteCommand -> washCompleteValue(outPromise, c) }, executor)
            ?.onError({ e: Exception -> washCompleteError(outPromise, e) }, executor)
        } else {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.washStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.washComplete(completedByErrorCode)
            ?.onValue({ c: WashStartedProviderCompleteCommand -> washCompleteValue(outPromise, c) }, executor)
            ?.onError({ e: Exception -> washCompleteError(outPromise, e) }, executor)
        }
      }
    }
    return outPromise
  }

  /**
   * Entry point of the flow and the only method that sets washHall and isTaktWashHall, so the
   * other event methods rely on it having run first. It is also the only one that honours
   * shouldPresentAnimated; the rest always pass true.
   */
  override fun washStarted(washHallId: Int, program: String, isWashAlreadyInProgress: Boolean): Promise<WashStartedProviderStopCommand, Exception, Unit> {
    // Assigned before async, so the deferred lookup and any later event see this hall.
    // isTaktWashHall, by contrast, is only set when the deferred block runs.
    this.washHall = washHallId
    val outPromise = Promise<WashStartedProviderStopCommand, Exception, Unit>()

    async {
      // The hall lookup below uses first, which throws NoSuchElementException when no hall in
      // station.washHalls has this number, so washHallId must be one of the station's halls.
      ComponentKit.getMainExecutor().execute {

        // Takt wash halls (or a forced takt flow) get their own status screen
        val isTaktCarwash = station.washHalls.first { it.number == washHall }.isTaktCarwash
        // Example: for hall 3 with isTaktCarwash false and forceTaktWashFlow false,
        // washStatusViewController(3) is presented and isTaktWashHall stays false. With
        // forceTaktWashFlow true, taktWashStatusViewController(3) is used and the flag becomes
        // true.
        if (isTaktCarwash || forceTaktWashFlow) {
          // Recorded so that washStatus, washStopping, washStopped, washComplete and
          // transactionUnavailable present the takt screen for this hall as well.
          isTaktWashHall = true
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.taktWashStatusViewController(washHallId), shouldPresentAnimated) as WashStartedProviderNavigationStepInterface?)
            ?.washStarted(washHallId, program, isWashAlreadyInProgress)
            ?.onValue({ c: WashStartedProviderStopCommand -> washStartedValue(outPromise, c) }, executor)
            ?.onError({ e: Exception -> washStartedError(outPromise, e) }, executor)
        } else {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.washStatusViewController(washHallId), shouldPresentAnimated) as WashStartedProviderNavigationStepInterface?)
            ?.washStarted(washHallId, program, isWashAlreadyInProgress)
            ?.onValue({ c: WashStartedProviderStopCommand -> washStartedValue(outPromise, c) }, executor)
            ?.onError({ e: Exception -> washStartedError(outPromise, e) }, executor)
        }
      }
    }
    // Resolved with the step's stop command or exception, whereas the other methods' promises
    // carry a complete command.
    return outPromise
  }

  /**
   * Presents the current screen again and passes the progress state on. Nothing is returned and
   * nothing is awaited from the step.
   */
  override fun washStatus(status: WashProgress.State) {
    this.async {
      ComponentKit.getMainExecutor().execute {
        if (isTaktWashHall) {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.taktWashStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.washStatus(status)
        } else {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.washStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.washStatus(status)
        }
      }
    }
  }

  /**
   * Forwards the emergency stop identifier to the step; the step's complete command or exception
   * resolves the returned promise.
   */
  override fun washStopped(emergencyStop: EmergencyStopStationIdentifier): Promise<WashStartedProviderCompleteCommand, Exception, Unit> {
    val outPromise = Promise<WashStartedProviderCompleteCommand, Exception, Unit>()
    this.async {
      ComponentKit.getMainExecutor().execute {
        if (isTaktWashHall) {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.taktWashStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.washStopped(emergencyStop)
            ?.onValue({ c: WashStartedProviderCompleteCommand -> washStoppedValue(outPromise, c) }, executor)
            ?.onError({ e: Exception -> washStoppedError(outPromise, e) }, executor)
        } else {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.washStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.washStopped(emergencyStop)
            ?.onValue({ c: WashStartedProviderCompleteCommand -> washStoppedValue(outPromise, c) }, executor)
            ?.onError({ e: Exception -> washStoppedError(outPromise, e) }, executor)
        }
      }
    }
    return outPromise
  }

  /**
   * Like washStatus, this only notifies the presented step and returns nothing.
   */
  override fun washStopping() {
    this.async {
      ComponentKit.getMainExecutor().execute {

        if (isTaktWashHall) {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.taktWashStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.washStopping()
        } else {
          (navigationPresenterCreator.presenter
            .present(washStartedProviderViewControllerCreator.washStatusViewController(washHall), true) as WashStartedProviderNavigationStepInterface?)
            ?.washStopping()
        }
      }
    }
  }

  /**
   * Each helper copies a step's result into the promise handed out by the matching method, a value
   * through returnValue and an exception through returnError. The helpers differ only in name and
   * promise type.
   */
  companion object {

    private fun transactionUnavailableValue(response: Promise<WashStartedProviderCompleteCommand, Exception, Unit>, command: WashStartedProviderCompleteCommand) {
      response.returnValue(command)
    }

    private fun transactionUnavailableError(response: Promise<WashStartedProviderCompleteCommand, Exception, Unit>, e: Exception) {
      response.returnError(e)
    }

    private fun washCompleteValue(response: Promise<WashStartedProviderCompleteCommand, Exception, Unit>, command: WashStartedProviderCompleteCommand) {
      response.returnValue(command)
    }

    private fun washCompleteError(response: Promise<WashStartedProviderCompleteCommand, Exception, Unit>, e: Exception) {
      response.returnError(e)
    }

    private fun washStartedValue(response: Promise<WashStartedProviderStopCommand, Exception, Unit>, command: WashStartedProviderStopCommand) {
      response.returnValue(command)
    }

    private fun washStartedError(response: Promise<WashStartedProviderStopCommand, Exception, Unit>, e: Exception) {
      response.returnError(e)
    }

    private fun washStoppedValue(response: Promise<WashStartedProviderCompleteCommand, Exception, Unit>, command: WashStartedProviderCompleteCommand) {
      response.returnValue(command)
    }

    private fun washStoppedError(response: Promise<WashStartedProviderCompleteCommand, Exception, Unit>, e: Exception) {
      response.returnError(e)
    }

  }
}
