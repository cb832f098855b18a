/*
 * Declares the factory that turns a wash transaction and its program name into a
 * WashStartedComponentInterface.
 */
package torsaria.flowcomponents.station.wash

import torsaria.definitions.StationTransaction

interface WashStartedCreatorInterface {

    fun washStartedComponent(washTransaction: StationTransaction, washProgramName: String): WashStartedComponentInterface
}
