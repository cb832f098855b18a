/*
 * Packs several unrelated single-method callbacks into one final class, where the int kind fixed
 * at construction picks a branch in the methods that switch on it. Ready-made instances sit in
 * public static fields for kinds 0 to 17 except 4, 5, 6 and 12. Only createHolders, transform and
 * getInterpolation read kind; every other override behaves the same for all kinds.
 */
package androidx.camera.extensions;

import clicks.CardPopoverController;

import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import dk.brarono.componentkit2.functions.Transformer;
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingProductSelectionPageComponent;
import dk.brarono.okdevicekit.entities.Device;

import payments.AddOrDeletePaymentMethodTask;

import errors.ErrorMessages;

import java.util.List;
import java.util.Map;

import okhttp3.Dns;

import parking.ActivityHolder;
import parking.SheetReadyCallback;
import parking.ParkingResultHolder;

import results.FragmentResult;

// Shared implementation of several callbacks; the behaviour of some methods depends on the variant it was created with.
public final class a_2 implements CallbackToFutureAdapter.Resolver, Interpolator, AddOrDeletePaymentMethodTask,
        ParkingResultHolder, ErrorMessages.Predicate, SuccessContinuation, Transformer, Dns, FragmentResult.ItemConsumer {

    public static final a_2 variantZero = new a_2(0);
    public static final a_2 variantOne = new a_2(1);
    public static final a_2 variantTwo = new a_2(2);
    public static final a_2 variantThree = new a_2(3);
    /**
     * Kinds 7 and 8 are the two special cases in createHolders, and kind 14 below is the only
     * special case in transform.
     */
    public static final a_2 extractorVariant = new a_2(7);
    public static final a_2 sampleVariant = new a_2(8);
    public static final a_2 variantNine = new a_2(9);
    public static final a_2 variantTen = new a_2(10);
    public static final a_2 variantEleven = new a_2(11);
    public static final a_2 variantThirteen = new a_2(13);
    public static final a_2 parkingVariant = new a_2(14);
    public static final a_2 variantFifteen = new a_2(15);
    public static final a_2 variantSixteen = new a_2(16);
    public static final a_2 variantSeventeen = new a_2(17);
    /**
     * Final, so a shared instance keeps its branch for good; a value no switch lists falls through
     * to that switch's default.
     */
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    /**
     * Each call builds a new one-element array: kind 7 gives an FlvExtractor, kind 8 a
     * FlagsActivityHolder(0), and any other kind, for example 0 or 14, a CardPopoverController(0).
     */
    @Override
    public ActivityHolder[] createHolders() {
        switch (kind) {
            case 7: {
                return new ActivityHolder[]{new com.google.android.exoplayer2.extractor.flv.FlvExtractor()};
            }
            case 8: {
                return new ActivityHolder[]{new holders.FlagsActivityHolder(0)};
            }
        }
        return new ActivityHolder[]{new CardPopoverController(0)};
    }

    /**
     * Passes this instance on to the shared SheetReadyCallback default, with uri and map
     * unchanged.
     */
    @Override
    public ActivityHolder[] createHoldersFor(Uri uri, Map map) {
        return SheetReadyCallback.defaultCreateHoldersFor(this, uri, map);
    }

    /**
     * A request of any other type than the Remote Config one throws ClassCastException at the
     * cast.
     */
    @Override
    public Task then(Object request) {
        com.google.firebase.remoteconfig.internal.c_2.a_2 response = (com.google.firebase.remoteconfig.internal.c_2.a_2)request;
        return Tasks.f(null);
    }

    /**
     * Kind 14 expects a List and passes it to invokeObserveNumberOfVehicles; every other kind
     * expects a Device and returns its deviceId, so a List given to kind 0 throws
     * ClassCastException.
     */
    @Override
    public Object transform(Object input) {
        switch (kind) {
            case 14: {
                List list = (List)input;
                return ParkingProductSelectionPageComponent.invokeObserveNumberOfVehicles(list);
            }
        }
        return ((Device)input).deviceId;
    }

    /**
     * Kind 1 maps input through Transition.c; every other kind, including 0, uses Transition.h.
     */
    @Override
    public float getInterpolation(float input) {
        switch (kind) {
            case 1: {
                return Transition.c(input);
            }
        }
        return Transition.h(input);
    }

    @Override
    public List lookup(String input) {
        return okhttp3.a_2.a(input);
    }

    /**
     * Any other type than the DRM one throws ClassCastException before a() runs.
     */
    @Override
    public void accept(Object output) {
        com.google.android.exoplayer2.drm.c_2.a_2 target = (com.google.android.exoplayer2.drm.c_2.a_2)output;
        target.a();
    }

    /**
     * Whatever ExtensionsManager.a returns becomes the tag CallbackToFutureAdapter uses to
     * describe the future.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer output) {
        return ExtensionsManager.a(output);
    }

    /**
     * Location updates have no effect for any kind.
     */
    @Override
    public void onLocationUpdate(LatLng location) {
    }

    @Override
    public boolean matches(int status, int resolution, int imageFormat, int startX, int startY) {
        // The default predicate is read but not used; no input matches.
        ErrorMessages.Predicate predicate = ErrorMessages.DEFAULT_PREDICATE;
        return false;
    }
}
