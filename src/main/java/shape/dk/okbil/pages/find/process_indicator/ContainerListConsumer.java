/*
 * Adapts a Consumer callback to one of two static list handlers on
 * ProcessIndicatorContainerViewModel. An int fixed at construction picks the handler, which gets
 * the stored view model and the received object cast to List.
 */
package shape.dk.okbil.pages.find.process_indicator;

import dk.brarono.componentkit2.functions.Consumer;

import java.util.List;

public final class ContainerListConsumer implements Consumer {
    public final int kind;
    public final ProcessIndicatorContainerViewModel viewModel;

    public ContainerListConsumer(ProcessIndicatorContainerViewModel processIndicatorContainerViewModel, int i) {
        this.kind = i;
        this.viewModel = processIndicatorContainerViewModel;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        int i = this.kind;
        // Only 0 selects applyFirstList; any other kind, negative included, goes to
        // applySecondList.
        if (i == 0) {
            ProcessIndicatorContainerViewModel.applyFirstList(this.viewModel, (List) obj);
        } else {
            ProcessIndicatorContainerViewModel.applySecondList(this.viewModel, (List) obj);
        }
    }
}
