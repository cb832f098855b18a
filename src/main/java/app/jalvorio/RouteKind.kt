package app.jalvorio

/**
 * Whether a suggestion goes through one of the primary points of interest or an alternate one.
 */
enum class RouteKind {
    primary,
    secondary
}
