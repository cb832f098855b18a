/*
 * Turns list updates from an OnboardingTaskComponent's observed streams into completed onboarding
 * tasks on that same owner. Mode 0 handles payment methods and can complete addPaymentCard; any
 * other mode handles vehicles and can complete addVehicle. A list below its threshold leaves the
 * owner untouched, and nothing here ever un-completes a task.
 */
package app.callbacks2;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingTaskType;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class OnboardingTaskConsumer implements Consumer {
    public OnboardingTaskConsumer(OnboardingTaskComponent onboardingTaskComponent, int mode) {
        this.mode = mode;
        this.owner = onboardingTaskComponent;
    }

    // 0: payment methods, otherwise vehicles
    public final int mode;
    public final OnboardingTaskComponent owner;

    /**
     * In both modes value must be a List, or the cast throws.
     */
    @Override
    public final void consume(Object value) {
        boolean hasVehicles;
        switch (this.mode) {
            case 0:
                OnboardingTaskComponent onboardingTaskComponent = this.owner;
                List paymentMethods = (List) value;
                Intrinsics.checkNotNullParameter(onboardingTaskComponent, "this$0");
                // Needs at least two payment methods. Null, empty and a single entry all return,
                // so a list of size 1 does nothing, while a list of size 2 calls
                // setCompletedTask(addPaymentCard).
                if ((paymentMethods == null || paymentMethods.isEmpty()) || paymentMethods.size() <= 1) {
                    return;
                }
                onboardingTaskComponent.setCompletedTask(OnboardingTaskType.addPaymentCard.INSTANCE);
                return;
            default:
                OnboardingTaskComponent onboardingTaskComponent2 = this.owner;
                Collection vehicles = (List) value;
                Intrinsics.checkNotNullParameter(onboardingTaskComponent2, "this$0");
                // Any non-empty vehicle list, even one with a single entry, completes addVehicle;
                // a null or empty list returns with no call.
                if (vehicles == null || vehicles.isEmpty()) {
                    hasVehicles = false;
                } else {
                    hasVehicles = true;
                }
                if (hasVehicles) {
                    onboardingTaskComponent2.setCompletedTask(OnboardingTaskType.addVehicle.INSTANCE);
                    return;
                }
                return;
        }
    }
}
