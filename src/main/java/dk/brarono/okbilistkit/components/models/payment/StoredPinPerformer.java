/*
 * Runs one stored-PIN action on the payment methods component by passing the component, PIN string
 * and promise straight to a static action. Mode 0 enables, 1 disables, 2 verifies, and any other
 * mode removes the stored PIN.
 */
package dk.brarono.okbilistkit.components.models.payment;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class StoredPinPerformer
  implements Performer
{
  public final int mode;
  public final PaymentMethodsWithStoredPinEnabledComponent component;
  public final String pin;
  public final Promise promise;
  
  public StoredPinPerformer(PaymentMethodsWithStoredPinEnabledComponent component, String pin, Promise promise, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.pin = pin;
    this.promise = promise;
  }
  
  @Override
  public final void perform()
  {
    // The pin is forwarded unchanged to every branch, and this class does no check on it for null
    // or emptiness.
    switch (mode)
    {
    default: 
      PaymentMethodsWithStoredPinEnabledComponent.removeStoredPinAction(component, pin, promise);
      return;
    case 0: 
      PaymentMethodsWithStoredPinEnabledComponent.enableStoredPinAction(component, pin, promise);
      return;
    case 1: 
      PaymentMethodsWithStoredPinEnabledComponent.disableStoredPinAction(component, pin, promise);
      return;
    case 2: 
      PaymentMethodsWithStoredPinEnabledComponent.verifyStoredPinAction(component, pin, promise);
      return;
    }
  }
}
