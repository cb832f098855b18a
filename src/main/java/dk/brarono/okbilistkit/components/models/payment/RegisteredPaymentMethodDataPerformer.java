/*
 * Starts observation of payment method changes for an observer key by forwarding the component,
 * key and promise to a static action. Mode 0 observes payment method updates, and every other mode
 * observes removals.
 */
package dk.brarono.okbilistkit.components.models.payment;

import app.util.date.ObserverKey;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class RegisteredPaymentMethodDataPerformer
  implements Performer
{
  public final int mode;
  public final RegisteredPaymentMethodComponent component;
  public final ObserverKey data;
  public final Promise promise;
  
  public RegisteredPaymentMethodDataPerformer(RegisteredPaymentMethodComponent component, ObserverKey data, Promise promise, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.data = data;
    this.promise = promise;
  }
  
  @Override
  public final void perform()
  {
    // This class never completes the promise itself; it passes the promise on to whichever action
    // the mode selects.
    switch (mode)
    {
    default: 
      RegisteredPaymentMethodComponent.observePaymentMethodRemovedAction(component, data, promise);
      return;
    case 0: 
      RegisteredPaymentMethodComponent.observePaymentMethodAction(component, data, promise);
      return;
    }
  }
}
