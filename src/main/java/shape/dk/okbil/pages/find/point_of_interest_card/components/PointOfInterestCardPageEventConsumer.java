/*
 * Routes a single Consumer callback to one of three static handlers on
 * PointOfInterestCardPageComponent, chosen by the index fixed at construction. Case 0 handles an
 * EVChargingLocation, case 1 a mode change, and every other index a charging-location selection
 * state.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.evchargingkit.entities.EVChargingLocation;

/**
 * Consumer that forwards the received value to one of the page component's callbacks, chosen by caseIndex.
 */
public final class PointOfInterestCardPageEventConsumer implements Consumer {
    public final int caseIndex;
    public final PointOfInterestCardPageComponent pageComponent;

    public PointOfInterestCardPageEventConsumer(PointOfInterestCardPageComponent pointOfInterestCardPageComponent, int caseIndex) {
        this.caseIndex = caseIndex;
        this.pageComponent = pointOfInterestCardPageComponent;
    }

    @Override
    public final void consume(Object obj) {
        // Any index other than 0 or 1 reaches the default branch, so 2 and 9 act alike. The cast
        // throws ClassCastException if the value does not fit the chosen case, while null passes
        // straight to the handler.
        switch (this.caseIndex) {
            case 0:
                PointOfInterestCardPageComponent.presentChargingLocation(this.pageComponent, (EVChargingLocation) obj);
                break;
            case 1:
                PointOfInterestCardPageComponent.onModeChanged(this.pageComponent, (PointOfInterestCardModeComponent.Mode) obj);
                break;
            default:
                PointOfInterestCardPageComponent.onChargingLocationStateChanged(this.pageComponent, (EVChargingLocationMapSelectionState) obj);
                break;
        }
    }
}
