/*
 * Hands a stored list to an EVChargingStationsComponent as a Performer: kind 0 calls
 * updated(list), any other kind calls updatedStations(list).
 */
package dk.brarono.evchargingkit.models.stations;

import dk.brarono.componentkit2.functions.Performer;

import java.util.List;

/**
 * Общий list-performer EV-станций: {@code kind} выбирает, как список применяется к компоненту.
 */
public final class StationsListPerformer implements Performer {
    public final int kind;
    public final List list;
    public final EVChargingStationsComponent component;

    public StationsListPerformer(List list, EVChargingStationsComponent component, int kind) {
        this.kind = kind;
        this.list = list;
        this.component = component;
    }

    @Override
    public final void perform() {
        // The list is forwarded exactly as stored, so a null list reaches the component unchanged.
        switch (kind) {
            case 0:
                component.updated(list);
                return;
            default:
                component.updatedStations(list);
        }
    }
}
