/*
 * Runs the add-vehicle flow as a chain of blocking steps on one async task. The steps are: get the
 * device id, ask the details provider for a plate, search for it, let the provider confirm the
 * details or accept a not-found result, then register the vehicle on the device. Each step calls
 * the next one directly. Search errors and rejected not-found results loop back to asking for a
 * plate. Paths that end the flow settle the shared promise, and most of them also tell the status
 * component cancelled or complete.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import app.device.DeviceIdProvider2
import app.device.VehicleAddedListener
import app.errorhandling.ErrorHandler
import app.parking.payment2.PaymentComponent
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.AddVehicleError
import logging.Logger2

class AddVehicleComponent(private val addVehicleRequestComponent: AddVehicleRequestInterface, private val addVehicleSearchRequestComponent: AddVehicleSearchRequestInterface, private val addVehicleWashSettingComponent: AddVehicleWashSettingInterface, private val deviceIdComponent: DeviceIdProvider2, private val errorHandler: ErrorHandler, private val deviceVehicleComponent: VehicleAddedListener) : Component(), AddVehicleComponentInterface{

  /**
   * Returns the promise at once; it is settled later from the async task. The same two callbacks
   * are used by every step.
   */
  override fun addVehicle(addVehicleDetailsProvider:AddVehicleDetailsProviderInterface, addVehicleStatusComponent:AddVehicleStatusComponentInterface): Promise<Vehicle, Exception, Unit> {
      val promise = Promise<Vehicle, Exception, Unit>()
      async {
          begin(addVehicleDetailsProvider, addVehicleStatusComponent, promise)
      }
      return promise
  }

  /**
   * Final step. The request returns the whole device, so the new vehicle is picked out of its
   * vehicle list by the searched registration number.
   */
  private fun addVehicle(addVehicleDetailsProvider:AddVehicleDetailsProviderInterface, vehicleResult:VehicleSearchResult, deviceId:String, addVehicleStatusComponent:AddVehicleStatusComponentInterface, promise:Promise<Vehicle, Exception, Unit>) {
      addVehicleDetailsProvider.addingVehicle()
      val result = addVehicleRequestComponent.addVehicle(deviceId = deviceId, vehicle = vehicleResult).waitForResult()

      when(result.resultType) {
          Result.ResultType.ERROR -> {
              // Shows the error only if nothing handled it yet and waits on showError's promise.
              // It then reports cancelled and rejects with that same error.
              val error = result.error!!
              if (!error.isHandled()) {
                  errorHandler.showError(error).waitForResult().value
              }
              addVehicleStatusComponent.addVehicleStatusCancelled()
              promise.returnError(error)
              return
          }
          Result.ResultType.SUCCESS -> {
              val value = result.value
              val device = value.device

              val vehicle = device.vehicleList.firstOrNull {
                  it.registrationNumber == vehicleResult.registrationNumber
              }

              if (vehicle != null) {
                  // Tells PaymentComponent (the analytics) about the new vehicle. Its vehicle
                  // events are Variant1, Variant2 and Rinse(enabled), in the order of the
                  // diagnostics tracker's AddVehicle, RemoveVehicle and
                  // UndercarriageRinseChanged(enabled): Variant1 is the added vehicle.
                  PaymentComponent.instance.sendAction(PaymentComponent.Action.VehicleAction(PaymentComponent.Action.UndercarriageRinse.Variant1))
                  // Awaited so the listener has the updated device before the status becomes
                  // complete and the caller receives the vehicle.
                  deviceVehicleComponent.addedVehicle(device).waitForResult()
                  addVehicleStatusComponent.addVehicleStatusComplete()
                  promise.returnValue(vehicle)
                  return
              } else {
                  // Registration succeeded, but the plate is missing from the returned device, so
                  // this path rejects with AddVehicleError.unknown.
                  Logger2.error("[ERROR] Vehicle not found in device after register")
                  addVehicleStatusComponent.addVehicleStatusCancelled()
                  promise.returnError(AddVehicleError.unknown)
              }
              return
          }
          else -> return
      }
  }

    /**
     * First step. It lets the provider set up, then blocks on the device id that the search and
     * the add request both need.
     */
    private fun begin(addVehicleDetailsProvider:AddVehicleDetailsProviderInterface, addVehicleStatusComponent:AddVehicleStatusComponentInterface, promise:Promise<Vehicle, Exception, Unit>) {
      addVehicleDetailsProvider.setup()
      val deviceIdResult = deviceIdComponent.deviceId().waitForResult()
      val deviceId = deviceIdResult.value
      if (deviceId == null) {
          val deviceError = deviceIdResult.error
          if (deviceError != null) {
              // The status path uses AddVehicleError.unknown, while the promise is rejected with
              // the device-id error itself.
              handleError(addVehicleStatusComponent, AddVehicleError.unknown)
              promise.returnError(deviceError)
          }
          return
      }
      acquireLicensePlate(addVehicleDetailsProvider, deviceId, addVehicleStatusComponent, promise)
  }

  /**
   * The short-circuit skips showError when the error is already handled. Otherwise it waits on the
   * dialog. The status ends as cancelled in every branch.
   */
  private fun handleError(addVehicleStatusComponent:AddVehicleStatusComponentInterface, error:AddVehicleError) {
      if (error.isHandled() || errorHandler.showError(error).waitForResult().value != null) {
          addVehicleStatusComponent.addVehicleStatusCancelled()
          return
      }

      addVehicleStatusComponent.addVehicleStatusCancelled()
  }

  private fun acquireLicensePlate(addVehicleDetailsProvider:AddVehicleDetailsProviderInterface, deviceId:String, addVehicleStatusComponent:AddVehicleStatusComponentInterface, promise:Promise<Vehicle, Exception, Unit>) {
      // Also the re-entry point after a failed search or a rejected not-found result. Each retry
      // nests another call on the stack.
      val licensePlateResult = addVehicleDetailsProvider.licensePlate().waitForResult()
      val licensePlate = licensePlateResult.value

      when (licensePlateResult.resultType) {
          Result.ResultType.ERROR -> {
              addVehicleStatusComponent.addVehicleStatusCancelled()
              promise.returnError(licensePlateResult.error)
          }
          // On success the plate value is expected to be set, hence the non-null assertion.
          Result.ResultType.SUCCESS -> searchForVehicle(addVehicleDetailsProvider, deviceId, addVehicleStatusComponent, licensePlate!!, promise)
          // A cancelled plate request rejects with a generic Exception and does not notify the
          // status component.
          Result.ResultType.CANCELLED -> promise.returnError(Exception("Unknown error"))
          else -> return
      }

  }

  private fun searchForVehicle(addVehicleDetailsProvider:AddVehicleDetailsProviderInterface, deviceId:String, addVehicleStatusComponent:AddVehicleStatusComponentInterface, licensePlate:String, promise:Promise<Vehicle, Exception, Unit>) {
      addVehicleDetailsProvider.searching()
      val searchResult = addVehicleSearchRequestComponent.searchVehicle(licensePlate = licensePlate, deviceId = deviceId).waitForResult()

      when (searchResult.resultType) {
        Result.ResultType.ERROR -> {
            // A failed search shows its error unless already handled, then asks for a plate again
            // instead of ending the flow.
            if (!searchResult.error.isHandled()) {
                errorHandler.showError(searchResult.error).waitForResult().value
            }
            acquireLicensePlate(addVehicleDetailsProvider, deviceId, addVehicleStatusComponent, promise)
            return
        }
        Result.ResultType.SUCCESS -> {}
        else -> return
    }
    // The search status picks the path: success goes to confirming details, skipped or failed goes
    // to the not-found prompt, and unknown shows an error and ends the flow.
    when (searchResult.value.vehicle.getStatus()) {
        ValidationStatus.success -> vehicleFound(addVehicleDetailsProvider, deviceId, searchResult.value.vehicle, addVehicleStatusComponent, false, promise)
        ValidationStatus.skipped, ValidationStatus.failed -> vehicleNotFound(addVehicleDetailsProvider, deviceId, searchResult.value.vehicle, addVehicleStatusComponent, false, promise)
        ValidationStatus.unknown -> {
            val value = AddVehicleError.unknown
            errorHandler.showError(value).waitForResult().value
            addVehicleStatusComponent.addVehicleStatusCancelled()
            promise.returnError(value)
            return
        }
        null -> return
    }

  }

  private fun vehicleFound(addVehicleDetailsProvider:AddVehicleDetailsProviderInterface, deviceId:String, vehicleSearch:VehicleSearchResult, addVehicleStatusComponent:AddVehicleStatusComponentInterface, connectionError:Boolean, promise:Promise<Vehicle, Exception, Unit>) {
      // The provider shows the found vehicle; a successful result registers it.
      val detailsResult = addVehicleDetailsProvider.vehicleDetails(vehicleSearch).waitForResult()

    when (detailsResult.resultType) {
        Result.ResultType.ERROR -> {
            val error = detailsResult.error
            // This error carries a new plate, and the search restarts with it directly without
            // asking for a plate again. Any other error cancels the flow.
            if (error is AddVehicleError.cancelCurrentVehicleCreationAndSearchAgain) {
                searchForVehicle(addVehicleDetailsProvider, deviceId, addVehicleStatusComponent, error.licensePlate, promise)
                return
            }
            else {
                addVehicleStatusComponent.addVehicleStatusCancelled()
                promise.returnError(error)
                return
            }
        }
        Result.ResultType.SUCCESS -> addVehicle(addVehicleDetailsProvider, vehicleSearch, deviceId, addVehicleStatusComponent, promise)
        else -> return
    }
  }

  private fun vehicleNotFound(addVehicleDetailsProvider:AddVehicleDetailsProviderInterface, deviceId:String, vehicleSearch:VehicleSearchResult, addVehicleStatusComponent:AddVehicleStatusComponentInterface, connectionError:Boolean, promise:Promise<Vehicle, Exception, Unit>) {
      // The provider decides whether to keep a vehicle the search could not validate. Success
      // registers it anyway, and an error goes back to asking for a plate.
      val result = addVehicleDetailsProvider.vehicleNotFound(vehicleSearch).waitForResult()

      when(result.resultType) {
          Result.ResultType.SUCCESS -> addVehicle(addVehicleDetailsProvider, vehicleSearch, deviceId, addVehicleStatusComponent, promise)
          Result.ResultType.ERROR -> acquireLicensePlate(addVehicleDetailsProvider, deviceId, addVehicleStatusComponent, promise)
          else -> return
      }
  }
}
