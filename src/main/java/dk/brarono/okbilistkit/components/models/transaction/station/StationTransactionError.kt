/*
 * Defines the errors station transaction lookups can report.
 */
package dk.brarono.okbilistkit.components.models.transaction.station

public sealed class StationTransactionError : Exception() {
    object activeTransactionNotFound : StationTransactionError()
}
