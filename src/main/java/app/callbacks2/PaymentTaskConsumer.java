package app.callbacks2;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingTaskType;
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.PaymentMethodBradaRa;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class PaymentTaskConsumer implements Consumer {
    public PaymentTaskConsumer(OnboardingTaskComponent onboardingTaskComponent, int i) {
        this.mode = i;
        this.owner = onboardingTaskComponent;
    }

    // 0: preferred payment method, otherwise sponsor clubs
    public final int mode;
    public final OnboardingTaskComponent owner;

    @Override
    public final void consume(Object obj) {
        // Only the sponsor-club branch ever sets this flag to true.
        boolean hasBradaRa = false;
        switch (this.mode) {
            case 0:
                OnboardingTaskComponent onboardingTaskComponent = this.owner;
                PreferredPaymentMethodComponent.PreferredPaymentMethodStatus preferredPaymentMethodStatus = (PreferredPaymentMethodComponent.PreferredPaymentMethodStatus) obj;
                Intrinsics.checkNotNullParameter(onboardingTaskComponent, "this$0");
                // instanceof is false for null, so a null status or any variant other than exists
                // leaves addPaymentCard incomplete.
                if (!(preferredPaymentMethodStatus instanceof PreferredPaymentMethodComponent.PreferredPaymentMethodStatus.exists)) {
                    return;
                }
                onboardingTaskComponent.setCompletedTask(OnboardingTaskType.addPaymentCard.INSTANCE);
                return;
            default:
                OnboardingTaskComponent onboardingTaskComponent2 = this.owner;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(onboardingTaskComponent2, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "sponsorClubs");
                // addSponsor completes when at least one entry has a non-null getBradaRa().
                // The scan stops at the first such entry; an empty list leaves the flag false.
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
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
