/*
 * Errors from wash product selection; cancelled is the only case, built on HandleableException.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.handleable.exception.HandleableException

sealed class WashProductSelectionProviderError : HandleableException(){
    class cancelled : WashProductSelectionProviderError()
}
