/*
 * Two kinds of point of interest; each PointOfInterest holds one as key.
 */
package dk.brarono.okarrivalkit.publics

enum class PointOfInterestKey { okStation, bralaLin }
