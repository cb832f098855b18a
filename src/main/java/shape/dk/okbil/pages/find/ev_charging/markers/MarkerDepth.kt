/*
 * Depth per marker kind: selected is highest at 3 and outOfOrder lowest at -1, while available and
 * cluster share 2 and unavailable and user share 1.
 */
package shape.dk.okbil.pages.find.ev_charging.markers

enum class MarkerDepth(val z: Float) {

    selected(0.0f + 3),
    marker(0.0f),
    available(0.0f + 2),
    unavailable(0.0f + 1),
    outOfOrder(0.0f - 1),
    cluster(0.0f + 2),
    user(0.0f + 1)
}
