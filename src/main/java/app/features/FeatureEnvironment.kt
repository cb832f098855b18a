package app.features

/**
 * What the feature tree is built with (the environment it is built for). Nothing reads it yet.
 */
interface FeatureEnvironment
