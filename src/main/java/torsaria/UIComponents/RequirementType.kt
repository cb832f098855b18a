/*
 * Two singleton cases for a requirement: none, or biometric.
 */
package torsaria.UIComponents

sealed class RequirementType {
    object none : RequirementType()
    object biometric : RequirementType()
}
