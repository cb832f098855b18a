/*
 * Bundles a call with its receiver, argument, extra value and boolean so that it can run later
 * through the Performer interface. Each constructor fixes a kind from 0 to 11. perform() switches
 * on that kind, casts the stored fields back to the types that constructor took, and hands them to
 * one static method of the receiver's class. Kind 7 is the exception: its work is written out here
 * and acts on an ObservableStream.
 */
package app.actions;

import app.cardstate.PaymentCard2;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleDetailsProvider;
import dk.brarono.okbilistkit.components.models.feature_flags.FeatureFlagComponent;
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent;
import dk.brarono.okbilistkit.components.models.payment.RecommendedPaymentMethodsComponent;
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewPolicyComponent;
import dk.brarono.okbilistkit.components.pages.find.parking.search.FilteredParkingSearchPageComponent;
import dk.brarono.okbilistkit.components.pages.find.parking.search.ParkingAddressSearchPageComponent;
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageComponent;
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult;
import dk.brarono.okbilistkit.entities.review.AppStoreReviewPromptHistory;
import dk.brarono.okdevicekit.entities.Vehicle;
import dk.brarono.parkingkit.entities.ParkingSessionResponse;

import features.FeatureFlag;

import app.util.date.ObservableStream;

import java.util.ArrayList;

import functions.a_2;
import kotlin.jvm.internal.Intrinsics;

import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachine;

import torsaria.UIComponents.ParkingProductSelectionProviderComponent;
import torsaria.UIComponents.ParkingProgressProviderComponent;
import torsaria.flowcomponents.parking.product_selection.end_time_selection.ParkingProductEndTimeSelectionComponent;
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct;

public final class DeferredActionPerformer implements Performer {

    /**
     * Selects the branch perform() takes. Only the constructors set it, and each uses a fixed
     * value from 0 to 11.
     */
    public final int kind;
    /**
     * target is the receiver in every kind. extra is a Promise in every kind except 8, where it is
     * a LocationPermission, and 9 and 11, where it is a ParkingProductInitialProduct.
     */
    public final Object target;
    public final Object arg;
    public final Object extra;
    public final boolean flag;

    @Override
    public final void perform() {
        // Each cast names the type that the matching constructor accepted, so the casts cannot
        // fail for instances built here. A null field passes through its cast unchanged.
        switch (kind) {
            case 0: {
                EditVehicleDetailsProvider.postVehicleDetails((EditVehicleDetailsProvider) target, (Vehicle) arg, flag, (Promise) extra);
                break;
            }
            case 1: {
                FeatureFlagComponent.runIsFeatureFlagEnabledLambda5((FeatureFlagComponent) target, (Promise) extra, (FeatureFlag) arg, flag);
                break;
            }
            case 2: {
                RecommendedPaymentMethodsComponent.invokeHasPaymentMethodsToRecommendForWash((RecommendedPaymentMethodsComponent) target, (Promise) extra, flag, (PaymentCard2) arg);
                break;
            }
            case 3: {
                AppStoreReviewPolicyComponent.resolveShouldShowPrompt((Promise) extra, (AppStoreReviewPolicyComponent) target, (AppStoreReviewPromptHistory) arg, flag);
                break;
            }
            case 4: {
                FilteredParkingSearchPageComponent.lookupPlaceAction((FilteredParkingSearchPageComponent) target, (PlacesSearchResult) arg, flag, (Promise) extra);
                break;
            }
            case 5: {
                ParkingAddressSearchPageComponent.lookupPlaceAndSave((ParkingAddressSearchPageComponent) target, (PlacesSearchResult) arg, flag, (Promise) extra);
                break;
            }
            case 6: {
                QuickReceiptPageComponent.runParkingPageWith((QuickReceiptPageComponent) target, (String) arg, (Promise) extra, flag);
                break;
            }
            // Kind 7 registers a promise with the stream and can answer it at once from the
            // stream's current value.
            case 7: {
                ObservableStream sa = ((ObservableStream) target);
                Object data = arg;
                Promise promise = (Promise) extra;
                boolean isBackground = flag;

                // These checks throw before anything is stored, so a null receiver, key or promise
                // leaves the stream unchanged. The boolean is not checked.
                Intrinsics.checkNotNullParameter(sa, "this$0");
                Intrinsics.checkNotNullParameter(data, "$key");
                Intrinsics.checkNotNullParameter(promise, "$promise");

                // The promise is stored under the key before the listener runs, so the listener is
                // called only after the entry exists.
                sa.promises.put(data, promise);

                a_2 callback = sa.listener;
                if (callback != null) {
                    callback.invoke();
                }

                // The current value goes out only when the stream has one and the flag is true.
                // For example, with a value present and the flag false, this call delivers nothing
                // to the promise.
                if (sa.hasValue() && isBackground) {
                    promise.notify(sa.getValue());
                }
                break;
            }
            // Here the extra field carries a LocationPermission, not a Promise.
            case 8: {
                MapInteractionStateMachine.forwardUpdatedLocationPermission((MapInteractionStateMachine) target, (ArrayList) arg, (LocationPermissionComponent.LocationPermission) extra, flag);
                break;
            }
            case 9: {
                ParkingProductSelectionProviderComponent.dispatchInitiating((ParkingProductSelectionProviderComponent) target, (String) arg, (ParkingProductInitialProduct) extra, flag);
                break;
            }
            case 10: {
                ParkingProgressProviderComponent.dispatchSessionProgress((ParkingProgressProviderComponent) target, (ParkingSessionResponse) arg, flag, (Promise) extra);
                break;
            }
            // Covers kind 11, since no constructor sets any other value.
            default: {
                ParkingProductEndTimeSelectionComponent.invokeInitiating((ParkingProductEndTimeSelectionComponent) target, (String) arg, (ParkingProductInitialProduct) extra, flag);
                break;
            }
        }
    }

