/*
 * Adapts a MainViewModel to a Consumer: each consumed value goes to one of two static
 * MainViewModel handlers, chosen by kind. Kind 0 expects a MessagesComponentState.
 */
package shape.dk.okbil.pages;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus;
import dk.brarono.okbilistkit.entities.state.MessagesComponentState;

public final class MainViewModelConsumer implements Consumer {
  public final int kind;
  public final MainViewModel viewModel;

  public MainViewModelConsumer(MainViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public final void consume(Object provider) {
    switch (this.kind) {
      case 0:
        MainViewModel.handleMessagesState(this.viewModel, (MessagesComponentState) provider);
        break;

      // Any kind other than 0 lands here and casts the value to ProductArrivalStatus. A value of
      // another type throws ClassCastException.
      default:
        MainViewModel.handleArrivalStatus(this.viewModel, (ProductArrivalStatus) provider);
        break;
    }
  }
}
