package app.actions2

/**
 * Identifies one observer of the location streams; each instance is its own key.
 */
class LocationMessageRequest
