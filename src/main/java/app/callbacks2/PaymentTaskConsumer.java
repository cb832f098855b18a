/*
 * Completes onboarding tasks on its owner from two further streams, using the same mode scheme as
 * OnboardingTaskConsumer. Mode 0 receives a
 * PreferredPaymentMethodComponent.PreferredPaymentMethodStatus and completes addPaymentCard when
 * it is the exists variant. Any other mode receives a list of PaymentMethodBradaRa entries and
 * completes addSponsor from them. Inputs that don't qualify return without touching the owner.
 */
package app.callbacks2;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingTaskType;
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.PaymentMethodBradaRa;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class PaymentTaskConsumer implements Consumer {
    public PaymentTaskConsumer(OnboardingTaskComponent onboardingTaskComponent, int mode) {
        this.mode = mode;
        this.owner = onboardingTaskComponent;
    }

    // 0: preferred payment method, otherwise sponsor clubs
    public final int mode;
    public final OnboardingTaskComponent owner;

    @Override
    public final void consume(Object value) {
        boolean hasBradaRa = false;
        switch (this.mode) {
            case 0:
                OnboardingTaskComponent onboardingTaskComponent = this.owner;
                // The cast throws ClassCastException if the value has another type; null passes
                // the cast.
                PreferredPaymentMethodComponent.PreferredPaymentMethodStatus preferredPaymentMethodStatus = (PreferredPaymentMethodComponent.PreferredPaymentMethodStatus) value;
                Intrinsics.checkNotNullParameter(onboardingTaskComponent, "this$0");
                // instanceof is false for null and for every status other than exists, so only an
                // existing preferred method completes addPaymentCard.
                if (!(preferredPaymentMethodStatus instanceof PreferredPaymentMethodComponent.PreferredPaymentMethodStatus.exists)) {
                    return;
                }
                onboardingTaskComponent.setCompletedTask(OnboardingTaskType.addPaymentCard.INSTANCE);
                return;
            default:
                OnboardingTaskComponent onboardingTaskComponent2 = this.owner;
                List sponsorClubs = (List) value;
                Intrinsics.checkNotNullParameter(onboardingTaskComponent2, "this$0");
                // Unlike the vehicle and payment method lists, a null sponsor list throws here
                // instead of being treated as empty. Each element is cast to PaymentMethodBradaRa
                // during the scan.
                Intrinsics.checkNotNullExpressionValue(sponsorClubs, "sponsorClubs");
                // addSponsor completes when at least one entry has a non-null getBradaRa().
                // The scan stops at the first such entry; an empty list leaves the flag false.
                if (!sponsorClubs.isEmpty()) {
                    Iterator it = sponsorClubs.iterator();
                    while (it.hasNext()) {
                        if (((PaymentMethodBradaRa) it.next()).getBradaRa() != null) {
                            hasBradaRa = true;
                            break;
                        }
                    }
                }
                if (!hasBradaRa) {
                    return;
                }
                onboardingTaskComponent2.setCompletedTask(OnboardingTaskType.addSponsor.INSTANCE);
                return;
        }
    }
}
