/*
 * Moves payment cards with stored pin enabled over to biometric authentication and re-saves each
 * card's cached pin. performMigration loads all payment methods, keeps the payment cards whose
 * store-pin setting is enabled, then handles them one at a time, waiting on each component call. A
 * completion flag is kept both in a field and in PreferenceStore, written together by
 * setDidCompleteMigration, so a finished migration is skipped on later calls.
 */
package dk.brarono.okbilistkit.components

import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodsWithStoredPinEnabledComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import logging.Logger2
import preferences.PreferenceStore
import torsaria.flowcomponents.PinStorageComponentInterface

class PaymentCardPinMigrationComponent (
  val paymentMethodComponent: RegisteredPaymentMethodComponentInterface,
  val pinCacheComponent: PinStorageComponentInterface,
  val paymentMethodsWithStoredPinEnabledComponent: PaymentMethodsWithStoredPinEnabledComponentInterface
) : Component() {

  companion object {
    const val didCompleteMigrationPresKey = "PaymentCardPinMigrationComponent.didCompleteMigration"
  }

  /**
   * Read from PreferenceStore on construction, false when the key was never written; change it
   * only through setDidCompleteMigration so both copies agree.
   */
  private var didCompleteMigration = PreferenceStore.getBoolean(didCompleteMigrationPresKey, false)

  // region Presisted Variables

  private fun setDidCompleteMigration(value: Boolean) {
    didCompleteMigration = value
    PreferenceStore.setBoolean(didCompleteMigrationPresKey, value)
  }

  // endregion

  // region Commands
  fun performMigration() {
    async {
      // Once the flag is set, each later call returns before touching any component.
      if (didCompleteMigration) return@async

      Logger2.debug("Starting Payment Card pin migration")
      val paymentMethodListResult = paymentMethodComponent.allPaymentMethods().waitForResult().value
      // With no payment-method list the run ends without setting the flag, so the next call
      // retries.
      val paymentMethods = paymentMethodListResult ?: return@async
      val paymentCards = paymentMethods.filter { it.type == PaymentMethodType2.paymentCard }
      // No payment cards, or none with stored pin enabled, means nothing to migrate, so the flag
      // is set at once.
      if (paymentCards.isEmpty()) {
        setDidCompleteMigration(true)
        return@async
      }

      // A card whose store-pin check yields no value counts as not enabled.
      val storedPinPaymentCards = paymentCards.filter { paymentMethodsWithStoredPinEnabledComponent.isStorePinEnabled(it.id).waitForResult().value ?: false }

      if (storedPinPaymentCards.isEmpty()) {
        setDidCompleteMigration(true)
        return@async
      }

      for (paymentCard in storedPinPaymentCards) {
        // A card with no cached pin has nothing to migrate and is skipped.
        val storedPin = pinCacheComponent.storedPin(paymentCard.id).waitForResult().value ?: continue

        // The biometric setting is switched before the pin is re-stored.
        paymentMethodsWithStoredPinEnabledComponent.setAllowsBiometricAuthentication(paymentCard.id).waitForResult()
        Logger2.info("Migrated payment card store pin setting to biometrics - ${paymentCard.number}")

        Logger2.info("Re-saving payment card pin - ${paymentCard.number}")
        pinCacheComponent.storePin(paymentCard.id, storedPin)
        // storePin gives no result. The read-back queues behind the store, so the flag waits for
        // it, and a pin that was not stored leaves the flag unset, so the run retries.
        if (pinCacheComponent.storedPin(paymentCard.id).waitForResult().value != storedPin) return@async
      }

      // Reached only when every enabled card had no cached pin or read back its pin unchanged.
      setDidCompleteMigration(true)
    }
  }

  // endregion

}
