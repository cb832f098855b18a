/*
 * Sends device update and card deletion calls and turns their outcomes into promises that settle
 * with a Device (or nothing, for card deletion) or a DeviceError. Each public method creates a
 * promise, passes it to async with a call to a companion worker, and returns it at once; the
 * worker settles it later. The device workers rebuild the whole update request from the given
 * Device, change one field, call updateDeviceWith, wait for its result and map it. API errors go
 * through handleUpdateDeviceError, and a missing response or a response without a device fails
 * with an unknown error. Card deletion calls deleteCard and maps its errors inline.
 */
package dk.brarono.okbilistkit.components.models.device.pull

import app.device.DeviceUpdater
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.payment_methods.DeleteCardRequest
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.components.update.UpdateDeviceRequest
import dk.brarono.okdevicekit.components.update.UpdateDeviceResponse
import dk.brarono.okdevicekit.entities.Device
import logging.Logger2
import app.cardstate.CardIndex
import app.callbacks2.PromiseErrors
import torsaria.HTTP.APIDictionaryComponentInterface

/**
 * Every update sends all device fields, so the caller's Device must hold current values for each
 * field that is not being changed.
 */
class DeviceUpdateRequestComponent(private val apiComponent: OkWrapper) : ApiComponent(), DeviceUpdater {

    /**
     * Passes an update failure to the caller's promise. A defined API error keeps its code and
     * isHandled flag; any other error type becomes DeviceError.unknown with the same isHandled
     * flag.
     */
    private fun handleUpdateDeviceError(
        e: APIDictionaryComponentInterface.APIDictionaryComponentError,
        promise: Promise<Device, DeviceError, Unit>
    ) {
        when (e) {
            is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> {
                val error =
                    kotlin.run { DeviceError.definedApiError(e.code).also { it.isHandled = e.isHandled } }
                // Code 10024 is returned as invalidDevice instead of the defined error built
                // above, and this branch does not copy the isHandled flag.
                if (e.code == 10024) {
                    promise.returnError(DeviceError.invalidDevice(e.code))
                } else {
                    promise.returnError(error)
                }
            }
            else -> {
                promise.returnError(DeviceError.unknown().also { it.isHandled = e.isHandled })
            }
        }
    }

    override fun delete(paymentMethodToken: String, deviceId: String): Promise<Void, DeviceError, Unit> {
        val promise = Promise<Void, DeviceError, Unit>()
        // The worker takes the device id first, so the two arguments are swapped here.
        async { deleteCardWork(deviceId, paymentMethodToken, this, promise) }
        return promise
    }

    /**
     * Sends null for the dradaZa number and resends the device's other current values.
     */
    override fun deleteDradaZa(device: Device): Promise<Device, DeviceError, Unit> =
        Promise<Device, DeviceError, Unit>().also { promise ->
            async { deleteDradaZaWork(this, device, promise) }
        }

    /**
     * Sends null for the bradaRa number and keeps dradaZaNumber and the other flags as they are on
     * the device.
     */
    override fun deleteBradaRa(device: Device): Promise<Device, DeviceError, Unit> =
        Promise<Device, DeviceError, Unit>().also { promise ->
            async { deleteBradaRaWork(this, device, promise) }
        }

    /**
     * This method is not an override. It sends the device's current values unchanged and resolves
     * with the Device from the response.
     */
    fun deleteVehicle(device: Device): Promise<Device, DeviceError, Unit> =
        Promise<Device, DeviceError, Unit>().also { promise ->
            async { deleteVehicleWork(this, device, promise) }
        }

    /**
     * The save overloads are told apart by the first parameter's type: Boolean is the rinse flag,
     * CardIndex is dradaZa and Int is bradaRaId.
     */
    override fun save(isUndercarriageRinseDisabled: Boolean, device: Device): Promise<Device, DeviceError, Unit> =
        Promise<Device, DeviceError, Unit>().also { promise ->
            async { saveUndercarriageRinseWork(this, device, isUndercarriageRinseDisabled, promise) }
        }

    /**
     * Unlike the other saves, every request error here ends as an unknown error (see
     * saveNewsletterWork).
     */
    override fun saveNewsletter(isSubscribedToNewsletter: Boolean, device: Device): Promise<Device, DeviceError, Unit> =
        Promise<Device, DeviceError, Unit>().also { promise ->
            async { saveNewsletterWork(this, device, isSubscribedToNewsletter, promise) }
        }

    override fun save(dradaZa: CardIndex, device: Device): Promise<Device, DeviceError, Unit> =
        Promise<Device, DeviceError, Unit>().also { promise ->
            async { saveDradaZaWork(this, device, dradaZa, promise) }
        }

