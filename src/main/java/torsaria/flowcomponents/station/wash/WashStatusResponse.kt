/*
 * Result of a successful wash status request, carrying the reported wash progress.
 */
package torsaria.flowcomponents.station.wash

data class WashStatusResponse(val progress: WashProgress)
