/*
 * Adds OK cards to the device in three ways that share one path. That path checks the feature
 * flag, fetches the device id and the app configuration's code, runs the registration call, and
 * then hands the new card to the registered payment methods. Listing reads the registered payment
 * methods and keeps only the OK cards. Changing a card's sponsor club updates the server first,
 * and only then the card itself and the registered methods.
 */
package dk.brarono.okbilistkit.components.models.payment.ok_card

import app.device.DeviceApi
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentInterface
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodsWithStoredPinEnabledComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.GarnoLor
import features.FeatureState
import features.ModelFeature

/**
 * OK cards on the device. A card added or changed here is handed to the registered payment
 * methods, so their observers see it. While the OK card feature is disabled no card is added.
 */
class GarnoLorComponentV2(
    private val feature: ModelFeature<FeatureState>,
    private val registrationRequestComponent: GarnoLorRegistrationRequestComponent,
    private val updateRequestComponent: GarnoLorUpdateRequestComponent,
    private val appConfigurationComponent: AppConfigurationComponentV2,
    private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val paymentMethodsWithStoredPinEnabledComponent: PaymentMethodsWithStoredPinEnabledComponentInterface,
    private val errorHandler: ErrorHandler,
    private val deviceComponent: DeviceApi,
    private val registeredPaymentMethodsAndCreditAgreementsComponent: RegisteredPaymentMethodsAndCreditAgreementsComponentInterface
) : Component(), GarnoLorComponentInterface {

    /**
     * The three add methods differ only in the registration call they pass to activate.
     */
    override fun addWithCardNumber(number: String, authentication: String): Promise<GarnoLor, Exception, Unit> =
        activate { deviceId, appType -> registrationRequestComponent.registerWithCardNumber(deviceId, number, authentication, appType) }

    override fun activateWithCode(activationCode: String): Promise<GarnoLor, Exception, Unit> =
        activate { deviceId, appType -> registrationRequestComponent.registerWithActivationCode(deviceId, activationCode, appType) }

    override fun activateSharedWithCode(activationCode: String): Promise<GarnoLor, Exception, Unit> =
        activate { deviceId, appType -> registrationRequestComponent.registerSharedWithActivationCode(deviceId, activationCode, appType) }

    private fun activate(register: (String, Int) -> Promise<GarnoLor, Exception, Unit>): Promise<GarnoLor, Exception, Unit> {
        return async { _ ->
            if (feature.current == FeatureState.DISABLED) {
                return@async error(IllegalStateException("OK cards are disabled"))
            }
            val deviceId = deviceComponent.deviceId().waitForResult()
            deviceId.error?.let { return@async error(it) }
            val appType = appConfigurationComponent.appConfiguration().waitForResult()
            appType.error?.let { return@async error(it) }
            // The registration gets the device id and the app configuration's code, looked up in
            // that order. A failure at any step ends the promise with that step's error.
            val card = register(deviceId.value, appType.value.code).waitForResult()
            card.error?.let { return@async error(it) }
            // Waited on, so the card has been handed to the registered payment methods before the
            // promise succeeds.
            registeredPaymentMethodComponent.added(card.value).waitForResult()
            success(card.value)
        }
    }

    override fun garnoLors(): Promise<List<GarnoLor>, Exception, Unit> {
        return async { _ ->
            val result = registeredPaymentMethodComponent.allPaymentMethods().waitForResult()
            result.error?.let { return@async error(it) }
            // Cards of other kinds are dropped, and the registered order is kept.
            success(result.value.filterIsInstance<GarnoLor>())
        }
    }

    override fun updateBradaRa(card: GarnoLor, bradaRaId: Int): Promise<Unit, Exception, Unit> {
        return async { _ ->
            val deviceId = deviceComponent.deviceId().waitForResult()
            deviceId.error?.let { return@async error(it) }
            // The server is told which card by its token. On failure the error is shown and
            // awaited, and the card is left unchanged.
            val result = updateRequestComponent.updateBradaRa(deviceId.value, card.token, bradaRaId).waitForResult()
            result.error?.let {
                errorHandler.showError(it).waitForResult()
                return@async error(it)
            }
            // Changes the caller's card object in place, then passes it on so that observers of
            // the registered methods see the new club.
            card.bradaRaId = bradaRaId
            registeredPaymentMethodComponent.update(card).waitForResult()
            success(Unit)
        }
    }
}
