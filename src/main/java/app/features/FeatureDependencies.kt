package app.features

/**
 * What the feature tree is built with (its dependencies). Nothing reads it yet.
 */
interface FeatureDependencies
