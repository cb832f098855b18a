/*
 * Routes Consumer values into one of three static SponsorOverviewViewModel handlers, picked by the
 * selector fixed at construction. The same view model instance is passed to every call.
 */
package shape.dk.okbil.pages.user.sponsor;

import kotlin.Unit;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorUpdateState;

public final class SponsorOverviewUpdateConsumer implements Consumer {
    public final int selector;
    public final SponsorOverviewViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Selectors 1 and 2 both take a SponsorUpdateState but reach different handlers, so only
        // the selector tells the two kinds of state apart. Every unmatched value behaves like 2.
        switch (selector) {
            // Casts to Unit; a payload of another type throws ClassCastException.
            case 0:
                SponsorOverviewViewModel.reloadAfterSponsorSelected(this.viewModel, (Unit) value);
                return;
            case 1:
                SponsorOverviewViewModel.onOtherPaymentMethodsChangeState(this.viewModel, (SponsorUpdateState) value);
                return;
            default:
                SponsorOverviewViewModel.onSponsorSupportSetupState(this.viewModel, (SponsorUpdateState) value);
                return;
        }
    }

    public SponsorOverviewUpdateConsumer(SponsorOverviewViewModel sponsorOverviewViewModel, int i) {
        this.selector = i;
        this.viewModel = sponsorOverviewViewModel;
    }
}
