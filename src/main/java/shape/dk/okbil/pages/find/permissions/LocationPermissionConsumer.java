/*
 * Routes a single Consumer callback to one of two static handlers on
 * LocationPermissionRequestViewModel. The case index and view model are fixed at construction, and
 * consume casts the incoming value to the type that case expects. Case 0 takes a Boolean.
 */
package shape.dk.okbil.pages.find.permissions;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingObject;

/**
 * Consumer that forwards the received value to one of the view model's callbacks, chosen by caseIndex.
 */
public final class LocationPermissionConsumer implements Consumer {
    public final int caseIndex;
    public final LocationPermissionRequestViewModel viewModel;

    public LocationPermissionConsumer(LocationPermissionRequestViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void consume(Object obj) {
        // Every index other than 0 takes the default branch, so 1 and 7 both reach
        // handleOnboardingObject. A value of the wrong type fails the cast with
        // ClassCastException, while null passes through to the handler.
        switch (this.caseIndex) {
            case 0:
                LocationPermissionRequestViewModel.handleOnboardingFlowPresented(this.viewModel, (Boolean) obj);
                break;
            default:
                LocationPermissionRequestViewModel.handleOnboardingObject(this.viewModel, (OnboardingObject) obj);
                break;
        }
    }
}
