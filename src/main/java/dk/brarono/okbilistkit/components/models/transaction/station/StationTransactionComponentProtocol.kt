package dk.brarono.okbilistkit.components.models.transaction.station

import dk.brarono.componentkit2.Promise
import torsaria.definitions.StationTransaction

/**
 * The promise fails with activeTransactionNotFound when nothing is cached or the poll deadline has
 * passed.
 */
public interface StationTransactionComponentProtocol {
    /**
     * Gets the currently active station transaction, if one is cached and still within its poll period.
     */
    public fun activeTransaction(): Promise<StationTransaction, StationTransactionError, Unit>
}
