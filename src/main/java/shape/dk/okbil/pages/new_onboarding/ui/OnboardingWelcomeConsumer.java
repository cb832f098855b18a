/*
 * Passes values observed on the onboarding welcome page to its view model: index 0 delivers a
 * location permission result and any other index delivers the reported location type. The index
 * and view model are fixed at construction, so one instance always serves the same observer.
 */
package shape.dk.okbil.pages.new_onboarding.ui;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType;

public final class OnboardingWelcomeConsumer implements Consumer {
    // Selects which view model callback receives the consumed value.
    public final int caseIndex;
    public final OnboardingFlowWelcomePageViewModel viewModel;

    public OnboardingWelcomeConsumer(OnboardingFlowWelcomePageViewModel onboardingFlowWelcomePageViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = onboardingFlowWelcomePageViewModel;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.caseIndex) {
            case 0:
                OnboardingFlowWelcomePageViewModel.setupLocationPermissionResultObserver$lambda6(this.viewModel, (LocationPermissionComponent.LocationPermission) obj);
                return;
            // Every index except 0 ends here, so a value that is not an OnboardingFlowLocationType
            // fails with ClassCastException.
            default:
                OnboardingFlowWelcomePageViewModel.setupLocationTypeReport$lambda0(this.viewModel, (OnboardingFlowLocationType) obj);
                return;
        }
    }
}
