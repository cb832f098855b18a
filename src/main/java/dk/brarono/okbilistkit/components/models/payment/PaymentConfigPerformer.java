/*
 * Completes a promise by handing it to one of five static handlers spread over different
 * components, chosen by the mode fixed at construction. Modes 0 to 3 each map to their own
 * handler. Any other value, such as 4 or -1, falls to the default and reaches the pump provider's
 * transaction-unavailable handler.
 */
package dk.brarono.okbilistkit.components.models.payment;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.pages.other.AppStoreReviewPresenterComponent;

import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionComponent;
import torsaria.hardcodedproviders.HardcodedPumpOpenProviderComponent;

public final class PaymentConfigPerformer
  implements Performer
{
  public final int mode;
  public final Promise promise;
  
  public PaymentConfigPerformer(Promise promise, int mode)
  {
    // The mode is stored before the switch, so it is set for every value, including those that
    // reach the default branch.
    this.mode = mode;
    // every branch stores the promise the same way
    switch (mode)
    {
    default: 
      this.promise = promise;
      return;
    case 1: 
      this.promise = promise;
      return;
    case 2: 
      this.promise = promise;
      return;
    case 3: 
      this.promise = promise;
      return;
    }
  }
  
  @Override
  public final void perform()
  {
    switch (mode)
    {
    // The default label is listed first but only matches values outside 0 to 3, because the order
    // of labels does not change which branch runs.
    default: 
      HardcodedPumpOpenProviderComponent.resolveTransactionUnavailable(promise);
      return;
    case 0: 
      HardcodedRecommendPaymentMethodConfigurationComponent.completeFuelLowerBalanceLimit(promise);
      return;
    case 1: 
      RecommendPaymentMethodConfigurationComponent.resolveConfiguration(promise);
      return;
    case 2: 
      AppStoreReviewPresenterComponent.isAppForegroundBody(promise);
      return;
    case 3: 
      ParkingProductSelectionComponent.cancelPendingResponse(promise);
      return;
    }
  }
}
