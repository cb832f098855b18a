/*
 * Adapts a MainViewModel to a Consumer whose kind picks the handler. Kind 0 takes a
 * StateComponentState, and every other kind takes a cached StationTransaction.
 */
package shape.dk.okbil.pages;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.entities.state.StateComponentState;

import torsaria.definitions.StationTransaction;

public final class MainViewModelStateConsumer implements Consumer {
  public final int kind;
  public final MainViewModel viewModel;

  public MainViewModelStateConsumer(MainViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public final void consume(Object stateComponentState) {
    switch (this.kind) {
      case 0:
        // The parameter name notwithstanding, the cast depends on kind, so the caller must pair
        // each kind with the matching value type or a ClassCastException follows.
        MainViewModel.handleStateComponentState(this.viewModel, (StateComponentState) stateComponentState);
        break;

      default:
        MainViewModel.handleCachedStationTransaction(this.viewModel, (StationTransaction) stateComponentState);
        break;
    }
  }
}
