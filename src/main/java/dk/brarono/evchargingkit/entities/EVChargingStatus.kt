package dk.brarono.evchargingkit.entities

/**
 * These are public top-level constants, so every importer of this package sees them.
 */
const val kRemoveCable = "RemoveCable"
/**
 * Unlike its neighbours, this value does not match its name because it carries an Action prefix.
 */
const val kReinsertPlug = "ActionReinsertPlug"
const val kTransactionStopped = "TransactionStopped"
const val kPlugInsertTimeout = "PlugInsertTimeout"
const val kCancelled = "Cancelled"
const val kAvailable = "Available"
const val kUnavailable = "Unavailable"
const val kPreparing = "Preparing"
const val kReserved = "Reserved"
const val kCharging = "Charging"
const val kChargingSuspended = "ChargingSuspended"
const val kChargingSuspendedAwaitingAutomaticUnlock = "ChargingSuspendedAwaitingAutomaticUnlock"
const val kFinishing = "Finishing"
const val kError = "Error"
const val kFinished = "Finished"
const val kPending = "Pending"
const val kWaitingForCharge = "WaitingForCharge"
