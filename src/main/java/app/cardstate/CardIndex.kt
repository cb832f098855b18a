package app.cardstate

/**
 * A membership number as the device stores it.
 */
data class CardIndex(val index: Int)
