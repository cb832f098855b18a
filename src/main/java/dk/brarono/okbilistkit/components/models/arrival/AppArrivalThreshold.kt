/*
 * Data class holding the two mutable distance thresholds that the ArrivalThreshold interface
 * requires.
 */
package dk.brarono.okbilistkit.components.models.arrival

import dk.brarono.okarrivalkit.publics.ArrivalThreshold

data class AppArrivalThreshold(
        override var arrivedDistanceThreshold: Double,
        override var actionableDistanceThreshold: Double) :
    ArrivalThreshold
