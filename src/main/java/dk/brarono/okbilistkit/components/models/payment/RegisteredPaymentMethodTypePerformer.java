/*
 * Triggers a type-list action that needs only the component and promise. Mode 0 loads, 1
 * refreshes, 2 resets, and any other value clears the types.
 */
package dk.brarono.okbilistkit.components.models.payment;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class RegisteredPaymentMethodTypePerformer
  implements Performer
{
  public final int mode;
  public final RegisteredPaymentMethodTypeComponent component;
  public final Promise promise;
  
  public RegisteredPaymentMethodTypePerformer(RegisteredPaymentMethodTypeComponent component, Promise promise, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.promise = promise;
  }
  
  @Override
  public final void perform()
  {
    // The default label is written first yet is reached only when the mode is none of 0, 1 or 2;
    // for example, mode 3 clears.
    switch (mode)
    {
    default: 
      RegisteredPaymentMethodTypeComponent.clearTypesAction(component, promise);
      return;
    case 0: 
      RegisteredPaymentMethodTypeComponent.loadTypesAction(component, promise);
      return;
    case 1: 
      RegisteredPaymentMethodTypeComponent.refreshTypesAction(component, promise);
      return;
    case 2: 
      RegisteredPaymentMethodTypeComponent.resetTypesAction(component, promise);
      return;
    }
  }
}
