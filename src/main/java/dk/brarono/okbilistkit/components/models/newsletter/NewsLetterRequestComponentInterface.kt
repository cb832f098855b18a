/*
 * Contract for a newsletter sign-up request that resolves to a Device or fails with an Exception.
 */
package dk.brarono.okbilistkit.components.models.newsletter

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device

interface NewsLetterRequestComponentInterface {
  fun signUpForNewsletter(): Promise<Device, Exception, Unit>
}
