package features

/**
 * A node of the app's feature tree: a value that ModelFeature holds.
 */
interface Feature
