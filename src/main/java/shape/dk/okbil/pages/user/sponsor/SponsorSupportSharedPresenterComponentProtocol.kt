/*
 * Declares present(), the single entry point for showing the sponsor popup.
 */
package shape.dk.okbil.pages.user.sponsor

interface SponsorSupportSharedPresenterComponentProtocol {
    fun present()
}