    /**
     * The parameter order differs between constructors and does not follow a fixed pattern. For
     * example, kind 3 takes the Promise first, so check the signature before adding a new kind.
     */
    public DeferredActionPerformer(EditVehicleDetailsProvider target, Vehicle arg, boolean flag, Promise extra) {
        this.kind = 0;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
        this.extra = extra;
    }

    public DeferredActionPerformer(FeatureFlagComponent target, Promise extra, FeatureFlag arg, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.extra = extra;
        this.arg = arg;
        this.flag = flag;
    }

    public DeferredActionPerformer(RecommendedPaymentMethodsComponent target, Promise extra, boolean flag, PaymentCard2 arg) {
        this.kind = 2;
        this.target = target;
        this.extra = extra;
        this.flag = flag;
        this.arg = arg;
    }

    public DeferredActionPerformer(Promise extra, AppStoreReviewPolicyComponent target, AppStoreReviewPromptHistory arg, boolean flag) {
        this.kind = 3;
        this.extra = extra;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
    }

    public DeferredActionPerformer(FilteredParkingSearchPageComponent target, PlacesSearchResult arg, boolean flag, Promise extra) {
        this.kind = 4;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
        this.extra = extra;
    }

    public DeferredActionPerformer(ParkingAddressSearchPageComponent target, PlacesSearchResult arg, boolean flag, Promise extra) {
        this.kind = 5;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
        this.extra = extra;
    }

    public DeferredActionPerformer(QuickReceiptPageComponent target, String arg, Promise extra, boolean flag) {
        this.kind = 6;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
        this.flag = flag;
    }

    public DeferredActionPerformer(ObservableStream target, Object arg, Promise extra, boolean flag) {
        this.kind = 7;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
        this.flag = flag;
    }

    public DeferredActionPerformer(MapInteractionStateMachine target, ArrayList arg, LocationPermissionComponent.LocationPermission extra, boolean flag) {
        this.kind = 8;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
        this.flag = flag;
    }

    /**
     * Kinds 9 and 11 take the same argument types after the receiver. Only the receiver type tells
     * these two constructors apart.
     */
    public DeferredActionPerformer(ParkingProductSelectionProviderComponent target, String arg, ParkingProductInitialProduct extra, boolean flag) {
        this.kind = 9;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
        this.flag = flag;
    }

    public DeferredActionPerformer(ParkingProgressProviderComponent target, ParkingSessionResponse arg, boolean flag, Promise extra) {
        this.kind = 10;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
        this.extra = extra;
    }

    public DeferredActionPerformer(ParkingProductEndTimeSelectionComponent target, String arg, ParkingProductInitialProduct extra, boolean flag) {
        this.kind = 11;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
        this.flag = flag;
    }

}
