package dk.brarono.okbilistkit.components.models.payment

/**
 * Follows the OK cards of the device from the start of the app, so what hangs on them is
 * refreshed when one is added or removed.
 */
interface GarnoLorAddedOrRemovedObserverProtocol
