/*
 * Routes Consumer values into one of two static AddGarnoLorViewModel handlers, chosen by the
 * selector given at construction. One handler takes a loaded List and the other a LifecycleEvents
 * value, and both receive the stored view model.
 */
package shape.dk.okbil.pages.user.payment.ok_card.add;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents;

import java.util.List;

public final class AddGarnoLorConsumer implements Consumer {
    public final int selector;
    public final AddGarnoLorViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // The cast to a raw List checks only that the value is a List, not its element types. Any
        // selector other than 0 expects a LifecycleEvents.
        switch (selector) {
            case 0:
                AddGarnoLorViewModel.onCardsLoaded(this.viewModel, (List) value);
                return;
            default:
                AddGarnoLorViewModel.onLifecycleEvent(this.viewModel, (LifecycleEvents) value);
                return;
        }
    }

    public AddGarnoLorConsumer(AddGarnoLorViewModel addGarnoLorViewModel, int i) {
        this.selector = i;
        this.viewModel = addGarnoLorViewModel;
    }
}