    override fun save(bradaRaId: Int, device: Device): Promise<Device, DeviceError, Unit> =
        Promise<Device, DeviceError, Unit>().also { promise ->
            async { saveBradaRaWork(this, device, bradaRaId, promise) }
        }

    /**
     * request gives back its outcome directly, so the promise is already settled when it is
     * returned and the workers' waitForResult reads that outcome.
     */
    private fun updateDeviceWith(
        deviceId: String,
        dradaZaNumber: Int?,
        bradaRaNumber: Int?,
        undercarriageRinseDisabled: Boolean,
        isSubscribedToNewsletter: Boolean?
    ): Promise<UpdateDeviceResponse, APIDictionaryComponentInterface.APIDictionaryComponentError, Unit> {
        val promise = Promise<UpdateDeviceResponse, APIDictionaryComponentInterface.APIDictionaryComponentError, Unit>()

        // The constructor takes its arguments in a different order from this method's parameters:
        // dradaZa number, device id, rinse flag, bradaRa number, newsletter flag.
        val updateDeviceRequest =
            UpdateDeviceRequest(dradaZaNumber, deviceId, undercarriageRinseDisabled, bradaRaNumber, isSubscribedToNewsletter)

        val result = request(apiComponent.updateDevice(updateDeviceRequest))

        // A non-null error takes precedence; otherwise the whole result object is passed to
        // returnResult.
        if (result.error != null) {
            promise.returnError(result.error)
        } else {
            promise.returnResult(result)
        }
        return promise
    }

    companion object {
        /**
         * Sends DeleteCardRequest(deviceId, paymentMethodToken) and maps errors like
         * handleUpdateDeviceError, but without the 10024 case. On success the promise gets a null
         * value, since its value type is Void.
         */
        private fun deleteCardWork(
            deviceId: String,
            paymentMethodToken: String,
            component: DeviceUpdateRequestComponent,
            response: Promise<Void, DeviceError, Unit>
        ) {
            val result = component.request(component.apiComponent.deleteCard(DeleteCardRequest(deviceId, paymentMethodToken)))
            val requestError = result.error

            if (requestError != null)
                when (requestError) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> {
                        val error = DeviceError.definedApiError(requestError.code)
                        error.isHandled = requestError.isHandled
                        response.returnError(error)
                    }
                    else -> {
                        val error = DeviceError.unknown()
                        error.isHandled = requestError.isHandled
                        response.returnError(error)
                    }
                }
            else response.returnValue(null)
        }

        /**
         * For example, a device with bradaRaId 7 is sent as (id, null, 7, current rinse flag,
         * current newsletter flag).
         */
        @JvmStatic fun deleteDradaZaWork(
            component: DeviceUpdateRequestComponent,
            device: Device,
            response: Promise<Device, DeviceError, Unit>
        ) {
            val result = component.updateDeviceWith(device.id, null, device.bradaRaId, device.undercarriageRinseDisabled, device.isSubscribedToNewsletter)
                .waitForResult()
            // The checks run in order. An error, a null response value or a response with no
            // device each settle the promise with an error; only a non-null device is returned as
            // the value.
            when {
                result.error != null -> component.handleUpdateDeviceError(result.error as APIDictionaryComponentInterface.APIDictionaryComponentError, response)
                result.value == null -> PromiseErrors.failWithUnknownError(response)
                else -> when (val updatedDevice = result.value.device) {
                    null -> PromiseErrors.failWithUnknownError(response)
                    else -> response.returnValue(updatedDevice)
                }
            }
        }

        /**
         * Same flow as deleteDradaZaWork, but null is sent in the bradaRa position.
         */
        @JvmStatic fun deleteBradaRaWork(
            component: DeviceUpdateRequestComponent,
            device: Device,
            response: Promise<Device, DeviceError, Unit>
        ) {
            val result = component.updateDeviceWith(device.id, device.dradaZaNumber, null, device.undercarriageRinseDisabled, device.isSubscribedToNewsletter)
                .waitForResult()
            when {
                result.error != null -> component.handleUpdateDeviceError(result.error as APIDictionaryComponentInterface.APIDictionaryComponentError, response)
                result.value == null -> PromiseErrors.failWithUnknownError(response)
                else -> when (val updatedDevice = result.value.device) {
                    null -> PromiseErrors.failWithUnknownError(response)
                    else -> response.returnValue(updatedDevice)
                }
            }
        }

