package shape.dk.okbil.pages.find.station.popover.wash;

import kotlin.Unit;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.station.wash.select_program.WashSelectProgramState;

/**
 * Kind 0 hands a WashSelectProgramState to handleState; any other kind hands a Unit to handleUpdate.
 * A value of the wrong type fails here with ClassCastException, before the view model sees it.
 */
public final class WashSelectProgramStateConsumer implements Consumer {
    // Selects which view model handler the consumed value is passed to
    public final int kind;
    public final WashSelectProgramViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        switch (this.kind) {
            case 0:
                WashSelectProgramViewModel.handleState(this.viewModel, (WashSelectProgramState) value);
                return;
            default:
                WashSelectProgramViewModel.handleUpdate(this.viewModel, (Unit) value);
                return;
        }
    }

    public WashSelectProgramStateConsumer(WashSelectProgramViewModel washSelectProgramViewModel, int kind) {
        this.kind = kind;
        this.viewModel = washSelectProgramViewModel;
    }
}
