/*
 * Models an arrival result: arrived carries matched points of interest, notArrived carries none,
 * and both expose allowsActions, defaulting to empty.
 */
package dk.brarono.okarrivalkit.publics

sealed class Arrival {
    abstract val allowsActions: List<PointOfInterest>
    data class arrived(
        val pointsOfInterest: List<PointOfInterest>,
        override val allowsActions: List<PointOfInterest> = emptyList()
    ) :
        Arrival()

    data class notArrived(
        override val allowsActions: List<PointOfInterest> = emptyList()
    ) :
        Arrival()

    companion object
}