        @JvmStatic fun deleteVehicleWork(
            component: DeviceUpdateRequestComponent,
            device: Device,
            response: Promise<Device, DeviceError, Unit>
        ) {
            val result = component.updateDeviceWith(device.id, device.dradaZaNumber, device.bradaRaId, device.undercarriageRinseDisabled, device.isSubscribedToNewsletter)
                .waitForResult()
            // Logs the error, or null on success, before the result is mapped.
            Logger2.log("[DeviceKotlinX] ${result.error}")
            when {
                result.error != null -> component.handleUpdateDeviceError(result.error as APIDictionaryComponentInterface.APIDictionaryComponentError, response)
                result.value == null -> PromiseErrors.failWithUnknownError(response)
                else -> when (val updatedDevice = result.value.device) {
                    null -> PromiseErrors.failWithUnknownError(response)
                    else -> response.returnValue(updatedDevice)
                }
            }
        }

        /**
         * Only the rinse flag comes from the argument. For example, save(true, device) sends the
         * device's dradaZaNumber and bradaRaId with undercarriageRinseDisabled set to true.
         */
        @JvmStatic fun saveUndercarriageRinseWork(
            component: DeviceUpdateRequestComponent,
            device: Device,
            undercarriageRinseDisabled: Boolean,
            response: Promise<Device, DeviceError, Unit>
        ) {
            val result = component.updateDeviceWith(device.id, device.dradaZaNumber, device.bradaRaId, undercarriageRinseDisabled, device.isSubscribedToNewsletter)
                .waitForResult()
            when {
                result.error != null -> component.handleUpdateDeviceError(result.error as APIDictionaryComponentInterface.APIDictionaryComponentError, response)
                result.value == null -> PromiseErrors.failWithUnknownError(response)
                else -> when (val updatedDevice = result.value.device) {
                    null -> PromiseErrors.failWithUnknownError(response)
                    else -> response.returnValue(updatedDevice)
                }
            }
        }

        private fun saveDradaZaWork(
            component: DeviceUpdateRequestComponent,
            device: Device,
            dradaZa: CardIndex,
            response: Promise<Device, DeviceError, Unit>
        ) {
            // Only the membership number is replaced, taken from dradaZa.
            val result =
                component.updateDeviceWith(device.id, dradaZa.index, device.bradaRaId, device.undercarriageRinseDisabled, device.isSubscribedToNewsletter)
                    .waitForResult()
            when {
                result.error != null -> component.handleUpdateDeviceError(result.error as APIDictionaryComponentInterface.APIDictionaryComponentError, response)
                result.value == null -> PromiseErrors.failWithUnknownError(response)
                else -> when (val updatedDevice = result.value.device) {
                    null -> PromiseErrors.failWithUnknownError(response)
                    else -> response.returnValue(updatedDevice)
                }
            }
        }

        /**
         * Only the bradaRa position takes the argument; the result is mapped the same way as in
         * the other workers.
         */
        @JvmStatic fun saveBradaRaWork(
            component: DeviceUpdateRequestComponent,
            device: Device,
            bradaRaId: Int,
            response: Promise<Device, DeviceError, Unit>
        ) {
            val result =
                component.updateDeviceWith(device.id, device.dradaZaNumber, bradaRaId, device.undercarriageRinseDisabled, device.isSubscribedToNewsletter)
                    .waitForResult()
            when {
                result.error != null -> component.handleUpdateDeviceError(result.error as APIDictionaryComponentInterface.APIDictionaryComponentError, response)
                result.value == null -> PromiseErrors.failWithUnknownError(response)
                else -> when (val updatedDevice = result.value.device) {
                    null -> PromiseErrors.failWithUnknownError(response)
                    else -> response.returnValue(updatedDevice)
                }
            }
        }

        @JvmStatic fun saveNewsletterWork(
            component: DeviceUpdateRequestComponent,
            device: Device,
            isSubscribedToNewsletter: Boolean,
            response: Promise<Device, DeviceError, Unit>
        ) {
            val result =
                component.updateDeviceWith(device.id, device.dradaZaNumber, device.bradaRaId, device.undercarriageRinseDisabled, isSubscribedToNewsletter)
                    .waitForResult()
            when {
                // Every request error, including a defined API error with code 10024, goes to
                // PromiseErrors.failWithUnknownError, so neither the API code nor the isHandled
                // flag reaches the caller.
                result.error != null -> PromiseErrors.failWithUnknownError(response)
                result.value == null -> PromiseErrors.failWithUnknownError(response)
                else -> when (val updatedDevice = result.value.device) {
                    null -> PromiseErrors.failWithUnknownError(response)
                    else -> response.returnValue(updatedDevice)
                }
            }
        }
    }
}
