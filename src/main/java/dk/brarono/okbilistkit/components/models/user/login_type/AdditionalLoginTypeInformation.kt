/*
 * Carries an optional card name alongside a login type result.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

data class AdditionalLoginTypeInformation(val cardName: String?)
