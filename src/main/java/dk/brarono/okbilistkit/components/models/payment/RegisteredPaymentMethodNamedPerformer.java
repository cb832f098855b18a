/*
 * Runs one named action on a registered payment method by passing the component, promise and name
 * to a static action on that component. Modes 0 to 3 select, delete, rename and enable, and any
 * other mode disables.
 */
package dk.brarono.okbilistkit.components.models.payment;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class RegisteredPaymentMethodNamedPerformer
  implements Performer
{
  public final int mode;
  public final RegisteredPaymentMethodComponent component;
  public final Promise promise;
  public final String name;
  
  public RegisteredPaymentMethodNamedPerformer(RegisteredPaymentMethodComponent component, Promise promise, String name, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.promise = promise;
    this.name = name;
  }
  
  @Override
  public final void perform()
  {
    // Because default is the catch-all, a mode with no matching case here runs the disable action;
    // for example, mode 4 disables.
    switch (mode)
    {
    default: 
      RegisteredPaymentMethodComponent.disablePaymentMethodAction(component, promise, name);
      return;
    case 0: 
      RegisteredPaymentMethodComponent.selectPaymentMethodAction(component, promise, name);
      return;
    case 1: 
      RegisteredPaymentMethodComponent.deletePaymentMethodAction(component, promise, name);
      return;
    case 2: 
      RegisteredPaymentMethodComponent.renamePaymentMethodAction(component, promise, name);
      return;
    case 3: 
      RegisteredPaymentMethodComponent.enablePaymentMethodAction(component, promise, name);
      return;
    }
  }
}
