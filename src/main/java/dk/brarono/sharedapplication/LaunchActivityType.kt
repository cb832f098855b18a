/*
 * Lists launch activity kinds: branded launch, any other, or unknown.
 */
package dk.brarono.sharedapplication

enum class LaunchActivityType {
    brandedLaunchActivity,
    otherActivity,
    unknown
}
