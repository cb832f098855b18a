/*
 * Registers or unregisters one payment card through a static action on the registered payment
 * method component. The card, component and promise are passed straight through.
 */
package dk.brarono.okbilistkit.components.models.payment;

import app.cardstate.PaymentCard2;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class RegisteredPaymentMethodOptionPerformer
  implements Performer
{
  public final int mode;
  public final RegisteredPaymentMethodComponent component;
  public final PaymentCard2 option;
  public final Promise promise;
  
  public RegisteredPaymentMethodOptionPerformer(RegisteredPaymentMethodComponent component, PaymentCard2 option, Promise promise, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.option = option;
    this.promise = promise;
  }
  
  @Override
  public final void perform()
  {
    // Mode 0 registers the card, and any other value, 1 included, unregisters it, so 0 is the only
    // mode that reaches registration.
    switch (mode)
    {
    default: 
      RegisteredPaymentMethodComponent.unregisterPaymentCardAction(component, option, promise);
      return;
    case 0: 
      RegisteredPaymentMethodComponent.registerPaymentCardAction(component, option, promise);
      return;
    }
  }
}
