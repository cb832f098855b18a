package app.serialization

/**
 * Serializes the app's local data. Nothing reads it yet.
 */
class Serializer
