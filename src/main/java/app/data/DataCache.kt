package app.data

/**
 * A cache of the app's data. Nothing reads it yet.
 */
class DataCache
