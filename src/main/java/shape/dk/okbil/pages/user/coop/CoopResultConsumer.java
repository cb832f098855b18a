/*
 * Routes a delivered Result to one of two static CoopViewModel handlers, picked by a selector
 * fixed at construction, and always passes along the same stored view model.
 */
package shape.dk.okbil.pages.user.coop;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

public final class CoopResultConsumer implements Consumer {
    public final int selector;
    public final CoopViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Only 0 is matched, so every other selector (1, negatives, anything larger) reaches the
        // default handler.
        switch (selector) {
            case 0:
                CoopViewModel.handleShowCoopCardResult(this.viewModel, (Result) value);
                return;
            default:
                CoopViewModel.handleDradaZaResult(this.viewModel, (Result) value);
                return;
        }
    }

    public CoopResultConsumer(CoopViewModel viewModel, int i) {
        this.selector = i;
        this.viewModel = viewModel;
    }
}
