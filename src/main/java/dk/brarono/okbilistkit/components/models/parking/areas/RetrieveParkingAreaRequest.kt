/*
 * Declares an empty request type with no fields or behaviour.
 */
package dk.brarono.okbilistkit.components.models.parking.areas

class RetrieveParkingAreaRequest
