/*
 * Declares five mutable, non-null string properties that VelteTecSubscriptionProduct overrides.
 */
package torsaria.flowcomponents.station.wash

interface SharedVelteTecSubscriptionInfo {
    var vehicleRegistrationNumber: String
    var title: String
    var description: String
    var descriptionTitle: String
    var descriptionRemark: String
}
