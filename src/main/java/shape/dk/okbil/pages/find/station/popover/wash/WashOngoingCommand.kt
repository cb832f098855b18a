/*
 * Defines commands for an ongoing wash; stopWash is currently the only one.
 */
package shape.dk.okbil.pages.find.station.popover.wash

sealed class WashOngoingCommand {
  object stopWash : WashOngoingCommand()
}
