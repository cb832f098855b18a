package location

/**
 * A source of locations that the location component replays in place of the device's own, as the
 * demo mode does.
 */
interface LocationReplayer
