package app.onboarding2

/**
 * Combines the onboarding data streams with the device feature flag loading.
 */
interface OnboardingInterface :
    OnboardingDataSource,
    DeviceListener
