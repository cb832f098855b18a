/*
 * Packs one of two argument pairs into untyped fields, so a single Runnable class can carry either
 * deferred action. The constructor chosen sets the kind, which tells run how to cast first and
 * second back. Kind 0 shows a parking transaction indicator on a container view model; kind 1
 * passes an EV charging session and the page component to scheduleDelayedEvSessionRemoval.
 */
package shape.dk.okbil.pages.find.process_indicator;

import dk.brarono.evchargingkit.entities.EVChargingSession;

import shape.dk.okbil.pages.find.parking.popover.ParkingProcessIndicatorViewModel;

public final class IndicatorRunnable implements Runnable {
    public final int kind;
    /**
     * Holds the container view model or the charging session, depending on kind; second holds the
     * matching partner object.
     */
    public final Object first;
    public final Object second;

    public IndicatorRunnable(ProcessIndicatorContainerViewModel processIndicatorContainerViewModel, ParkingProcessIndicatorViewModel parkingProcessIndicatorViewModel) {
        this.kind = 0;
        this.first = processIndicatorContainerViewModel;
        this.second = parkingProcessIndicatorViewModel;
    }

    public IndicatorRunnable(EVChargingSession eVChargingSession, ProcessIndicatorPageComponent processIndicatorPageComponent) {
        this.kind = 1;
        this.first = eVChargingSession;
        this.second = processIndicatorPageComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The casts depend on the constructor pairing. Kind and field types are set together, so
        // they cannot disagree.
        if (this.kind != 0) {
            ProcessIndicatorPageComponent.scheduleDelayedEvSessionRemoval((EVChargingSession) this.first, (ProcessIndicatorPageComponent) this.second);
        } else {
            ProcessIndicatorContainerViewModel$showParkingTransactionIndicators$2.showParkingTransactionIndicator((ProcessIndicatorContainerViewModel) this.first, (ParkingProcessIndicatorViewModel) this.second);
        }
    }
}
