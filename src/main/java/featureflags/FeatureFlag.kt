package featureflags

/**
 * A feature the back end can switch on for a device. stringValue is the flag's name as the
 * device's flag list and the remote config know it.
 */
enum class FeatureFlag(val stringValue: String) {
    newOnboarding("ny-onboarding"),
    evCharging("e-mobilitet"),
    sponsorIcons("sponsor-ikoner")
}
