/*
 * Handleable error shown when a zip code fails the four-digit check.
 */
package dk.brarono.okbilistkit.components.models.user.address

import dk.brarono.handleable.exception.HandleableException

class ZipCodeNotValid : HandleableException()
