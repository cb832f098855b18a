/*
 * Routes one Consumer callback to two instance methods of StationActivityLedgerSubscriber: kind 0
 * passes the value as a StationTransaction, and any other kind passes it as a raw List.
 */
package dk.brarono.okbilistkit.components.models.transaction;

import dk.brarono.componentkit2.functions.Consumer;

import java.util.List;

import torsaria.definitions.StationTransaction;

// Forwards the consumed value to the StationActivityLedgerSubscriber handler selected by kind.
public final class StationActivityConsumer implements Consumer {
    public final StationActivityLedgerSubscriber owner;
    public final int kind;

    public StationActivityConsumer(final StationActivityLedgerSubscriber owner,
                                   final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void consume(final Object argument) {
        switch (kind) {
            case 0:
                owner.onStationTransaction((StationTransaction) argument);
                return;
            default:
                // The cast is to a raw List, so the element types are not checked here; a non-List
                // argument fails with ClassCastException.
                owner.onActivityLedgerItems((List) argument);
                return;
        }
    }
}
