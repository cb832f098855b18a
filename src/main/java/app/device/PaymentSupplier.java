/*
 * Reads the current device from the provider component and returns either its payment data or its
 * user, depending on the kind given at construction. Both paths block on the device lookup and
 * report a missing device as an error.
 */
package app.device;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.okdevicekit.entities.User;
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError;
import dk.brarono.okdevicekit.entities.errors.UserStoreServiceProviderError;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PaymentSupplier implements Component.Supplier {
    /**
     * 0 returns cards and credit agreements, and any other value returns the user.
     */
    public final int kind;
    public final DeviceFacadeComponent owner;

    public PaymentSupplier(DeviceFacadeComponent deviceFacadeComponent, int kind) {
        this.kind = kind;
        this.owner = deviceFacadeComponent;
    }

    @Override // dk.brarono.componentkit2.Component.Supplier
    public final Result get(Promise promise) {
        DeviceFacadeComponent deviceFacadeComponent = this.owner;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(deviceFacadeComponent, "this$0");
                Device value = deviceFacadeComponent.getDependencies().getDeviceProviderComponent().getDevice().waitForResult().getValue();
                if (value != null) {
                    // Both collections are copied into new ArrayLists, cards first and credit
                    // agreements second in the Pair, so callers never hold the device's own
                    // collections.
                    return deviceFacadeComponent.success(new Pair<>(new ArrayList<>(value.getAllCards()), new ArrayList<>(value.getCreditAgreements())));
                }
                return deviceFacadeComponent.error(new RegisteredPaymentMethodError.unknown());
            default:
                Intrinsics.checkNotNullParameter(deviceFacadeComponent, "this$0");
                Device value2 = deviceFacadeComponent.getDependencies().getDeviceProviderComponent().getDevice().waitForResult().getValue();
                User user = null;
                if (value2 != null) {
                    user = value2.getUser();
                }
                if (user == null) {
                    // A missing device and a device with no user both give the shared noUser
                    // instance.
                    return deviceFacadeComponent.error(UserStoreServiceProviderError.noUser.INSTANCE);
                }
                return deviceFacadeComponent.success(user);
        }
    }
}
