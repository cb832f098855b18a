package app.di

interface FeatureToggleComponentProtocol

/**
 * The feature toggles. Nothing reads them through this component yet.
 */
class FeatureToggleComponent : FeatureToggleComponentProtocol
