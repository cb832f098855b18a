/*
 * Routes a consumed value to one of two static handlers of the wash progress step view model: kind
 * 0 sends a Result, and any other kind sends an AppKind.
 */
package shape.dk.okbil.pages.find.station.popover.wash;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.sharedapplication.AppKind;

public final class TaktWashProgressConsumer implements Consumer {
    // Selects which view model handler the consumed value is passed to
    public final int kind;
    public final TaktWashProgressNavigationStepViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        // The kind is fixed at construction and never checked against the value, so a value meant
        // for the other handler throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                TaktWashProgressNavigationStepViewModel.handleResult(this.viewModel, (Result) obj);
                return;
            default:
                TaktWashProgressNavigationStepViewModel.handleAppKind(this.viewModel, (AppKind) obj);
                return;
        }
    }

    public TaktWashProgressConsumer(TaktWashProgressNavigationStepViewModel taktWashProgressNavigationStepViewModel, int i) {
        this.kind = i;
        this.viewModel = taktWashProgressNavigationStepViewModel;
    }
}
