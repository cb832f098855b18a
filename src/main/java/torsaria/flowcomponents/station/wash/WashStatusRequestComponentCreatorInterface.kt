package torsaria.flowcomponents.station.wash

/**
 * Makes the component that asks the back end for the status of a running wash.
 */
interface WashStatusRequestComponentCreatorInterface {
    fun create(): WashStatusRequestComponentInterface
}
