/*
 * Packs the arguments of three unrelated calls into one Component.Supplier. Each constructor fixes
 * kind and stores its arguments in shared Object fields, and get() casts them back, makes the
 * call, and returns what waitForResult() yields on the returned promise. Each slot means something
 * different per kind, so a constructor and its branch in get() must be changed together.
 */
package dk.brarono.okbilistkit.components.models.user.api;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.parkingkit.entities.ParkingPrice;

import java.util.Date;

import torsaria.HTTP.ParkingExtendRequestComponent;
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationComponent;
import torsaria.flowcomponents.station.pump.PaymentMethodType;

// Shared supplier; the constructor used decides which action get() runs.
public final class MultiSourceSupplier implements Component.Supplier {
    /**
     * This is the receiver for kinds 0 and 2. For kind 1 it holds the ParkingPrice argument, and
     * the receiver is in third.
     */
    public final Object owner;
    public final String text;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Only the constructors set this: 0 for the UserApiComponent overload, 1 for the ParkingPrice
     * overload and 2 for the end-time validation overload.
     */
    public final int kind;

    public MultiSourceSupplier(final UserApiComponent owner,
                               final String text,
                               final String first,
                               final String second,
                               final String third) {
        this.kind = 0;
        this.owner = owner;
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Here owner holds the price and third holds the request component, and the casts in case 1
     * rely on that layout.
     */
    public MultiSourceSupplier(final ParkingPrice owner,
                               final String text,
                               final ParkingExtendRequestComponent third,
                               final String first,
                               final String second) {
        this.kind = 1;
        this.owner = owner;
        this.text = text;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * For this kind, first carries a Date and second a PaymentMethodType, which matches the casts
     * in the default branch.
     */
    public MultiSourceSupplier(final ParkingTransactionEndTimeValidationComponent owner,
                               final Date first,
                               final String text,
                               final PaymentMethodType second,
                               final ParkingPrice third) {
        this.kind = 2;
        this.owner = owner;
        this.first = first;
        this.text = text;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Result get(final Promise promise) {
        // kind 2 reaches the default branch, which is the only other path the constructors can
        // produce.
        switch (kind) {
            case 0:
                return ((UserApiComponent) owner).create(text, (String) first, (String) second, (String) third).waitForResult();
            case 1:
                return ((ParkingExtendRequestComponent) third).extendParkingMobilePayNewReservation(text, (ParkingPrice) owner, (String) first, (String) second).waitForResult();
            default:
                return ((ParkingTransactionEndTimeValidationComponent) owner).validateEndTime((Date) first, (PaymentMethodType) second, text, (ParkingPrice) third).waitForResult();
        }
    }
}
