package features

/**
 * A feature-tree value that is compared by the states it holds.
 */
interface ValueKey
