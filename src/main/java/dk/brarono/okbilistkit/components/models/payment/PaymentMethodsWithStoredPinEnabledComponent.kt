package dk.brarono.okbilistkit.components.models.payment

import app.devicecache.PublicDeviceIdProvider
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import preferences.PreferenceStore
import torsaria.UIComponents.PinSavePinInformationType
import torsaria.UIComponents.RequirementType

/**
 * Keeps, per device and payment method, whether the PIN is stored (the older setting) and whether
 * the stored PIN is unlocked by biometrics. The device id is part of each key, so a device that is
 * registered anew starts without either setting. A device id that can't be read is shown as an
 * error.
 */
class PaymentMethodsWithStoredPinEnabledComponent(
    private val deviceIdProvider: PublicDeviceIdProvider,
    private val errorHandler: ErrorHandler
) : Component(), PaymentMethodsWithStoredPinEnabledComponentInterface {

    override fun isStorePinEnabled(paymentMethodId: String): Promise<Boolean, Exception, Unit> {
        return async { _ ->
            val deviceId = deviceId() ?: return@async error(IllegalStateException("No device id"))
            success(PreferenceStore.getBoolean(storePinKey(deviceId, paymentMethodId), false))
        }
    }

    override fun setAllowsBiometricAuthentication(paymentMethodId: String): Promise<Unit, Exception, Unit> {
        return async { _ ->
            val deviceId = deviceId() ?: return@async error(IllegalStateException("No device id"))
            PreferenceStore.putBoolean(biometricsKey(deviceId, paymentMethodId), true)
            success(Unit)
        }
    }

    override fun disallowBiometricAuthentication(paymentMethodId: String): Promise<Unit, Exception, Unit> {
        return async { _ ->
            val deviceId = deviceId() ?: return@async error(IllegalStateException("No device id"))
            PreferenceStore.putBoolean(biometricsKey(deviceId, paymentMethodId), false)
            success(Unit)
        }
    }

    /**
     * A stored PIN is unlocked by biometrics once that is allowed for the payment method.
     */
    override fun requiredAuthenticationToAccessStoredPin(paymentAuthorizationID: String): Promise<RequirementType, Exception, Unit> {
        return async { _ ->
            val deviceId = deviceId() ?: return@async error(IllegalStateException("No device id"))
            val biometric = PreferenceStore.getBoolean(biometricsKey(deviceId, paymentAuthorizationID), false)
            success(if (biometric) RequirementType.biometric else RequirementType.none)
        }
    }

    /**
     * An entered PIN is stored only where storing is enabled, behind biometrics where those are
     * allowed.
     */
    override fun shouldStorePin(paymentAuthorizationID: String): Promise<PinSavePinInformationType, Exception, Unit> {
        return async { _ ->
            val deviceId = deviceId() ?: return@async error(IllegalStateException("No device id"))
            success(
                when {
                    !PreferenceStore.getBoolean(storePinKey(deviceId, paymentAuthorizationID), false) ->
                        PinSavePinInformationType.shouldNotSavePin
                    PreferenceStore.getBoolean(biometricsKey(deviceId, paymentAuthorizationID), false) ->
                        PinSavePinInformationType.shouldSavePinBehindBioAuth
                    else -> PinSavePinInformationType.shouldSavePin
                }
            )
        }
    }

    private fun deviceId(): String? {
        val result = deviceIdProvider.publicDeviceId.waitForResult()
        result.error?.let { errorHandler.showError(it).waitForResult() }
        return result.value
    }

    private fun storePinKey(deviceId: String, paymentMethodId: String) =
        "PaymentMethodsWithStoredPinEnabledComponent.storePinEnabled.$deviceId.$paymentMethodId"

    private fun biometricsKey(deviceId: String, paymentMethodId: String) =
        "PaymentMethodsWithStoredPinEnabledComponent.allowsBiometricAuthentication.$deviceId.$paymentMethodId"
}
