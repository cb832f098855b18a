/*
 * Routes a single Consumer callback to one of two static handlers on
 * PointOfInterestCardPageComponent, with the index and component fixed at construction. Case 0
 * takes a station selection state, and any other index takes route details.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components;

import dk.brarono.componentkit2.functions.Consumer;

/**
 * Consumer that forwards the received value to one of the page component's callbacks, chosen by caseIndex.
 */
public final class PointOfInterestCardPageStateConsumer implements Consumer {
    public final int caseIndex;
    public final PointOfInterestCardPageComponent pageComponent;

    public PointOfInterestCardPageStateConsumer(PointOfInterestCardPageComponent pointOfInterestCardPageComponent, int caseIndex) {
        this.caseIndex = caseIndex;
        this.pageComponent = pointOfInterestCardPageComponent;
    }

    @Override
    public final void consume(Object obj) {
        // A value of the wrong type for the chosen index throws ClassCastException at the cast,
        // and null reaches the handler unchanged.
        switch (this.caseIndex) {
            case 0:
                PointOfInterestCardPageComponent.onStationSelectionChanged(this.pageComponent, (OKStationMapSelectionState) obj);
                break;
            default:
                PointOfInterestCardPageComponent.onRouteDetailsChanged(this.pageComponent, (PointOfInterestCardRouteComponent.RouteDetails) obj);
                break;
        }
    }
}
