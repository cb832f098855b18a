/*
 * Dispatches Consumer values to three static SponsorOverviewViewModel handlers, chosen by the
 * selector fixed at construction, and calls each with the stored view model first.
 */
package shape.dk.okbil.pages.user.sponsor;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSupportPage;

public final class SponsorOverviewConsumer implements Consumer {
    public final int selector;
    public final SponsorOverviewViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Selector 0 expects a SponsorSupportPage, 1 a Result, and 2 or any other value a String.
        // A payload of another type throws ClassCastException, while null passes every cast and
        // reaches the handler as is.
        switch (selector) {
            case 0:
                SponsorOverviewViewModel.onSponsorSupportPageObserved(this.viewModel, (SponsorSupportPage) value);
                return;
            case 1:
                SponsorOverviewViewModel.handleBradaRaResult(this.viewModel, (Result) value);
                return;
            default:
                SponsorOverviewViewModel.applySponsorBonusDescription(this.viewModel, (String) value);
                return;
        }
    }

    public SponsorOverviewConsumer(SponsorOverviewViewModel sponsorOverviewViewModel, int i) {
        this.selector = i;
        this.viewModel = sponsorOverviewViewModel;
    }
}
