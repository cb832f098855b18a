package app.util.date

/**
 * Identifies one observer of a stream, so that it can stop observing later. Keys are equal only
 * to themselves.
 */
class ObserverKey
