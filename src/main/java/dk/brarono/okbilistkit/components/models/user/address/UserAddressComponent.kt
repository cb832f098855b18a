/*
 * Collects a user's address from a provider and registers it with the user API, asking again until
 * registration succeeds or the user cancels. address first waits for the app id, then hands off to
 * acquireAddress. acquireAddress asks the provider for an address, shows an error and asks again
 * when the address is invalid, the zip code fails its check or registration fails. It settles the
 * shared promise once. Tracking is only recorded after a successful registration.
 */
package dk.brarono.okbilistkit.components.models.user.address

import app.device.AppIdentityProvider
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol
import dk.brarono.okbilistkit.components.models.user.UserAddressProviderInterface
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponentInterface
import dk.brarono.okbilistkit.components.models.user.api.UserRequestError
import dk.brarono.okbilistkit.entities.user.LoginReason

class UserAddressComponent(
    private val errorHandlerComponent: ErrorHandler,
    private val addressProvider: UserAddressProviderInterface,
    private val appIdentificationComponent: AppIdentityProvider,
    private val userTrackingProvider: UserTrackingProviderProtocol,
    private val createUserApiComponent: () -> UserApiComponentInterface
) : Component(), UserAddressComponentInterface {
    override fun address(name: String, email: String, isExistingUser: Boolean, loginReason: LoginReason): Promise<Boolean, UserAddressError, Unit> {
        return Promise<Boolean, UserAddressError, Unit>().also {
            async {
                // Without an app id there is nothing to register against, so the request ends as
                // cancelled; this error is not marked handled.
                val appId = appIdentificationComponent.appId().waitForResult().value

                if (appId == null) {
                    it.returnError(UserAddressError.cancelled())
                } else {
                    acquireAddress(name, loginReason, email, it, appId, isExistingUser)
                }
            }
        }
    }

    /**
     * Each rejection calls this method again with the same arguments, so the same promise is
     * handed down until one call settles it with a value or an error.
     */
    private fun acquireAddress(name: String, loginReason: LoginReason, email: String, promise: Promise<Boolean, UserAddressError, Unit>, appId: String, isExistingUser: Boolean) {
        val addressDataResult = addressProvider.address().waitForResult()
        when {
            // A provider error ends the flow. It is marked handled, so callers that check
            // isHandled, as this class does for request errors, do not show it again.
            addressDataResult.error != null -> {
                val error = UserAddressError.cancelled()
                error.isHandled = true
                promise.returnError(error)
            }
            // An address the provider flags invalid is never sent; the user sees AddressNotValid
            // and is asked again.
            !addressDataResult.value.isAddressValid -> {
                errorHandlerComponent.showError(AddressNotValid()).waitForResult()
                acquireAddress(name, loginReason, email, promise, appId, isExistingUser)
            }
            // Zip codes must have exactly four digits
            addressDataResult.value.zipCode?.toString()?.length != 4 -> {
                errorHandlerComponent.showError(ZipCodeNotValid()).waitForResult()
                acquireAddress(name, loginReason, email, promise, appId, isExistingUser)
            }
            else -> {
                // Each optional part is added with one leading space when present. For example, a
                // streetLetter of B with no floor or side adds only " B" after the street number.
                var addressString = "${addressDataResult.value.streetName} ${addressDataResult.value.streetNumber}"

                addressDataResult.value.streetLetter?.let {
                    addressString += " $it"
                }
                addressDataResult.value.floor?.let {
                    addressString += " $it"
                }
                addressDataResult.value.side?.let {
                    addressString += " $it"
                }

                // zipCode is non-null here because the zip check above rejects null before this
                // branch runs.
                val registerAddressPromise = createUserApiComponent().registerAddress(
                    name,
                    addressString,
                    addressDataResult.value.zipCode!!,
                    email,
                    addressDataResult.value.newsLetterPermission,
                    appId
                ).waitForResult()

                val userRequestError: UserRequestError? = registerAddressPromise.error
                if (userRequestError != null) {
                    // Errors already handled elsewhere are not shown twice. Either way the user is
                    // asked for the address again, not given an error result.
                    if (!userRequestError.isHandled) {
                        errorHandlerComponent.showError(userRequestError).waitForResult()
                    }

                    acquireAddress(name, loginReason, email, promise, appId, isExistingUser)
                    return
                }

                userTrackingProvider.trackAddressInputComplete()
                userTrackingProvider.trackNewsletterPermission(addressDataResult.value.newsLetterPermission)

                promise.returnValue(true)
            }
        }
    }
}
