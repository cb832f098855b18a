/*
 * A two-state sealed status, either switched off or switched on, carrying no data.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

sealed class BradaRaFeatureStatus {

    object SwitchedOff : BradaRaFeatureStatus()

    object SwitchedOn : BradaRaFeatureStatus()
}
