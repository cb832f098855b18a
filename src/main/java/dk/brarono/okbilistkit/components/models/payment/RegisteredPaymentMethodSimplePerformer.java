/*
 * Triggers a bulk action on registered payment methods that needs only the component and promise.
 * Mode 0 loads, mode 1 refreshes, and any other mode clears, so an unexpected mode such as 2 ends
 * in clearing.
 */
package dk.brarono.okbilistkit.components.models.payment;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class RegisteredPaymentMethodSimplePerformer
  implements Performer
{
  public final int mode;
  public final RegisteredPaymentMethodComponent component;
  public final Promise promise;
  
  public RegisteredPaymentMethodSimplePerformer(RegisteredPaymentMethodComponent component, Promise promise, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.promise = promise;
  }
  
  @Override
  public final void perform()
  {
    // Each branch returns right after its call, so exactly one action runs per perform.
    switch (mode)
    {
    default: 
      RegisteredPaymentMethodComponent.clearPaymentMethodsAction(component, promise);
      return;
    case 0: 
      RegisteredPaymentMethodComponent.loadPaymentMethodsAction(component, promise);
      return;
    case 1: 
      RegisteredPaymentMethodComponent.refreshPaymentMethodsAction(component, promise);
      return;
    }
  }
}
