/*
 * Serves two roles over one set of fields. Built from a parking area price component, it acts as a
 * Component.Supplier whose get passes the stored dates, string, refresh flag and promise to
 * fetchPriceForFirstHour. Built from an x_2.a_2 callback, it acts as a listener event whose invoke
 * calls V on the target.
 */
package app.dispatch;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.models.parking.areas.price_info.ParkingAreaPriceRequestComponent;

import java.io.IOException;
import java.util.Date;

import app.dispatch.x_2;

public final class ParkingPriceCallback implements h5.n_2.a_2, Component.Supplier {
    public ParkingPriceCallback(ParkingAreaPriceRequestComponent component, Date startDate, Date endDate, String place, boolean refresh) {
        this.component = component;
        this.startDate = startDate;
        this.endDate = endDate;
        this.failure = place;
        this.refresh = refresh;
    }

    @Override
    public Result get(Promise promise) {
        // The casts rely on the fields holding the types passed to the first constructor.
        return ParkingAreaPriceRequestComponent.fetchPriceForFirstHour((ParkingAreaPriceRequestComponent) this.component, (Date) this.startDate, (Date) this.endDate, (String) this.failure, this.refresh, promise);
    }

    @Override
    public final void invoke(Object target) {
        ((x_2) target).V();
    }

    public ParkingPriceCallback(x_2.a_2 callback, m4.d_2 item, m4.e_2 event, IOException error, boolean refresh) {
        this.component = callback;
        this.startDate = item;
        this.endDate = event;
        this.failure = error;
        this.refresh = refresh;
    }

    /**
     * The fields are typed Object so both constructors can share them; the second constructor
     * stores its callback, item, event and IOException here.
     */
    public final Object component;
    public final Object endDate;
    public final Object failure;
    public final boolean refresh;
    public final Object startDate;
}
