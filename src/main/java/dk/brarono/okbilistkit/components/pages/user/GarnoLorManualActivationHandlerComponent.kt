/*
 * Turns a manual card activation link into an activation call on either the digital card component
 * or the gift card component. The code is taken from after the "?", and the URL's product type
 * picks the handler. All work runs in one async task that blocks on each child promise. A missing
 * "?" or a handler error is shown through ErrorHandler and awaited before the returned promise is
 * rejected.
 */
package dk.brarono.okbilistkit.components.pages.user

import app.errorhandling.ErrorHandler
import app.support.isFleetCardProduct
import app.support.isGiftCardProduct
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.handleable.exception.HandleableException
import dk.brarono.okbilistkit.components.models.payment.giftcard.GiftCardComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.DigitalGarnoLorComponentInterface
import logging.Logger2

class GarnoLorManualActivationHandlerComponent(

    private val digitalGarnoLorComponent : DigitalGarnoLorComponentInterface,
    private val giftCardComponent      : GiftCardComponentInterface,
    private val errorHandler           : ErrorHandler

) : Component(), GarnoLorManualActivationHandlerComponentProtocol {

    /**
     * Rejection value for a link without "?"; the user sees the separate message with code 20019.
     */
    sealed class Error : HandleableException() {
        object urlFormatError : Error()
    }

    override fun handleGarnoLorActivationLink(
        urlString : String

    ) : Promise<Void, Exception, Unit> {

        val promise = Promise<Void, Exception, Unit>()

        async {

            val qmIndex = urlString.indexOf("?")
            // No query separator means there is no code to extract.
            if (qmIndex == -1)
            {
                HandleableException().also {
                    e ->
                    e.isHandled = false
                    e.errorMessage = "Ugyldig aktiveringskode. (20019)"
                    errorHandler.showError(e).waitForResult()
                    // Rejection waits until the error display finishes, because showError is
                    // awaited.
                    promise.returnError(Error.urlFormatError)
                }
            }
            else
            {
                var activationCode = urlString.substring(qmIndex)
                activationCode = activationCode.replace("?", "")
                Logger2.log("Manual OK card activation code received")
                // Fleet is tested first, so a link matching both checks goes to the digital card
                // component; a link matching neither rejects without showing any error.
                when {

                    urlString.isFleetCardProduct() ->
                    {
                        handleDigitalCardActivationLink(activationCode, promise)
                    }

                    urlString.isGiftCardProduct() ->
                    {
                        handleGiftCardActivationLink(activationCode, promise)
                    }

                    else -> promise.returnError(Exception("Manual OK Card activation shouldn't be able to get here without a valid activation link."))
                }
            }
        }

        return promise
    }

    private fun handleDigitalCardActivationLink(
        activationCode: String,
        promise: Promise<Void, Exception, Unit>
    ) {

        Logger2.log("Adding digital card")
        // Blocks this async worker until the card component finishes; its three result types map
        // onto value, error or cancel of the outer promise.
        val result = digitalGarnoLorComponent.handleActivationCode(activationCode).waitForResult()
        when(result.resultType)
        {
            Result.ResultType.SUCCESS ->
            {
                promise.returnValue(null)
            }

            Result.ResultType.ERROR ->
            {
                // The user sees the error before the caller's promise rejects with the same
                // object.
                errorHandler.showError(result.error as Exception).waitForResult()
                promise.returnError(result.error as Exception)
            }

            Result.ResultType.CANCELLED ->
            {
                promise.cancel()
            }
        }
    }

    private fun handleGiftCardActivationLink(
        activationCode: String,
        promise: Promise<Void, Exception, Unit>
    ) {

        Logger2.log("Adding gift card")

        // Same mapping as the digital card handler, against the gift card component.
        val result = giftCardComponent.handleActivationCode(activationCode).waitForResult()
        when(result.resultType)
        {
            Result.ResultType.SUCCESS ->
            {
                promise.returnValue(null)
            }

            Result.ResultType.ERROR ->
            {
                errorHandler.showError(result.error as Exception).waitForResult()
                promise.returnError(result.error as Exception)
            }

            Result.ResultType.CANCELLED ->
            {
                promise.cancel()
            }
        }

    }
}
