/*
 * Lets an add-on item report its on or off state to the confirmation step.
 */
package shape.dk.okbil.pages.find.station.popover.wash

interface WashProductAddOnToggleProtocol {
  fun toggleWashProductAddOn(isEnabled: Boolean)
}
