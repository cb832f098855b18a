/*
 * Contract for a wash progress provider: it receives progress states and returns a promise
 * carrying a WashOngoingCommand.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.wash.WashProgress

interface WashProgressProviderInterface {
  fun washProgress(state: WashProgress.State)

  fun washOngoing(): Promise<WashOngoingCommand, Exception, Unit>
}
