/*
 * Contract for fetching sponsor clubs, where any failure comes back as a general Exception.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.sponsor_club.PaymentMethodBradaRa

interface SponsorPageComponentInterface {
  fun sponsorClubs(): Promise<List<PaymentMethodBradaRa>, Exception, Void>
}
