/*
 * Monitors a station payment transaction by polling it until it completes, fails too often,
 * expires or is stopped. monitorTransaction turns the transaction into an identifier and starts a
 * PollingComponent with this object as its delegate, so each startPolling callback requests the
 * transaction and resolves the stored promise once it is completed. The monitoring flag, failure
 * count, polling component and promise are shared state, and cleanup resets all of them so
 * monitoring can start again.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import logging.Logger
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.StationTransaction
import torsaria.helpers.PollingComponent
import torsaria.helpers.PollingDelegate

class PaymentTransactionComponent(
  private val transaction: StationTransaction,
  private val transactionRequestComponentCreator: TransactionRequestComponentCreatorInterface
) : Component(),
  PaymentTransactionComponentInterface,
  PollingDelegate<PaymentTransactionIdentifier> {

  // region Public

  override fun monitorTransaction(): Promise<PaymentTransaction, PaymentTransactionError, Unit> {
    val promise = Promise<PaymentTransaction, PaymentTransactionError, Unit>()
    async {
      // A second call while monitoring fails at once with unknown instead of starting another
      // poll, since the flag is only cleared by cleanup.
      if (monitoring) {
        promise.returnError(PaymentTransactionError.unknown())
        return@async
      }

      monitoring = true
      when (transaction) {
        is StationTransaction.transactionStatusAvailable -> {
          // The session token becomes the transactionID sent by every later poll request.
          val identifier = PaymentTransactionIdentifier(
            transactionID = transaction.sessionToken,
            stationID = transaction.stationID,
            paymentToken = transaction.paymentToken,
            paymentMethodID = transaction.paymentMethodID,
            paymentMethodType = transaction.paymentMethodType,
            purchaseToken = transaction.purchaseToken
          )
          val pollingComponent = PollingComponent<PaymentTransactionIdentifier>(
            pollingDelay = transaction.pollingStartDelay,
            pollingInterval = transaction.pollingInterval,
            pollUntil = transaction.pollUntil,
            delegate = this@PaymentTransactionComponent
          )
          pollingComponent.start(identifier)
          // Kept so cleanup can end polling.
          this@PaymentTransactionComponent.pollingComponent = pollingComponent
        }
        is StationTransaction.transactionStatusUnavailable -> {
          promise.returnError(PaymentTransactionError.transactionUnavailable())
          cleanup()
        }
      }

      // Stored so the delegate callbacks can resolve the promise handed back to the caller.
      response = promise
    }

    return promise
  }

  // endregion

  // region Private

  private val maximumAllowedFailures = 3

  private var monitoring: Boolean = false
  /**
   * Counts polls that returned no transaction; a poll returning a non-completed transaction does
   * not reset it, so failures need not be consecutive.
   */
  private var numberOfFailures: Int = 0
  private var pollingComponent: PollingComponent<PaymentTransactionIdentifier>? = null
  private var response: Promise<PaymentTransaction, PaymentTransactionError, Unit>? = null

  /**
   * Ends any active polling and resets every monitoring field, so a later monitorTransaction call
   * starts fresh.
   */
  private fun cleanup() {
    pollingComponent?.endPolling()
    numberOfFailures = 0
    monitoring = false
    response = null
    pollingComponent = null
  }

  // endregion

  // region PollingDelegate

  override fun startPolling(
    identifier: PaymentTransactionIdentifier,
    completion: (completed: Boolean) -> Unit
  ) {
    async {
      // Each poll creates a fresh request component and waits for its result; only a completed
      // transaction resolves the promise.
      val result = transactionRequestComponentCreator.create()
        .transaction(
          transactionID = identifier.transactionID,
          stationID = identifier.stationID,
          paymentToken = identifier.paymentToken,
          paymentMethodID = identifier.paymentMethodID,
          paymentMethodType = identifier.paymentMethodType,
          purchaseToken = identifier.purchaseToken
        )
        .waitForResult()
        .value
        ?.let { transaction ->
          when (transaction) {
            is PaymentTransaction.completed -> {
              this@PaymentTransactionComponent.response?.returnValue(transaction)
              completion(true)
              cleanup()
            }
            else -> completion(false)
          }
        }

      // result is null only when the request gave no value, because the let block otherwise yields
      // Unit.
      if (result == null) {
        Logger.e("[PaymentTransactionComponent] Polling failed")
        // With a limit of 3, the first two failures pass completion(false); the third reaches 3,
        // rejects the promise and passes true.
        if (++numberOfFailures >= maximumAllowedFailures) {
          response?.returnError(PaymentTransactionError.maximumFailuresExceeded())
          completion(true)
          cleanup()
        } else {
          completion(false)
        }
      }
    }
  }

  override fun pollingExpired() {
    async {
      response?.returnError(PaymentTransactionError.pollingExpired())
      cleanup()
    }
  }

  /**
   * Does nothing when not monitoring; otherwise cancels the pending promise rather than rejecting
   * it.
   */
  override fun stopMonitoring() {
    async {
      if (!monitoring) return@async
      response?.cancel()
      cleanup()
    }
  }

  // endregion
}
