/*
 * Display settings for a point-of-interest type: one color value plus four Android resource IDs.
 */
package app.jalvorio

interface PointOfInterestStyle {
    val color: Int
    val pinIconResId: Int
    val navigationBackgroundResId: Int
    val circleBackgroundResId: Int
    val labelResId: Int
}
