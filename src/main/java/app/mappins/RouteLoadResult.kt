package app.mappins

import t6.l_2

/**
 * Pairs a loaded route with whether it came from cache.
 */
class RouteLoadResult(
    val route: l_2,
    val fromCache: Boolean
)
