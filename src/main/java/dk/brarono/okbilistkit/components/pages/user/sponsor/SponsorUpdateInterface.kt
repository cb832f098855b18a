/*
 * Callback contract through which implementers receive an optional BradaRa.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import app.cardstate.BradaRa

interface SponsorUpdateInterface {
    /**
     * activeBradaRa may be null.
     */
    fun onSponsorUpdate(activeBradaRa: BradaRa?)
}
