/*
 * Declares the hooks a tracking provider implements for login, account creation, newsletter
 * consent, address entry, validation choices and password reset; both error hooks take a
 * UserTrackingError.
 */
package dk.brarono.okbilistkit.components.models.tracking

interface UserTrackingProviderProtocol {

    fun trackLoginComplete()

    fun trackCreateComplete()

    fun trackLoginError(error: UserTrackingError)

    fun trackCreateError(error: UserTrackingError)

    fun trackNewsletterPermission(allowed: Boolean)

    fun trackAddressInputComplete()

    fun trackUserChoseToValidateLater()

    fun trackUserChoseToValidateNow()

    fun trackResetPassword()

    fun trackUserValidationSuccess()

}
