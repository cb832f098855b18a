package features

/**
 * Whether a part of the app is switched on.
 */
enum class FeatureState {
    ENABLED,
    DISABLED,
    UNKNOWN
}
